/*
 * Sets one bit in a window's multi-window flags so the window cannot float, through a lazily
 * created singleton. disableFloatingWindow reads the window's layout params, uses reflection to OR
 * the bit into a field named multiWindowFlags, and writes the params back.
 */
package com.samsung.android.sdk.enhancedfeatures.sdl;

import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.MultiWindowInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SdlLog;

import java.lang.reflect.Field;

public class SdlMultiWindowRef implements MultiWindowInterface {
    private static final String TAG = SdlMultiWindowRef.class.getSimpleName();

    private static SdlMultiWindowRef mSdlMultiWindowRef = null;

    private SdlMultiWindowRef() {

    }

    public static SdlMultiWindowRef getInstance() {
        if (mSdlMultiWindowRef == null) {
            mSdlMultiWindowRef = new SdlMultiWindowRef();
        }
        return mSdlMultiWindowRef;
    }

    @Override
    public void disableFloatingWindow(Window window) {
        SdlLog.d("disableFloatingWindow", TAG);
        WindowManager.LayoutParams att = window.getAttributes();

        // The field is looked up by name at run time. If it is missing or cannot be accessed, the
        // exception is printed and the method returns before setAttributes, leaving the window
        // unchanged.
        try {
            Class<?> clazz = Class
                    .forName(android.view.WindowManager.LayoutParams.class.getName());
            Field field = clazz.getDeclaredField("multiWindowFlags");

            if (field == null)
                return;
            // set the flag bit that disables the floating window
            field.setInt(att,
                    field.getInt(att) | 0x80);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The params object was changed in place; setAttributes is the step that applies the
        // change to the window.
        window.setAttributes(att);
    }
}
