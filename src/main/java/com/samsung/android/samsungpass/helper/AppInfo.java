package com.samsung.android.samsungpass.helper;

import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.passservice.common.permission.PermissionHelper;

/**
 * The app's own facts that the older screens show.
 */
public final class AppInfo {
    private AppInfo() {
    }

    public static String getVersionName() {
        return DeviceUtils.getSPassAppVersion();
    }

    public static String getVersionCode() {
        return DeviceUtils.getSPassPackageVersionCode();
    }

    /** A Samsung account is signed in on the device. */
    public static boolean isAccountReady() {
        return SamsungAccountHelper.getInstance().isSignedIn();
    }

    /** The service is set up on this device: the framework holds the account's credential. */
    public static boolean isPassEnabled() {
        return FrameworkUtils.hasAccountCredential();
    }

    /** The pass sign-in completed: the pass server may now be sent the device's push token. */
    public static void markInitialized() {
        PermissionHelper.setFlagUserSignUpComplete(true);
    }

    /** Help pages are web pages: they open only with a network. */
    public static boolean isHelpAvailable() {
        return DeviceUtils.isNetworkConnected();
    }

    public static boolean isMigrationSupported() {
        return DeviceUtils.isWebDataMigrationAvailable();
    }

    /** The accessibility setting "show button shapes" is on. */
    public static boolean isShowButtonShapesEnabled() {
        return DeviceUtils.isEnabledShowButtonBG();
    }

    public static boolean useRoundedButton() {
        return isShowButtonShapesEnabled();
    }

    /** The screen is narrower than 360dp. */
    public static boolean isSmallScreen() {
        return SamsungPassApplicationContext.getApplicationContext().getResources().getConfiguration().smallestScreenWidthDp < 360;
    }

    /** The partner sites (Korean services that check the user's identity) are offered on Korean devices. */
    public static boolean isSupportedSitesEnabled() {
        return DeviceUtils.isKoreanDevice();
    }

    /** A SIM is inserted, but not a Korean one: the partner sites can't check the user's identity by it. */
    public static boolean hasUnsupportedSites() {
        return !hasNoSim() && !DeviceUtils.isKoreanSim();
    }

    public static boolean hasNoSim() {
        return DeviceInfo.isSimAbsent();
    }

    /** The user's identity (CI) has not been collected for the partner sites yet. */
    public static boolean needsCiCollection() {
        return TextUtils.isEmpty(SPassPref.getString(SPassPref.KEY_ENCRYPTED_SESSION_ACCESS_TOKEN_FOR_CI, ""));
    }
}
