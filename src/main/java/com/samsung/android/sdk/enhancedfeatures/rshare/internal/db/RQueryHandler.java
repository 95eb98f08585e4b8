/*
 * startQuery posts the query to a worker thread, and the result comes back as a message carrying
 * the token in what and an Object array of cookie and cursor. handleMessage unpacks that array for
 * onQueryComplete, which subclasses override.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.db;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Runs share-store queries off the caller's thread and hands each cursor back on this handler's
 * looper through onQueryComplete, with the token and cookie of its query.
 */
public class RQueryHandler extends Handler {
    /**
     * Built once under the class lock and shared, so queries from every instance run one at a time
     * in the order they were posted.
     */
    private static Handler sWorker;

    private final ContentResolver mResolver;

    public RQueryHandler(ContentResolver cr) {
        // Looper.myLooper() is null on a thread without a looper, which makes the Handler
        // constructor throw.
        this(cr, Looper.myLooper());
    }

    public RQueryHandler(ContentResolver cr, Looper looper) {
        super(looper);
        mResolver = cr;
    }

    private static synchronized Handler worker() {
        if (sWorker == null) {
            HandlerThread thread = new HandlerThread("RQueryHandler");
            thread.start();
            sWorker = new Handler(thread.getLooper());
        }
        return sWorker;
    }

    public void startQuery(final int token, final Object cookie, final Uri uri, final String[] projection,
                           final String selection, final String[] selectionArgs, final String orderBy) {
        worker().post(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = mResolver.query(uri, projection, selection, selectionArgs, orderBy);
                sendMessage(obtainMessage(token, new Object[]{cookie, cursor}));
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        Object[] result = (Object[]) msg.obj;
        // The cursor, possibly null, is not closed here; onQueryComplete owns it.
        onQueryComplete(msg.what, result[0], (Cursor) result[1]);
    }

    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
    }
}
