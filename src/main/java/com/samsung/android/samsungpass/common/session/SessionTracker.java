package com.samsung.android.samsungpass.common.session;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

/**
 * The main screen's usage session: how long the screen stayed, logged when it ends.
 */
public class SessionTracker {
    private static final String TAG = "SessionTracker";
    private long startTime;

    public void start() {
        startTime = System.currentTimeMillis();
        AppLog.i(TAG, "session started");
    }

    public void stop() {
        AppLog.i(TAG, "session of " + (System.currentTimeMillis() - startTime) + " ms");
    }
}
