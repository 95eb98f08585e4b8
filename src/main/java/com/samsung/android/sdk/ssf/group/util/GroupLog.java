/*
 * Routes group logging to CommonLog at each level. Every call passes a shared sub-tag ahead of the
 * caller's message or throwable, the tag and any optional data.
 */
package com.samsung.android.sdk.ssf.group.util;

import com.samsung.android.sdk.ssf.common.util.CommonLog;

public class GroupLog {


    /**
     * Static and shared by every caller, so one value prefixes all group log lines until it is
     * replaced.
     */
    private static String SUB_TAG = "GroupLog";

    /**
     * Replaces the sub-tag for every later log call in the process, whichever class makes it.
     */
    public static final void setSubTag(String subTag) {
        SUB_TAG = subTag;
    }

    /**
     * Throwable overloads hand the exception itself to CommonLog, which formats it.
     */
    public static final void e(Throwable throwable, String TAG) {
        CommonLog.e(SUB_TAG, throwable, TAG);
    }

    public static final void e(Throwable throwable, String TAG, Object data) {
        CommonLog.e(SUB_TAG, throwable, TAG, data);
    }

    public static final void e(String msg, String TAG) {
        CommonLog.e(SUB_TAG, msg, TAG);
    }

    public static final void e(String msg, String TAG, Object data) {
        CommonLog.e(SUB_TAG, msg, TAG, data);
    }

    public static final void d(String msg, String TAG) {
        CommonLog.d(SUB_TAG, msg, TAG);
    }

    public static final void d(String msg, String TAG, Object data) {
        CommonLog.d(SUB_TAG, msg, TAG, data);
    }

    public static final void i(String msg, String TAG) {
        CommonLog.i(SUB_TAG, msg, TAG);
    }

    public static final void i(String msg, String TAG, Object data) {
        CommonLog.i(SUB_TAG, msg, TAG, data);
    }

    public static final void w(String msg, String TAG) {
        CommonLog.w(SUB_TAG, msg, TAG);
    }

    public static final void w(String msg, String TAG, Object data) {
        CommonLog.w(SUB_TAG, msg, TAG, data);
    }

    public static final void v(String msg, String TAG) {
        CommonLog.v(SUB_TAG, msg, TAG);
    }

    public static final void v(String msg, String TAG, Object data) {
        CommonLog.v(SUB_TAG, msg, TAG, data);
    }

    public static final void wtf(String msg, String TAG) {
        CommonLog.wtf(SUB_TAG, msg, TAG);
    }
}
