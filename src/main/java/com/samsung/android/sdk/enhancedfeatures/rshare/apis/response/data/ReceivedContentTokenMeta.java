package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data;

/**
 * A share received by the user: its contents token.
 */
public class ReceivedContentTokenMeta {
    public String contents_token;
}
