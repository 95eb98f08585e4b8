/*
 * Adapts the platform's floating feature store to FloatingFeatureCheckable: each lookup fetches
 * the SemFloatingFeature singleton on that call and passes its arguments straight through, so the
 * class keeps no state and every instance behaves alike.
 */
package com.samsung.android.samsungpass.base.common.platform.sep;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.samsungpass.base.common.platform.base.FloatingFeatureCheckable;

public class SepFloatingFeature implements FloatingFeatureCheckable {
    @Override
    public boolean getBoolean(String feature, boolean defaultValue) {
        return SemFloatingFeature.getInstance().getBoolean(feature, defaultValue);
    }

    @Override
    public int getInt(String feature, int defaultValue) {
        return SemFloatingFeature.getInstance().getInt(feature, defaultValue);
    }

    @Override
    public String getString(String feature, String defaultValue) {
        return SemFloatingFeature.getInstance().getString(feature, defaultValue);
    }

    /**
     * The overloads without a default leave the result for an absent key to the platform's own
     * matching overload.
     */
    @Override
    public boolean getBoolean(String feature) {
        return SemFloatingFeature.getInstance().getBoolean(feature);
    }

    @Override
    public int getInt(String feature) {
        return SemFloatingFeature.getInstance().getInt(feature);
    }

    @Override
    public String getString(String feature) {
        return SemFloatingFeature.getInstance().getString(feature);
    }
}
