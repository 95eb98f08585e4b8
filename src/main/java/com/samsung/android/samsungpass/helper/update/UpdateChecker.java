package com.samsung.android.samsungpass.helper.update;

import com.samsung.android.samsungpass.common.appupdate.StubUtil;

/**
 * The app's update state for the older screens, from the program's store check (StubUtil).
 */
public final class UpdateChecker {
    private UpdateChecker() {
    }

    /** The store's last answer names a newer version of the app, its framework or its autofill app. */
    public static boolean isUpdateAvailable() {
        return StubUtil.isNormalUpdateValid();
    }

    /** Opens the store on the apps to update. */
    public static void startUpdate() {
        StubUtil.moveMultipleAppUpdatePage();
    }
}
