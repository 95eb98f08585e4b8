/*
 * Reads system properties through either the SEM or the SDL implementation, picked on the first
 * get call from ApiInterface.isSemAvailable and never re-chosen. ApiInterface.init should
 * therefore run before the first read for the context-based check to apply.
 */
package com.samsung.android.sdk.ssf.apiInterface;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.SystemPropertiesInterface;
import com.samsung.android.sdk.enhancedfeatures.sdl.SdlSystemPropertiesRef;
import com.samsung.android.sdk.enhancedfeatures.sem.SemSystemPropertiesRef;

public class SystemPropertiesRef {
    private static final String TAG = SystemPropertiesRef.class.getSimpleName();

    private static SystemPropertiesInterface sSystemPropertiesInstance = null;
    private static boolean sSystemPropertiesInstanceInited = false;

    public SystemPropertiesRef() {}

    private static void init() {
        if (ApiInterface.isSemAvailable()) {
            sSystemPropertiesInstance = SemSystemPropertiesRef.getInstance();
        } else {
            sSystemPropertiesInstance = SdlSystemPropertiesRef.getInstance();
        }
        sSystemPropertiesInstanceInited = true;
    }

    public static String get(String key, String def) {

        if (!sSystemPropertiesInstanceInited) {
            init();
        }

        // Falls back to def if no implementation was obtained.
        return (sSystemPropertiesInstance != null) ? (sSystemPropertiesInstance.get(key, def))
                : def;
    }

    public static String get(String key) {

        if (!sSystemPropertiesInstanceInited) {
            init();
        }

        // Without an implementation, the one-argument form returns an empty string.
        return (sSystemPropertiesInstance != null) ? sSystemPropertiesInstance.get(key) : "";
    }

}
