package com.samsung.android.samsungpass.fwupdate;

import android.app.Activity;
import android.content.Intent;

import com.samsung.android.samsungpass.common.activity.SPassFwUpdateActivity;
import com.samsung.android.samsungpass.common.util.DeviceUtils;

/**
 * Puts the authentication framework app on the device for the older intro page: when it is
 * missing, the program's framework update screen is started.
 */
public class FwInstaller {
    private Activity activity;
    private boolean running;

    public FwInstaller(Activity activity) {
        this.activity = activity;
    }

    public boolean isInstallRequired() {
        return !DeviceUtils.isPackageInstalled(DeviceUtils.AUTHFW_PACKAGE_NAME);
    }

    public boolean isRunning() {
        return running;
    }

    public void install() {
        if (activity != null) {
            running = true;
            activity.startActivity(new Intent(activity, SPassFwUpdateActivity.class));
        }
    }

    public void release() {
        running = false;
        activity = null;
    }
}
