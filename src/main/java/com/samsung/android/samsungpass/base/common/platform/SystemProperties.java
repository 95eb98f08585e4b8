/*
 * Static accessors for device system properties. Most go through RefSysProperties, which reads
 * android.os.SystemProperties by reflection and turns missing values into empty strings. Sales
 * code, serial number and country ISO instead choose a SEP or mock source on each call, based on
 * PlatformUtils.isSepDevice. A few values are derived here: a three-character PDA version suffix,
 * and two TSS flags built from the single-SKU properties.
 */
package com.samsung.android.samsungpass.base.common.platform;

import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.platform.mock.MockSysProperties;
import com.samsung.android.samsungpass.base.common.platform.reflection.RefSysProperties;
import com.samsung.android.samsungpass.base.common.platform.sep.SepSysProperties;

public class SystemProperties {


    public static String getDeviceBuildFlavor() {
        return RefSysProperties.getBuildFlavor();
    }

    public static String getDeviceChipName() {
        return RefSysProperties.getChipName();
    }

    public static String getProductName() {
        return RefSysProperties.getProductName();
    }

    public static String getDevice() {
        return RefSysProperties.getDevice();
    }

    public static String getSalesCode() {
        if (PlatformUtils.isSepDevice()) {
            return SepSysProperties.getSalesCode();
        }

        return MockSysProperties.getSalesCode();
    }

    public static String getDeviceSerialNumber() {
        if (PlatformUtils.isSepDevice()) {
            return SepSysProperties.getDeviceSerialNumber();
        }
        return MockSysProperties.getDeviceSerialNumber();
    }

    public static String getCountryIso() {
        if (PlatformUtils.isSepDevice()) {
            return SepSysProperties.getCountryIso();
        }
        return MockSysProperties.getCountryIso();
    }

    public static String getPDAVersion() {
        String pdaVersion = RefSysProperties.getPDAVersion();
        String result = "";
        // Returns "" for an empty value, which is also what RefSysProperties turns a missing
        // property into.
        if (TextUtils.isEmpty(pdaVersion)) {
            return result;
        }
        // last three characters; if they are "_MM", take the three before them
        result = pdaVersion.substring(pdaVersion.length() - 3);
        if ("_MM".equalsIgnoreCase(result)) {
            result = pdaVersion.substring(pdaVersion.length() - 6, pdaVersion.length() - 3);
        }

        return result;
    }

    public static String getMobicoreState() {
        return RefSysProperties.getMobicoreState();
    }

    public static String getTeegrisState() {
        return RefSysProperties.getTeegrisState();
    }

    public static String getSetupWizardState() {
        return RefSysProperties.getSetupWizardState();
    }

    public static String getIcccVersion() {
        return RefSysProperties.getIcccVersion();
    }

    public static int getFirstApiLevel() {
        return RefSysProperties.getFirstApiLevel();
    }

    /**
     * Both TSS checks compare against the literal "true". isNonTss is true whenever mdc.singlesku
     * holds anything else or is missing. isTssActivated needs both mdc.singlesku and
     * mdc.singlesku.activated to be "true".
     */
    public static boolean isNonTss() {
        return !RefSysProperties.isSinglesku();
    }

    public static boolean isTssActivated() {
        return RefSysProperties.isSinglesku() && RefSysProperties.isSingleskuActivated();
    }
}
