package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

import com.samsung.android.sdk.ssf.account.io.NoticeMessage;

/**
 * A notice or pop-up message pushed to the app.
 */
public class EnhancedAccountNewMessage {
    private final NoticeMessage mMessage;

    public EnhancedAccountNewMessage(NoticeMessage message) {
        mMessage = message;
    }

    public NoticeMessage getMessage() {
        return mMessage;
    }
}
