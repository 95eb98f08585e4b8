/*
 * Posts, cancels and times out the app's notifications through one of two routes: the wallet SDK
 * once WalletUtil reports the wallet as migrated, or otherwise the platform NotificationManager on
 * a single high-importance channel owned by this class. Each show method fills a
 * Notification.Builder, often with a null channel, and hands it to showNotification(Context, int,
 * Builder, long), which sets the real channel, delivers the notification and can arm an RTC alarm.
 * That alarm's broadcast reaches NotificationReceiver, which clears all three fixed IDs. Tap
 * targets are PendingIntents built here, either explicit activity intents or wallet redirect
 * intents. Certificate sign requests are first checked asynchronously through a repository
 * obtained from a Hilt entry point.
 */
package com.samsung.android.samsungpass.common.notification;

import androidx.core.app.NotificationCompat;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.utils.PackageUtil;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.certificate.repository.CertificateRepository;
import com.samsung.android.samsungpass.common.appicon.IconBadgeUtil;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.inbox.InboxMsg;
import com.samsung.android.samsungpass.common.inbox.InboxMsgFactory;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.RxUtils;
import com.samsung.android.samsungpass.common.util.WalletUtils;
import com.samsung.android.samsungpass.common.util.images.FaviconLoader;
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel;
import com.samsung.android.spay.swalletsdk.SWalletSdk;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import wallet.api.WalletState;

import dagger.hilt.EntryPoint;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Static-only holder. Because the IDs below are fixed and shared, a later notification with the
 * same ID replaces the one already shown.
 */
public class SPassNotificationManager {
    private static final String TAG = "SPassNotificationManager";

    /**
     * ID 2 is shared by partner auth requests, certificate sign and preferred-SIM notices, and the
     * restore-complete notice (through getGeneralNotificationId). ID 1 is used by the stop notice
     * and ID 3 by URL notifications.
     */
    public static final int USE_SUSPENDED_NOTIFICATION_ID = 1;
    public static final int PARTNER_AUTH_NOTIFICATION_ID = 2;
    public static final int FCM_REQUEST_NOTIFICATION_ID = 3;

    /**
     * These hold the same string values as the platform's Notification.CATEGORY_PROMO and
     * CATEGORY_STATUS constants.
     */
    public static final String NOTIFICATION_CATEGORY_PROMO = "promo";
    public static final String NOTIFICATION_CATEGORY_STATUS = "status";

    public static final String BUNDLE_PUSH_MSG_ID = "push_msg_id";
    public static final String BUNDLE_TITLE_STRING = "title_string";
    public static final String BUNDLE_MESSAGE_STRING = "message_string";
    public static final String BUNDLE_AUTO_REMOVE_TIME = "auto_remove_time";
    public static final String BUNDLE_LARGE_ICON = "large_icon";

    private static final String MAIN_ACTIVITY_ACTION = "android.intent.action.MAIN";

    /**
     * Marks an absent value: a missing push message ID, or "no auto-remove time". Any remove time
     * that is not positive skips the alarm.
     */
    private static final int UNDEFINED = -1;

    /**
     * The channel used by the non-wallet path. The old channel and group below are only ever
     * deleted, never created.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "new_notification_general_channel";

    private static final String OLD_NOTIFICATION_CHANNEL_ID = "notification_general_channel";
    private static final String NOTIFICATION_GROUP = "notification_group";

    // Make sure the general channel exists as soon as the class is loaded
    static {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // If the manager is unavailable at class load, no channel is made here.
            // launchSPassNotificationActivity and refreshNotificationChannel run the same creation
            // step again later.
            createPartnerAuthNotificationChannel(context, notificationManager);
        }
    }

    /**
     * Throwing here also stops instantiation through reflection.
     */
    private SPassNotificationManager() {
        throw new IllegalAccessError("SPassNotificationManager cannot be instantiated");
    }

    public static void clear() {
        clear(SamsungPassApplicationContext.getApplicationContext());
    }

    public static void clear(int id) {
        clear(SamsungPassApplicationContext.getApplicationContext(), id);
    }

    /**
     * The wallet route is taken only when the wallet is both migrated and reports
     * WALLET_APP_READY. If the wallet is migrated but not ready, the cancel goes to the platform
     * manager instead, which is stricter than showNotification, where migration alone picks the
     * wallet.
     */
    public static void clear(@NonNull Context context) {
        SWalletSdk swalletSdk = new SWalletSdk();
        if (WalletUtil.getWalletMigrated() && swalletSdk.getWalletStatus(context) == WalletState.WALLET_APP_READY) {
            boolean partnerAuthResult = swalletSdk.cancelNotification(context, null, PARTNER_AUTH_NOTIFICATION_ID);
            boolean useSuspendResult = swalletSdk.cancelNotification(context, null, USE_SUSPENDED_NOTIFICATION_ID);
            boolean fcmRequestResult = swalletSdk.cancelNotification(context, null, FCM_REQUEST_NOTIFICATION_ID);
            // Each cancel result is logged separately, so a failure on one ID does not stop the
            // other two cancels.
            AppLog.i(TAG, "clear result - partnerAuth:" + partnerAuthResult + ", useSuspend:"
                    + useSuspendResult + ", fcmRequest" + fcmRequestResult);
        } else {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(PARTNER_AUTH_NOTIFICATION_ID);
                notificationManager.cancel(USE_SUSPENDED_NOTIFICATION_ID);
                notificationManager.cancel(FCM_REQUEST_NOTIFICATION_ID);
            }
        }
    }

    /**
     * Same routing rule as clear(Context), but for one caller-supplied ID.
     */
    public static void clear(@NonNull Context context, int id) {
        SWalletSdk swalletSdk = new SWalletSdk();
        if (WalletUtil.getWalletMigrated() && swalletSdk.getWalletStatus(context) == WalletState.WALLET_APP_READY) {
            boolean result = swalletSdk.cancelNotification(context, null, id);
            AppLog.i(TAG, "clear id:" + id + ",result:" + result);
        } else {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(id);
            }
        }
    }

    /**
     * Returns the partner auth ID, so anything shown under the "general" ID replaces a pending
     * auth request and is replaced by one.
     */
    public static int getGeneralNotificationId() {
        return PARTNER_AUTH_NOTIFICATION_ID;
    }

    /**
     * Builds with NotificationCompat and does not post anything. It returns null when the manager
     * or the channel is missing, so callers must null-check the result before showing it.
     */
    public static NotificationCompat.Builder getSmartSwitchNotification(Context context, String contentTitle) {
        NotificationCompat.Builder builder = null;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Checking that the channel exists avoids returning a builder bound to a channel the
        // platform would drop.
        if (notificationManager != null && notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) != null) {
            builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(getNotificationDrawable())
                    .setColor(context.getColor(R.color.wallet_basic_color))
                    .setContentTitle(contentTitle);
        } else {
            AppLog.e(TAG, "NOTIFICATION_CHANNEL_ID is null");
        }
        return builder;
    }

    /**
     * Runs the migration step first: if the old group still exists, the group and the old channel
     * are deleted, and the new channel is then (re)created.
     */
    private static void createPartnerAuthNotificationChannel(Context context, NotificationManager notificationManager) {
        NotificationChannelGroup notificationChannelGroup = notificationManager.getNotificationChannelGroup(NOTIFICATION_GROUP);
        if (notificationChannelGroup != null) {
            notificationManager.deleteNotificationChannelGroup(NOTIFICATION_GROUP);
            notificationManager.deleteNotificationChannel(OLD_NOTIFICATION_CHANNEL_ID);
        }
        final String channelName = context.getString(R.string.general_notification);
        // IMPORTANCE_HIGH lets the platform show the notification as a heads-up.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
        notificationChannel.setDescription(channelName);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(true);
        // Creating a channel whose ID already exists does not reset importance the user has
        // changed, so calling this repeatedly is harmless.
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Removes both the legacy group and channel and the current channel. Once this runs,
     * isNotificationChannelEnabled returns false until a create call runs again.
     */
    private static void deletePartnerAuthNotificationChannel(Context context, NotificationManager notificationManager) {
        NotificationChannelGroup notificationChannelGroup = notificationManager.getNotificationChannelGroup(NOTIFICATION_GROUP);
        if (notificationChannelGroup != null) {
            notificationManager.deleteNotificationChannelGroup(NOTIFICATION_GROUP);
            notificationManager.deleteNotificationChannel(OLD_NOTIFICATION_CHANNEL_ID);
        }

        if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) != null) {
            notificationManager.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID);
        }
    }

    /**
     * Returns false in three cases: no manager, no channel, or a channel the user has set to
     * IMPORTANCE_NONE (blocked). Any other importance counts as enabled.
     */
    public static boolean isNotificationChannelEnabled() {
        NotificationManager notificationManager = (NotificationManager) SamsungPassApplicationContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager != null &&
                notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) != null &&
                notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID).getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * Opens the system notification settings page for whichever package actually posts the
     * notifications.
     */
    public static void launchSPassNotificationActivity() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created before launching, so the settings page lists it even if it was
        // deleted earlier.
        if (notificationManager != null) {
            createPartnerAuthNotificationChannel(context, notificationManager);
        }
        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        // When migrated, the page targets the first of two fixed wallet packages if it is
        // installed, and otherwise the second. When not migrated, it targets this app's own
        // package.
        if (WalletUtil.getWalletMigrated()) {
            if (PackageUtil.isPackageExist(context, "com.samsung.android.spaymini")) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.samsung.android.spaymini");
            } else {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.samsung.android.spay");
            }
        } else {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }
        // NEW_TASK is needed because the application context, not an activity, starts the settings
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens notification settings for the package named by DeviceUtils.getDkeyPackageName().
     * Unlike the method above, it does not create a channel first.
     */
    public static void launchDkeyNotificationActivity() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, DeviceUtils.getDkeyPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Re-runs channel creation on demand. The NotificationManager result is passed on without a
     * null check.
     */
    public static void refreshNotificationChannel() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createPartnerAuthNotificationChannel(context, notificationManager);
    }

    /**
     * Shows a partner auth request built from the bundle under ID 2. It returns null without
     * posting when makeAuthNotification rejects the bundle, for example when push_msg_id is
     * missing.
     */
    public static Notification.Builder show(Bundle bundle) {
        Notification.Builder builder = makeAuthNotification(bundle);
        if (builder == null) {
            AppLog.d(TAG, "notification is null!!");
            return null;
        }

        Context context = SamsungPassApplicationContext.getApplicationContext();
        builder.setColor(context.getColor(R.color.wallet_basic_color));
        // If the bundle has no auto_remove_time, -1 is passed, so no removal alarm is set.
        showNotification(context, PARTNER_AUTH_NOTIFICATION_ID, builder, bundle.getLong(BUNDLE_AUTO_REMOVE_TIME, UNDEFINED));
        return builder;
    }

    /** A status notification of the older update service: its title, small icon and progress from the bundle. */
    public static void showNotification(int id, Bundle option) {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        Notification.Builder builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        builder.setContentTitle(option.getString(BUNDLE_TITLE_STRING));
        // Missing bundle ints read as 0. A bundle with none of the progress keys therefore gives
        // setProgress(0, 0, false), which the platform treats as "no progress bar".
        builder.setSmallIcon(option.getInt("small_icon"));
        builder.setProgress(option.getInt("progress_max"), option.getInt("progress_value"), option.getBoolean("progress_indeterminate"));
        builder.setCategory(NOTIFICATION_CATEGORY_STATUS);
        // The caller picks the ID, so an update can replace any of the fixed notifications.
        showNotification(context, id, builder, UNDEFINED);
    }

    public static void showFCMNotification(String title, String message, String url) {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        // The URL becomes the intent's data, and Uri.parse throws on a null url, so callers must
        // pass a non-null string.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with no update flag: PendingIntent matching compares action and data, so
        // different URLs still get separate PendingIntents, while a repeat of the same URL reuses
        // the existing one.
        PendingIntent contentIntent = PendingIntent.getActivity(SamsungPassApplicationContext.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        builder.setTicker(title);
        builder.setColor(context.getColor(R.color.wallet_basic_color));
        builder.setSmallIcon(getNotificationDrawable());
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setShowWhen(true);
        builder.setStyle(new Notification.BigTextStyle().bigText(message));
        builder.setCategory(NOTIFICATION_CATEGORY_STATUS);
        builder.setContentIntent(contentIntent);
        showNotification(context, FCM_REQUEST_NOTIFICATION_ID, builder, UNDEFINED);
    }

    public static void showUpdateNotification(String url) {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        // Goes through showFCMNotification, so the update notice uses ID 3 and replaces any other
        // URL notification.
        String title = context.getString(R.string.app_update_title_via_push_notification, FeaturedString.getSPassAppName());
        String detail = context.getString(R.string.app_update_message_via_push_notification);
        showFCMNotification(title, detail, url);
    }

    public static void showRestoreCompleteNotification() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        // The restore-complete notice sets only content text and no title. Tapping it opens the
        // entry activity.
        String content = String.format(context.getString(R.string.restoring_smart_switch_data_completed_notification), FeaturedString.getSPassAppName());
        Intent intent = new Intent(SamsungPassApplicationContext.getApplicationContext(), ClassAccessHelper.getEntryActivityClass());
        Notification.Builder notificationBuilder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(getNotificationDrawable())
                .setColor(context.getColor(R.color.wallet_basic_color))
                .setContentText(content)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setCategory(Notification.CATEGORY_STATUS)
                .setContentIntent(PendingIntent.getActivity(SamsungPassApplicationContext.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
        // Posted under the general ID, so it replaces any auth or certificate notice still
        // showing.
        showNotification(context, getGeneralNotificationId(), notificationBuilder, UNDEFINED);
    }

    /**
     * Builds the stop notice with both title and content formatted with the app name, posts it
     * under ID 1 with no auto-remove, and returns the builder it used.
     */
    public static Notification.Builder showStopNotification() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        String content = String.format(context.getString(R.string.phone_leave_noti_content), FeaturedString.getSPassAppName());
        String title = String.format(context.getString(R.string.devices_leave_noti_title), FeaturedString.getSPassAppName());
        // On tablets only the content text is swapped for the tablet wording; the title stays the
        // same.
        if (SystemFeature.isTabletDevice(context)) {
            content = String.format(context.getString(R.string.tablet_leave_noti_content), FeaturedString.getSPassAppName());
        }
        Notification.Builder builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        builder.setTicker(title)
                .setSmallIcon(getNotificationDrawable())
                .setColor(context.getColor(R.color.wallet_basic_color))
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setStyle(new Notification.BigTextStyle().bigText(content))
                .setCategory(Notification.CATEGORY_STATUS)
                .setContentIntent(getMainActivityIntent());
        showNotification(context, USE_SUSPENDED_NOTIFICATION_ID, builder, UNDEFINED);
        return builder;
    }

    /**
     * Shows nothing until the certificate repository's validity check emits true; the check runs
     * on the threading set by RxUtils.asyncObservable(). A new CompositeDisposable is made on each
     * call and cleared in every terminal branch (valid, invalid, error), so the subscription does
     * not outlive its one result.
     */
    @SuppressLint("CheckResult")
    public static void showCertificateSign(CertificatePushModel certificatePushModel) {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(getEntryPoint().getCertificateRepository().checkValidate()
                .compose(RxUtils.asyncObservable()).subscribe(validate -> {
                    if (validate) {
                        String title = context.getString(R.string.a_request_for_verification_came_from, certificatePushModel.getRequestContentObject().getRequestSource());
                        // The null channel is fine here because showNotification always sets the
                        // channel before building. This builder must not be built and posted any
                        // other way.
                        Notification.Builder notificationBuilder = new Notification.Builder(context, (String) null);
                        notificationBuilder.setNumber(1)
                                .setSmallIcon(getNotificationDrawable())
                                .setContentTitle(title)
                                .setColor(context.getColor(R.color.wallet_basic_color))
                                .setStyle(new Notification.BigTextStyle().setBigContentTitle(title))
                                .setCategory(Notification.CATEGORY_PROMO)
                                .setOngoing(true)
                                .setAutoCancel(true)
                                .setShowWhen(true)
                                .setContentIntent(createCertificateSignIntent(certificatePushModel, false))
                                .build();
                        // Called after the chain so that, in the wallet case, its title and style
                        // overwrite the ones set above.
                        setNotificationForWallet(notificationBuilder, title);
                        // The request end timestamp becomes the auto-remove time, so the notice is
                        // cleared when the request expires, provided that timestamp is positive.
                        showNotification(context, PARTNER_AUTH_NOTIFICATION_ID, notificationBuilder, certificatePushModel.getRequestContentObject().getRequestEndTimestamp());
                        SamsungAnalyticsLog.insertEvent("036", "0216");
                        compositeDisposable.clear();
                    } else {
                        AppLog.w("SPassNotificationManager", "Certificate is not valid");
                        compositeDisposable.clear();
                    }
                }, throwable -> {
                    AppLog.w("SPassNotificationManager", "Certificate is not valid " + throwable);
                    compositeDisposable.clear();
                }));
    }

    /**
     * Shows the preferred-SIM notice under ID 2 right away, with no validity check. Tapping it
     * opens the certificate home screen.
     */
    public static void showCertificatePreferredSimChanged(CertificatePushModel certificatePushModel) {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        Notification.Builder notificationBuilder = new Notification.Builder(context, (String) null);
        String title = context.getString(R.string.preferred_sim_changed_notification_message);
        notificationBuilder.setNumber(1)
                .setSmallIcon(getNotificationDrawable())
                .setContentTitle(title)
                .setCategory(Notification.CATEGORY_PROMO)
                .setColor(context.getColor(R.color.wallet_basic_color))
                .setStyle(new Notification.BigTextStyle().setBigContentTitle(title))
                .setAutoCancel(true)
                .setShowWhen(true)
                .setContentIntent(createCertificateHomeIntent());
        setNotificationForWallet(notificationBuilder, title);
        // Like the sign notice, it is auto-removed at the request end timestamp.
        showNotification(context, PARTNER_AUTH_NOTIFICATION_ID, notificationBuilder, certificatePushModel.getRequestContentObject().getRequestEndTimestamp());
    }

    /**
     * The small icon follows the same migration flag that picks the delivery route, so the icon
     * matches the app that shows it.
     */
    @DrawableRes
    private static int getNotificationDrawable() {
        if (WalletUtil.getWalletMigrated()) {
            return R.drawable.quickpanel_icon_samsungpay;
        }
        return R.drawable.ic_stat_notify_pass_oneui6;
    }

    /**
     * Has no effect unless the wallet is migrated. In that case the caller's title moves into the
     * content text, and a generic verification title with the app name becomes the title, both in
     * the collapsed view and in the big-text style.
     */
    private static void setNotificationForWallet(Notification.Builder notificationBuilder, String title) {
        if (WalletUtil.getWalletMigrated()) {
            Context context = SamsungPassApplicationContext.getApplicationContext();
            String titleNoti = context.getString(R.string.verification_noti_title, FeaturedString.getSPassAppName());
            notificationBuilder.setContentTitle(titleNoti)
                    .setContentText(title)
                    .setStyle(new Notification.BigTextStyle().setBigContentTitle(titleNoti)
                            .bigText(title));
        }
    }

    /**
     * Migrated builds use a wallet redirect intent for the certificate main screen. Other builds
     * use an explicit intent to the entry activity with a fixed action. Both get launchType 1.
     */
    private static PendingIntent createCertificateHomeIntent() {
        Intent intent;
        if (WalletUtil.getWalletMigrated()) {
            intent = WalletUtils.convertRedirectIntent("walletpass://cert/main", null);
        } else {
            intent = new Intent(SamsungPassApplicationContext.getApplicationContext(), ClassAccessHelper.getEntryActivityClass());
            intent.setAction("com.samsung.android.samsungpass.ACTION_LAUNCH_CERTIFICATE_HOME");
        }
        intent.putExtra("launchType", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent so the new extras apply,
        // and FLAG_ONE_SHOT makes the tap usable only once.
        return PendingIntent.getActivity(
                SamsungPassApplicationContext.getApplicationContext(),
                intent.hashCode(),
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Carries the service event ID and the model's update flag to the sign screen. The only caller
     * in this class passes needUpdate = false, so start_verify is false there.
     */
    private static PendingIntent createCertificateSignIntent(CertificatePushModel certificatePushModel, boolean needUpdate) {
        Intent intent;
        if (WalletUtil.getWalletMigrated()) {
            intent = WalletUtils.convertRedirectIntent("walletpass://cert/notification", null);
        } else {
            intent = new Intent(SamsungPassApplicationContext.getApplicationContext(), ClassAccessHelper.getCertificateSignActivityClass());
        }
        intent.putExtra("launchType", 1);
        intent.putExtra("event_id", certificatePushModel.getSvcEventId());
        intent.putExtra("start_verify", needUpdate);
        intent.putExtra("updateNeeded", certificatePushModel.getUpdateNeed());
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return PendingIntent.getActivity(
                SamsungPassApplicationContext.getApplicationContext(),
                intent.hashCode(),
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Fills the target from the locally stored inbox message. If no message is stored for the ID,
     * the intent has no target. In the migrated case the intent is converted into a redirect and
     * returned without the flags added below.
     */
    private static Intent createVerifyIntent(long pushMsgId) {
        Intent intent = new Intent();
        InboxMsg msg = InboxMsgFactory.getMsgInLocalData(pushMsgId);
        if (msg != null) {
            setIntentFromMsg(msg, intent);
        }

        if (WalletUtil.getWalletMigrated()) {
            return WalletUtils.convertRedirectIntent(intent);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Used for the notification's action button.
     */
    private static PendingIntent getVerifyIntent(long pushMsgId) {
        Intent intent = createVerifyIntent(pushMsgId);
        return PendingIntent.getActivity(
                SamsungPassApplicationContext.getApplicationContext(),
                intent.hashCode(),
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Used for a tap on the notification body. It differs from the button intent only by the
     * isFromBody extra, which lets the target tell the two entry points apart.
     */
    private static PendingIntent getVerifyInterimIntent(long pushMsgId) {
        Intent intent = createVerifyIntent(pushMsgId);
        intent.putExtra("isFromBody", true);
        return PendingIntent.getActivity(
                SamsungPassApplicationContext.getApplicationContext(),
                intent.hashCode(),
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * A one-shot broadcast to NotificationReceiver, which clears all three fixed notifications.
     */
    private static PendingIntent getCloseIntent() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        Intent intent = new Intent();
        intent.setClass(context, NotificationReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return PendingIntent.getBroadcast(
                context,
                intent.hashCode(),
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Request code 0 and a fixed action, so every call resolves to the same PendingIntent for the
     * entry activity.
     */
    private static PendingIntent getMainActivityIntent() {
        Intent intent = new Intent(SamsungPassApplicationContext.getApplicationContext(),
                ClassAccessHelper.getEntryActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction(MAIN_ACTIVITY_ACTION);
        return PendingIntent.getActivity(SamsungPassApplicationContext.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Content type 0x32 selects the remote auth target with launchType 0; any other type selects
     * the partner auth target with launchType 1. Migrated builds set a redirect URI as data, and
     * others set an explicit activity class. Both branches carry the message ID.
     */
    private static void setIntentFromMsg(InboxMsg msg, Intent intent) {
        boolean isWalletMigrated = WalletUtil.getWalletMigrated();
        if (msg.getContentType() != 0x32) {
            if (isWalletMigrated) {
                intent.setData(Uri.parse("walletpass://launch?action=partner"));
            } else {
                intent.setClass(SamsungPassApplicationContext.getApplicationContext(),
                        ClassAccessHelper.getPartnerAuthActivityClass());
            }
            intent.putExtra("pushMsgId", msg.getMsgId());
            intent.putExtra("launchType", 1);
        } else {
            if (isWalletMigrated) {
                intent.setData(Uri.parse("walletpass://launch?action=remote"));
            } else {
                intent.setClass(SamsungPassApplicationContext.getApplicationContext(),
                        ClassAccessHelper.getRemoteAuthActivityClass());
            }
            intent.putExtra("pushMsgId", msg.getMsgId());
            intent.putExtra("launchType", 0);
        }
    }

    /**
     * Builds the partner auth request from the bundle: push_msg_id, title_string (empty if
     * missing) and optional icon bytes.
     */
    private static Notification.Builder makeAuthNotification(Bundle bundle) {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        long pushMsgId = bundle.getLong(BUNDLE_PUSH_MSG_ID, UNDEFINED);
        // The bundle title is inserted into the "request came from" string, so a missing title
        // still produces a usable sentence.
        String title = context.getString(R.string.a_request_for_verification_came_from, bundle.getString(BUNDLE_TITLE_STRING, ""));

        byte[] logoByteData = bundle.getByteArray("large_icon");

        // A missing push_msg_id reads as -1 and rejects the bundle, which makes show(Bundle) post
        // nothing.
        if (pushMsgId == UNDEFINED || title == null) {
            return null;
        }

        Notification.Builder notificationBuilder = new Notification.Builder(context, (String) null);
        notificationBuilder.setNumber(1);
        notificationBuilder.setTicker(title)
                .setSmallIcon(getNotificationDrawable())
                .setContentTitle(title)
                .setStyle(new Notification.BigTextStyle().setBigContentTitle(title))
                .setCategory(Notification.CATEGORY_PROMO)
                .setAutoCancel(true)
                .setShowWhen(true);
        // The wallet retitling comes before the large icon and actions, which it does not touch.
        setNotificationForWallet(notificationBuilder, title);
        if (logoByteData != null) {
            Bitmap bitmap = FaviconLoader.getBitmapFromBytes(logoByteData);
            notificationBuilder.setLargeIcon(bitmap);
        }
        // The button opens the verify screen directly, while a body tap opens it with isFromBody
        // set. Both PendingIntents are built from the same push message.
        notificationBuilder.addAction(new Notification.Action.Builder(null, context.getString(R.string.certificate_sign_button), getVerifyIntent(pushMsgId)).build());
        notificationBuilder.setContentIntent(getVerifyInterimIntent(pushMsgId));
        return notificationBuilder;
    }

    /**
     * when is a wall-clock time in epoch milliseconds, because the alarm uses AlarmManager.RTC.
     * RTC does not wake the device, so removal can wait until it next wakes.
     */
    private static void setAutoRemoveTimer(long when) {
        if (when < 0) {
            return;
        }

        Context context = SamsungPassApplicationContext.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // The request code and intent are the same on every call, so each call yields an equal
            // PendingIntent and set() replaces the earlier alarm. Only the most recently scheduled
            // removal stays pending.
            alarmManager.set(AlarmManager.RTC, when, PendingIntent.getBroadcast(context,
                    USE_SUSPENDED_NOTIFICATION_ID,
                    new Intent(context, NotificationReceiver.class),
                    PendingIntent.FLAG_IMMUTABLE));
        }
    }

    /**
     * Every show method ends here, and the channel is always set here before build(), which is why
     * callers may construct builders with a null channel. remove is an epoch-millisecond time at
     * which all three IDs are cleared; for example, -1 (UNDEFINED) schedules nothing, while a
     * positive T arms an alarm at T.
     */
    public static void showNotification(@NonNull Context context, int id, @NonNull Notification.Builder builder, long remove) {
        SWalletSdk swalletSdk = new SWalletSdk();
        // Migration alone picks the wallet route, without the readiness check that clear uses. The
        // wallet's own channel ID replaces this class's channel.
        if (WalletUtil.getWalletMigrated()) {
            builder.setChannelId(swalletSdk.getChannelIdForSamsungPass());
            boolean result = swalletSdk.showNotification(context, null, id, builder.build());
            AppLog.i(TAG, "showNotification via Wallet " + result);
        } else {
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(id, builder.build());
            }
        }
        // Only positive times schedule removal, so both 0 and UNDEFINED mean "keep until
        // dismissed".
        if (remove > 0) {
            setAutoRemoveTimer(remove);
        }
    }

    /**
     * This class is static and cannot receive injection, so the repository is fetched from the
     * application's singleton Hilt component on each call.
     */
    private static SPassNotificationManagerEntryPoint getEntryPoint() {
        return (SPassNotificationManagerEntryPoint) EntryPointAccessors.fromApplication(SamsungPassApplicationContext.getApplicationContext(), SPassNotificationManagerEntryPoint.class);
    }

    /**
     * Hilt entry point that exposes the singleton-scoped CertificateRepository to code outside
     * injected classes.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface SPassNotificationManagerEntryPoint {
        CertificateRepository getCertificateRepository();
    }

    /**
     * Target of both the auto-remove alarm and the close intent. It must be declared in the
     * manifest to receive these explicit broadcasts.
     */
    public static class NotificationReceiver extends BroadcastReceiver {
        private static final String TAG = "NotificationReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.i(TAG, "onReceive()");
            // Clears all three fixed IDs no matter which notification's timer fired, then passes
            // -1 to the icon badge utility.
            SPassNotificationManager.clear();
            IconBadgeUtil.updateAppIconBadgeCount(-1);
        }
    }
}
