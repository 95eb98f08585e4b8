/*
 * Process-wide feature switches and device checks for the SDK, kept mostly as mutable static
 * fields. Several values are computed once at class initialisation from build data, system
 * properties, the CSC and floating-feature lookups. Those values therefore depend on CscUtil being
 * set up before this class is first used. Others are changed at runtime by makeFeature, init and
 * CommonApplication. Profile account name and type depend on whether the device manufacturer
 * matches. Core-apps join-auth support is computed once and cached in a tri-state int.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CscUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.DeviceUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.NumberUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface.FloatingFeatureRef;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface.SystemPropertiesRef;

import java.util.regex.Pattern;

public class CommonFeature {
    public static boolean USE_MESSAGE_BACKGROUND_SENDER = true;

    public static boolean SUPPORT_PRESENCE_FEATURE = false;
    public static final boolean SUPPORT_DEFAULT_FEATURES_ONLY = false;
    public static boolean SUPPORT_DEV_FILE_UPLOAD = false;
    public static boolean LOCAL_DB_ENCRYPTION = true;
    public static boolean SUPPORT_GCM = true;
    private static final String TAG = "CommonFeature";

    public static boolean CONTACT_PROFILE_SERVICE_ENABLE = true;

    public static boolean ONLY_USE_EASHSHARE_APP = false;

    private static String sCscFreeMessage = null;
    private static boolean sCscContact = true;

    public static final boolean PREPRD_SERVER_FEATURE = true;

    public static boolean DEBUG_LOG = false;

    /**
     * Returns 0 when the package manager is null or the lookup fails. Here it only feeds the log
     * line in makeFeature.
     */
    private static int getVersionCode() {
        Context context = CommonApplication.getContext();
        int versionCode = 0;


        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                versionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }


    public static void makeFeature() {
        SDKLog.i("###versionCode : " + getVersionCode() + ", sCscContact : " + sCscContact + ", SYNC SIM :" + SUPPORT_SYNC_SIM_CONTACT, TAG);

        // The flag is only ever set to false here, so once an engineering build turns encryption
        // off, this method never turns it back on.
        if (DeviceUtils.isEngBinary()) {
            LOCAL_DB_ENCRYPTION = false;
        }
    }

    public static boolean getEnableBadNetworkPerformance() {
        return true;
    }

    /**
     * Static initialisers run in textual order, so this is assigned before the next line reads it
     * through getIsSamsungDevice. Moving the lines would make that read see the default false.
     */
    private static boolean isSamsungDevice = "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    /**
     * Also requires API level 21 (LOLLIPOP) or higher.
     */
    private static boolean isSupportedSamsungDevice = (getIsSamsungDevice()) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    /**
     * Compares the sales-code system property with the same code held in LDU_CSC, once at class
     * load.
     */
    private static final boolean IS_LDU_DEVICE = TextUtils.equals(SystemPropertiesRef.get("ro.csc.sales_code"), "PAP");
    /**
     * Read once at class load, so it reflects the CSC only if CscUtil.setCSCs ran before this
     * class was first touched.
     */
    private static boolean isRussiaDevice = "SER".equalsIgnoreCase(CscUtil.getCSC());

    public static boolean getIsSupportedSamsungDevice() {
        return isSupportedSamsungDevice;
    }

    public static boolean getIsSamsungDevice() {
        return isSamsungDevice;
    }

    public static boolean getIsRussiaDevice() {
        return isRussiaDevice;
    }

    public static final String ACCOUNTTYPE_DEVICE = "vnd.sec.contact.phone";
    public static final String ACCOUNTNAME_DEVICE = "vnd.sec.contact.phone";
    /**
     * Cached the first time getProfileAccountName resolves an MSISDN. It stays null while the
     * manufacturer check passes, because that branch returns first.
     */
    public static String ACCOUNTNAME_COREAPPS = null;

    /**
     * Resolution order: the device account name when the manufacturer matches, otherwise the
     * cached name, otherwise the saved MSISDN for the current IMSI in international form, which is
     * then cached.
     */
    public static String getProfileAccountName() {

        String accountName;
        if (isSamsungDevice) {
            accountName = ACCOUNTNAME_DEVICE;
        } else if (ACCOUNTNAME_COREAPPS != null) {

            accountName = ACCOUNTNAME_COREAPPS;
        } else {
            String savedUserMsisdn = EasySignUpInterface.getMsisdn(CommonApplication.getContext(), SimUtil.getIMSI());
            // With no saved MSISDN, the placeholder text goes through the converter and nothing is
            // cached, so the next call repeats the lookup.
            if (savedUserMsisdn == null) {
                SDKLog.e("MSISDN is null!", TAG);
                return NumberUtils.convertMsisdnToInternational("No results");
            }

            ACCOUNTNAME_COREAPPS = NumberUtils.convertMsisdnToInternational(savedUserMsisdn);
            accountName = ACCOUNTNAME_COREAPPS;
        }
        return accountName;
    }

    public static String getProfileAccountType() {

        return isSamsungDevice ? ACCOUNTTYPE_DEVICE : CommonConstant.COREAPPS_PACKAGE_NAME;
    }


    public static final boolean FREE_MESSAGE_DEV_SERVER = true;
    /**
     * Derived from the dev-server flag; with that flag true, Wi-Fi-only is false.
     */
    public static final boolean FREE_MESSAGE_WIFI_ONLY = !FREE_MESSAGE_DEV_SERVER;
    public static final boolean FREE_MESSAGE_DEFAULT_ON = true;

    public static final boolean FREE_MESSAGE_SUPPORT_FILE_TRANSFER = true;

    /**
     * This value and the next are read once from floating features at class load.
     */
    public static final boolean SHOW_BTN_BG = FloatingFeatureRef.isShowBtnBgEnabled();
    public static boolean SUPPORT_SYNC_SIM_CONTACT = FloatingFeatureRef.isSupportLinkSimContactEnabled();

    public static boolean SUPPORT_NOT_NORMALIZED_NUMBER = false;

    public static final String LDU_CSC = "PAP";

    public static void init(Context context) {
        // Any package whose name contains "mvoip" turns this on. CommonApplication's constructor
        // calls this.
        SUPPORT_NOT_NORMALIZED_NUMBER = context.getPackageName().contains("mvoip");
    }

    /**
     * True only when the app's own manifest meta-data holds the SDK type key with the join-auth
     * value. Missing meta-data or a failed lookup gives false.
     */
    private static boolean isJoinAuth(Context context) {
        PackageManager packageManager = context.getPackageManager();

        if (packageManager != null) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    String sdkType = bundle.getString(CommonConstant.META_SDK_TYPE);
                    if (CommonConstant.SDK_TYPE_JOIN_AUTH.equals(sdkType)) {
                        SDKLog.i("sdk is joinauth", TAG);
                        return true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static boolean coreAppsInstalled(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Only existence matters here: NameNotFoundException means not installed, and the
                // returned info is not inspected.
                packageManager.getPackageInfo(CommonConstant.COREAPPS_PACKAGE_NAME, PackageManager.GET_SIGNATURES);
                SDKLog.i("coreapps is installed", TAG);
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    private static int getCoreAppsMajorVersion(Context context) {
        int versionCode = 0;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(CommonConstant.COREAPPS_PACKAGE_NAME, 0);
            String versionName = pkgInfo.versionName;
            // Splits on a literal dot, since split takes a regex. The log line reads three tokens,
            // so a versionName like "2.1" throws there and the method returns 0 before parsing.
            String[] versionTokens = versionName.split(Pattern.quote("."));

            SDKLog.i("coreapps version : " + versionTokens[0] + "." + versionTokens[1] + "." + versionTokens[2], TAG);
            versionCode = Integer.parseInt(versionTokens[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static int NONE = -1;
    public static int FALSE = 0;
    public static int TRUE = 1;

    /**
     * Holds NONE until supportCoreAppsJoinAuth first computes it, then TRUE or FALSE for the rest
     * of the process unless reassigned.
     */
    public static int SUPPORT_COREAPPS_JOIN_AUTH = NONE;

    public static boolean supportCoreAppsJoinAuth(Context context) {
        if (SUPPORT_COREAPPS_JOIN_AUTH == NONE) {
            // Needs the join-auth type, installed core apps and a major version of at least 2;
            // e.g. "3.0.12" parses to 3 and passes. The && chain skips later lookups once one
            // check fails.
            if (isJoinAuth(context) && coreAppsInstalled(context) && getCoreAppsMajorVersion(context) >= 2) {
                SUPPORT_COREAPPS_JOIN_AUTH = TRUE;
            } else {
                SUPPORT_COREAPPS_JOIN_AUTH = FALSE;
            }
        }

        return SUPPORT_COREAPPS_JOIN_AUTH == TRUE ? true : false;
    }

    public static boolean isLduDevice(Context context) {
        // True when the sales-code property matched at class load, or the secure setting
        // "shopdemo" equals 1; a missing setting counts as 0.
        return IS_LDU_DEVICE || (Settings.Secure.getInt(context.getContentResolver(), "shopdemo", 0) == 1);
    }
}
