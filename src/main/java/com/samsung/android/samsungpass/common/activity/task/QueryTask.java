/*
 * Runs a QueryDelegate's cycle on an AsyncTask: onPreExecute on the main thread, queryDetails on a
 * background thread, then setData back on the main thread unless the task was cancelled.
 */
package com.samsung.android.samsungpass.common.activity.task;

import android.os.AsyncTask;

import com.samsung.android.samsungpass.common.activity.delegate.QueryDelegate;

import java.util.Collection;

public class QueryTask<E extends QueryDelegate, R extends Collection>
        extends AsyncTask<Void, Void, R> {

    private E mActivityDelegate;

    public QueryTask(E delegate) {
        mActivityDelegate = delegate;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        mActivityDelegate.onPreExecute();
    }

    @Override
    public R doInBackground(Void... voids) {
        // Unchecked cast, so the delegate must return a collection of type R.
        return (R) mActivityDelegate.queryDetails();
    }

    @Override
    public void onPostExecute(R result) {
        if (!isCancelled()) {
            mActivityDelegate.setData(result);
        }
        // Releases the delegate once results are delivered, so the finished task holds no
        // reference to it.
        mActivityDelegate = null;
    }
}
