/*
 * Fallback FloatingFeatureCheckable used on non-SEP devices. Lookups without a default return
 * false, 0 or null. The int and string lookups with a default return that default, while
 * getBoolean returns false whatever default is passed.
 */
package com.samsung.android.samsungpass.base.common.platform.mock;

import com.samsung.android.samsungpass.base.common.platform.base.FloatingFeatureCheckable;

public class MockFloatingFeature implements FloatingFeatureCheckable {


    @Override
    public boolean getBoolean(String key) {
        return false;
    }

    @Override
    public int getInt(String key) {
        return 0;
    }

    @Override
    public String getString(String key) {
        return null;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return false;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
