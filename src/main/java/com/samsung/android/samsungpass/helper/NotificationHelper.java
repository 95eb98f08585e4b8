package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.common.appicon.IconBadgeUtil;
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager;

/**
 * The older screens' notifications, shown and cleared by the program's SPassNotificationManager.
 */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    /** The notification's action came: the app's notifications go, and the icon's badge counts one less. */
    public static void onNotificationAction() {
        SPassNotificationManager.clear();
        IconBadgeUtil.updateAppIconBadgeCount(-1);
    }
}
