/*
 * Forwards message-module log calls to CommonLog, passing a static sub-tag as the first argument;
 * setSubTag replaces that tag for all later calls from any caller, since it is shared class state.
 */
package com.samsung.android.sdk.ssf.message.util;

import com.samsung.android.sdk.ssf.common.util.CommonLog;

public class MessageLog
{
    private static String SUB_TAG = "MessageLog";

    public static final  void setSubTag(String SUB_TAG) {
        MessageLog.SUB_TAG = SUB_TAG;
    }

    public static final  void e(Throwable e, String TAG) {
        CommonLog.e(SUB_TAG, e, TAG);
    }

    public static final  void e(String s1, String s2) {
        CommonLog.e(SUB_TAG, s1, s2);
    }

    public static final  void d(String s1, String s2) {
        CommonLog.d(SUB_TAG, s1, s2);
    }

    public static final  void i(String s1, String s2) {
        CommonLog.i(SUB_TAG, s1, s2);
    }

}
