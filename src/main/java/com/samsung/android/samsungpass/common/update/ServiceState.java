package com.samsung.android.samsungpass.common.update;

import com.samsung.android.samsungpass.common.appupdate.StubListener;
import com.samsung.android.samsungpass.common.appupdate.StubUtil;

/**
 * The app's update state for the main screen, from the store's update check (StubUtil): a check
 * runs when the store's last answer is more than a day old, and the screens that wait for it hear
 * its result through StateNotifier.
 */
public final class ServiceState {
    private static boolean syncing;

    private ServiceState() {
    }

    /** A store check is running; one starts here when the last answer is out of date. */
    public static synchronized boolean isSyncing() {
        if (!syncing && StubUtil.isUpdateCheckCachingTimePassed()) {
            syncing = true;
            StubUtil.checkUpdate(new StubListener.StubUpdateListener() {
                @Override
                public void onUpdateAvailable() {
                    finish(true);
                }

                @Override
                public void onUpdateNotAvailable() {
                    finish(false);
                }

                @Override
                public void onUpdateNotNecessary() {
                    finish(false);
                }
            });
        }
        return syncing;
    }

    private static void finish(boolean updateFound) {
        synchronized (ServiceState.class) {
            syncing = false;
        }
        StateNotifier.notifyResult(updateFound);
    }

    /** The store's last answer names a newer version of the app. */
    public static boolean needsUpdate() {
        return StubUtil.isNormalUpdateValid();
    }

    /** The user chose to update now: the store opens on the apps to update. */
    public static void markUpdated() {
        StubUtil.moveMultipleAppUpdatePage();
    }

    public static void addListener(StateNotifier.StateChangeListener listener) {
        StateNotifier.addListener(listener);
    }
}
