/*
 * Reports that no mobile keyboard is attached for any Context, including null, without reading it.
 */
package com.samsung.android.samsungpass.common.framework.platform.mock;

import android.content.Context;

import com.samsung.android.samsungpass.common.framework.platform.base.MobileKeyboardCheckable;

public class MockMobileKeyboard implements MobileKeyboardCheckable {
    public boolean mobileKeyboardAttached(Context context) {
        return false;
    }
}
