/*
 * Holds the process-wide Context behind a weak reference, so other classes can reach it without
 * keeping it alive.
 */
package com.samsung.android.authfw.trustzone;

import android.content.Context;

import java.lang.ref.WeakReference;

public class TzContext {
    private static WeakReference<Context> mContext;

    /**
     * Throws NullPointerException when set was never called or the Context has been collected; it
     * never returns null.
     */
    public static Context get() {
        if (mContext == null || mContext.get() == null) {
            throw new NullPointerException("mContext is null");
        }

        return mContext.get();
    }

    /**
     * Replaces any earlier Context. A short-lived Context may be collected, after which get starts
     * throwing.
     */
    public static void set(Context context) {
        mContext = new WeakReference<>(context);
    }
}
