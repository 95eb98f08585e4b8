/*
 * Sends screen views and events to an analytics library, and stores status values in a shared
 * preferences file under the same PS-prefixed keys that initSettingPrefBuilder lists. Every insert
 * method first runs initializeSamsungAnalytics, which configures the library once per process, and
 * returns early until that succeeds. Ids get a PS prefix, or CM for the common variants. Screen
 * ids also gain an _S suffix while a display-switch foldable device is folded. A static flag set
 * during configuration decides whether deleteLogData does anything.
 */
package com.samsung.android.samsungpass.base.common.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;
import com.samsung.android.samsungpass.base.common.utils.DebugUtils;
import com.samsung.android.samsungpass.base.common.utils.DeviceUtil;
import com.samsung.android.samsungpass.base.common.utils.SecurityUtil;
import com.samsung.android.samsungpass.base.common.utils.ToastUtil;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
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

public class SamsungAnalyticsLog {
    private static final String TAG = "SamsungAnalyticsLog";

    private static final String TRACKING_ID = SecurityUtil.restoreString("");
    private static final String DEFAULT_VERSION = "0.1";
    private static final String WALLET_TRACKING_ID = "YOUR_WALLET_TRACKING_ID";
    private static final String WALLET_VERSION = "1.0";

    /**
     * Prefixes for screen, event and status ids: CM for the insertCommon methods, PS for all the
     * rest.
     */
    private static final String COMMONG_LOGGING_ID_PREFIX = "CM";
    private static final String LOGGING_ID_PREFIX = "PS";
    /**
     * Appended to screen ids while a display-switch foldable device is folded, so those views are
     * logged apart from unfolded ones.
     */
    private static final String FOLDABLE_DEVICE_SECONDARY_SCREEN_SUFFIX = "_S";

    /**
     * Preference file used by the insertStatus writes and by the key list built in
     * initSettingPrefBuilder.
     */
    private static final String ANALYTICS_PREFERENCE = "com.samsung.android.samsungpass_analytics_preferences";

    /**
     * Sentinel for no value. insertEvent and insertCommonEvent attach a value only when it differs
     * from -1, so a real value of -1 is never attached.
     */
    private static final long NONE_VALUE = -1L;
    /**
     * Empty default for dimensions. insertEvent attaches dimensions only when the map is not
     * empty.
     */
    private static final Map<String, String> NONE_DIMENSION = ImmutableMap.of();

    private static k_2 sPrefBuilder = null;

    /**
     * Both flags are written inside the synchronized initializeSamsungAnalytics. sUseAppTnC is
     * true only after the wallet path of setConfiguration has run.
     */
    private static boolean sInitialized = false;
    private static boolean sUseAppTnC = false;


    /**
     * Does nothing unless the wallet configuration was chosen during initialization.
     */
    public static void deleteLogData() {
        if (sUseAppTnC) {
            CommonLog.i(TAG, "deleteLogData");
            l_2.b().a();
        }
    }

    /**
     * Builds a major.minor string from the platform integer when the device reports that system
     * feature, and returns 0.1 otherwise. For example, 130500 gives 130500/10000 = 13 and (130500
     * % 10000)/100 = 5, so "13.5".
     */
    private static String getSepVersion(Application application) {
        PackageManager packageManager = application.getApplicationContext().getPackageManager();
        if (packageManager.hasSystemFeature("com.samsung.feature.samsung_experience_mobile")) {
            int i = Build.VERSION.SEM_PLATFORM_INT;
            String samsungStyleOSVersion = (i / 10000) + "." + ((i % 10000) / 100);
            CommonLog.d(TAG, "getSepVersion:" + samsungStyleOSVersion);
            return samsungStyleOSVersion;
        }
        return DEFAULT_VERSION;
    }

    /**
     * Creates a fresh builder, chains each PS-prefixed key name under the analytics preference
     * file, then passes the built result to the library. A NullPointerException is only logged,
     * not rethrown, so initializeSamsungAnalytics still marks initialization done.
     */
    private static void initSettingPrefBuilder() {
        sPrefBuilder = new k_2();
        try {
            sPrefBuilder.b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "1027").b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "1119")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "1116").b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "0357")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "1112").b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "0358")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "1041").b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "0031")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "1014").b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "1016")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "1152").b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "0001")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "0360").b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "0355")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "2002").b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "0026")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "0094").b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "0067")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "0231").b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "4008")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "4002").b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "5008")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "5002").b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "7103")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "7202").b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "c")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "b")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "a")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "9021")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "9023")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "9321")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "9436")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "d")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "b")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "a")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "c")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "9114")
                    .b(ANALYTICS_PREFERENCE, LOGGING_ID_PREFIX + "9734");

            l_2.b().f(sPrefBuilder.c());
        } catch (NullPointerException e) {
            CommonLog.e(TAG, "registerSettingPref fail!!! - NPE : " + e.getMessage());
        }
    }

    /**
     * Synchronized so that concurrent first calls configure only once. sInitialized is set only
     * after setConfiguration succeeds, so a failure such as an empty wallet device id returns
     * false now and is retried on every later call.
     */
    public static synchronized boolean initializeSamsungAnalytics() {
        if (!sInitialized) {
            CommonLog.i(TAG, "initializeSamsungAnalytics");

            if (!setConfiguration((Application) SamsungPassApplicationContext.getApplicationContext())) {
                return false;
            }

            initSettingPrefBuilder();
            sInitialized = true;
        }

        return true;
    }

    /**
     * Always throws, so the class is used only through its static methods.
     */
    private SamsungAnalyticsLog() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    /**
     * Adds the prefix, then checks the fold state, so "0001" is logged as "PS0001", or as
     * "PS0001_S" when folded. A debug setting also shows the id in a toast.
     */
    public static void insertScreenView(@NonNull String screenId) {
        if (!initializeSamsungAnalytics()) {
            return;
        }

        screenId = LOGGING_ID_PREFIX + screenId;
        if (DeviceUtil.isDisplaySwitchFoldableDevice() && SemWindowManager.getInstance().isFolded()) {
            screenId += FOLDABLE_DEVICE_SECONDARY_SCREEN_SUFFIX;
        }

        CommonLog.d(TAG, "insertScreenView - screenId:" + screenId);
        l_2.b().g(new j_2().f(screenId).a());
        if (DebugUtils.getInstance().isDisplaySALogging()) {
            ToastUtil.show(SamsungPassApplicationContext.getApplicationContext(), "screenId:" + screenId);
        }
    }

    /**
     * Same flow as insertScreenView, but with the CM prefix.
     */
    public static void insertCommonScreenView(@NonNull String screenId) {
        if (!initializeSamsungAnalytics()) {
            return;
        }

        screenId = COMMONG_LOGGING_ID_PREFIX + screenId;
        if (DeviceUtil.isDisplaySwitchFoldableDevice() && SemWindowManager.getInstance().isFolded()) {
            screenId += FOLDABLE_DEVICE_SECONDARY_SCREEN_SUFFIX;
        }

        CommonLog.d(TAG, "insertScreenView - screenId:" + screenId);
        l_2.b().g(new j_2().f(screenId).a());
        if (DebugUtils.getInstance().isDisplaySALogging()) {
            ToastUtil.show(SamsungPassApplicationContext.getApplicationContext(), "screenId:" + screenId);
        }
    }

    /**
     * The overloads below fill in defaults and end in the Map form: a missing screen id becomes
     * null, a missing value becomes NONE_VALUE, and a boolean becomes 1 or 0.
     */
    public static boolean insertEvent(@NonNull String eventId) {
        return insertEvent(null, eventId, NONE_VALUE, NONE_DIMENSION);
    }

    public static boolean insertEvent(@NonNull String screenId, @NonNull String eventId) {
        return insertEvent(screenId, eventId, NONE_VALUE, NONE_DIMENSION);
    }

    public static boolean insertCommonEvent(@NonNull String screenId, @NonNull String eventId) {
        return insertCommonEvent(screenId, eventId, null, NONE_VALUE);
    }

    public static boolean insertEvent(@NonNull String screenId, @NonNull String eventId, long value) {
        return insertEvent(screenId, eventId, value, NONE_DIMENSION);
    }

    public static boolean insertEvent(@NonNull String screenId, @NonNull String eventId, boolean value) {
        return insertEvent(screenId, eventId, value ? 1L : 0L, NONE_DIMENSION);
    }

    public static boolean insertEvent(@NonNull String eventId, int value) {
        return insertEvent(null, eventId, (long) value, NONE_DIMENSION);
    }

    public static boolean insertEvent(@NonNull String screenId, @NonNull String eventId, @NonNull String dimension) {
        return insertEvent(screenId, eventId, NONE_VALUE, dimension);
    }

    public static boolean insertEvent(@NonNull String screenId, @NonNull String eventId, @NonNull Map<String, String> dimension) {
        return insertEvent(screenId, eventId, NONE_VALUE, dimension);
    }

    /**
     * A non-null dimension string becomes the single entry "det". A null dimension leaves the map
     * empty, so no dimensions are attached.
     */
    public static boolean insertEvent(@Nullable String screenId, @Nullable String eventId, long value, @Nullable String dimension) {
        Map<String, String> dimensionMap = new HashMap<>();
        if (dimension != null) {
            dimensionMap.put("det", dimension);
        }
        return insertEvent(screenId, eventId, value, dimensionMap);
    }

    /**
     * Returns false if initialization fails or the library call returns nonzero, and true
     * otherwise. An empty or null eventId is passed on without a prefix. The fold suffix is added
     * before the prefix, which gives the same id as insertScreenView: "0001" when folded becomes
     * "PS0001_S".
     */
    public static boolean insertEvent(@Nullable String screenId, @Nullable String eventId, long value, @NonNull Map<String, String> dimension) {
        if (!initializeSamsungAnalytics()) {
            return false;
        }

        eventId = TextUtils.isEmpty(eventId) ? eventId : LOGGING_ID_PREFIX + eventId;
        f_2 hitBuilder = new f_2().h(eventId);

        if (!TextUtils.isEmpty(screenId)) {
            if (DeviceUtil.isDisplaySwitchFoldableDevice() && SemWindowManager.getInstance().isFolded()) {
                screenId += FOLDABLE_DEVICE_SECONDARY_SCREEN_SUFFIX;
            }
            screenId = LOGGING_ID_PREFIX + screenId;
            hitBuilder.j(screenId);
        }

        // Built after prefixing, so the log and the debug toast show the ids as they were sent.
        String details = "screenId:" + screenId + ", eventId:" + eventId + ", dimension:" + dimension + ", value:" + value;
        CommonLog.d(TAG, "insertEvent - " + details);

        if (!dimension.isEmpty()) {
            hitBuilder = hitBuilder.f(dimension);
        }

        if (value != NONE_VALUE) {
            hitBuilder = hitBuilder.i(value);
        }

        // A nonzero result counts as a send failure: it is logged, no toast is shown, and false is
        // returned.
        int saResult = l_2.b().g(hitBuilder.a());
        CommonLog.d(TAG, "saResult:" + saResult);
        if (saResult != 0) {
            CommonLog.d(TAG, "send fail. " + saResult);
            return false;
        }

        if (DebugUtils.getInstance().isDisplaySALogging()) {
            ToastUtil.show(SamsungPassApplicationContext.getApplicationContext(), details);
        }

        return true;
    }

    /**
     * Mirrors the Map form of insertEvent with the CM prefix. It takes value last and takes the
     * dimension as a string, which becomes the entry "det" only when it is non-null.
     */
    public static boolean insertCommonEvent(@Nullable String screenId, @Nullable String eventId, @Nullable String dimension, long value) {
        if (!initializeSamsungAnalytics()) {
            return false;
        }

        eventId = TextUtils.isEmpty(eventId) ? eventId : COMMONG_LOGGING_ID_PREFIX + eventId;
        f_2 hitBuilder = new f_2().h(eventId);

        if (!TextUtils.isEmpty(screenId)) {
            if (DeviceUtil.isDisplaySwitchFoldableDevice() && SemWindowManager.getInstance().isFolded()) {
                screenId += FOLDABLE_DEVICE_SECONDARY_SCREEN_SUFFIX;
            }
            screenId = COMMONG_LOGGING_ID_PREFIX + screenId;
            hitBuilder.j(screenId);
        }

        String details = "screenId:" + screenId + ", eventId:" + eventId + ", dimension:" + dimension + ", value:" + value;
        CommonLog.d(TAG, "insertEvent - " + details);

        if (dimension != null) {
            Map<String, String> dimensionMap = new HashMap<>();
            dimensionMap.put("det", dimension);
            hitBuilder = hitBuilder.f(dimensionMap);
        }

        if (value != NONE_VALUE) {
            hitBuilder = hitBuilder.i(value);
        }

        int saResult = l_2.b().g(hitBuilder.a());
        CommonLog.d(TAG, "saResult:" + saResult);
        if (saResult != 0) {
            CommonLog.d(TAG, "send fail. " + saResult);
            return false;
        }

        if (DebugUtils.getInstance().isDisplaySALogging()) {
            ToastUtil.show(SamsungPassApplicationContext.getApplicationContext(), details);
        }

        return true;
    }

    /**
     * The prefix is added before the checks, so failure logs show the key that would be stored. A
     * null context or failed initialization drops the write. Mode 0 opens the file privately, and
     * apply commits the change asynchronously.
     */
    public static void insertStatus(Context context, @NonNull String statusId, boolean value) {
        statusId = LOGGING_ID_PREFIX + statusId;
        if (!initializeSamsungAnalytics() || context == null) {
            CommonLog.e(TAG, "insertStatus - boolean fail!!! - statusId:" + statusId + ", value:" + value);
            return;
        }

        CommonLog.d(TAG, "insertStatus - boolean statusId:" + statusId + ", value:" + value);
        SharedPreferences.Editor edit = context.getSharedPreferences(ANALYTICS_PREFERENCE, 0).edit();
        edit.putBoolean(statusId, value);
        edit.apply();
    }

    /**
     * Same flow as the boolean form, plus a debug toast of the key and value before the write.
     */
    public static void insertStatus(Context context, @NonNull String statusId, int value) {
        statusId = LOGGING_ID_PREFIX + statusId;
        if (!initializeSamsungAnalytics() || context == null) {
            CommonLog.e(TAG, "insertStatus - int fail!!! - statusId:" + statusId + ", value:" + value);
            return;
        }

        String details = "statusId:" + statusId + ", value:" + value;
        CommonLog.d(TAG, "insertStatus - " + details);

        if (DebugUtils.getInstance().isDisplaySALogging()) {
            ToastUtil.show(SamsungPassApplicationContext.getApplicationContext(), details);
        }

        SharedPreferences.Editor edit = context.getSharedPreferences(ANALYTICS_PREFERENCE, 0).edit();
        edit.putInt(statusId, value);
        edit.apply();
    }

    /**
     * Same flow as the int form, but stores a string under the prefixed key.
     */
    public static void insertStatus(Context context, @NonNull String statusId, String value) {
        statusId = LOGGING_ID_PREFIX + statusId;
        if (!initializeSamsungAnalytics() || context == null) {
            CommonLog.e(TAG, "insertStatus - String fail!!! - statusId:" + statusId + ", value:" + value);
            return;
        }

        String details = "statusId:" + statusId + ", value:" + value;
        CommonLog.d(TAG, "insertStatus - " + details);

        if (DebugUtils.getInstance().isDisplaySALogging()) {
            ToastUtil.show(SamsungPassApplicationContext.getApplicationContext(), details);
        }

        SharedPreferences.Editor edit = context.getSharedPreferences(ANALYTICS_PREFERENCE, 0).edit();

        edit.putString(statusId, value);
        edit.apply();
    }

    /**
     * Chooses one of two configurations. When the wallet migration flag is set, it needs a
     * non-empty wallet device id, returning false before touching the library if there is none,
     * and it sets sUseAppTnC to true. Otherwise it passes the version from getSepVersion and sets
     * the flag to false. Both paths then make two further calls with the application and return
     * true.
     */
    private static boolean setConfiguration(Application application) {
        CommonLog.d(TAG, "setConfiguration");

        if (WalletUtil.getWalletMigrated()) {
            String deviceId = WalletUtil.getWalletDeviceIdForLogging();

            if (TextUtils.isEmpty(deviceId)) {
                CommonLog.e(TAG, "setConfiguration - deviceId is null");
                return false;
            }

            l_2.h(application, new c_2().p(WALLET_TRACKING_ID)
                    .r(WALLET_VERSION).b(() -> true).o(deviceId));
            sUseAppTnC = true;
        } else {
            l_2.h(application, new c_2().p(TRACKING_ID)
                    .r(getSepVersion(application)).a());
            sUseAppTnC = false;
        }

        rh.c_2.i(application, "");
        rh.c_2.a(application);

        return true;
    }
}
