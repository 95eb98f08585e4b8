package com.samsung.android.samsungpass.common.framework.platform.sep;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.samsungpass.common.framework.platform.base.CscFeatureCheckable;

/**
 * Delegates each lookup to the SemCscFeature singleton, which is fetched again on every call.
 */
public class SepCscFeature implements CscFeatureCheckable {

    public boolean getBoolean(String str, boolean z) {
        return SemCscFeature.getInstance().getBoolean(str, z);
    }


    public int getInt(String str, int i) {
        return SemCscFeature.getInstance().getInt(str, i);
    }


    public String getString(String str, String str2) {
        return SemCscFeature.getInstance().getString(str, str2);
    }


    /**
     * With no default given, the platform's own fallback applies.
     */
    public boolean getBoolean(String str) {
        return SemCscFeature.getInstance().getBoolean(str);
    }


    public int getInt(String str) {
        return SemCscFeature.getInstance().getInt(str);
    }


    public String getString(String str) {
        return SemCscFeature.getInstance().getString(str);
    }

}
