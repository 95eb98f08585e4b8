/*
 * Reports whether a mobile keyboard is attached by delegating to a lazily chosen checker: the SEP
 * implementation on SEP devices, or a mock elsewhere.
 */
package com.samsung.android.samsungpass.common.framework.platform;

import android.content.Context;

import com.samsung.android.samsungpass.base.common.platform.PlatformUtils;
import com.samsung.android.samsungpass.common.framework.platform.base.MobileKeyboardCheckable;
import com.samsung.android.samsungpass.common.framework.platform.mock.MockMobileKeyboard;
import com.samsung.android.samsungpass.common.framework.platform.sep.SepMobileKeyboard;

public class MobileKeyboard {
    private static MobileKeyboardCheckable mCheckable = null;

    public static boolean mobileKeyboardAttached(Context context) {
        // The checker is built on the first call and reused afterwards, while the context is
        // passed through fresh on every query.
        if (mCheckable == null) {
            if (PlatformUtils.isSepDevice()) {
                mCheckable = new SepMobileKeyboard();
            } else {
                mCheckable = new MockMobileKeyboard();
            }
        }
        return mCheckable.mobileKeyboardAttached(context);
    }
}
