/*
 * Forwards every broadcast it receives to NotificationHelper.onNotificationAction without reading
 * the intent's action or extras, and logs each call first.
 */
package com.samsung.android.samsungpass.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.NotificationHelper;

public class NotificationReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.info("NotificationReceiver", "onReceive()");
    NotificationHelper.onNotificationAction();
  }
}
