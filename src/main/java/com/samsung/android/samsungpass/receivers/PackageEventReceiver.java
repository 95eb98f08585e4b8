/*
 * Sets the launcher badge to 1 on the create-badge action. On any other action it clears the badge
 * once the installed version code is not below the version last recorded from Galaxy Apps updates.
 */
package com.samsung.android.samsungpass.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.helper.AppInfo;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.ui.ActivityStyler;

/**
 * 1. COMMAND_CREATE_ICON_BADGE 메시지를 수신하면, 아이콘 뱃지를 붙인다
 * 2. 그 외의 경우, 두 업데이트 버전을 비교해서
 * 자사앱 업데이트 체커의 최신버전보다 최신인 경우 아이콘 뱃지를 제거한다
 */

public class PackageEventReceiver extends BroadcastReceiver {

  private static final String COMMAND_CREATE_ICON_BADGE = "com.samsung.android.samsungpass.intent.action.CREATE_ICON_BADGE_ACTION";

  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.info("PackageEventReceiver", "onReceive: " + intent.getAction());

    if (COMMAND_CREATE_ICON_BADGE.equals(intent.getAction())) {
      Logger.debug("PackageEventReceiver", "create icon badge");
      ActivityStyler.setBadgeCount(1);
      return;
    }
    //아이콘 뱃지를 해제시킨다
    int update_version_code = Integer.parseInt(AppInfo.getVersionCode());
    Logger.debug("PackageEventReceiver", "update_version_code: " + update_version_code);

    // With no stored version, the default is the installed one, so the test passes and the badge
    // is cleared. Example: installed 310 against stored 320 keeps the badge; stored 310 clears it.
    if (update_version_code >= SPassPref.getInt("key_galaxy_apps_update_version", update_version_code)) {
      ActivityStyler.setBadgeCount(0);
    }
  }
}
