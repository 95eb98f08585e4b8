/*
 * Handles an update broadcast by comparing its versionCode extra with the highest version recorded
 * so far. When the broadcast is newer, it stores the new version and updates the app icon badge
 * with a count of 1.
 */
package com.samsung.android.samsungpass.common.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.common.base.Strings;
import com.samsung.android.samsungpass.common.appicon.IconBadgeUtil;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.DeviceUtils;

public class GalaxyAppsUpdateReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        String versionCode = intent.getStringExtra("versionCode");
        if (Strings.isNullOrEmpty(versionCode)) {
            AppLog.e("GalaxyAppsUpdateReceiver", "versionCode is null or empty");
            return;
        }
        int versionCodeInt = Integer.parseInt(versionCode);
        // Until a version has been stored, the installed package's version code is the baseline.
        // Example: with 100 installed, a broadcast of "120" stores 120 and sets the badge, and a
        // repeated "120" then does nothing.
        if (versionCodeInt > SPassPref.getInt("key_galaxy_apps_update_version", Integer.parseInt(DeviceUtils.getSPassPackageVersionCode()))) {
            AppLog.i("GalaxyAppsUpdateReceiver", "galaxy apps's latest version update!");
            SPassPref.set("key_galaxy_apps_update_version", versionCodeInt);
            IconBadgeUtil.updateAppIconBadgeCount(1);
        }
    }
}
