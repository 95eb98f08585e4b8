package com.samsung.android.samsungpass.common.util;

import android.content.Context;
import android.os.UserManager;
import android.telephony.TelephonyManager;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

/**
 * The device's settings that the older screens read.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The accessibility setting that shows buttons with a background. */
    public static boolean isShowButtonBackgroundEnabled() {
        return DeviceUtils.isEnabledShowButtonBG();
    }

    /** No SIM card is in the device. */
    public static boolean isSimAbsent() {
        TelephonyManager telephonyManager = (TelephonyManager) SamsungPassApplicationContext.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager == null || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
    }

    /** The device has a mobile network, so it can verify its user's identity by its SIM. */
    public static boolean isSupportedDevice() {
        return !DeviceUtils.isWifiOnly();
    }

    /** Identity verification (connection information) is offered in the device's country. */
    public static boolean isCiSupported() {
        return DeviceUtils.isKoreanDevice();
    }

    public static String getSimHash() {
        return DeviceUtils.getSimHash();
    }

    /** How a partner's login verifies the user (biometrics). */
    public static String getAuthMethodName() {
        return SamsungPassApplicationContext.getApplicationContext().getString(R.string.biometric_authentication);
    }

    /** What a login falls back to when biometrics fail: the account's password. */
    public static String getFallbackMethodName() {
        return SamsungPassApplicationContext.getApplicationContext().getString(R.string.samsung_account_password);
    }

    /** The device's administrator forbids changes to its accounts, so account services are closed. */
    public static boolean isRestricted() {
        UserManager userManager = (UserManager) SamsungPassApplicationContext.getApplicationContext()
                .getSystemService(Context.USER_SERVICE);
        return userManager != null && userManager.hasUserRestriction(UserManager.DISALLOW_MODIFY_ACCOUNTS);
    }
}
