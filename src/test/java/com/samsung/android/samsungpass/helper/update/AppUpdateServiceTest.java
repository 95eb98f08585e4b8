/*
 * Runs the update service under Robolectric against a local store server that either publishes a
 * package for this app or publishes nothing, then checks the title of the notification posted with
 * id 2. Each test first points the application-context holders at the Robolectric application,
 * then builds the service, calls onStartCommand once, and polls the main looper until the service
 * stops itself. The finally blocks reset UpdateChecker and stop the store, so no checker state or
 * running server carries into the other test.
 */
package com.samsung.android.samsungpass.helper.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.appupdate.stub.StoreServerStub;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

/** The other version's update service (helper.update): the store's download of this app, installed only with the app's signature. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateServiceTest {

    @Test
    public void aDownloadWithoutTheAppsSignatureEndsAsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        // Publishes three arbitrary bytes under this app's own package name, so the store offers a
        // download whose content is not a package signed like this app.
        StoreServerStub store = new StoreServerStub()
                .publish(app.getPackageName(), 1600000000L, "16.0", new byte[]{1, 2, 3})
                .start("http://localhost:8091/");
        try {
            AppUpdateService service = Robolectric.buildService(AppUpdateService.class, new Intent()).create().get();
            service.onStartCommand(new Intent(), 0, 1);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Right after the start command, before any progress, the title reads zero of zero
            // megabytes.
            assertEquals("0.00MB/0.00MB", title(manager));

            // Polls at most 100 rounds of 100 ms, about ten seconds in all, and idles the main
            // looper each round so work posted back to the main thread runs; the loop leaves early
            // once the service has called stopSelf.
            for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(shadowOf(service).isStoppedBySelf());
            // Stopping alone does not tell failure from success; only the title does, compared
            // here with app_update_failed and in the second test with app_updated.
            assertEquals(app.getString(R.string.app_update_failed), title(manager));
        } finally {
            // Runs even when an assertion fails, so the checker starts fresh in the other test.
            UpdateChecker.reset();
            store.stop();
        }
    }

    /** A store with no download of the app (the installed one is the latest) ends the service and its download notification. */
    @Test
    public void noDownloadEndsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        // No publish call, so the store has no download for this app.
        StoreServerStub store = new StoreServerStub().start("http://localhost:8091/");
        try {
            AppUpdateService service = Robolectric.buildService(AppUpdateService.class, new Intent()).create().get();
            service.onStartCommand(new Intent(), 0, 1);
            for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(shadowOf(service).isStoppedBySelf());
            assertEquals(app.getString(R.string.app_updated),
                    title((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)));
        } finally {
            UpdateChecker.reset();
            store.stop();
        }
    }

    /**
     * Reads the title extra of the notification with id 2; getNotification gives null when nothing
     * was posted under that id, and the next line then throws a NullPointerException instead of
     * failing an assertion.
     */
    private static String title(NotificationManager manager) {
        Notification notification = shadowOf(manager).getNotification(2);
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }
}
