// Stand-in for the device maker's floating-feature table (a device service that can't be had here):
// features are read from the device's system properties under their own names; absent ones give the default.
package com.samsung.android.feature;

public class SemFloatingFeature {
    private static final SemFloatingFeature INSTANCE = new SemFloatingFeature();

    public static SemFloatingFeature getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String tag) {
        return getBoolean(tag, false);
    }

    public boolean getBoolean(String tag, boolean defaultValue) {
        String value = android.os.SystemProperties.get(tag, "");
        return value.isEmpty() ? defaultValue : Boolean.parseBoolean(value);
    }

    public int getInt(String tag) {
        return getInt(tag, -1);
    }

    public int getInt(String tag, int defaultValue) {
        return android.os.SystemProperties.getInt(tag, defaultValue);
    }

    public String getString(String tag) {
        return getString(tag, "");
    }

    public String getString(String tag, String defaultValue) {
        return android.os.SystemProperties.get(tag, defaultValue);
    }
}
