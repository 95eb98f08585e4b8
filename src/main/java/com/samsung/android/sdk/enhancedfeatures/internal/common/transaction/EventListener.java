package com.samsung.android.sdk.enhancedfeatures.internal.common.transaction;

import android.os.Bundle;
import android.os.Messenger;

public class EventListener {
    protected Bundle mData;
    protected Messenger mReplyTo;

    public EventListener(Messenger replyTo, Bundle data) {
        mReplyTo = replyTo;
        mData = data;
    }

    public EventListener(Messenger replyTo) {
        mReplyTo = replyTo;
        mData = null;
    }

    public EventListener() {
        mReplyTo = null;
        mData = null;
    }

    /**
     * called when the transaction is started
     */
    public void onStart(Transaction transaction) {};

    public void onStart(int taskType, Bundle data) {};

    /**
     * called when the transaction is stopped
     */
    public void onStop(Transaction transaction) {}

    /**
     * called when the transaction is finished successfully
     */
    public void onSuccess(long mediaId) {};

    public void onSuccess(int taskType, long mediaId, Bundle data) {};

    public void onSuccess(long mediaId, Bundle data) {};

    /**
     * called when reported progress of transaction
     */
    public void onProgress(Bundle data) {};

    public void onError(long mediaId, Bundle data) {};

    public void onError(int statusCode, String message) {};
}
