package com.samsung.android.samsungpass.helper.update;

import com.samsung.android.samsungpass.common.appupdate.StubUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's update state for the older screens, from the program's store check (StubUtil).
 */
public final class UpdateChecker {
    private static final List<UpdateListener> LISTENERS = new CopyOnWriteArrayList<>();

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

    /** The store's last answer makes an update of the app necessary before it may be used. */
    public static boolean isUpdateRequired() {
        return StubUtil.isCriticalUpdateRequired();
    }

    /** The app's download service is fetching or installing an app now. */
    public static boolean isUpdating() {
        return StubUtil.underUpdating;
    }

    public static boolean isUpdateInProgress() {
        return isUpdating();
    }

    /** Told how the running update goes. */
    public static void addListener(UpdateListener listener) {
        LISTENERS.add(listener);
    }
}
