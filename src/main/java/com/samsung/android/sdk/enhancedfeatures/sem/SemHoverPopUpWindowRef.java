/*
 * Supplies the gravity used for hover pop-ups. A static block checks once whether
 * SemHoverPopupWindow can be loaded and records the answer in isSupported. getInstance returns one
 * lazily created instance.
 */
package com.samsung.android.sdk.enhancedfeatures.sem;

import android.view.Gravity;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.HoverPopUpWindowInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SemLog;

public class SemHoverPopUpWindowRef implements HoverPopUpWindowInterface {

    private static final String TAG = SemHoverPopUpWindowRef.class.getSimpleName();
    private static final String CLASS_NAME = "com.samsung.android.widget.SemHoverPopupWindow";

    private static boolean isSupported = false;
    private static SemHoverPopUpWindowRef mSemHoverPopUpWindowRef = null;

    static {
        try {
            Class.forName(CLASS_NAME);
            isSupported = true;
        } catch (ClassNotFoundException e) {
            isSupported = false;
            SemLog.i("unsupported", TAG);
        }
    }

    public static SemHoverPopUpWindowRef getInstance() {
        if (mSemHoverPopUpWindowRef == null) {
            mSemHoverPopUpWindowRef = new SemHoverPopUpWindowRef();
        }
        return mSemHoverPopUpWindowRef;
    }

    private SemHoverPopUpWindowRef() {
    }

    @Override
    public int getHoverPopUpGravity() {
        SemLog.d("getHoverPopUpGravity", TAG);
        // The result is Gravity.CENTER_VERTICAL whether or not the class was found.
        if (isSupported) {
        }
        return Gravity.CENTER_VERTICAL;
    }

}
