/*
 * Reports whether a mobile keyboard covers the device by reading semMobileKeyboardCovered from the
 * Context's current resource configuration.
 */
package com.samsung.android.samsungpass.common.framework.platform.sep;

import android.content.Context;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.base.MobileKeyboardCheckable;

public class SepMobileKeyboard implements MobileKeyboardCheckable {
    private static final String TAG = "SepMobileKeyboard";

    public boolean mobileKeyboardAttached(Context context) {
        boolean isCovered = false;
        // A null Context is logged and treated as no keyboard, instead of throwing.
        if (context == null) {
            AppLog.e(TAG, "context is null");
            return false;
        } else if (context.getResources().getConfiguration().semMobileKeyboardCovered == 1) {
            isCovered = true;
        }
        return isCovered;
    }
}
