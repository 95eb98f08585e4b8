package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;

/**
 * The older simple-login screens' view of the pass framework, handed on to FrameworkUtils.
 */
public final class AuthManager {
    private AuthManager() {
    }

    public static boolean isSignedUp() {
        return FrameworkUtils.isSignedUp();
    }
}
