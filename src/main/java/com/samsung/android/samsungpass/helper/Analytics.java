/*
 * Forwards the older screens' screen views, events and status values to the program's
 * SamsungAnalyticsLog. The only changes on the way are joining an event's details into text and
 * turning the biometric switches into numbers. Status calls take the application context from
 * SamsungPassApplicationContext, so their callers pass none.
 */
package com.samsung.android.samsungpass.helper;

import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.common.biometric.BiometricUtils;

/**
 * The older screens' analytics calls, handed on to the program's SamsungAnalyticsLog.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logScreen(String screenId) {
        SamsungAnalyticsLog.insertScreenView(screenId);
    }

    public static void logEvent(String eventId) {
        SamsungAnalyticsLog.insertEvent(eventId);
    }

    public static void logEvent(String eventId, int value) {
        SamsungAnalyticsLog.insertEvent(eventId, value);
    }

    public static void logEvent(String screenId, String eventId) {
        SamsungAnalyticsLog.insertEvent(screenId, eventId);
    }

    /** The details go out as one dimension, joined by commas. */
    public static void logEvent(String screenId, String eventId, Object... details) {
        // Each detail becomes text through String.valueOf, so a null gives "null"; the details 3
        // and true give "3,true".
        String[] parts = new String[details.length];
        for (int i = 0; i < details.length; i++) {
            parts[i] = String.valueOf(details[i]);
        }
        // With no details, the joined dimension is an empty string.
        SamsungAnalyticsLog.insertEvent(screenId, eventId, TextUtils.join(",", parts));
    }

    public static void logStatus(String statusId, String value) {
        SamsungAnalyticsLog.insertStatus(SamsungPassApplicationContext.getApplicationContext(), statusId, value);
    }

    /** The biometrics' switch states, under the program's status ids (0357 fingerprint, 0358 iris). */
    public static void sendStatus() {
        // Each switch goes out as 1 when on and 0 when off, in two separate inserts.
        SamsungAnalyticsLog.insertStatus(SamsungPassApplicationContext.getApplicationContext(), "0357",
                BiometricUtils.isEnabledStateForLocalAuth("Fingerprint") ? 1 : 0);
        SamsungAnalyticsLog.insertStatus(SamsungPassApplicationContext.getApplicationContext(), "0358",
                BiometricUtils.isEnabledStateForLocalAuth("Iris") ? 1 : 0);
    }

    public static void logStatus(String statusId, int value) {
        SamsungAnalyticsLog.insertStatus(SamsungPassApplicationContext.getApplicationContext(), statusId, value);
    }
}
