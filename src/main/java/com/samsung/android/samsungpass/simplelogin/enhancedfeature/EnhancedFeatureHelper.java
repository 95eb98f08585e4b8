package com.samsung.android.samsungpass.simplelogin.enhancedfeature;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.helper.AppLog;
import com.samsung.android.samsungpass.partner.enhancedfeature.EnhancedFeatureEnabler;
import com.samsung.android.samsungpass.partner.enhancedfeature.EnhancedFeatureManager;
import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.EnhancedAccount;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Simple login's side of the enhanced features (the phone number's link to the account).
 */
public final class EnhancedFeatureHelper {
    private static final String TAG = "EnhancedFeatureHelper";

    public interface SmsAuthCallback {
        void onResult(boolean smsAuthSuccess);
    }

    private EnhancedFeatureHelper() {
    }

    /** The number was verified by SMS: the enhanced features are switched on, as partner sign-in does. */
    public static void handleAuthSuccess(Context context) {
        EnhancedFeatureEnabler.enable(context);
    }

    /** The SIM is still the one whose number is linked to the account (signed up by SMS). */
    public static boolean isMsisdnValid() {
        EnhancedFeatures features = EnhancedFeatureManager.getEnhancedFeatures(SamsungPassApplicationContext.getApplicationContext());
        return features != null && EnhancedAccount.getInstance(features).isRegistered();
    }

    /** The number's link to the account is dropped at the pass server (the SIM changed). */
    public static void deleteMsisdnLink(Context context) {
        DeviceNetworkDataSource.getInstance().deleteMsisdnLink()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> AppLog.info(TAG, "deleteMsisdnLink - " + response.getResultCode()),
                        error -> AppLog.error(TAG, "deleteMsisdnLink - " + error));
    }

    /**
     * Verifies the phone number by SMS (the enhanced features' sign-up of the SIM); the callback
     * hears on the main thread whether it succeeded.
     */
    public static void requestSmsAuthentication(Activity activity, SmsAuthCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        EnhancedFeatures features = EnhancedFeatureManager.getEnhancedFeatures(activity);
        if (features == null) {
            AppLog.info(TAG, "enhanced features are not available");
            main.post(() -> callback.onResult(false));
            return;
        }
        EnhancedAccount.getInstance(features).register(new EnhancedAccountListener() {
            @Override
            public void onSuccess(EnhancedAccountResponseInfo responseInfo) {
                handleAuthSuccess(activity.getApplicationContext());
                main.post(() -> callback.onResult(true));
            }

            @Override
            public void onError(EnhancedAccountErrorResponse error) {
                AppLog.info(TAG, "requestSmsAuthentication - " + error);
                main.post(() -> callback.onResult(false));
            }
        });
    }
}
