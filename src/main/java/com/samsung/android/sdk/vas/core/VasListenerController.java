/*
 * Keeps the single VasLogListener of the process and delivers send results to it on the main
 * thread. Callers report an outcome from any thread through sendLogSuccess or sendLogFail. Each
 * call posts one task to the main looper, so the listener's methods run on the main thread.
 */
package com.samsung.android.sdk.vas.core;

import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.vas.VasException;
import com.samsung.android.sdk.vas.VasLogListener;

/**
 * Holds the one {@link VasLogListener} of the process and hands it send results on the main thread.
 */
public class VasListenerController {

    private static VasListenerController sInstance;

    /**
     * Bound to the main looper when the singleton is built, whichever thread first calls
     * getInstance.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VasLogListener mLogListener;

    public static synchronized VasListenerController getInstance() {
        if (sInstance == null) {
            sInstance = new VasListenerController();
        }
        return sInstance;
    }

    public synchronized void setLogListener(VasLogListener listener) {
        mLogListener = listener;
    }

    public void sendLogSuccess() {
        // Read once into a local, so the posted task calls the listener that was set at the time
        // of this call, even if setLogListener replaces it before the task runs. With no listener
        // set, the result is dropped.
        final VasLogListener listener = mLogListener;
        if (listener != null) {
            mHandler.post(listener::onSuccess);
        }
    }

    public void sendLogFail(final VasException exception) {
        final VasLogListener listener = mLogListener;
        if (listener != null) {
            mHandler.post(() -> listener.onFailed(exception));
        }
    }
}
