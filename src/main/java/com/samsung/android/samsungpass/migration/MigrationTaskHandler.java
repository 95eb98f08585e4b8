/*
 * Starts a migration task with no UI. Its callbacks only log, so the result code is dropped.
 */
package com.samsung.android.samsungpass.migration;

import android.content.Context;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

public class MigrationTaskHandler implements ITaskhandler {

    private final static String TAG = MigrationTaskHandler.class.getSimpleName();

    @Override
    public void onPostExecute(Integer result) {
        AppLog.i(TAG, " onPostExecute");
    }

    @Override
    public void onPreExecute() {
        AppLog.i(TAG, " onPreExecute");
    }

    public void start(Context context) {
        // AsyncTask.execute must be called on the main thread.
        new MigrationTask(context, this).execute();
    }

}
