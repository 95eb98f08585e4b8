/*
 * Static helpers about the host app and other installed apps. init stores the context and caches
 * the app's version name and code for the getters. Later calls read the package name and package
 * manager through that stored context, so init must run before them. The enable and disable
 * methods switch manifest receivers on or off by class name. getSDKServiceAppInfo finds an
 * installed app by a service id in its meta-data, and readString and readDrawable look up that
 * app's resources by name.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;

/**
 * Version of the app that uses the SDK, read once by init; its service id; and the switch of the
 * receiver that restarts the sign-up's periodic jobs when the device comes back.
 */
public class PackageUtils {
    private static final String TAG = "PackageUtils";

    /**
     * The context is kept as given, not as its application context, and is null until init runs.
     */
    private static Context sContext;
    private static String sVersionName;
    /**
     * Stays 0 if init can't find the package.
     */
    private static int sVersionCode;

    public static void init(Context context) {
        sContext = context;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sVersionName = info.versionName;
            // The cast keeps only the low 32 bits of the long version code.
            sVersionCode = (int) info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the name stays null and the code stays 0, and init does not rethrow.
            SDKLog.e(e, TAG);
        }
    }

    public static String getAppVersionName() {
        return sVersionName;
    }

    public static int getAppVersionCode() {
        return sVersionCode;
    }

    /**
     * Read from the SDK instance on each call, not cached.
     */
    public static int getServiceID() {
        return CommonApplication.getEnhancedFeaturesInstance().getServiceId();
    }

    public static String getAppPackageName() {
        return sContext.getPackageName();
    }

    /** The version name cut to major.minor, e.g. "2.3" for "2.3.01.4". */
    public static String getAppMajorMinorVersionName() {
        if (sVersionName == null) {
            return null;
        }
        // split takes a regular expression, hence the escaped dot. A name with no dot, such as
        // "5", gives one part and is returned whole.
        String[] parts = sVersionName.split("\\.");
        return parts.length < 2 ? sVersionName : parts[0] + "." + parts[1];
    }

    /** Turns on the receiver that restarts the heartbeat, for a beat that could not be sent. */
    public static void enableComponents(Context context) {
        enableBootReceiverComponent(context);
    }

    public static void disableComponents(Context context) {
        disableBootReceiverComponent(context);
    }

    public static void enableBootReceiverComponent(Context context) {
        setComponent(context, BOOT_RECEIVER, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public static void disableBootReceiverComponent(Context context) {
        setComponent(context, BOOT_RECEIVER, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    public static void enableLocaleChangeReceiverComponent(Context context) {
        setComponent(context, LOCALE_CHANGE_RECEIVER, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public static void disableLocaleChangeReceiverComponent(Context context) {
        setComponent(context, LOCALE_CHANGE_RECEIVER, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    /**
     * These are fully qualified class names, resolved in the caller's own package when the
     * ComponentName is built.
     */
    private static final String BOOT_RECEIVER =
            "com.samsung.android.sdk.enhancedfeatures.easysignup.internal.receiver.BootReceiver";
    private static final String LOCALE_CHANGE_RECEIVER =
            "com.samsung.android.sdk.enhancedfeatures.contact.internal.receiver.LocaleChangeReceiver";

    private static void setComponent(Context context, String className, int state) {
        // DONT_KILL_APP keeps the app's process alive while the state changes.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, className),
                state, PackageManager.DONT_KILL_APP);
    }

    /** The installed app that declares the SDK service id in its meta-data, or null. */
    public static ApplicationInfo getSDKServiceAppInfo(int serviceId) {
        // Returns the first match in the package manager's order. An app whose meta-data lacks the
        // key reads as -1, so it matches only a serviceId of -1.
        for (ApplicationInfo info : sContext.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (info.metaData != null
                    && info.metaData.getInt("com.samsung.android.enhancedfeatures.sdk.service", -1) == serviceId) {
                return info;
            }
        }
        return null;
    }

    /** The app's string resource of that name, or null. */
    public static String readString(ApplicationInfo appInfo, String name) {
        try {
            Resources res = sContext.getPackageManager().getResourcesForApplication(appInfo);
            // getIdentifier returns 0 when no such resource exists, and that maps to null.
            int id = res.getIdentifier(name, "string", appInfo.packageName);
            return id == 0 ? null : res.getString(id);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's drawable resource of that name, or null. */
    public static Drawable readDrawable(ApplicationInfo appInfo, String name) {
        try {
            Resources res = sContext.getPackageManager().getResourcesForApplication(appInfo);
            int id = res.getIdentifier(name, "drawable", appInfo.packageName);
            // A null theme loads the drawable without theme attributes.
            return id == 0 ? null : res.getDrawable(id, null);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
