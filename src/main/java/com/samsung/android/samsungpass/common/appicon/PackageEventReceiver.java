/*
 * Reacts when this app's own package has been replaced by an update, resetting state that the new
 * build must recompute; any other action is only logged. It clears the badge, flags the update in
 * preferences, re-checks the icon, drops the stored policy update time, refreshes a wallet content
 * URI and toggles debug activities. For a signed-up user it also turns cloud sync on and forces
 * the app back to a locked, unauthenticated state.
 */
package com.samsung.android.samsungpass.common.appicon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.samsungpass.base.common.utils.DebugUtils;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;
import com.samsung.android.samsungpass.common.util.IconUtils;

public class PackageEventReceiver extends BroadcastReceiver {

    private static final String TAG = "PackageEventReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.i(TAG, "onReceive: " + intent.getAction());
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            // The value -1 is passed unchanged as the count extra of all four badge broadcasts.
            IconBadgeUtil.updateAppIconBadgeCount(-1);
            SPassPref.setBool("key_33_boolean__my_package_updated", true);
            IconUtils.checkVersionAddIcon(context);

            SPassPref.remove("key_38_long__last_service_policy_updated_time");

            context.getContentResolver().refresh(Uri.parse("content://com.samsung.android.samsungpass.wallet/certificate"), null, null);

            DebugUtils.enableDisableActivity();

            // Sign-up is read once so both checks below act on the same value.
            boolean isSignUp = FrameworkUtils.isSignedUp();
            // Sync is switched on only when the current syncable value is anything other than 1; a
            // value already at 1 is left alone.
            if (isSignUp && SCloudSyncManager.getIsSyncable() != 1) {
                SCloudSyncManager.setIsSyncable(true);
            }
            if (isSignUp) {
                // After an update a signed-up user must authenticate again: the lock screen is
                // forced, the authenticated flag cleared and the wallet pass lifecycle reset.
                SPassActivityManager.forceLockedScreen(true);
                SPassActivityManager.setIsAppAuthenticated(false);
                SPassActivityManager.setWalletPassLifeCycleClear();
            }
        }
    }
}
