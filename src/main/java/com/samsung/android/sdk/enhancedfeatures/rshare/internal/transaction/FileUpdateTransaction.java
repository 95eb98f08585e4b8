package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.UploadShareContentsListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.TransactionMap;

/**
 * Starts a fresh UploadTransaction on each start() call.
 */
public class FileUpdateTransaction extends Transaction {

    private Bundle mMediaData;
    private UploadShareContentsListener mListener;
    private final TransactionMap mTrBusyMap;
    private final PowerManager.WakeLock mWakeLock;

    public FileUpdateTransaction(Context context, UploadShareContentsListener listener, long mediaId,
            Bundle data, TransactionMap trBusyMap, PowerManager.WakeLock wakeLock) {
        super(context, mediaId);
        mMediaData = data;
        mTrBusyMap = trBusyMap;
        mWakeLock = wakeLock;
        mListener = listener;

    }

    @Override
    public void start() {
        super.start();

        // The new upload is not kept. pause and cancel here act only through the base class.
        new UploadTransaction(mContext, mMediaId, mListener, mMediaData, mTrBusyMap, mWakeLock,
                true).start();

    }

    @Override
    public void cancel(int cancelTokens) {

        super.cancel(cancelTokens);
    }

    @Override
    public void pause(int cancelTokens) {

        super.pause(cancelTokens);
    }

}
