/*
 * Answers every feature lookup without reading the key. The two-argument forms return the caller's
 * default, while the one-argument forms fall back to false, 0 or null.
 */
package com.samsung.android.samsungpass.common.framework.platform.mock;

import com.samsung.android.samsungpass.common.framework.platform.base.CscFeatureCheckable;

public class MockCscFeature implements CscFeatureCheckable {

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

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
        // Callers of the one-argument getString must handle a null result here.
        return null;
    }
}
