/*
 * Checks two notification paths. refreshNotificationChannel deletes the old group and old general
 * channel, then creates the new general channel with the current-language name at high importance.
 * The default push notification's tap intent resolves to the deep-link activity, and a walletpass
 * link resolves to the wallet activity.
 */
package com.samsung.android.samsungpass.common.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.launcher.DeepLinkLaunchActivity;
import com.samsung.android.samsungpass.launcher.WalletDeeplinkActivity;
import com.samsung.android.samsungpass.receiver.fcm.FcmUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPassNotificationManagerTest {

    /** What LocaleChangeReceiver runs on a locale change. */
    @Test
    public void refreshReplacesTheOldGroupWithTheGeneralChannelInTheCurrentLanguage() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The old group and channel are created first so the refresh has something to remove.
        manager.createNotificationChannelGroup(new NotificationChannelGroup("notification_group", "old"));
        manager.createNotificationChannel(new NotificationChannel("notification_general_channel", "old",
                NotificationManager.IMPORTANCE_LOW));

        SPassNotificationManager.refreshNotificationChannel();

        // Both lookups return null only once the refresh has deleted the group and the channel.
        assertNull(manager.getNotificationChannelGroup("notification_group"));
        assertNull(manager.getNotificationChannel("notification_general_channel"));
        NotificationChannel channel = manager.getNotificationChannel("new_notification_general_channel");
        assertEquals(context.getString(R.string.general_notification), channel.getName().toString());
        // HIGH here against the old channel's LOW shows that the new channel's importance is not
        // taken from the old one.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }

    /** Tapping the app's push notification opens its link in the deep-link screen; the wallet's links open the wallet one. */
    @Test
    public void pushNotificationLinkOpensTheDeepLinkScreen() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        // Posts the default notification through the FcmUtil singleton; the first posted
        // notification is the one examined.
        FcmUtil.INSTANCE.showDefaultNotification();

        Notification shown = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The saved intent is the one wrapped by the content PendingIntent; resolving it matches
        // the app's declared intent filters.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DeepLinkLaunchActivity.class.getName(),
                context.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        // The walletpass link with host launch is resolved the same way, without posting anything.
        Intent wallet = new Intent(Intent.ACTION_VIEW, Uri.parse("walletpass://launch?action=partner"));
        assertEquals(WalletDeeplinkActivity.class.getName(),
                context.getPackageManager().resolveActivity(wallet, 0).activityInfo.name);
    }
}
