/*
 * Base class for the share transactions. It holds the context and optional media data: id, URI,
 * token, app id, content id and GCM priority. Subclasses choose one of three constructors and
 * override start, cancel and pause; the defaults here only log.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.GcmType;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShare;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

/**
 * transaction class of specific API
 */
public abstract class Transaction {

    /**
     * Tag
     */
    private static final String TAG = Transaction.class.getSimpleName();

    /**
     * Media Uri
     */
    protected Uri mMediaUri = Uri.EMPTY;
    
    /**
     * Media Id
     */
    protected long mMediaId;
    
    /**
     * mediaToken
     */
    protected String mMediaToken;

    /**
     * Application Id
     */
    protected String mShareAppid;

    /**
     * Content Id
     */
    protected String mShareCid;
    
    /**
     * GCM priority
     */
    protected GcmType mGcmPriority;

    /**
     * Context
     */
    protected Context mContext;

    /**
     * Transaction
     */
    public Transaction(Context ctx) {
        // Leaves mMediaUri as Uri.EMPTY and mMediaId as 0.
        mContext = ctx;
    }

    /**
     * Transaction
     */
    public Transaction(Context ctx, String mediaToken) {
        // Only the token is set; mMediaUri stays Uri.EMPTY and mMediaId stays 0.
        mContext = ctx;
        mMediaToken = mediaToken;
    }

    /**
     * Transaction
     */
    public Transaction(Context ctx, long mediaId) {
        this(ctx);
        // Appends the id to RShare.Media.CONTENT_URI; for example, id 42 gives that URI followed
        // by "/42".
        mMediaUri = ContentUris.withAppendedId(RShare.Media.CONTENT_URI, mediaId);
        mMediaId = mediaId;
    }

    /**
     * Transaction start.
     *
     */
    public void start() {
        RLog.i("Transaction Start mediaId = " + mMediaId, TAG);
    }

    /**
     * Transaction cancel.
     * @param mediaId id 
     *
     */
    public void cancel(int mediaId) {
        // Logs the mMediaId field; the mediaId argument is not used. pause below does the same.
        RLog.i("Transaction Cancel mediaId = " + mMediaId, TAG);
    }

    /**
     * stop the transaction
     */
    protected void stop() {
        RLog.i("Transaction Stop mediaId = " + mMediaId, TAG);
    }

    /**
     * Transaction pause.
     * @param mediaId id 
     *
     */
    public void pause(int mediaId) {
        RLog.i("Transaction Pause mediaId = " + mMediaId, TAG);
    }
}
