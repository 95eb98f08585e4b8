/*
 * Delegates each feature lookup to the SemCscFeature instance, obtained through getInstance on
 * every call, so results come from the platform's store. The defaulted forms pass the caller's
 * fallback through. What the one-argument forms return for a missing key is decided by
 * SemCscFeature, not here.
 */
package com.samsung.android.samsungpass.common.framework.platform.sep;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.samsungpass.common.framework.platform.base.CscFeatureCheckable;

public class SepCscFeature implements CscFeatureCheckable {

    public boolean getBoolean(String key, boolean defaultValue) {
        return SemCscFeature.getInstance().getBoolean(key, defaultValue);
    }


    public int getInt(String key, int defaultValue) {
        return SemCscFeature.getInstance().getInt(key, defaultValue);
    }


    public String getString(String key, String defaultValue) {
        return SemCscFeature.getInstance().getString(key, defaultValue);
    }


    public boolean getBoolean(String key) {
        return SemCscFeature.getInstance().getBoolean(key);
    }


    public int getInt(String key) {
        return SemCscFeature.getInstance().getInt(key);
    }


    public String getString(String key) {
        return SemCscFeature.getInstance().getString(key);
    }

}
