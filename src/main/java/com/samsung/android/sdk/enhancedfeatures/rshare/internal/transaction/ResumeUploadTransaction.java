/*
 * Checks that a paused upload can be resumed and, if so, starts a new
 * UploadContentsPublicModeTransaction for the same media id. start() rejects ids of zero or below,
 * then runs an asynchronous query for the row's media_box column. QueryHandler.onQueryComplete
 * receives the result on the application's main looper and rejects missing rows, box 1 rows and
 * ids already in the busy map. Otherwise it registers the new transaction in the shared
 * TransactionMap and starts it. Each failure reaches the listener as an EnhancedShareErrorResponse
 * posted through CommonApplication.post.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.UploadContentsListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.db.RQueryHandler;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.TransactionMap;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.Utils;

/**
 * Transaction to resume paused upload
 */
public class ResumeUploadTransaction extends Transaction {

    /**
     * Tag
     */
    private final static String TAG = ResumeUploadTransaction.class.getSimpleName();

    /**
     * Token for the media validity query; onQueryComplete switches on it and token2str names it
     * for logs.
     */
    private static final int TOKEN_CHECK_MEDIA_VALIDITY = 1;

    /**
     * cr handler
     */
    private final QueryHandler mQueryHandler;

    /**
     * Busy transaction map
     */
    private final TransactionMap mTrBusyMap;

    /**
     * May be null; every error path checks it before posting onError, and it is passed on to the
     * new upload transaction.
     */
    private UploadContentsListener mListener;

    /**
     * Handed to the upload transaction this class creates; this class never acquires or releases
     * it itself.
     */
    private final PowerManager.WakeLock mWakeLock;

    private Context mContext;

    /**
     * Turns a query token into a readable name for logging. Any value other than
     * TOKEN_CHECK_MEDIA_VALIDITY gives "TOKEN_UNKNOWN (n)", e.g. 7 yields "TOKEN_UNKNOWN (7)".
     */
    public String token2str(int token) {
        String tokenName;
        switch (token) {
            case TOKEN_CHECK_MEDIA_VALIDITY:
                tokenName = "TOKEN_CHECK_MEDIA_VALIDITY";
                break;
            default:
                tokenName = "TOKEN_UNKNOWN (" + token + ")";
                break;
        }
        return tokenName;
    }

    public ResumeUploadTransaction(Context ctx, long mediaId, UploadContentsListener listener, String appid, String cid, TransactionMap map, PowerManager.WakeLock wl) {
        super(ctx, mediaId);
        mContext = ctx;
        // Query results are delivered on the application's main looper, so onQueryComplete runs
        // there and not on the caller's thread.
        mQueryHandler = new QueryHandler(ctx.getContentResolver(), CommonApplication.getContext().getMainLooper());
        mListener = listener;

        // A null or empty appid fails at construction with IllegalArgumentException; cid is stored
        // without any check.
        if (TextUtils.isEmpty(appid) || (appid == null)) {
            throw new IllegalArgumentException("appid is null or empty");
        }
        mShareAppid = appid;
        mShareCid = cid;
        mTrBusyMap = map;
        mWakeLock = wl;

    }

    @Override
    public void start() {
        // An id of zero or below can never match a row, so error -141 is reported without
        // querying.
        if (mMediaId <= 0) {
            // error : mediaId error
            if (mListener != null) {
                final EnhancedShareErrorResponse error = Utils.getError(-141,
                        "no such mediaId", "no such mediaId");
                error.setShareId(mMediaId);
                // The callback is posted instead of called inline, so onError arrives after
                // start() has returned.
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onError(error);
                    }
                });
            }
        } else {
            String[] projection = {"media_box"};
            // Only media_box is read. The result comes back in QueryHandler.onQueryComplete under
            // the same token.
            mQueryHandler.startQuery(TOKEN_CHECK_MEDIA_VALIDITY, null, mMediaUri, projection, null, null, null);
        }
    }

    private class QueryHandler extends RQueryHandler {

        public QueryHandler(ContentResolver cr) {
            super(cr);
        }

        public QueryHandler(ContentResolver cr, Looper looper) {
            super(cr, looper);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor c) {
            switch (token) {
                case TOKEN_CHECK_MEDIA_VALIDITY:
                    // A null or empty cursor means there is no row for this id, and the final else
                    // branch reports it as -141.
                    if (c != null && c.moveToFirst()) {
                        int mediaBox = c.getInt(0);
                        // media box 1 is an upload session, which cannot be resumed here
                        if (mediaBox == 1) {
                            if (mListener != null) {
                                final EnhancedShareErrorResponse error = Utils.getError(
                                        -141,
                                        "no such upload session mediaId", "no such upload session mediaId");
                                error.setShareId(mMediaId);
                                CommonApplication.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mListener.onError(error);
                                    }
                                });
                            }
                            break;
                        }
                        // The busy map holds at most one transaction per media id; an existing
                        // entry means this id is already being transferred, reported as -9.
                        if (mTrBusyMap.containsKey(mMediaId)) {
                            // error : transaction already started
                            RLog.i("transaction already started = " + mMediaId, TAG);
                            if (mListener != null) {
                                final EnhancedShareErrorResponse error = Utils.getError(-9,
                                        "transaction already started", "transaction already started");
                                error.setShareId(mMediaId);
                                CommonApplication.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mListener.onError(error);
                                    }
                                });
                            }
                            break;
                        }
                        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                        Bundle bundle = new Bundle();
                        // The new transaction receives an empty Bundle and shares this
                        // transaction's busy map and wake lock.
                        Transaction tr = new UploadContentsPublicModeTransaction(mContext, mMediaId, mListener, bundle, mTrBusyMap, mWakeLock);
                        // Registered before start() so that a second resume arriving meanwhile
                        // fails the containsKey check above.
                        mTrBusyMap.add(mMediaId, tr);

                        // A separate partial wake lock keeps the CPU awake only while tr.start()
                        // runs, and finally releases it even when start throws.
                        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "rshare_folder_resume_upload");
                        RLog.i("[WakeLock] acquire pm lock", TAG);
                        wl.acquire();
                        try {
                            tr.start();
                        } finally {
                            RLog.i("[WakeLock] release pm lock", TAG);
                            wl.release();
                        }
                    } else {
                        // error : no such mediaId
                        if (mListener != null) {
                            final EnhancedShareErrorResponse error = Utils.getError(-141,
                                    "no such mediaId", "no such mediaId");
                            error.setShareId(mMediaId);
                            CommonApplication.post(new Runnable() {
                                @Override
                                public void run() {
                                    mListener.onError(error);
                                }
                            });
                        }
                    }
                    break;
            }
            // Runs on every path, including the early breaks, because break only leaves the
            // switch; this closes the cursor each time.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

    }
}
