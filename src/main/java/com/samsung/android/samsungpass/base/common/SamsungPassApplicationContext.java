/*
 * Keeps the application Context as a weak static reference. getApplicationContext blocks the
 * caller until a live context has been set.
 */
package com.samsung.android.samsungpass.base.common;

import android.content.Context;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class SamsungPassApplicationContext {
    private static WeakReference<Context> mContext = null;

    private static final Object mWaitLock = new Object();

    @NonNull
    public static Context getApplicationContext() {
        synchronized(mWaitLock) {
            // The loop also runs when the context was set but has since been garbage-collected.
            // The setter never notifies the lock, so waiters wake only when the 50 ms timeout runs
            // out.
            while (mContext == null || mContext.get() == null) {
                try {
                    mWaitLock.wait(50);
                } catch (InterruptedException e) {
                    // An interrupt is only logged and the wait keeps going, so the caller can
                    // block forever if no context is ever set.
                    CommonLog.i("ApplicationContext", "getApplicationContext " + e);
                }
            }
        }
        return mContext.get();
    }

    public static void setApplicationContext(Context context) {
        mContext = new WeakReference<>(context);
    }
}
