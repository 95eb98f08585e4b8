/*
 * Decides whether migration is needed and toggles the migration activity, whose enabled state
 * serves as the marker for a migration that has not yet run.
 */
package com.samsung.android.samsungpass.migration;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.DeviceUtils;

public class MigrationUtils {
    private static final String TAG = MigrationUtils.class.getSimpleName();
    public static final int CRITICAL_UPDATE_VERSION_CODE_AUTH = 250000000;

    private static boolean isMigrationComponentEnabled(Context context) {
        ComponentName component = new ComponentName(context, MigrationActivity.class);

        // Only an explicit disabled state counts as disabled. The manifest default and the enabled
        // state both return true.
        if (context.getPackageManager().getComponentEnabledSetting(component)
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            AppLog.d(TAG, "isComponentEnabled false");
            return false;
        }
        AppLog.d(TAG, "isComponentEnabled true");
        return true;
    }

    public static boolean isMigrationRequired(Context context) {
        // Both conditions must hold: the component is not disabled, and the version of the
        // getAuthFwPackageName package is at least 250000000. For example, version 249999999
        // returns false.
        return isMigrationComponentEnabled(context)
                && DeviceUtils.getApkVersionCode(context, DeviceUtils.getAuthFwPackageName()) >= CRITICAL_UPDATE_VERSION_CODE_AUTH;
    }

    public static void setActivityEnabled(Context context, boolean isEnabled) {
        AppLog.i(TAG, "setActivityEnabled " + isEnabled);

        // DONT_KILL_APP keeps this process running when the component state changes, so the
        // running task can finish.
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, MigrationActivity.class),
                isEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

}
