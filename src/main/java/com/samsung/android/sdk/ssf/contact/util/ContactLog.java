/*
 * Forwards every log call for the contact library to CommonLog, always passing the shared SUB_TAG
 * as the first argument. Each level (e, d, i, w, v, wtf) has a plain-message overload, and all but
 * wtf also have a format overload with one argument. The error level also has overloads that take
 * a Throwable in place of the prefix. Because SUB_TAG is a single static field, a call to
 * setSubTag changes the tag for every later call made from anywhere in the process.
 */
package com.samsung.android.sdk.ssf.contact.util;

import com.samsung.android.sdk.ssf.common.util.CommonLog;

/**
 * The <code>ContactLog</code> class is used to log error or notify a message for contact library.
 */
public class ContactLog {
    /**
     * Starts as "ContactLog" and is read afresh on each call, so a replacement takes effect
     * immediately for all callers.
     */
    private static String SUB_TAG = "ContactLog";

    /**
     * Replaces the tag process-wide rather than per caller; a null or empty tag is stored as given
     * and passed straight on to CommonLog.
     */
    public static final void setSubTag(String tag) {
        SUB_TAG = tag;
    }

    /**
     * The Throwable overloads take no prefix, so the exception and message are the only context
     * besides the tag.
     */
    public static final void e(Throwable e, String message) {
        CommonLog.e(SUB_TAG, e, message);
    }

    public static final void e(Throwable e, String format, Object arg) {
        CommonLog.e(SUB_TAG, e, format, arg);
    }

    public static final void e(String prefix, String message) {
        CommonLog.e(SUB_TAG, prefix, message);
    }

    public static final void e(String prefix, String format, Object arg) {
        CommonLog.e(SUB_TAG, prefix, format, arg);
    }

    public static final void d(String prefix, String message) {
        CommonLog.d(SUB_TAG, prefix, message);
    }

    public static final void d(String prefix, String format, Object arg) {
        CommonLog.d(SUB_TAG, prefix, format, arg);
    }

    public static final void i(String prefix, String message) {
        CommonLog.i(SUB_TAG, prefix, message);
    }

    public static final void i(String prefix, String format, Object arg) {
        CommonLog.i(SUB_TAG, prefix, format, arg);
    }

    public static final void w(String prefix, String message) {
        CommonLog.w(SUB_TAG, prefix, message);
    }

    public static final void w(String prefix, String format, Object arg) {
        CommonLog.w(SUB_TAG, prefix, format, arg);
    }

    public static final void v(String prefix, String message) {
        CommonLog.v(SUB_TAG, prefix, message);
    }

    public static final void v(String prefix, String format, Object arg) {
        CommonLog.v(SUB_TAG, prefix, format, arg);
    }

    /**
     * Unlike the other levels, wtf has no format overload, so any formatting must be done by the
     * caller.
     */
    public static final void wtf(String prefix, String message) {
        CommonLog.wtf(SUB_TAG, prefix, message);
    }
}
