package com.samsung.android.sdk.ssf.share.util;

import com.samsung.android.sdk.ssf.common.util.CommonLog;

/**
 * Thin facade: every method forwards to the CommonLog method of the same name, with the current
 * SUB_TAG placed before the caller's own arguments.
 */
public class ShareLog {

    /**
     * One value shared by all callers in the process, so whatever setSubTag last stored appears in
     * every later log line from this class.
     */
    private static String SUB_TAG = "ShareLog";

    /**
     * Set a tag string will be used as a part of log tag string
     *
     * @param subTag a tag string
     */
    public static final void setSubTag(String subTag) {
        // The value is stored without any check, so null or an empty string is passed on to
        // CommonLog on every later call.
        SUB_TAG = subTag;
    }

    /**
     * @param tag     the tag of the log that appears at the beginning of the message
     */
    public static final void e(Throwable e, String tag) {
        // The Throwable comes before the tag here, and it keeps that second position when
        // forwarded.
        CommonLog.e(SUB_TAG, e, tag);
    }

    /**
     * @param tag     the tag of the log that appears at the beginning of the message
     * @param msg     the message you would like logged
     */
    public static final void e(Throwable e, String tag, Object msg) {
        CommonLog.e(SUB_TAG, e, tag, msg);
    }

    /**
     * @param tag the tag of the log that appears at the beginning of the message
     * @param msg the message you would like logged
     */
    public static final void e(String tag, String msg) {
        CommonLog.e(SUB_TAG, tag, msg);
    }

    /**
     * @param tag the tag of the log that appears at the beginning of the message
     * @param msg the message you would like logged
     */
    public static final void e(String tag, String msg, Object format) {
        // The format argument is a single Object handed to CommonLog unchanged.
        CommonLog.e(SUB_TAG, tag, msg, format);
    }

    /**
     * @param tag the tag of the log that appears at the beginning of the message
     * @param msg the message you would like logged
     */
    public static final void d(String tag, String msg) {
        CommonLog.d(SUB_TAG, tag, msg);
    }

    /**
     * @param tag the tag of the log that appears at the beginning of the message
     * @param msg the message you would like logged
     */
    public static final void d(String tag, String msg, Object format) {
        CommonLog.d(SUB_TAG, tag, msg, format);
    }

    /**
     * @param tag the tag of the log that appears at the beginning of the message
     * @param msg the message you would like logged
     */
    public static final void i(String tag, String msg) {
        CommonLog.i(SUB_TAG, tag, msg);
    }

    /**
     * @param tag the tag of the log that appears at the beginning of the message
     * @param msg the message you would like logged
     */
    public static final void i(String tag, String msg, Object format) {
        CommonLog.i(SUB_TAG, tag, msg, format);
    }

    /**
     * @param tag the tag of the log that appears at the beginning of the message
     * @param msg the message you would like logged
     */
    public static final void w(String tag, String msg) {
        CommonLog.w(SUB_TAG, tag, msg);
    }

    /**
     * @param tag the tag of the log that appears at the beginning of the message
     * @param msg the message you would like logged
     */
    public static final void w(String tag, String msg, Object format) {
        CommonLog.w(SUB_TAG, tag, msg, format);
    }

    /**
     * @param tag the tag of the log that appears at the beginning of the message
     * @param msg the message you would like logged
     */
    public static final void v(String tag, String msg) {
        CommonLog.v(SUB_TAG, tag, msg);
    }

    /**
     * @param tag the tag of the log that appears at the beginning of the message
     * @param msg the message you would like logged
     */
    public static final void v(String tag, String msg, Object format) {
        CommonLog.v(SUB_TAG, tag, msg, format);
    }

    /**
     * @param tag the tag of the log that appears at the beginning of the message
     * @param msg the message you would like logged
     */
    public static final void wtf(String tag, String msg) {
        // wtf has only this two-string form, with no format or Throwable overload.
        CommonLog.wtf(SUB_TAG, tag, msg);
    }

}
