package com.samsung.android.samsungpass.helper;

import android.os.Bundle;

import com.samsung.android.samsungpass.common.appicon.IconBadgeUtil;
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager;

/**
 * The older screens' notifications, shown and cleared by the program's SPassNotificationManager:
 * the update service's progress notification (id 2), its text as the title, as the program's
 * update service shows it.
 */
public final class NotificationHelper {
    private final Bundle option = new Bundle();

    public NotificationHelper() {
    }

    public void setSmallIcon(int icon) {
        option.putInt("small_icon", icon);
    }

    public void setProgress(int max, int progress, boolean indeterminate) {
        option.putInt("progress_max", max);
        option.putInt("progress_value", progress);
        option.putBoolean("progress_indeterminate", indeterminate);
    }

    public void setContentText(String text) {
        option.putString("title_string", text);
    }

    public void show() {
        SPassNotificationManager.showNotification(2, option);
    }

    /** The notification's action came: the app's notifications go, and the icon's badge counts one less. */
    public static void onNotificationAction() {
        SPassNotificationManager.clear();
        IconBadgeUtil.updateAppIconBadgeCount(-1);
    }
}
