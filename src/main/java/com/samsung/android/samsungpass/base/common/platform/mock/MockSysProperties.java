/*
 * Sales code and country ISO come from SemSystemProperties, and the serial number from
 * Build.getSerial.
 */
package com.samsung.android.samsungpass.base.common.platform.mock;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.SemSystemProperties;

public class MockSysProperties {


    public static String getSalesCode() {
        return SemSystemProperties.getSalesCode();
    }

    public static String getCountryIso() {
        return SemSystemProperties.getCountryIso();
    }

    /**
     * The lint permission warning is suppressed, so Build.getSerial throws SecurityException if
     * the app lacks the permission it requires.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceSerialNumber() {
        return Build.getSerial();
    }

}
