/*
 * Static queries about device capabilities: face and fingerprint hardware, the fingerprint
 * sensor's position and on-screen area, One UI level thresholds read from the SEM version fields,
 * and tablet form factor. Tablet detection goes to a SEP or mock implementation depending on
 * PlatformUtils.isSepDevice. Pop-over support combines a cached One UI 2.5 check with a fresh
 * tablet check on each call. Each fingerprint query creates its own SemFingerprintManager and
 * treats a null manager as no sensor.
 */
package com.samsung.android.samsungpass.base.common.platform;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpass.base.common.platform.mock.MockSystemFeature;
import com.samsung.android.samsungpass.base.common.platform.sep.SepSystemFeature;

public class SystemFeature {

    public static boolean isFaceSupportedDevice(Context context) {
        return context.getPackageManager().hasSystemFeature("com.samsung.android.bio.face") ||
                context.getPackageManager().hasSystemFeature("android.hardware.biometrics.face");
    }

    public static boolean isSupportPopOverApp(Context context) {
        // Only the One UI 2.5 result is cached. Any Exception thrown by the check is stored as
        // false, so the check is not retried.
        if (sIsSupportPopupOverApp == null) {
            try {
                sIsSupportPopupOverApp = isSupportOneUI2_5();
            } catch (Exception e) {
                sIsSupportPopupOverApp = false;
            }
        }

        // The tablet check is not cached and runs on every call. When the cached flag is false,
        // short-circuiting skips it.
        return sIsSupportPopupOverApp && isTabletDevice(context);
    }

    public static boolean isOnScreenFingerPrintDevice(Context context) {
        // A null manager means no fingerprint support and yields false.
        SemFingerprintManager fingerprintManager = SemFingerprintManager.createInstance(context);
        // sensor position 2: on-screen sensor
        return fingerprintManager != null && fingerprintManager.getCharacteristics()
                .getSensorPosition() == 2;
    }

    public static int getFingerprintSensorPosition(Context context) {
        SemFingerprintManager fingerprintManager = SemFingerprintManager.createInstance(context);
        // Returns 0 when no manager can be created; 2 is the on-screen position tested in
        // isOnScreenFingerPrintDevice.
        return fingerprintManager != null ?
                fingerprintManager.getCharacteristics().getSensorPosition() : 0;
    }

    public static Rect getFingerPrintSensorAreaInDisplay(Context context) {
        SemFingerprintManager fingerprintManager = SemFingerprintManager.createInstance(context);
        if (fingerprintManager == null) {
            // Callers must handle null when no fingerprint manager is available.
            return null;
        }

        Rect rect = fingerprintManager.getCharacteristics().getSensorAreaInDisplay();
        // From SEM 3101 with platform 130100 onward, the reported area is replaced by a square
        // around its center. For example, a sensor 100 px tall gives (int)(50 * 1.414...) = 70, so
        // the square spans 140 px each way. Older versions return the rectangle unchanged.
        if (Build.VERSION.SEM_INT >= 3101 && Build.VERSION.SEM_PLATFORM_INT >= 130100) {
            // square around the sensor center, half side = half height * sqrt(2)
            int height = (int) ((rect.bottom - rect.top) / 2.0 * Math.sqrt(2.0));
            int centerX = rect.centerX();
            int centerY = rect.centerY();

            rect = new Rect(centerX - height, centerY - height, centerX + height, height + centerY);
        }

        return rect;
    }

    public static boolean isSupportOneUI2_5() {
        return Build.VERSION.SEM_INT >= 2903;
    }

    public static boolean isSupportOneUI6_1() {
        return Build.VERSION.SEM_PLATFORM_INT >= 150100;
    }

    public static boolean isSupportOneUI6_1_1() {
        return Build.VERSION.SEM_PLATFORM_INT >= 150500;
    }

    public static boolean isSupportOneUI6_0() {
        return Build.VERSION.SEM_PLATFORM_INT >= 150000;
    }

    public static boolean isSupportOneUI5_1() {
        return Build.VERSION.SEM_PLATFORM_INT >= 140100;
    }

    public static boolean isSupportOneUI5_0() {
        return Build.VERSION.SEM_PLATFORM_INT >= 140000;
    }

    public static boolean isSupportOneUI7_0() {
        return Build.VERSION.SEM_PLATFORM_INT >= 160000;
    }

    public static boolean isTabletDevice(Context context) {
        if (PlatformUtils.isSepDevice()) {
            return SepSystemFeature.isTabletDevice(context);
        }

        return MockSystemFeature.isTabletDevice(context);
    }

    /**
     * Boxed so that null marks the state before the first computation.
     */
    private static Boolean sIsSupportPopupOverApp; // PopupOverApp 지원 유무. getter 에서 지연 초기화


}
