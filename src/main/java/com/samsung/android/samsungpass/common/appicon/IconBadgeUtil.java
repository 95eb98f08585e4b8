/*
 * Asks the launcher to show a count on the app icon by sending broadcasts whose extras carry this
 * app's package name, a launcher activity class name and the count. The public method calls the
 * private one four times, once for each pair of the two action strings and the two activity class
 * names, so a receiver that knows either action and either entry activity can pick the count up.
 * The Context comes from the application-wide holder, so callers need none of their own, and every
 * member is static.
 */
package com.samsung.android.samsungpass.common.appicon;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

/**
 * Icon Badge 제어 유틸
 */

public class IconBadgeUtil {

    private static final String TAG = "IconBadgeUtil";

    /**
     * Action strings and extra keys shared by every badge broadcast; the private constructor
     * leaves it a holder of constants only.
     */
    public static class BadgeExtra {
        static final String ACTION_SEC_BADGE_UPDATE_BROADCAST = "com.sec.intent.action.BADGE_COUNT_UPDATE";
        static final String ACTION_BADGE_UPDATE_BROADCAST = "android.intent.action.BADGE_COUNT_UPDATE";
        static final String PACKAGE = "badge_count_package_name";
        @SuppressWarnings("SpellCheckingInspection")
        static final String CLASS = "badge_count_class_name";
        @SuppressWarnings("SpellCheckingInspection")
        static final String COUNT = "badge_count";

        private BadgeExtra() {
        }
    }

    /**
     * Icon Badge 업데이트을 위한broadcasting 을 한다 (두가지 방법을 다 쏜다)
     * @param count 표시할 badge count
     */
    public static void updateAppIconBadgeCount(int count) {
        AppLog.d(TAG, "update icon badge count : " + count);
        // Each call builds and sends its own independent broadcast, so a receiver that ignores one
        // action or class name is not affected by the other three.
        updateAppIconBadgeCount(BadgeExtra.ACTION_SEC_BADGE_UPDATE_BROADCAST, "com.samsung.android.samsungpass.ui.activity.EntryLauncher", count);
        updateAppIconBadgeCount(BadgeExtra.ACTION_BADGE_UPDATE_BROADCAST, "com.samsung.android.samsungpass.ui.activity.EntryLauncher", count);
        updateAppIconBadgeCount(BadgeExtra.ACTION_SEC_BADGE_UPDATE_BROADCAST, "com.samsung.android.samsungpass.launcher.EntryLauncher", count);
        updateAppIconBadgeCount(BadgeExtra.ACTION_BADGE_UPDATE_BROADCAST, "com.samsung.android.samsungpass.launcher.EntryLauncher", count);
    }

    /**
     * Icon Badge 업데이트을 위한broadcasting 을 한다
     * @param action action string
     * @param className activity name
     * @param count count
     */
    private static void updateAppIconBadgeCount(String action, String className, int count) {
        Context appContext = SamsungPassApplicationContext.getApplicationContext();

        Intent intent = new Intent(action);
        // The package extra always comes from the application context, so it names this app, while
        // the class extra picks which entry activity should carry the badge.
        intent.putExtra(BadgeExtra.PACKAGE, appContext.getPackageName());
        intent.putExtra(BadgeExtra.CLASS, className);
        intent.putExtra(BadgeExtra.COUNT, count);

        appContext.sendBroadcast(intent);
    }

    /**
     * instantiate denied
     */
    public IconBadgeUtil() throws IllegalAccessException {
        // The constructor is public but always throws, so no instance can ever be created.
        throw new IllegalAccessException("Do not instantiate this");
    }
}
