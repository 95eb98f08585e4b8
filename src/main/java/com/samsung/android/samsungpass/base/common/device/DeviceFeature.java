/*
 * Answers static questions about the device's capabilities from the country ISO code, installed
 * packages, floating-feature flags and the SDK level, so that callers can turn features on or off.
 * Most methods read these sources again on every call. The blur type and the JDM flag are instead
 * stored in static ints on first use, with -1 meaning "not yet computed".
 */
package com.samsung.android.samsungpass.base.common.device;

import android.content.Context;
import android.os.Build;
import android.os.SemSystemProperties;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;
import com.samsung.android.samsungpass.base.common.platform.SystemProperties;
import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.base.common.utils.PackageUtil;

import androidx.annotation.NonNull;

public class DeviceFeature {
    /**
     * These three values are the codes that getSupportBlurType stores and returns: 0 for realtime,
     * 1 for captured, 2 for dim.
     */
    public static final int FEATURE_BLUR_CAPTURED = 1;
    public static final int FEATURE_BLUR_DIM = 2;
    public static final int FEATURE_BLUR_REALTIME = 0;
    public static final String FEATURE_DEVICE_MANUFACTURING_TYPE = "SEC_FLOATING_FEATURE_COMMON_CONFIG_DEVICE_MANUFACTURING_TYPE";
    public static final String FEATURE_JDM_DEVICE = "jdm";
    private static final String TAG = "DeviceFeature";
    private static final String PACKAGE_HONEYBOARD = "com.samsung.android.honeyboard";
    private static final String PAY_MINI_PACKAGE_NAME = "com.samsung.android.spaymini";
    private static final String SPASSAUTOFILL_PACKAGE_NAME = "com.samsung.android.samsungpassautofill";
    private static final String FEATURE_HONEYBOARD = "SEC_FLOATING_FEATURE_SIP_CONFIG_PACKAGE_NAME";
    private static final String KMX_SERVICE = "com.samsung.android.kmxservice";
    private static final String COUNTRY_ISO_INDIA = "IN";
    private static final String COUNTRY_ISO_CHINA = "CN";
    private static final String SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG = "SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG";
    private static final String SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_CAPTURED_BLUR = "SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_CAPTURED_BLUR";
    /**
     * Holds -1 until getSupportBlurType first runs, then keeps 0, 1 or 2 for the life of the
     * process.
     */
    private static int sBlurType = -1;
    /**
     * Tri-state cache: -1 means not yet read, 1 means a JDM device, 0 means not.
     */
    private static int sIsJDMDevice = -1;

    /**
     * Both conditions are needed: the country ISO must be "IN" and the pay package must be
     * installed, checked through the application context rather than a caller's context.
     */
    public static boolean isSupportPayMini() {
        return COUNTRY_ISO_INDIA.equals(SemSystemProperties.getCountryIso()) && PackageUtil.isPackageExist(SamsungPassApplicationContext.getApplicationContext(), PAY_MINI_PACKAGE_NAME);
    }

    public static String getHoneyboardPackageName() {
        return PACKAGE_HONEYBOARD;
    }

    public static String getAutofillPackageName() {
        return SPASSAUTOFILL_PACKAGE_NAME;
    }

    public static boolean isHoneyboardSupported(@NonNull Context context) {
        // The checks short-circuit from left to right: the package must be installed, the floating
        // feature must name exactly that package, and fingerprint must be supported.
        if (PackageUtil.isPackageExist(context, PACKAGE_HONEYBOARD) && PACKAGE_HONEYBOARD.equals(SemFloatingFeature.getInstance().getString(FEATURE_HONEYBOARD)) && Feature.isSupportFingerprint(context)) {
            CommonLog.i(TAG, "Device support honeyboard");
            return true;
        }
        return false;
    }

    public static boolean isSupportPasskey(@NonNull Context context) {
        // A China device returns false before any SDK or package check.
        if (isChinaDevice()) {
            return false;
        }
        // For example, SDK 34 with the KMX service installed gives true, while SDK 33 gives false
        // whatever is installed.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && PackageUtil.isPackageExist(context, KMX_SERVICE) && !isChinaDevice();
    }

    public static boolean isChinaDevice() {
        return COUNTRY_ISO_CHINA.equals(SemSystemProperties.getCountryIso());
    }

    public static boolean isEvSupportEv2() {
        // The comparison is strict, so SDK 34 (UPSIDE_DOWN_CAKE) gives false and SDK 35 gives
        // true.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    public static int getSupportBlurType() {
        // The flags are checked in priority order: the 3D surface transition flag wins over
        // captured blur, and dim is the fallback when neither is set.
        if (sBlurType == -1) {
            SemFloatingFeature instance = SemFloatingFeature.getInstance();
            if (instance.getBoolean(SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
                sBlurType = 0;
            } else if (instance.getBoolean("SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_CAPTURED_BLUR")) {
                sBlurType = 1;
            } else {
                sBlurType = 2;
            }
        }
        return sBlurType;
    }

    public static String getCountryIsoCode() {
        return SystemProperties.getCountryIso();
    }

    public static boolean isJDMDevice() {
        if (sIsJDMDevice == -1) {
            // The value is 1 only when the manufacturing type equals "jdm" exactly, and 0 for
            // anything else, including a missing value.
            sIsJDMDevice = FEATURE_JDM_DEVICE.equals(SemFloatingFeature.getInstance().getString(FEATURE_DEVICE_MANUFACTURING_TYPE)) ? 1 : 0;
        }
        // This logs the cached value on every call, not only on the first one.
        CommonLog.i(TAG, "isJDMDevice : " + sIsJDMDevice);
        return sIsJDMDevice == 1;
    }
}
