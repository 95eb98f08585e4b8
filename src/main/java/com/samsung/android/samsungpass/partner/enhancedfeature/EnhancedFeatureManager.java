package com.samsung.android.samsungpass.partner.enhancedfeature;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.EnhancedAccount;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountAuthInfoListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountRegisteredServiceInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;

/**
 * Runs one operation of the enhanced features (the phone number's link to the account, verified
 * by SMS): OPERATION_UNREGISTER removes the number's registration at the enhanced-features server.
 * The auth-request lists register the app there to receive partners' requests: whether the SIM is
 * registered, whether the server knows the number (checkAuthentication), registering, and
 * confirming a registration (the service enabled again).
 */
public final class EnhancedFeatureManager {
    private static final String TAG = "EnhancedFeatureManager";
    public static final int OPERATION_UNREGISTER = 2;

    private static boolean agentAuthenticated;

    public interface RegistrationListener {
        void onResult(boolean isSuccess);
    }

    public interface AuthCheckListener {
        /** The server answered: serviceState tells whether the number is verified there. */
        void onChecked(boolean serviceState);
    }

    private EnhancedFeatureManager() {
    }

    /**
     * The enhanced-features SDK. The first time the program asks for it, the SDK's settings are
     * saved through its Builder: the app id and secret, cid, SPP app id and GCM sender id are the
     * manifest's meta-data com.samsung.android.samsungpass.enhancedfeatures.* (the SDK reads its
     * service id there itself).
     */
    public static synchronized EnhancedFeatures getEnhancedFeatures(Context context) {
        EnhancedFeatures features = EnhancedFeatures.getInstance(context);
        if (features == null) {
            Bundle settings;
            try {
                settings = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
            String setting = "com.samsung.android.samsungpass.enhancedfeatures.";
            new EnhancedFeatures.Builder(context).addAppId(settings.getString(setting + "app_id"))
                    .addAppSecret(settings.getString(setting + "app_secret")).addCid(settings.getString(setting + "cid"))
                    .addSppId(settings.getString(setting + "spp_id")).addGcmId(settings.getString(setting + "gcm_id"))
                    .addAnonymous(false);
            features = EnhancedFeatures.getInstance(context);
        }
        return features;
    }

    private static EnhancedAccount account() {
        EnhancedFeatures features = getEnhancedFeatures(SamsungPassApplicationContext.getApplicationContext());
        return features == null ? null : EnhancedAccount.getInstance(features);
    }

    /** The SIM is signed up with the enhanced features on this device. */
    public static boolean isRegistered() {
        EnhancedAccount account = account();
        return account != null && account.isRegistered();
    }

    /** Asks the server whether the SIM's number is verified; isAgentAuthenticated tells the answer after. */
    public static void checkAuthentication(final AuthCheckListener listener) {
        EnhancedAccount account = account();
        if (account == null) {
            listener.onChecked(false);
            return;
        }
        account.isAuthenticated(new EnhancedAccountAuthInfoListener() {
            @Override
            public void onSuccess(EnhancedAccountRegisteredServiceInfo serviceInfo) {
                agentAuthenticated = true;
                listener.onChecked(true);
            }

            @Override
            public void onError(EnhancedAccountErrorResponse error) {
                AppLog.e(TAG, "checkAuthentication - " + error);
                agentAuthenticated = false;
                listener.onChecked(false);
            }
        });
    }

    /** The last checkAuthentication found the number verified at the server. */
    public static boolean isAgentAuthenticated() {
        return agentAuthenticated;
    }

    /** Signs the SIM up with the enhanced features (its number verified at the server before). */
    public static void register(Context context, RegistrationListener listener) {
        EnhancedAccount account = account();
        if (account == null) {
            listener.onResult(false);
            return;
        }
        account.register(resultOf("register", listener));
    }

    /** A registered SIM: the app's service is enabled there again. */
    public static void confirmRegistration(Context context, RegistrationListener listener) {
        EnhancedAccount account = account();
        if (account == null) {
            listener.onResult(false);
            return;
        }
        account.enableService(resultOf("confirmRegistration", listener));
    }

    /** The answer of the last check is dropped when its screen closes. */
    public static void release() {
        agentAuthenticated = false;
    }

    private static EnhancedAccountListener resultOf(final String operation, final RegistrationListener listener) {
        return new EnhancedAccountListener() {
            @Override
            public void onSuccess(EnhancedAccountResponseInfo responseInfo) {
                listener.onResult(true);
            }

            @Override
            public void onError(EnhancedAccountErrorResponse error) {
                AppLog.e(TAG, operation + " - " + error);
                listener.onResult(false);
            }
        };
    }

    public static void start(Context context, int operation) {
        EnhancedFeatures features = getEnhancedFeatures(context);
        if (features == null || operation != OPERATION_UNREGISTER) {
            AppLog.w(TAG, "start - nothing to do for " + operation);
            return;
        }
        EnhancedAccount.getInstance(features).unregister(new EnhancedAccountListener() {
            @Override
            public void onSuccess(EnhancedAccountResponseInfo responseInfo) {
                AppLog.i(TAG, "enhanced features unregistered");
            }

            @Override
            public void onError(EnhancedAccountErrorResponse error) {
                AppLog.e(TAG, "unregistering enhanced features failed: " + error);
            }
        });
    }
}
