/*
 * Records usage analytics for the keyboard plugin in two ways: events and screen views are handed
 * to the host's PluginBoardCallback through sendLog, while status values are written to a private
 * SharedPreferences file. initialize must run before insertEvent or insertScreenView, since both
 * call the stored callback without a null check; insertStatus instead checks the stored context
 * and only logs an error when it is missing. initialize also chains the four tabs' list-count
 * status ids, each paired with that preferences file, into sPrefBuilder. setConfiguration supplies
 * the tracking id and platform version at application level. Screen ids get a suffix when a
 * display-switch foldable device is folded.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;
import com.samsung.android.samsungpass.base.common.utils.DeviceUtil;
import com.samsung.android.samsungpass.base.common.utils.SecurityUtil;
import com.samsung.android.view.SemWindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import analytics.c_2;
import analytics.f_2;
import analytics.j_2;
import analytics.k_2;
import analytics.l_2;

public class SamsungAnalyticsLogs {
    private static String TAG = SamsungAnalyticsLog.class.getSimpleName();
    private static PluginBoardCallback sPluginBoardCallBack;
    private static Context sContext;
    /**
     * Name of the preferences file that insertStatus writes to and that initialize pairs with each
     * status id.
     */
    private final static String ANALYTICS_PREFERENCE = "com.samsung.android.samsungpass_analytics_preferences";
    private static final String TRACKING_ID = SecurityUtil.restoreString("");
    private static final String DEFAULT_VERSION = "0.1";
    private static k_2 sPrefBuilder = null;
    /**
     * Appended to screen ids on a folded display-switch foldable device, so "PS025" is sent as
     * "PS025_S".
     */
    private static String FOLDABLE_DEVICE_SECONDARY_SCREEN_SUFFIX = "_S";

    /**
     * true is sent as 1 and false as 0, so this overload always attaches a value.
     */
    public static void insertEvent(@NonNull String screenId, @NonNull String eventId, boolean value) {
        insertEvent(screenId, eventId, null, value ? 1 : 0);
    }

    public static void insertEvent(@NonNull String screenId, @NonNull String eventId, long value) {
        insertEvent(screenId, eventId, null, value);
    }

    /**
     * Overloads without a value pass -1, which the main insertEvent treats as no value; overloads
     * without a screen id pass null, so no screen is set.
     */
    public static void insertEvent(@NonNull String eventId, int value) {
        insertEvent(null, eventId, null, value);
    }

    public static void insertEvent(@NonNull String eventId) {
        insertEvent(null, eventId, null, -1);
    }

    public static void insertEvent(@NonNull String screenId, @NonNull String eventId) {
        insertEvent(screenId, eventId, null, -1);
    }

    /**
     * Every overload ends here. A null or empty screenId is skipped, a null detail adds nothing,
     * and only a value other than -1 is attached, so -1 is reserved to mean no value.
     */
    public static void insertEvent(@Nullable String screenId, @Nullable String eventId, @Nullable String detail, long value) {
        CommonLog.d(TAG, "insertEvent - screenId:" + screenId + ", eventId:" + eventId + ", detail:" + detail + ", value:" + value);

        f_2 eventHitBuilder = new f_2().h(eventId);

        if (!TextUtils.isEmpty(screenId)) {
            // The fold check runs per event, so the same screenId can be sent with or without the
            // suffix depending on the fold state at that moment.
            if (DeviceUtil.isDisplaySwitchFoldableDevice() && SemWindowManager.getInstance().isFolded()) {
                screenId += FOLDABLE_DEVICE_SECONDARY_SCREEN_SUFFIX;
            }
            eventHitBuilder.j(screenId);
        }

        if (detail != null) {
            Map<String, String> customDimensions = new HashMap<>();
            // The detail travels under the single key "det".
            customDimensions.put("det", detail);

            eventHitBuilder = eventHitBuilder.f(customDimensions);
        }

        // -1 means no event value
        if (value != -1) {
            eventHitBuilder = eventHitBuilder.i(value);
        }

        // Throws NullPointerException if initialize has not yet set the callback.
        sPluginBoardCallBack.sendLog(eventHitBuilder.a(), null);
    }

    /**
     * Each insertStatus overload only stores the value locally under statusId; a later put with
     * the same id replaces the earlier one, and apply writes asynchronously without reporting
     * failure.
     */
    public static void insertStatus(@NonNull String statusId, int value) {
        if (sContext == null) {
            CommonLog.e(TAG, "insertStatus fail!!! - statusId:" + statusId + ", value:" + value);
            return;
        }

        CommonLog.d(TAG, "insertStatus - statusId:" + statusId + ", value:" + value);

        SharedPreferences prefs = sContext.getSharedPreferences(ANALYTICS_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(statusId, value);
        editor.apply();
    }

    public static void insertStatus(@NonNull String statusId, boolean value) {
        if (sContext == null) {
            CommonLog.e(TAG, "insertStatus fail!!! - statusId:" + statusId + ", value:" + value);
            return;
        }

        CommonLog.d(TAG, "insertStatus - statusId:" + statusId + ", value:" + value);

        SharedPreferences prefs = sContext.getSharedPreferences(ANALYTICS_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(statusId, value);
        editor.apply();
    }

    public static void insertStatus(@NonNull String statusId, String value) {
        if (sContext == null) {
            CommonLog.e(TAG, "insertStatus fail!!! - statusId:" + statusId + ", value:" + value);
            return;
        }

        CommonLog.d(TAG, "insertStatus - statusId:" + statusId + ", value:" + value);

        SharedPreferences prefs = sContext.getSharedPreferences(ANALYTICS_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(statusId, value);
        editor.apply();
    }

    /**
     * Builds "major.minor" from the platform int when the device reports the given system feature,
     * otherwise returns DEFAULT_VERSION. For example, 120100 gives 120100 / 10000 = 12 and (120100
     * % 10000) / 100 = 1, so "12.1".
     */
    private static String getSepVersion(Application application) {
        int majorVersion;
        int minorVersion;
        boolean sepFeature;

        PackageManager pm = application.getApplicationContext().getPackageManager();
        sepFeature = pm.hasSystemFeature("com.samsung.feature.samsung_experience_mobile");

        if (sepFeature) {
            // SEM_PLATFORM_INT encodes major * 10000 + minor * 100
            int platformSdkInt = Build.VERSION.SEM_PLATFORM_INT;
            majorVersion = platformSdkInt / 10000;
            minorVersion = (platformSdkInt % 10000) / 100;

            String version = majorVersion + "." + minorVersion;

            CommonLog.d(TAG, "getSepVersion:" + version);

            return version;
        }


        return DEFAULT_VERSION;
    }

    /**
     * Stores the callback and context that the other methods read, then builds a new sPrefBuilder
     * chain from the four tabs' list-count status ids and hands its result to l_2. Calling it
     * again replaces both stored references and the builder.
     */
    public static void initialize(PluginBoardCallback pluginBoardCallBack, Context context) {
        sPluginBoardCallBack = pluginBoardCallBack;
        sContext = context;

        sPrefBuilder = new k_2();
        sPrefBuilder.b(ANALYTICS_PREFERENCE, NoteTab.STATUS_ID_NOTE_LIST_ITEM_COUNT)
                .b(ANALYTICS_PREFERENCE, CardTab.STATUS_ID_CARDS_LIST_ITEM_COUNT)
                .b(ANALYTICS_PREFERENCE, AddressTab.STATUS_ID_ADDRESS_LIST_ITEM_COUNT)
                .b(ANALYTICS_PREFERENCE, SignInTab.STATUS_ID_SIGN_IN_LIST_ITEM_COUNT);
        l_2.b().f(sPrefBuilder.c());
    }

    /**
     * Unlike insertEvent, this requires a screen id; the id gets the same fold suffix rule before
     * it is sent.
     */
    public static void insertScreenView(@NonNull String screenId) {
        if (DeviceUtil.isDisplaySwitchFoldableDevice() && SemWindowManager.getInstance().isFolded()) {
            screenId += FOLDABLE_DEVICE_SECONDARY_SCREEN_SUFFIX;
        }
        CommonLog.d(TAG, "insertScreenView - screenId:" + screenId);
        sPluginBoardCallBack.sendLog(new j_2().f(screenId).a(), null);
    }

    /**
     * Combines TRACKING_ID with the version from getSepVersion; this needs only the Application,
     * not a prior initialize.
     */
    public static void setConfiguration(Application application) {
        CommonLog.d(TAG, "setConfiguration");
        l_2.h(application, new c_2()
                .p(TRACKING_ID)
                .r(getSepVersion(application))
                .a());
    }

    /**
     * Each interface groups the id constants for one screen: a screen id, event ids and, for the
     * four tabs only, a status id used as a preferences key.
     */
    public interface AuthDialog {

        String SCREEN_ID_AUTHENTICATION_DIALOG = "PS024";

        String EVENT_ID_FINGERPRINT_AUTHENTICATION_RESULT = "PS0161";

        String EVENT_ID_FINGERPRINT_AUTHENTICATION_CANCEL = "PS0162";
    }

    public interface NoteTab {

        String SCREEN_ID_NOTES_TAB = "PS025";

        String EVENT_ID_NOTES_TAB_SELECT_NOTE_ITEM = "PS0163";

        String EVENT_ID_NOTES_TAB_ADD_NOTE = "PS0165";

        /**
         * Written through insertStatus and listed in initialize, unlike the event ids beside it.
         */
        String STATUS_ID_NOTE_LIST_ITEM_COUNT = "PS0164";
    }

    public interface CardTab {

        String SCREEN_ID_CARDS_TAB = "PS026";

        String EVENT_ID_CARDS_TAB_SELECT_CARD_ITEM = "PS0172";

        String EVENT_ID_CARDS_TAB_ADD_CARD = "PS0174";

        String STATUS_ID_CARDS_LIST_ITEM_COUNT = "PS0173";
    }

    public interface AddressTab {

        String SCREEN_ID_ADDRESS_TAB = "PS027";

        String EVENT_ID_ADDRESS_TAB_SELECT_ADDRESS_ITEM = "PS0175";

        String EVENT_ID_ADDRESS_TAB_ADD_ADDRESS = "PS0177";

        String STATUS_ID_ADDRESS_LIST_ITEM_COUNT = "PS0176";
    }

    public interface SignInTab {

        String SCREEN_ID_SIGN_IN_TAB = "PS028";

        String EVENT_ID_SIGN_IN_TAB_SELECT_KEYBOARD = "PS0166";

        String EVENT_ID_SIGN_IN_TAB_SELECT_SEARCH = "PS0167";

        String EVENT_ID_SIGN_IN_TAB_SELECT_NOTE_TAB = "PS0168";

        String EVENT_ID_SIGN_IN_TAB_SELECT_CARD_TAB = "PS0169";

        String EVENT_ID_SIGN_IN_TAB_SELECT_ADDRESS_TAB = "PS0170";

        String EVENT_ID_SIGN_IN_TAB_SELECT_SIGN_IN_TAB = "PS0171";

        String EVENT_ID_SIGN_IN_TAB_VIEW_SIGN_IN_DETAILS = "PS0178";

        String EVENT_ID_SIGN_IN_TAB_SELECT_SIGN_IN_ID = "PS0180";

        String EVENT_ID_SIGN_IN_TAB_SELECT_SIGN_IN_PASSWORD = "PS0181";

        String EVENT_ID_SIGN_IN_TAB_ADD_SIGN_IN = "PS0182";

        String STATUS_ID_SIGN_IN_LIST_ITEM_COUNT = "PS0179";
    }

    public interface SignInDetails {

        String SCREEN_ID_SIGN_IN_DETAILS = "PS029";

        String EVENT_ID_SIGN_IN_DETAILS_SELECT_SIGN_IN_ID = "PS0183";

        String EVENT_ID_SIGN_IN_DETAILS_SELECT_SIGN_IN_PASSWORD = "PS0184";

        String EVENT_ID_SIGN_IN_DETAILS_SELECT_OPTION = "PS0185";

        String EVENT_ID_SIGN_IN_DETAILS_CLOSE_BUTTON = "PS0186";

        String EVENT_ID_SIGN_IN_DETAILS_EDIT_BUTTON = "PS0187";

        String EVENT_ID_SIGN_IN_DETAILS_DELETE_BUTTON = "PS0188";

        String EVENT_ID_SIGN_IN_DETAILS_DELETE_DIALOG_CANCEL_BUTTON = "PS0189";

        String EVENT_ID_SIGN_IN_DETAILS_DELETE_DIALOG_DELETE_BUTTON = "PS0190";

        String EVENT_ID_SIGN_IN_DETAILS_DELETE_DIALOG_MANUAL_SIGN_IN_CANCEL_BUTTON = "PS0191";

        String EVENT_ID_SIGN_IN_DETAILS_DELETE_DIALOG_MANUAL_SIGN_IN_DELETE_BUTTON = "PS0192";
    }
}
