/*
 * Passes each logging call on to CommonLog, always with the shared SUB_TAG as the first argument,
 * so every log line from the shop code carries one sub-tag.
 */
package com.samsung.android.sdk.ssf.shop.util;

import com.samsung.android.sdk.ssf.common.util.CommonLog;

public class ShopLog {

    /**
     * Static and mutable: setSubTag changes the tag for every later call from any caller, and
     * nothing synchronizes the change.
     */
    private static String SUB_TAG = "ShopLog";

    public static final void setSubTag(String sub_tag) {
        SUB_TAG = sub_tag;
    }

    public static final void e(Throwable exception, String reason) {
        CommonLog.e(SUB_TAG, exception, reason);
    }

    public static final void e(Throwable exception, String format, Object args) {
        CommonLog.e(SUB_TAG, exception, format, args);
    }

    /**
     * The second argument is passed to CommonLog as it is; ShopResponseListener passes its class
     * TAG here.
     */
    public static final void e(String message, String tag) {
        CommonLog.e(SUB_TAG, message, tag);
    }

    /**
     * The overloads that take a format and args pass both through unchanged; how they are combined
     * is up to CommonLog.
     */
    public static final void e(String message, String format, Object args) {
        CommonLog.e(SUB_TAG, message, format, args);
    }

    public static final void d(String message, String tag) {
        CommonLog.d(SUB_TAG, message, tag);
    }

    public static final void d(String message, String format, Object args) {
        CommonLog.d(SUB_TAG, message, format, args);
    }

    public static final void i(String message, String tag) {
        CommonLog.i(SUB_TAG, message, tag);
    }

    public static final void i(String message, String format, Object args) {
        CommonLog.i(SUB_TAG, message, format, args);
    }

    public static final void w(String message, String tag) {
        CommonLog.w(SUB_TAG, message, tag);
    }

    public static final void w(String message, String format, Object args) {
        CommonLog.w(SUB_TAG, message, format, args);
    }

    public static final void v(String message, String tag) {
        CommonLog.v(SUB_TAG, message, tag);
    }

    public static final void v(String message, String format, Object args) {
        CommonLog.v(SUB_TAG, message, format, args);
    }

    /**
     * Of all the levels, only wtf has no overload that takes a format and args.
     */
    public static final void wtf(String message, String tag) {
        CommonLog.wtf(SUB_TAG, message, tag);
    }
}
