/*
 * Static front for CommonLog that puts one shared sub-tag first in every call, at error, debug,
 * info, warning, verbose and wtf levels, most with an optional extra object.
 */
package com.samsung.android.sdk.ssf.file.util;

import com.samsung.android.sdk.ssf.common.util.CommonLog;

public class FileLog {

    /**
     * Static, so a change through setSubTag applies to every later log call in the process.
     */
    private static String SUB_TAG = "FileLog";

    public static final void setSubTag(String subtage) {
        SUB_TAG = subtage;
    }

    /**
     * The Throwable overloads take the throwable first and the tag second, while the String
     * overloads take the tag then the message.
     */
    public static final void e(Throwable tr, String TAG) {
        CommonLog.e(SUB_TAG, tr, TAG);
    }

    /**
     * The extra object is forwarded to CommonLog as given.
     */
    public static final void e(Throwable tr, String TAG, Object e) {
        CommonLog.e(SUB_TAG, tr, TAG, e);
    }

    public static final void e(String TAG, String msg) {
        CommonLog.e(SUB_TAG, TAG, msg);
    }

    public static final void e(String TAG, String msg, Object e) {
        CommonLog.e(SUB_TAG, TAG, msg, e);
    }

    public static final void d(String TAG, String msg) {
        CommonLog.d(SUB_TAG, TAG, msg);
    }

    public static final void d(String TAG, String msg, Object e) {
        CommonLog.d(SUB_TAG, TAG, msg, e);
    }

    public static final void i(String TAG, String msg) {
        CommonLog.i(SUB_TAG, TAG, msg);
    }

    public static final void i(String TAG, String msg, Object e) {
        CommonLog.i(SUB_TAG, TAG, msg, e);
    }

    public static final void w(String TAG, String msg) {
        CommonLog.w(SUB_TAG, TAG, msg);
    }

    public static final void w(String TAG, String msg, Object e) {
        CommonLog.w(SUB_TAG, TAG, msg, e);
    }

    public static final void v(String TAG, String msg) {
        CommonLog.v(SUB_TAG, TAG, msg);
    }

    public static final void v(String TAG, String msg, Object e) {
        CommonLog.v(SUB_TAG, TAG, msg, e);
    }

    public static final void wtf(String TAG, String msg) {
        CommonLog.wtf(SUB_TAG, TAG, msg);
    }
}
