package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import org.json.JSONObject;

/**
 * Fetches a JSON object from the address metadata server, answering through the callback.
 */
public interface AsyncRequestApi {
    interface AsyncCallback {
        void onSuccess(JSONObject result);

        void onFailure();
    }

    void requestObject(String url, AsyncCallback callback, int timeoutMillis);
}
