/*
 * Reads Android system properties by key through reflection on
 * android.os.SystemProperties.get(String). Each named getter reads one fixed key, logs the value,
 * and maps null to an empty string. The two single-SKU checks return true only for the exact text
 * "true". The first API level is parsed to an int, with 0 on failure. The class and method are
 * looked up again on every read; nothing is cached.
 */
package com.samsung.android.samsungpass.base.common.platform.reflection;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;
import com.samsung.android.samsungpass.base.common.utils.ReflectUtil;

import java.lang.reflect.Method;

public class RefSysProperties {
    private static final String TAG = "RefSysProperties";

    /**
     * Property keys passed to getProperties; each named getter below reads exactly one of them.
     */
    private static final String sPDA = "ro.build.PDA";
    private static final String sIcccVersion = "ro.config.iccc_version";
    private static final String sMobicoreState = "vendor.sys.mobicoredaemon.enable";
    private static final String sTeegrisReady = "vendor.tzts_daemon";
    private static final String sSinglesku = "mdc.singlesku";
    private static final String sSingleskuActivated = "mdc.singlesku.activated";

    private static final String sFirstApiLevel = "ro.product.first_api_level";
    private static final String sSetupWizard = "persist.sys.setupwizard";
    private static final String sProductName = "ro.product.name";
    private static final String sBuildFlavor = "ro.build.flavor";
    private static final String sChipName = "ro.hardware.chipname";
    private static final String sDevice = "ro.product.device";


    /**
     * Class and method names resolved by reflection in getProperties.
     */
    private static final String CLASS_SYSTEM_PROPERTIES = "android.os.SystemProperties";
    private static final String METHOD_GET = "get";

    /**
     * This is the pattern the string getters below share. A null from getProperties (class or
     * method missing, or a null invoke result) is logged as an error and replaced by "", so
     * callers never see null. The debug log then prints the final value.
     */
    public static String getDevice() {
        String result = getProperties(sDevice);
        if (result == null) {
            CommonLog.e(TAG, "Device is null");
            result = "";
        }
        CommonLog.d(TAG, "Device : " + result);
        return result;
    }

    public static String getProductName() {
        String productName = getProperties(sProductName);

        if (productName == null) {
            CommonLog.e(TAG, "productName is null");
            productName = "";
        }
        CommonLog.d(TAG, "productName : " + productName);

        return productName;
    }

    public static String getBuildFlavor() {
        String buildFlavor = getProperties(sBuildFlavor);

        if (buildFlavor == null) {
            CommonLog.e(TAG, "buildFlavor is null");
            buildFlavor = "";
        }

        CommonLog.d(TAG, "buildFlavor : " + buildFlavor);
        return buildFlavor;
    }

    public static String getChipName() {
        String chipName = getProperties(sChipName);
        if (chipName == null) {
            CommonLog.e(TAG, "deviceChipName is null");
            chipName = "";
        }
        CommonLog.d(TAG, "deviceChipName : " + chipName);

        return chipName;
    }

    /**
     * Generic version of the getters for any key, with the same null-to-empty mapping but no
     * logging.
     */
    public static String getProperty(String key) {
        String result = getProperties(key);
        if (result == null) {
            result = "";
        }

        return result;
    }



    public static String getPDAVersion() {
        String pdaVersion = getProperties(sPDA);
        if (pdaVersion == null) {
            CommonLog.e(TAG, "pdaVersion is null");
            pdaVersion = "";
        }

        CommonLog.d(TAG, "pdaVersion : " + pdaVersion);
        return pdaVersion;
    }

    public static String getIcccVersion() {
        String icccVersion = getProperties(sIcccVersion);
        if (icccVersion == null) {
            CommonLog.e(TAG, "icccVersion is null");
            icccVersion = "";
        }

        CommonLog.d(TAG, "icccVersion : " + icccVersion);
        return icccVersion;
    }

    public static String getMobicoreState() {
        String mobicoreState = getProperties(sMobicoreState);
        if (mobicoreState == null) {
            CommonLog.e(TAG, "mobicoreState is null");
            mobicoreState = "";
        }
        CommonLog.d(TAG, "mobicoreState : " + mobicoreState);

        return mobicoreState;
    }

    public static String getSetupWizardState() {
        String setupWizardState = getProperties(sSetupWizard);
        if (setupWizardState == null) {
            CommonLog.e(TAG, "setupWizardState is null");
            setupWizardState = "";
        }
        CommonLog.d(TAG, "setupWizardState : " + setupWizardState);

        return setupWizardState;
    }

    /**
     * Integer.valueOf throws NumberFormatException for null, empty or non-numeric text, and each
     * of those ends as 0. For example, "30" gives 30, while a missing property gives 0. Other
     * exception types are not caught here.
     */
    public static int getFirstApiLevel() {
        int firstApiLevel;

        try {
            String firstApiLevelStr = getProperties(sFirstApiLevel);
            CommonLog.d(TAG, "first api level : " + firstApiLevelStr);
            firstApiLevel = Integer.valueOf(firstApiLevelStr);
        } catch (NumberFormatException e) {
            CommonLog.w(TAG, "first api level exception. " + e.getMessage());
            firstApiLevel = 0;
        }

        return firstApiLevel;
    }

    public static String getTeegrisState() {
        String teegrisState = getProperties(sTeegrisReady);
        if (teegrisState == null) {
            CommonLog.e(TAG, "teegrisState is null");
            teegrisState = "";
        }
        CommonLog.d(TAG, "teegrisState : " + teegrisState);

        return teegrisState;
    }

    /**
     * A null value is only logged. The comparison is case-sensitive, so "TRUE" and a missing
     * property both give false; isSingleskuActivated below follows the same rule.
     */
    public static boolean isSinglesku() {
        String result = getProperties(sSinglesku);
        if (result == null) {
            CommonLog.e(TAG, "mdc.singlesku is null");
        }
        CommonLog.d(TAG, "mdc.singlesku : " + result);

        return "true".equals(result);
    }

    public static boolean isSingleskuActivated() {
        String result = getProperties(sSingleskuActivated);
        if (result == null) {
            CommonLog.e(TAG, "mdc.singlesku.activated is null");
        }
        CommonLog.d(TAG, "mdc.singlesku.activated : " + result);

        return "true".equals(result);
    }

    /**
     * Resolves android.os.SystemProperties and its get(String) by name on each call, then invokes
     * it with a null receiver because the method is static. Returns null when either lookup fails;
     * otherwise whatever ReflectUtil.invoke returns is cast to String.
     */
    private static String getProperties(String key) {
        Class<?> systemPropertiesClass = ReflectUtil.classForName(CLASS_SYSTEM_PROPERTIES);
        if (systemPropertiesClass == null) {
            CommonLog.e(TAG, "class[" + CLASS_SYSTEM_PROPERTIES + "]" + " is not exist");
            return null;
        }

        Method getMethod = ReflectUtil.getMethod(systemPropertiesClass, METHOD_GET, String.class);
        if (getMethod == null) {
            CommonLog.e(TAG, "Method[" + METHOD_GET + "]" + " is not exist");
            return null;
        }

        return (String) ReflectUtil.invoke(getMethod, null, key);
    }


}
