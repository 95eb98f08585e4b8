/*
 * Runs launch checks in a fixed order and, on the first one that fails, logs it, shows an
 * app-terminating dialog and returns true; false means launch may go on.
 * checkCriticalLaunchConditions checks in turn that the pass framework is installed and
 * initialized, that a user build is not rooted, that no hooking package is installed, that a
 * network is connected and that the device supports some biometric. checkLaunchCondition runs only
 * the root check. On the root and hooking failures the app framework is cleared through
 * ResetManager before the dialog appears.
 */
package com.samsung.android.samsungpass.view;

import android.content.Context;
import android.os.Build;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.utils.SecurityUtil;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.remote.server.ResetManager;

public class LaunchChecker {
    private static final String TAG = "LaunchChecker";

    public static boolean checkCriticalLaunchConditions(Context context) {
        if (!DeviceUtils.isPassSDKInstalled() || !FrameworkUtils.isInitialized()) {
            AppLog.e(TAG, "Pass f/w isn't installed or initialized");
            DialogFactory.showAppTerminatingDialog(context, null, context.getString(R.string.unexpected_error), true);
            return true;
        } else if ("user".equals(Build.TYPE) && FrameworkUtils.isRooted()) {
            AppLog.e(TAG, "The device has been rooted");
            ResetManager.clearAppFramework();
            DialogFactory.showAppTerminatingDialog(context, null, String.format(context.getString(R.string.rooted_device), new Object[]{FeaturedString.getAppName()}), true);
            return true;
        } else if (isHookingApiInstalled()) {
            AppLog.e(TAG, "Hooking API installed. uninstall it.");
            ResetManager.clearAppFramework();
            DialogFactory.showAppTerminatingDialog(context, null, String.format(context.getString(R.string.rooted_device), new Object[]{FeaturedString.getAppName()}), true);
            return true;
        } else if (!DeviceUtils.isNetworkConnected()) {
            AppLog.e(TAG, "Network isn't connected");
            DialogFactory.showAppTerminatingDialog(context, context.getString(R.string.network_error), context.getString(R.string.network_try_again), true);
            return true;
        } else if (!BiometricHelper.getInstance().isAnyBiometricSupportedDevice()) {
            AppLog.e(TAG, "Fingerprint or Iris isn't supported in the device");
            DialogFactory.showAppTerminatingDialog(context, null, context.getString(R.string.unexpected_error), true);
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkLaunchCondition(Context context) {
        if ("user".equals(Build.TYPE) && FrameworkUtils.isRooted()) {
            AppLog.e(TAG, "The device has been rooted");
            ResetManager.clearAppFramework();
            DialogFactory.showAppTerminatingDialog(context, null, String.format(context.getString(R.string.rooted_device), new Object[]{FeaturedString.getAppName()}), true);
            return true;
        }
        return false;
    }

    /**
     * True if either of the two package names held in SecurityUtil is installed.
     */
    private static boolean isHookingApiInstalled() {
        return DeviceUtils.isPackageInstalled(SecurityUtil.HOOKING_API_XPOSED) || DeviceUtils.isPackageInstalled(SecurityUtil.HOOKING_API_SUBSTRATE);
    }
}
