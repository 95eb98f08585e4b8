/*
 * Queues saves and deletions of LogData in VasDatabaseHelper onto a background thread. The
 * executor is static and single-threaded, so all instances share it and every save and delete runs
 * one at a time, in the order submitted.
 */
package com.samsung.android.sdk.vas.storage;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves and deletes queued logs in {@link VasDatabaseHelper} off the caller's thread.
 */
public class LogDbRequestHandler {

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private final Context mContext;

    public LogDbRequestHandler(Context context) {
        // Keeps the application context rather than the caller's context, which may be
        // shorter-lived.
        mContext = context.getApplicationContext();
    }

    public void saveData(final LogData data) {
        sExecutor.execute(() -> VasDatabaseHelper.getInstance(mContext).saveData(data));
    }

    public void deleteData(final LogData data) {
        // data.getId() is read when the task runs on the worker thread, not when deleteData is
        // called.
        sExecutor.execute(() -> VasDatabaseHelper.getInstance(mContext).removeLogData(data.getId()));
    }
}
