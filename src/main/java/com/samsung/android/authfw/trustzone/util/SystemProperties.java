/*
 * Reads Android system properties by calling android.os.SystemProperties.get(String) through
 * reflection and offers a small set of getters for fixed property keys. Each getter goes through
 * getProperties, which returns null when any reflection step fails. The string getters replace
 * null with an empty string, and most of them log the value. getFirstApiLevel turns a missing or
 * non-numeric value into 0.
 */
package com.samsung.android.authfw.trustzone.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemProperties {

    private static final String TAG = SystemProperties.class.getSimpleName();

    private static final String CLASS_SYSTEM_PROPERTIES = "android.os.SystemProperties";
    private static final String METHOD_GET = "get";
    /**
     * These are the property keys the getters read; ro.build.type and ro.soc.model are written
     * inline instead.
     */
    private static final String sBuildFlavor = "ro.build.flavor";
    private static final String sChipName = "ro.hardware.chipname";
    private static final String sDevice = "ro.product.device";
    private static final String sFirstApiLevel = "ro.product.first_api_level";
    private static final String sIcccVersion = "ro.config.iccc_version";
    private static final String sMobicoreState = "vendor.sys.mobicoredaemon.enable";
    private static final String sTeegrisReady = "vendor.tzts_daemon";

    // build type
    public static String getBuildType() {
        String buildType = getProperties("ro.build.type");

        return (buildType != null) ? buildType : "";
    }

    // device
    public static String getDevice() {
        String device = getProperties(sDevice);
        if (device == null) {
            Log.e(TAG, "Device is null");
            device = "";
        }

        Log.d(TAG, "Device : " + device);
        return device;
    }

    // device build flavor
    public static String getDeviceBuildFlavor() {
        String buildFlavor = getProperties(sBuildFlavor);
        if (buildFlavor == null) {
            Log.e(TAG, "buildFlavor is null");
            buildFlavor = "";
        }

        Log.d(TAG, "buildFlavor : " + buildFlavor);
        return buildFlavor;
    }

    // device chip name
    public static String getDeviceChipName() {
        String deviceChipName;
        deviceChipName = getProperties(sChipName);
        // TextUtils.isEmpty catches both a reflection failure (null) and a property that is unset
        // or empty.
        if (TextUtils.isEmpty(deviceChipName)) {
            // Fall back to the SoC model; "taro" is reported as SM8450
            deviceChipName = getProperties("ro.soc.model");
            // Only a null fallback becomes an empty string. An empty ro.soc.model is returned as
            // it is, and every value except the one mapped below is returned unchanged.
            if (deviceChipName == null) {
                Log.e(TAG, "deviceChipName is finally invalid");
                deviceChipName = "";
            } else if ("taro".equals(deviceChipName)) {
                deviceChipName = "SM8450";
            }
        }

        Log.d(TAG, "deviceChipName : " + deviceChipName);
        return deviceChipName;
    }

    public static int getFirstApiLevel() {
        try {
            String firstApiLevel = getProperties(sFirstApiLevel);

            Log.d(TAG, "first api level : " + firstApiLevel);
            // For example, "30" parses to 30, while a null or "abc" gives 0.
            return (firstApiLevel != null) ? Integer.parseInt(firstApiLevel) : 0;
        } catch (NumberFormatException e) {
            Log.w(TAG, "first api level exception. " + e.getMessage());
            return 0;
        }
    }

    // ICCC version
    public static String getIcccVersion() {
        String icccVersion = getProperties(sIcccVersion);
        if (icccVersion == null) {
            Log.e(TAG, "icccVersion is null");
            icccVersion = "";
        }

        Log.d(TAG, "icccVersion : " + icccVersion);
        return icccVersion;
    }

    /**
     * android.os.SystemProperties/vendor.sys.mobicoredaemon.enable
     */
    public static String getMobicoreState() {
        String mobicoreState = getProperties(sMobicoreState);
        if (mobicoreState == null) {
            Log.e(TAG, "mobicoreState is null");
            mobicoreState = "";
        }

        Log.d(TAG, "mobicoreState : " + mobicoreState);
        return mobicoreState;
    }

    @SuppressLint("PrivateApi")
    private static String getProperties(String propertyName) {
        try {
            Class<?> clazz = Class.forName(CLASS_SYSTEM_PROPERTIES);
            Method method = clazz.getMethod(METHOD_GET, String.class);
            return (String) method.invoke(null, propertyName);
        } catch (ClassNotFoundException | LinkageError | NoSuchMethodException |
                IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "Cannot load class: " + CLASS_SYSTEM_PROPERTIES + "/" + propertyName + " : "
                    + e.getMessage());
            return null;
        }
    }

    /**
     * android.os.SystemProperties/vendor.tzts_daemon
     */
    public static String getTeegrisState() {
        String teegrisState = getProperties(sTeegrisReady);
        if (teegrisState == null) {
            Log.e(TAG, "teegrisState is null");
            teegrisState = "";
        }

        Log.d(TAG, "teegrisState : " + teegrisState);
        return teegrisState;
    }
}
