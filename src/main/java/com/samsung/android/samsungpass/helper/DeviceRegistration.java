package com.samsung.android.samsungpass.helper;

import android.app.Activity;

import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.remote.server.ResetManager;

/**
 * The device's registration with the service: the framework's sign-up state, and clearing the
 * app's data (ResetManager) when the device leaves the service.
 */
public final class DeviceRegistration {
    private DeviceRegistration() {
    }

    /** Marks the device signed up, as the service setting says it uses the service. */
    public static void registerDevice(int reason) {
        Logger.i("DeviceRegistration", "registerDevice - reason : " + reason);
        FrameworkUtils.setSignUpComplete(true);
    }

    /** Marks the device not signed up, as the service setting says it no longer uses the service. */
    public static void unregisterDevice() {
        Logger.i("DeviceRegistration", "unregisterDevice");
        FrameworkUtils.setSignUpComplete(false);
    }

    /**
     * Clears the app's data and the framework's: with the server's copies too when clearServer,
     * keeping the framework's failure counts when keepPassCount.
     */
    public static void deregister(Activity activity, boolean clearServer, boolean keepPassCount) {
        Logger.i("DeviceRegistration", "deregister - server : " + clearServer + ", keep count : " + keepPassCount);
        if (keepPassCount) {
            ResetManager.clearAppFrameworkWithoutPassCount();
        } else if (clearServer) {
            ResetManager.clearAppFrameworkSCloudServer();
        } else {
            ResetManager.clearAppFramework();
        }
    }

    /** The account signed out: the app's data and the framework's go. */
    public static void clear() {
        Logger.i("DeviceRegistration", "clear");
        ResetManager.clearAppFramework();
    }

    /** Clears as deregister does, then starts the screen again, so the device signs up anew. */
    public static void register(Activity activity, boolean clearServer, boolean keepPassCount) {
        deregister(activity, clearServer, keepPassCount);
        activity.recreate();
    }

    /** The user's data was deleted: the app's data goes, here and in the cloud. */
    public static void refresh(Activity activity) {
        deregister(activity, true, false);
    }
}
