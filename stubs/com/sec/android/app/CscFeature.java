// Stand-in for the device maker's older carrier (CSC) feature table (a device service that can't be
// had here): features are read from the device's system properties under their own names; absent
// ones give the default.
package com.sec.android.app;

public class CscFeature {
    private static final CscFeature INSTANCE = new CscFeature();

    public static CscFeature getInstance() {
        return INSTANCE;
    }

    public String getString(String tag, String defaultValue) {
        return android.os.SystemProperties.get(tag, defaultValue);
    }

    public boolean getEnableStatus(String tag, boolean defaultValue) {
        String value = android.os.SystemProperties.get(tag, "");
        return value.isEmpty() ? defaultValue : Boolean.parseBoolean(value);
    }
}
