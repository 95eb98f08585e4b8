/*
 * Parses a marketing payload that arrived through SPP or FCM, posts it as an auto-cancelling
 * notification on the marketing channel, then records a display feedback and broadcasts a display
 * event to the app's own package. Both entry points lead into display, and they differ only in the
 * push type label and the channel importance they pass. A payload without a mid, or a
 * SecurityException at any step, is logged and the remaining steps are skipped.
 */
package com.samsung.android.sdk.smp.marketing;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.samsung.android.sdk.smp.SmpConfiguration;
import com.samsung.android.sdk.smp.SmpConstants;
import com.samsung.android.sdk.smp.common.util.SmpLog;
import com.samsung.android.sdk.smp.data.DataManager;
import com.samsung.android.sdk.smp.interfaceimpl.SmpInterfaceImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a marketing message (mid, noti_title, contents, link) as a notification, reports the
 * display to the server and tells the app through the SMP event broadcast.
 */
public class MarketingManager {

    private static final String TAG = MarketingManager.class.getSimpleName();

    /**
     * SPP delivers no importance, so the channel importance is always IMPORTANCE_DEFAULT.
     */
    public static void handleSppMessage(Context context, String appData) {
        display(context, appData, SmpConstants.PUSH_TYPE_SPP, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * An importance of zero or below is replaced by IMPORTANCE_DEFAULT when the channel is
     * created.
     */
    public static void handleFcmMessage(Context context, String appData, int notificationImportance) {
        display(context, appData, SmpConstants.PUSH_TYPE_FCM, notificationImportance);
    }

    private static void display(Context context, String appData, String pushType, int importance) {
        try {
            JSONObject obj = new JSONObject(appData);
            // getString throws when mid is absent, so nothing is shown; mid later serves as the
            // notification tag and the pending intent request code.
            String mid = obj.getString(SmpConstants.MARKETING_ID);
            // The null fallback makes an absent link null, which selects the launch intent below
            // and is sent as a null extra.
            String link = obj.optString(SmpConstants.MARKETING_LINK, null);

            String channelId = SmpInterfaceImpl.getNotifChannelId(context, SmpConfiguration.ChannelInfo.Type.Marketing);
            // Notification channels exist only from Android O, so on older systems the builder's
            // channel id goes unused.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelId,
                        importance > 0 ? importance : NotificationManager.IMPORTANCE_DEFAULT);
                context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
            }
            // An empty or missing link opens the app's launch activity, which can be null when the
            // app has no launcher entry.
            Intent open = TextUtils.isEmpty(link) ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setColor(SmpInterfaceImpl.getNotifColor(context))
                    .setGroup(SmpInterfaceImpl.getNotifGroup(context))
                    .setContentTitle(obj.optString(SmpConstants.NOTIFICATION_TITLE))
                    .setContentText(obj.optString(SmpConstants.MARKETING_CONTENTS))
                    .setAutoCancel(true);
            // Without a launch intent, the notification is posted with no tap action.
            if (open != null) {
                // Using mid.hashCode() as request code keeps the pending intents of different
                // messages apart.
                builder.setContentIntent(PendingIntent.getActivity(context, mid.hashCode(), open, PendingIntent.FLAG_IMMUTABLE));
            }
            // The tag is mid and the id 0, so a second message with the same mid replaces the
            // first notification.
            NotificationManagerCompat.from(context).notify(mid, 0, builder.build());

            // Feedback runs only after notify succeeded, so a failure there leaves no display
            // record.
            DataManager.feedback(context, mid, SmpConstants.MARKETING_DISPLAY);
            Intent event = new Intent(SmpConstants.SMP_MARKETING_EVENT_ACTION);
            // Limiting the broadcast to the app's own package keeps the event from other apps.
            event.setPackage(context.getPackageName());
            event.putExtra(SmpConstants.MARKETING_ID, mid);
            event.putExtra(SmpConstants.MARKETING_LINK, link);
            event.putExtra(SmpConstants.EVENT, SmpConstants.MARKETING_DISPLAY);
            event.putExtra(SmpConstants.PUSH_TYPE, pushType);
            context.sendBroadcast(event);
        } catch (JSONException | SecurityException e) {
            SmpLog.e(TAG, "marketing display fail. " + e);
        }
    }
}
