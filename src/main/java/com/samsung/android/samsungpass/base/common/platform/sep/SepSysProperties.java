/*
 * Static accessors for the device serial, sales code and country ISO, each read from the platform
 * on every call.
 */
package com.samsung.android.samsungpass.base.common.platform.sep;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.SemSystemProperties;

public class SepSysProperties {
    /**
     * The suppression silences lint only; Build.getSerial still enforces its runtime permission.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceSerialNumber() {
        return Build.getSerial();
    }

    public static String getSalesCode() {
        return SemSystemProperties.getSalesCode();
    }

    public static String getCountryIso() {
        return SemSystemProperties.getCountryIso();
    }
}
