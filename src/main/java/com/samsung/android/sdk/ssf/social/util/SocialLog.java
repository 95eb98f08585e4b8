/*
 * Static logging facade that forwards every call to the matching CommonLog method, with a shared
 * sub-tag placed before the caller's arguments so all social-module logs share one label.
 * setSubTag changes that label for every later call from any caller; until then it is "SocialLog".
 */
package com.samsung.android.sdk.ssf.social.util;

import com.samsung.android.sdk.ssf.common.util.CommonLog;

public class SocialLog {

    /**
     * Static and mutable, so one setSubTag call affects all logging that goes through this class.
     */
    private static String SUB_TAG = "SocialLog";

    public static final void setSubTag(String tag) {
        SUB_TAG = tag;
    }

    public static final void e(Throwable tr, String msg) {
        CommonLog.e(SUB_TAG, tr, msg);
    }

    public static final void e(Throwable tr, String format, Object args) {
        CommonLog.e(SUB_TAG, tr, format, args);
    }

    /**
     * The caller's tag is passed after the sub-tag, so CommonLog receives both labels.
     */
    public static final void e(java.lang.String tag, java.lang.String msg) {
        CommonLog.e(SUB_TAG, tag, msg);
    }

    /**
     * Takes exactly one Object as args and passes it through unchanged after format and msg.
     */
    public static final void e(java.lang.String format, java.lang.String msg,
            java.lang.Object args) {
        CommonLog.e(SUB_TAG, format, msg, args);
    }

    public static final void d(java.lang.String tag, java.lang.String msg) {
        CommonLog.d(SUB_TAG, tag, msg);
    }

    public static final void d(java.lang.String format, java.lang.String msg,
            java.lang.Object args) {
        CommonLog.d(SUB_TAG, format, msg, args);
    }

    public static final void i(java.lang.String tag, java.lang.String msg) {
        CommonLog.i(SUB_TAG, tag, msg);
    }

    public static final void i(java.lang.String format, java.lang.String msg,
            java.lang.Object args) {
        CommonLog.i(SUB_TAG, format, msg, args);
    }

    public static final void w(java.lang.String tag, java.lang.String msg) {
        CommonLog.w(SUB_TAG, tag, msg);
    }

    public static final void w(java.lang.String format, java.lang.String msg,
            java.lang.Object args) {
        CommonLog.w(SUB_TAG, format, msg, args);
    }

    public static final void v(java.lang.String tag, java.lang.String msg) {
        CommonLog.v(SUB_TAG, tag, msg);
    }

    public static final void v(java.lang.String format, java.lang.String msg,
            java.lang.Object args) {
        CommonLog.v(SUB_TAG, format, msg, args);
    }

    /**
     * Unlike the other levels, wtf has only the tag and message form.
     */
    public static final void wtf(java.lang.String tag, java.lang.String msg) {
        CommonLog.wtf(SUB_TAG, tag, msg);
    }
}
