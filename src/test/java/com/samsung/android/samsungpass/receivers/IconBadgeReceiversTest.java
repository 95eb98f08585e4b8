package com.samsung.android.samsungpass.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The older version's receivers that set the app icon's badge (the badge count broadcast to the launcher). */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class IconBadgeReceiversTest {
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    private static int lastBadge(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        int count = -1;
        for (Intent intent : sent) {
            if (BADGE.equals(intent.getAction())) {
                count = intent.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    /** The app's create-badge broadcast reaches the declared receiver, which puts a badge of 1 on the icon. */
    @Test
    public void createBadgeBroadcastSetsBadge() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.samsung.android.samsungpass.intent.action.CREATE_ICON_BADGE_ACTION").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, lastBadge(app));
    }

    /** Any other event: the installed version is at least the store's last one, so the badge goes. */
    @Test
    public void packageEventClearsBadgeWhenUpToDate() {
        Application app = RuntimeEnvironment.getApplication();
        new PackageEventReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));

        assertEquals(0, lastBadge(app));
    }

    /** The store names a newer version: it is kept, and the icon gets a badge; the same version again changes nothing. */
    @Test
    public void storeUpdateKeepsNewerVersion() {
        Application app = RuntimeEnvironment.getApplication();
        int installed = Integer.parseInt(com.samsung.android.samsungpass.helper.AppInfo.getVersionCode());
        String newer = String.valueOf(installed + 1);
        new GalaxyAppsUpdateReceiver().onReceive(app, new Intent().putExtra("versionCode", newer));

        assertEquals(installed + 1, SPassPref.getInt("key_galaxy_apps_update_version", 0));
        assertEquals(1, lastBadge(app));

        shadowOf(app).clearBroadcastIntents();
        new GalaxyAppsUpdateReceiver().onReceive(app, new Intent().putExtra("versionCode", newer));
        assertEquals(-1, lastBadge(app));
    }
}
