package com.samsung.android.samsungpass.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.helper.AppInfo;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.ui.ActivityStyler;

/**
 * Samsung pass의 최신 버전을 갤럭시 앱스에게 받아와서 비교한다
 * 최신 버전이 업데이트 된 경우 아이콘 뱃지를 붙인다
 */

public class GalaxyAppsUpdateReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    int galaxyAppsUpVersion = Integer.parseInt(intent.getStringExtra("versionCode"));

    if (galaxyAppsUpVersion > SPassPref.getInt("key_galaxy_apps_update_version", Integer.parseInt(AppInfo.getVersionCode()))) {
      Logger.debug("GalaxyAppsUpdateReceiver", "galaxy apps's latest version update!");
      SPassPref.set("key_galaxy_apps_update_version", galaxyAppsUpVersion);
      // 갤럭시 앱스에서 앱 업데이트 되었을 시, 아이콘 뱃지를 붙인다
      ActivityStyler.setBadgeCount(1);
    }
  }
}
