/*
 * Wraps Firebase Messaging to register for push, fetch and refresh the token, and manage topic
 * subscriptions. register checks Google Play services, then requests a token asynchronously and
 * reports the outcome to the PushHelper singleton, which stores the token and sends broadcasts.
 * switchToFCMIfNot starts a registration only when the push type saved in PrefManager is not fcm.
 * updatePushTokenIfChanged only refreshes a token that is already saved for fcm. No method here
 * blocks; results arrive through Task listeners.
 */
package com.samsung.android.sdk.smp.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.samsung.android.sdk.smp.common.preference.PrefManager;
import com.samsung.android.sdk.smp.common.util.BroadcastUtil;
import com.samsung.android.sdk.smp.common.util.SmpLog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class FcmInterface {

    private static final String TAG = FcmInterface.class.getSimpleName();

    public static void enableFcmAutoInit() {
        try {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        } catch (Exception | Error error) {
            SmpLog.e(TAG, "Fail to enable fcm. " + error.toString());
        }
    }

    /**
     * If the first getToken call throws, for example because FirebaseApp is not initialized yet,
     * the app is initialized with the given context and getToken is retried once. A second failure
     * propagates to the caller's catch block.
     */
    private static Task<String> getFcmToken(Context context) {
        try {
            return FirebaseMessaging.getInstance().getToken();
        } catch (Exception | Error error) {
            SmpLog.w(TAG, "getToken Error : " + error.toString());
            SmpLog.w(TAG, "initialize FirebaseApp and re-try getToken");
            FirebaseApp.initializeApp(context);
            return FirebaseMessaging.getInstance().getToken();
        }
    }

    /**
     * Returns the Firebase task without listeners, so the caller must handle its completion or
     * failure.
     */
    public static Task<Void> subscribeToFcmTopic(String topic) {
        SmpLog.hi(TAG, "subscribe topic");
        return FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    public static Task<Void> unsubscribeToFcmTopic(String topic) {
        SmpLog.hi(TAG, "unsubscribe topic");
        return FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }

    public static void register(Context context) {
        SmpLog.i(TAG, "type : fcm");
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        final PushHelper pushHelper = PushHelper.getInstance();
        SmpLog.hi(TAG, "google service status : " + status);

        // Only SERVICE_MISSING stops here with SMP_0002. Any other status still requests a token,
        // and a later failure arrives through the task listener as SMP_0001.
        if (ConnectionResult.SERVICE_MISSING == status) {
            SmpLog.hi(TAG, "google service is missing on this device");
            pushHelper.handlePushRegistrationFail(context, "fcm",
                    "SMP_0002", "Google play service is missing on this device");
            return;
        }

        try {
            final Context ctx = context;
            final Task<String> task = getFcmToken(context);
            task.addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String token) {
                    // A null or empty token is reported as failure SMP_0003 and is not saved.
                    if (TextUtils.isEmpty(token)) {
                        pushHelper.handlePushRegistrationFail(ctx, "fcm",
                                "SMP_0003", "FCM error. FCM token is empty");
                        return;

                    }

                    pushHelper.handlePushRegistrationSuccess(ctx, "fcm", token);
                }
            });

            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    pushHelper.handlePushRegistrationFail(ctx, "fcm",
                            "SMP_0001", e.getClass().getSimpleName() + ":" + e.getMessage());
                }
            });

        } catch (Exception | Error e) {
            // Synchronous errors from getFcmToken, including one from the retry after
            // initializeApp, get the same SMP_0001 code as asynchronous task failures.
            pushHelper.handlePushRegistrationFail(context, "fcm",
                    "SMP_0001", e.getClass().getSimpleName() + ":" + e.getMessage());
        }
    }

    /**
     * Returns true when a switch was started, not when it succeeded; registration finishes later
     * in the token listeners. A null saved type also counts as not fcm.
     */
    public static boolean switchToFCMIfNot(Context context) {
        PrefManager prefManager = PrefManager.getInstance(context);
        String pushType = prefManager.getPushType();
        if (!"fcm".equals(pushType)) {
            SmpLog.hi(TAG, "switch " + pushType + " to FCM");
            enableFcmAutoInit();
            register(context);
            return true;
        }

        return false;
    }

    /**
     * Acts only when fcm is the saved push type. If no token is stored, nothing is written. If the
     * new token differs from the stored one, it is saved and a token-changed broadcast is sent.
     */
    public static void updatePushTokenIfChanged(final Context context) {
        PrefManager prefManager = PrefManager.getInstance(context);

        if ("fcm".equals(prefManager.getPushType())) {
            final String currentToken = prefManager.getPushToken();
            try {
                Task<String> task = getFcmToken(context);
                task.addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String token) {
                        if(currentToken != null &&
                                !currentToken.equals(token)) {
                            if(context != null) {
                                SmpLog.i(TAG, "fcm token is changed");
                                PrefManager.getInstance(context).setPushToken(token);
                                BroadcastUtil.broadcastTokenChanged(context, "fcm", token);
                            }
                        }
                    }
                });

            } catch (Exception | Error error) {
                SmpLog.e(TAG,  "update token error. " + error.toString());
            }
        }
    }
}
