/*
 * Lets an implementer supply its window, which gets SecurityUtil's screen protection only when
 * hasSecureScreenStatus accepts the given view.
 */
package com.samsung.android.samsungpass.common.activity;

import android.view.Window;

import com.samsung.android.samsungpass.base.common.utils.SecurityUtil;

@FunctionalInterface
public interface SecureView {

    Window getWindow();

    default void secureScreen(SecureView view) {
        // The status is checked on the argument, but the window always comes from this object's
        // getWindow.
        if (SecurityUtil.hasSecureScreenStatus(view)) {
            SecurityUtil.secureScreen(getWindow());
        }
    }
}
