/*
 * Static facade that forwards every floating-feature lookup (boolean, int or string, with or
 * without a default) to one FloatingFeatureCheckable. The nested holder picks that implementation
 * once: the SEP one when PlatformUtils.isSepDevice is true, otherwise the mock, which returns
 * fixed values. The holder's field is set when the holder class is first used, so the device check
 * runs on the first lookup, not when FloatingFeature itself loads.
 */
package com.samsung.android.samsungpass.base.common.platform;

import com.samsung.android.samsungpass.base.common.platform.base.FloatingFeatureCheckable;
import com.samsung.android.samsungpass.base.common.platform.mock.MockFloatingFeature;
import com.samsung.android.samsungpass.base.common.platform.sep.SepFloatingFeature;

public class FloatingFeature {


    private FloatingFeature() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getInstance().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getInstance().getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getInstance().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return getInstance().getBoolean(key);
    }

    public static int getInt(String key) {
        return getInstance().getInt(key);
    }

    public static String getString(String key) {
        return getInstance().getString(key);
    }

    private static FloatingFeatureCheckable getInstance() {
        return InstanceHolder.getInstance();
    }


    public static class InstanceHolder {
        private static final FloatingFeatureCheckable INSTANCE = PlatformUtils.isSepDevice()
                ? new SepFloatingFeature() : new MockFloatingFeature();

        /**
         * Throws even if reached by reflection, so INSTANCE stays the only implementation object
         * the holder hands out.
         */
        private InstanceHolder() {
            throw new IllegalAccessError("InstanceHolder cannot be instantiated");
        }

        public static FloatingFeatureCheckable getInstance() {
            return INSTANCE;
        }
    }
}
