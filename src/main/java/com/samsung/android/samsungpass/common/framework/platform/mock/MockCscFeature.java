package com.samsung.android.samsungpass.common.framework.platform.mock;

import com.samsung.android.samsungpass.common.framework.platform.base.CscFeatureCheckable;

/**
 * Every lookup returns the caller's default, or false, 0 or null when none is given.
 */
public class MockCscFeature implements CscFeatureCheckable {

    @Override
    public boolean getBoolean(String str, boolean z) {
        return z;
    }

    @Override
    public int getInt(String str, int i) {
        return i;
    }

    @Override
    public String getString(String str, String str2) {
        return str2;
    }

    @Override
    public boolean getBoolean(String str) {
        return false;
    }

    @Override
    public int getInt(String str) {
        return 0;
    }

    @Override
    public String getString(String str) {
        // Callers must cope with null from this form.
        return null;
    }
}
