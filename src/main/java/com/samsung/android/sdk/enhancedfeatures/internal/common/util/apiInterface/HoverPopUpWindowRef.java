/*
 * Returns the hover pop-up gravity from a SEM or SDL implementation that is chosen on the first
 * call and reused afterwards. A flag, not a null test, records that the choice was made, so init
 * runs only while the flag is false.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface;

import android.util.Log;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.HoverPopUpWindowInterface;
import com.samsung.android.sdk.enhancedfeatures.sdl.SdlHoverPopUpWindowRef;
import com.samsung.android.sdk.enhancedfeatures.sem.SemHoverPopUpWindowRef;

/**
 ***************************************************************************
 * @class                           HoverPopUpWindowRef
 * @brief                           Interface for HoverPopUpWindow Reflection class
 ***************************************************************************
 */
public class HoverPopUpWindowRef {

    private static final String TAG = HoverPopUpWindowRef.class.getSimpleName();
    private static HoverPopUpWindowInterface sHoverPopUpWindowInterface = null;
    /**
     * Set to true at the end of init, after the interface field has been assigned, even if that
     * assignment was null.
     */
    private static boolean sHoverPopUpInstanceInited = false;

    /**
     * @brief                       Call SemHoverPopUpWindow or SdlHoverPopUpWindow constructor
     * SemHoverPopUpWindow, SdlHoverPopUpWindow instance is created
     */
    private static void init() {
        Log.d("Interface SE-SDL", "HoverPopUpWindow");
        if(ApiInterface.isSemAvailable()) {
            sHoverPopUpWindowInterface = SemHoverPopUpWindowRef.getInstance();
        } else {
            sHoverPopUpWindowInterface = SdlHoverPopUpWindowRef.getInstance();
        }
        sHoverPopUpInstanceInited = true;
    }

    /**
     * @brief                       get hover pop up window gravity
     * @return int
     */
    public static int getHoverPopUpGravity() {
        if(!sHoverPopUpInstanceInited) {
            init();
        }
        // The value is whatever the implementation picked in init returns; no default gravity is
        // substituted here.
        return sHoverPopUpWindowInterface.getHoverPopUpGravity();
    }

}
