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
    /** Told that the framework app is on the device. */
    public interface SuccessListener {
        void onSuccess();
    }

    /** Told that the framework app could not be put on the device. */
    public interface FailListener {
        void onFail();
    }

    private Activity activity;
    private boolean running;
    private SuccessListener successListener;

    public FwInstaller(Activity activity) {
        this.activity = activity;
    }

    public FwInstaller(Activity activity, SuccessListener successListener, FailListener failListener) {
        this(activity);
        this.successListener = successListener;
    }

    public boolean isInstallRequired() {
        return !DeviceUtils.isPackageInstalled(DeviceUtils.AUTHFW_PACKAGE_NAME);
    }

    public boolean isRunning() {
        return running;
    }

    /** With the framework app already there, the success listener is told at once. */
    public void install() {
        if (!isInstallRequired()) {
            if (successListener != null) {
                successListener.onSuccess();
            }
        } else if (activity != null) {
            running = true;
            activity.startActivity(new Intent(activity, SPassFwUpdateActivity.class));
        }
    }

    public void release() {
        running = false;
        activity = null;
        successListener = null;
    }
}
