package com.samsung.android.sdk.enhancedfeatures.sem;

import android.os.SemSystemProperties;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.SystemPropertiesInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SemLog;

// start SEM Reference
public class SemSystemPropertiesRef implements SystemPropertiesInterface {
    private static SemSystemPropertiesRef mSemSystemPropertiesRef;
    private static final String TAG = SemSystemPropertiesRef.class.getSimpleName();

    /**
     * The class holds no state; the shared instance only forwards calls to SemSystemProperties.
     */
    public static SemSystemPropertiesRef getInstance() {
        if (mSemSystemPropertiesRef == null) {
            mSemSystemPropertiesRef = new SemSystemPropertiesRef();
        }
        return mSemSystemPropertiesRef;
    }

    private SemSystemPropertiesRef() {
    }

    /**
     * This method is used to get the system property string
     * 
     * @return string return_value
     */

    public String get(String key, String def) {
        // Logs both the key and the default on each lookup. The one-argument get below skips
        // logging.
        SemLog.d("get: " + key + ", " + def, TAG);
        return SemSystemProperties.get(key, def);
    }

    /**
     * This method is used to get the system property string
     * 
     * @return string return_value
     */

    public String get(String key) {
        return SemSystemProperties.get(key);
    }

    /**
     * This method is used to get the system property integer
     * 
     * @return int return_value
     */

    public int getInt(String key, int def) {
        SemLog.d("get: " + key + ", " + def, TAG);
        return SemSystemProperties.getInt(key, def);
    }

}
// end SEM Reference
