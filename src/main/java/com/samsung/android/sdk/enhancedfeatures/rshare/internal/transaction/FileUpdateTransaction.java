/*
 * Runs a file update as an upload that is created only when start() is called, from the media id,
 * bundle, busy map and wake lock kept by the constructor. pause and cancel reach that upload, if
 * one exists, and then the base Transaction.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.UploadShareContentsListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.TransactionMap;

public class FileUpdateTransaction extends Transaction {

    private Bundle mMediaData;
    private UploadShareContentsListener mListener;
    private final TransactionMap mTrBusyMap;
    private final PowerManager.WakeLock mWakeLock;
    /**
     * volatile so a pause or cancel on another thread sees the upload assigned in start(); each
     * start() replaces it with a new one.
     */
    private volatile UploadTransaction mUploadTransaction;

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

        // The new upload is kept so that pause and cancel also reach it.
        mUploadTransaction = new UploadTransaction(mContext, mMediaId, mListener, mMediaData, mTrBusyMap, mWakeLock,
                true);
        mUploadTransaction.start();

    }

    @Override
    public void cancel(int cancelTokens) {

        // Reading the field once into a local means the null check and the call use the same
        // object; before start() only the base class is cancelled.
        UploadTransaction upload = mUploadTransaction;
        if (upload != null) {
            upload.cancel(cancelTokens);
        }
        super.cancel(cancelTokens);
    }

    @Override
    public void pause(int cancelTokens) {

        UploadTransaction upload = mUploadTransaction;
        if (upload != null) {
            upload.pause(cancelTokens);
        }
        super.pause(cancelTokens);
    }

}
