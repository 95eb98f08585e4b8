/*
 * Picks one CscFeatureCheckable implementation per process: the platform-backed one on SEP devices
 * and a mock elsewhere. Static string, int and boolean lookups, with or without a default, all
 * delegate to it. The instance is created lazily through a holder class, so the platform check
 * runs only when a lookup is first made.
 */
package com.samsung.android.samsungpass.common.framework.platform;

import com.samsung.android.samsungpass.base.common.platform.PlatformUtils;
import com.samsung.android.samsungpass.common.framework.platform.base.CscFeatureCheckable;
import com.samsung.android.samsungpass.common.framework.platform.mock.MockCscFeature;
import com.samsung.android.samsungpass.common.framework.platform.sep.SepCscFeature;

public class CscFeature {

    public static class InstanceHolder {
        /**
         * The JVM initializes this field once, when getInstance first touches the holder class,
         * which makes creation lazy without explicit locking.
         */
        private static final CscFeatureCheckable INSTANCE = PlatformUtils.isSepDevice() ? new SepCscFeature() : new MockCscFeature();

        private InstanceHolder() {
            // Stops the holder from being instantiated, since it exists only to carry the static
            // field.
            throw new IllegalAccessError("InstanceHolder cannot be instantiated");
        }

        public static CscFeatureCheckable getCscFeatureCheckable() {
            return INSTANCE;
        }
    }

    private CscFeature() {
    }

    public static CscFeatureCheckable getInstance() {
        return InstanceHolder.getCscFeatureCheckable();
    }

    public static String getString(String key, String defaultValue) {
        return getInstance().getString(key, defaultValue);
    }

    public static String getString(String key) {
        return getInstance().getString(key);
    }

    public static int getInt(String key, int defaultValue) {
        return getInstance().getInt(key, defaultValue);
    }

    public static int getInt(String key) {
        return getInstance().getInt(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getInstance().getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return getInstance().getBoolean(key);
    }
}
