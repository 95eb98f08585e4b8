package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

/**
 * A message to the recipients of a share (contents token).
 */
public class MessageShareRequest {
    private String mContentsToken;
    private String mMessage;

    public MessageShareRequest(String contentsToken, String message) {
        mContentsToken = contentsToken;
        mMessage = message;
    }

    public String getContentsToken() {
        return mContentsToken;
    }

    public String getMessage() {
        return mMessage;
    }
}
