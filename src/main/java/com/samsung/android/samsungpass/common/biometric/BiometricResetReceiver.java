/*
 * Reacts to system broadcasts about biometric resets, additions and removals, but only once the
 * pass framework is signed up. Reset broadcasts deregister the matching authenticator through
 * FrameworkOperation with one shared listener, write flags to the "common_settings_storage"
 * preferences, and close all activities when the wallet is migrated. Add and remove broadcasts
 * only set flags, and only while fingerprint local auth is enabled. After a successful
 * deregistration, the listener clears the account-use flag if hasEnabledAuthForSALogin() reports
 * false.
 */
package com.samsung.android.samsungpass.common.biometric;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkOperation;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager;

public class BiometricResetReceiver extends BroadcastReceiver {
    final private static String TAG = BiometricResetReceiver.class.getSimpleName();
    final private static String ACTION_IRIS_RESET = "com.samsung.android.intent.action.IRIS_RESET";
    final private static String ACTION_FACE_RESET = "com.samsung.android.bio.face.intent.action.FACE_RESET";
    final private static String ACTION_FINGERPRINT_RESET = "com.samsung.android.intent.action.FINGERPRINT_RESET";
    final private static String ACTION_IRIS_ADDED = "com.samsung.android.intent.action.IRIS_ADDED";
    final private static String ACTION_FINGERPRINT_ADDED = "com.samsung.android.intent.action.FINGERPRINT_ADDED";
    final private static String ACTION_FINGERPRINT_REMOVED = "com.samsung.android.intent.action.FINGERPRINT_REMOVED";

    /**
     * This one instance serves every deregister call, so onSuccess cannot tell which type was
     * removed; it logs through getTag().
     */
    final private FrameworkOperation.Listener mFrameworkListener = new FrameworkOperation.Listener() {
        @Override
        public void onSuccess() {
            AppLog.i(BiometricResetReceiver.getTag(), "FrameworkRequestType.DEREGISTER - onSuccess");
            if(!FrameworkUtils.hasEnabledAuthForSALogin()) {
                FrameworkUtils.setFlagUseInSamsungAccount(false);
            }
        }

        @Override
        public void onFailure(int errorCode) {
            AppLog.e(BiometricResetReceiver.getTag(), "FrameworkRequestType.DEREGISTER - onFailure errorCode : " + errorCode);
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLog.i(TAG, "onReceive() : " + action);

        // Until sign-up, every broadcast is dropped: no flag is written and nothing is
        // deregistered.
        if (!FrameworkUtils.isSignedUp()) {
            AppLog.i(TAG, "Pass framework is not signed up");
            return;
        }

        switch (action) {
            // The iris reset flag is recorded whatever the local-auth state, before deregistering.
            case ACTION_IRIS_RESET:
                SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage",
                        "key_iris_reset", true);

                FrameworkOperation.deregister("Iris", mFrameworkListener);

                if (WalletUtil.getWalletMigrated()) {
                    SPassActivityManager.killAllActivity();
                }
                break;
            case ACTION_FACE_RESET:
                // Face reset sets no preference flag; it deregisters face and then calls
                // FrameworkUtils.resetMDL().
                FrameworkOperation.deregister("Faceprint", mFrameworkListener);
                FrameworkUtils.resetMDL();
                break;
            case ACTION_FINGERPRINT_RESET:
                // The reset flag depends on fingerprint local auth being enabled, while the
                // deregistration below does not.
                if (BiometricUtils.isEnabledStateForLocalAuth("Fingerprint")) {
                    SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage",
                            "key_fingerprint_reset", true);
                }

                // With FMM lock enabled, the added flag, notification 2, deregistration and
                // activity shutdown all depend on fingerprint being registered; the break skips
                // the unconditional path that follows.
                if (FrameworkUtils.isFmmLockEnabled()) {
                    if (FrameworkUtils.isFingerprintRegistered()) {
                        SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage",
                                "key_fingerprint_added", false);

                        SPassNotificationManager.clear(context, 2);
                        FrameworkOperation.deregister("Fingerprint", mFrameworkListener);

                        if (WalletUtil.getWalletMigrated()) {
                            SPassActivityManager.killAllActivity();
                        }
                    }
                    break;
                }

                // Without FMM lock, fingerprint is deregistered whether or not it is registered,
                // after the added flag is cleared.
                SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage",
                        "key_fingerprint_added", false);

                FrameworkOperation.deregister("Fingerprint", mFrameworkListener);
                SPassNotificationManager.clear(context, 2);

                if (WalletUtil.getWalletMigrated()) {
                    SPassActivityManager.killAllActivity();
                }
                break;
            case ACTION_FINGERPRINT_ADDED:
                // Add and remove events only record a flag, and only while fingerprint local auth
                // is enabled; nothing is deregistered.
                if (BiometricUtils.isEnabledStateForLocalAuth("Fingerprint")) {
                    SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage",
                            "key_fingerprint_added", true);
                }
                break;
            case ACTION_FINGERPRINT_REMOVED:
                if (BiometricUtils.isEnabledStateForLocalAuth("Fingerprint")) {
                    SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage",
                            "key_fingerprint_removed", true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the anonymous listener log under the receiver's tag.
     */
    public static String getTag() {
        return TAG;
    }
}
