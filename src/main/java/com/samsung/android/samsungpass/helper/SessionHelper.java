package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;

/**
 * The app's authenticated session: a login request that comes from a push message starts a new
 * one, so the user is verified again.
 */
public final class SessionHelper {
    private SessionHelper() {
    }

    public static void reset() {
        SPassActivityManager.setIsAppAuthenticated(false);
    }
}
