// Stand-in for the device maker's older floating feature table (a device service that can't be had
// here): features are read from the device's system properties under their own names; absent
// ones give the default.
package com.samsung.android.feature;

public class FloatingFeature {
    private static final FloatingFeature INSTANCE = new FloatingFeature();

    public static FloatingFeature getInstance() {
        return INSTANCE;
    }

    public boolean getEnableStatus(String tag) {
        return Boolean.parseBoolean(android.os.SystemProperties.get(tag, "false"));
    }

    public String getString(String tag, String defaultValue) {
        return android.os.SystemProperties.get(tag, defaultValue);
    }
}
