/*
 * Lets callers stop a Window from popping up as a floating window, through a SEM or SDL
 * implementation picked once at class load. The static block runs on the first use of this class,
 * so ApiInterface's cached SEM check is read at that moment.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface;

import android.util.Log;
import android.view.Window;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.MultiWindowInterface;
import com.samsung.android.sdk.enhancedfeatures.sdl.SdlMultiWindowRef;
import com.samsung.android.sdk.enhancedfeatures.sem.SemMultiWindowRef;

/**
 ***************************************************************************
 * @class                           MultiWindowRef
 * @brief                           Interface for MultiWindow Reflection class
 ***************************************************************************
 */
public class MultiWindowRef {

    private static final String TAG = MultiWindowRef.class.getSimpleName();
    private static MultiWindowInterface sMultiWindowInstance;

    static {
        Log.d("Interface SE-SDL", "MultiWindow");
        // Whether ApiInterface.init already set a context decides how the SEM check is made, and
        // the result is cached from then on.
        if(ApiInterface.isSemAvailable()) {
            sMultiWindowInstance = SemMultiWindowRef.getInstance();
        } else {
            sMultiWindowInstance = SdlMultiWindowRef.getInstance();
        }
    }

    /*
     ****************************************************************************************
     * @fn          disableFloatingWindow
     * @param       window Window
     * @brief       Disable to popup floating window.
     ****************************************************************************************
     */
    public static void disableFloatingWindow(Window window) {
        // If getInstance returned null, the request is dropped with no error.
        if(sMultiWindowInstance != null) {
            sMultiWindowInstance.disableFloatingWindow(window);
        }
    }

}
