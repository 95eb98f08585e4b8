/*
 * Reports RShare feature usage as survey-log broadcasts when the device has survey mode enabled.
 * Each public send overload packs the package name, a feature code, and an optional extra and
 * value into ContentValues. It hands them to the private send, which broadcasts them as the "data"
 * extra to the context-log provider package only. The context and enabled flag are static: the
 * static block fills them from RShareApplication when the class loads, and init replaces them with
 * another context. The sendX helpers each report the "RSHR" feature with a fixed extra.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface.FloatingFeatureRef;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShareApplication;

public class RShareLogging {
    private static final String TAG = RShareLogging.class.getSimpleName();

    public static final String FEATURE = "RSHR";
    private static final String CONTACT_PERSONAL = "Contacts_personal";
    private static final String CONTACT_GROUP = "Contacts_group";
    private static final String RECENT_PERSONAL = "Recent_personal";
    private static final String RECENT_GROUP = "Recent_group";
    private static final String CONFIRM_POPUP = "Confirm_popup";
    private static final String CHECK_WIFI = "Check_wifi";
    private static final String RECEIVE_NOTIFICATION = "Receive_notification";
    private static final String DISMISS_NOTIFICATION = "Dismiss_notification";

    /**
     * Set from survey mode when the class loads; while it is false, every public send does
     * nothing.
     */
    private static Boolean mEnabled = false;
    private static final String ACTION_SERVEY = "com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY";
    /**
     * Read during class initialization, so RShareApplication must already have a context before
     * this class is first touched.
     */
    private static Context mContext = RShareApplication.getContext();
    private static String mAppId;

    static {
        mEnabled = FloatingFeatureRef.isSurveyModeEnabled();
        mAppId = mContext.getPackageName();
    }

    /**
     * Also re-reads survey mode, so a call made after that setting changes picks up the new value.
     */
    public static void init(Context context) {
        mContext = context;
        mEnabled = FloatingFeatureRef.isSurveyModeEnabled();
        mAppId = mContext.getPackageName();
    }

    public static void send(String feature, String extra, long value) {
        if (mEnabled) {
            ContentValues values = new ContentValues();
            values.put("app_id", mAppId);
            values.put("feature", feature);
            values.put("extra", extra);
            values.put("value", value);
            send(values);
        }
    }

    /**
     * Unlike the other overloads, this one logs both the values it sends and the disabled case.
     */
    public static void send(String feature, String extra) {
        if (mEnabled) {
            RLog.d("send(" + feature + ", " + extra + ")", TAG);
            ContentValues values = new ContentValues();
            values.put("app_id", mAppId);
            values.put("feature", feature);
            values.put("extra", extra);
            send(values);
        } else {
            RLog.d("LOG disabled", TAG);
        }
    }

    public static void send(String feature) {
        if (mEnabled) {
            ContentValues values = new ContentValues();
            values.put("app_id", mAppId);
            values.put("feature", feature);
            send(values);
        }
    }

    private static void send(ContentValues values) {
        Intent intent = new Intent();
        intent.setAction(ACTION_SERVEY);
        intent.putExtra("data", values);
        // Setting the package restricts delivery to receivers in that one package.
        intent.setPackage("com.samsung.android.providers.context");
        mContext.sendBroadcast(intent);
    }

    public static void sendContactPersonal() {
        send(FEATURE, CONTACT_PERSONAL);
    }

    public static void sendContactGroup() {
        send(FEATURE, CONTACT_GROUP);
    }

    public static void sendRecentPersonal() {
        send(FEATURE, RECENT_PERSONAL);
    }

    public static void sendRecentGroup() {
        send(FEATURE, RECENT_GROUP);
    }

    public static void sendConfirmPopup() {
        send(FEATURE, CONFIRM_POPUP);
    }

    public static void sendCheckWifi() {
        send(FEATURE, CHECK_WIFI);
    }

    public static void sendReceiveNotification() {
        send(FEATURE, RECEIVE_NOTIFICATION);
    }

    public static void sendDismissNotification() {
        send(FEATURE, DISMISS_NOTIFICATION);
    }
}
