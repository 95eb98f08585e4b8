/*
 * Runs a file share as a single upload: the constructor builds an UploadTransaction from the share
 * id, listener, media bundle, busy map and wake lock, and start, pause and cancel are passed
 * straight to it.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.UploadShareContentsListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.TransactionMap;

public class FileShareTransaction extends Transaction {

    private static final String TAG = FileShareTransaction.class.getSimpleName();
    private UploadShareContentsListener mListener;
    private final Bundle mMediaData;
    private Transaction upload;

    public FileShareTransaction(Context context, long shareId, UploadShareContentsListener listener,
            Bundle bundleData, TransactionMap trBusyMap, PowerManager.WakeLock wakeLock) {
        super(context, shareId);
        mContext = context;
        mListener = listener;
        mMediaData = bundleData;
        // Built once here with its last flag set to true, so every call on this object reaches the
        // same upload.
        upload = new UploadTransaction(mContext, shareId, mListener, mMediaData, trBusyMap,
                wakeLock, true);

    }

    @Override
    public void start() {
        upload.start();
    }

    @Override
    public void pause(final int cancelTokens) {
        upload.pause(cancelTokens);
    }

    @Override
    public void cancel(final int cancelTokens) {
        upload.cancel(cancelTokens);

    }

}
