/*
 * Reads Android system properties through SystemProperties when that class can be loaded, and
 * returns the caller's fallback when it cannot. A static block checks once, at class load, whether
 * the class exists and stores the answer in isSupported. Every getter consults that flag.
 * getInstance hands out one lazily created instance.
 */
package com.samsung.android.sdk.enhancedfeatures.sdl;

import android.os.SystemProperties;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.SystemPropertiesInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SdlLog;

public class SdlSystemPropertiesRef implements SystemPropertiesInterface {

    private static final String TAG = SdlSystemPropertiesRef.class.getSimpleName();
    private static final String SYSTEM_PROPERTIES_CLASS_NAME = "android.os.SystemProperties";
    /**
     * Set only by the static block; while it is false, every getter returns its fallback.
     */
    private static boolean isSupported = false;
    private static SdlSystemPropertiesRef mSdlSystemPropertiesRef = null;

    /**
     * Returns single Instance of SdlSystemPropertiesRef
     *
     * @return instance of SdlSystemPropertiesRef
     */
    public static SdlSystemPropertiesRef getInstance() {
        if (mSdlSystemPropertiesRef == null) {
            mSdlSystemPropertiesRef = new SdlSystemPropertiesRef();
        }
        return mSdlSystemPropertiesRef;
    }

    private SdlSystemPropertiesRef() {
    }

    static {
        // Runs once when the class is initialized, before any getter can be reached.
        try {
            Class.forName(SYSTEM_PROPERTIES_CLASS_NAME);
            isSupported = true;
        } catch (ClassNotFoundException e) {
            isSupported = false;
            SdlLog.i("class not found. unsupported", TAG);
        }
    }

    @Override
    public String get(String key, String defaultValue) {
        SdlLog.d("get: " + key + ", " + defaultValue, TAG);
        if (isSupported) {
            return SystemProperties.get(key, defaultValue);
        } else {
            // For example, get("x", "y") returns "y" when the class is missing.
            return defaultValue;
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        if (isSupported) {
            return SystemProperties.getInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * When unsupported, this single-argument form returns the empty string, not null.
     */
    @Override
    public String get(String key) {
        if (isSupported) {
            return SystemProperties.get(key);
        } else {
            return "";
        }
    }
}
