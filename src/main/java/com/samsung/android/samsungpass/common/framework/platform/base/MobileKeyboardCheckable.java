/*
 * Declares a single check, given a Context, for whether a mobile keyboard is attached.
 */
package com.samsung.android.samsungpass.common.framework.platform.base;

import android.content.Context;

public interface MobileKeyboardCheckable {
    boolean mobileKeyboardAttached(Context context);
}
