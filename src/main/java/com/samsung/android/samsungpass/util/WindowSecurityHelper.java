package com.samsung.android.samsungpass.util;

import android.view.WindowManager;

/**
 * Keeps a screen that lists the user's partners out of screenshots and the recent-apps preview.
 */
public final class WindowSecurityHelper {
    private WindowSecurityHelper() {
    }

    public static void applyTo(WindowManager.LayoutParams attributes) {
        attributes.flags |= WindowManager.LayoutParams.FLAG_SECURE;
    }
}
