package com.samsung.android.samsungpass.helper;

import android.content.Context;

import com.samsung.android.samsungpass.base.common.bigdata.GCIMLog;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;

/**
 * The older screens' usage log (feature codes such as "ENFP"), handed on to the program's GCIMLog.
 */
public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    public static void logEvent(Context context, String feature, String extra, long value) {
        GCIMLog.insertEventLog(context, feature, extra, value);
    }

    /** Which verification methods are in use now. */
    public static void sendStatus(Context context) {
        GCIMLog.insertVerificationMethod(context, FrameworkUtils.findEnabledType("Iris"), FrameworkUtils.findEnabledType("Fingerprint"));
    }

    public static void logStatus(Context context) {
        sendStatus(context);
    }
}
