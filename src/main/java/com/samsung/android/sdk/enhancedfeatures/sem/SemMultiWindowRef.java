/*
 * Turns on one bit in a Window's vendor multiWindowFlags layout field, reached through reflection,
 * then reapplies the attributes. A stateless singleton exposes the call.
 */
package com.samsung.android.sdk.enhancedfeatures.sem;

import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.MultiWindowInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SemLog;

import java.lang.reflect.Field;

// Start SEM Reference

public class SemMultiWindowRef implements MultiWindowInterface {
    private static final String TAG = SemMultiWindowRef.class.getSimpleName();

    private static SemMultiWindowRef mSemMultiWindowRef;

    /**
     * Constructor
     * 
     */
    private SemMultiWindowRef() {
    }

    public static SemMultiWindowRef getInstance() {
        if (mSemMultiWindowRef == null) {
            mSemMultiWindowRef = new SemMultiWindowRef();
        }
        return mSemMultiWindowRef;
    }

    /**
     * This method enables disabling MFW
     * 
     * @param window
     *            instance
     */
    public void disableFloatingWindow(Window window) {
        SemLog.d("disableFloatingWindow", TAG);
        // The attributes object is changed in place and only takes effect once it is passed back
        // through setAttributes below.
        WindowManager.LayoutParams atps = window.getAttributes();
        try {
            Field multiWindowFlags = Class.forName(WindowManager.LayoutParams.class.getName())
                    .getDeclaredField("multiWindowFlags");
            if (multiWindowFlags == null)
                return;
            // Reads the current flags and ORs in the bit, so flags that are already set are kept.
            multiWindowFlags.setInt(atps, multiWindowFlags.getInt(atps) | 0x00000080);
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure returns before setAttributes, so the window keeps its
            // previous attributes.
            return;
        }
        window.setAttributes(atps);
    }

}
// End SEM Reference
