package com.samsung.android.samsungpass.partner.enhancedfeature;

import android.content.Context;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.EnhancedAccount;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;

/**
 * Runs one operation of the enhanced features (the phone number's link to the account, verified
 * by SMS): OPERATION_UNREGISTER removes the number's registration at the enhanced-features server.
 */
public final class EnhancedFeatureManager {
    private static final String TAG = "EnhancedFeatureManager";
    public static final int OPERATION_UNREGISTER = 2;

    private EnhancedFeatureManager() {
    }

    public static void start(Context context, int operation) {
        EnhancedFeatures features = EnhancedFeatures.getInstance(context);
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
