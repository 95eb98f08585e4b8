/*
 * Gives the gravity to use for hover pop-ups through a lazily created singleton. A static block
 * probes for the hover pop-up widget class by name. getHoverPopUpGravity returns
 * Gravity.CENTER_VERTICAL on both branches, so the probe changes only the log output at load time.
 */
package com.samsung.android.sdk.enhancedfeatures.sdl;

import android.view.Gravity;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.HoverPopUpWindowInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SdlLog;

public class SdlHoverPopUpWindowRef implements HoverPopUpWindowInterface {
    private static final String TAG = SdlHoverPopUpWindowRef.class.getSimpleName();

    private static SdlHoverPopUpWindowRef mSdlHoverPopUpWindowRef = null;

    private static final String CLASS_NAME = "android.widget.HoverPopupWindow";
    private static boolean isSupported = false;

    static {
        try {
            Class.forName(CLASS_NAME);
            isSupported = true;
        } catch (ClassNotFoundException e) {
            isSupported = false;
            SdlLog.i("unsupported", TAG);
        }
    }

    private SdlHoverPopUpWindowRef() {

    }

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static SdlHoverPopUpWindowRef getInstance() {
        if (mSdlHoverPopUpWindowRef == null) {
            mSdlHoverPopUpWindowRef = new SdlHoverPopUpWindowRef();
        }
        return mSdlHoverPopUpWindowRef;
    }

    @Override
    public int getHoverPopUpGravity() {
        SdlLog.d("getHoverPopUpGravity", TAG);
        if (isSupported) {
            return Gravity.CENTER_VERTICAL;
        }
        return Gravity.CENTER_VERTICAL;
    }
}
