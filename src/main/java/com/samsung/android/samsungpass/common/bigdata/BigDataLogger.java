/*
 * Hands the older screens' usage logging to SamsungAnalyticsLog, one call per method, with no
 * state of its own. Several names reach the same call: logScreen and log(String) both record a
 * screen view, and logEvent(String, String) and log(String, String) both record an event on a
 * screen.
 */
package com.samsung.android.samsungpass.common.bigdata;

import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;

/**
 * The older screens' usage logging, handed on to the program's SamsungAnalyticsLog.
 */
public final class BigDataLogger {
    private BigDataLogger() {
    }

    public static void logScreen(String screenId) {
        SamsungAnalyticsLog.insertScreenView(screenId);
    }

    public static void logEvent(String screenId, String eventId) {
        SamsungAnalyticsLog.insertEvent(screenId, eventId);
    }

    public static void logEventWithValue(String screenId, String eventId, boolean value) {
        SamsungAnalyticsLog.insertEvent(screenId, eventId, value);
    }

    public static void logEventValue(String screenId, String eventId, long value) {
        SamsungAnalyticsLog.insertEvent(screenId, eventId, value);
    }

    public static void logEvent(String eventId) {
        SamsungAnalyticsLog.insertEvent(eventId);
    }

    /**
     * The int value is passed on unchanged as the event's value.
     */
    public static void logEvent(String eventId, int value) {
        SamsungAnalyticsLog.insertEvent(eventId, value);
    }

    public static void log(String screenId) {
        SamsungAnalyticsLog.insertScreenView(screenId);
    }

    public static void log(String eventId, boolean value) {
        // The flag is sent as a number, 1 for true and 0 for false, whereas logEventWithValue
        // passes its boolean on as it is.
        SamsungAnalyticsLog.insertEvent(eventId, value ? 1 : 0);
    }

    public static void log(String screenId, String eventId) {
        SamsungAnalyticsLog.insertEvent(screenId, eventId);
    }
}
