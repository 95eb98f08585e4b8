package com.samsung.android.samsungpass.helper.network;

/**
 * Fetches the text of a set of terms from its address (JSON with the terms under "content").
 */
public class AgreementContentRequest extends UrlRequest {

    public AgreementContentRequest(String url, ApiCallback<String> callback) {
        super(url, callback);
    }
}
