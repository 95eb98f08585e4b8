/*
 * Checks that a locale-change broadcast sent through the application reaches the app's receiver.
 * The receiver renames an existing general notification channel to the current
 * general_notification string.
 */
package com.samsung.android.samsungpass.common.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class LocaleChangeReceiverTest {

    @Test
    public void aLocaleChangeNamesTheChannelInTheNewLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        // A channel of the new id is created under the name old, so a rename shows up as a changed
        // name.
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // the channel under the name of the language before
        manager.createNotificationChannel(new NotificationChannel("new_notification_general_channel", "old",
                NotificationManager.IMPORTANCE_HIGH));

        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Broadcast delivery runs on the main looper, so it is idled before the channel is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the name is compared; the importance the channel ends with is not asserted here.
        assertEquals(app.getString(R.string.general_notification),
                manager.getNotificationChannel("new_notification_general_channel").getName().toString());
    }
}
