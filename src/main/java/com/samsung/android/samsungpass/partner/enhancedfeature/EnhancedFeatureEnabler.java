package com.samsung.android.samsungpass.partner.enhancedfeature;

import android.content.Context;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.EnhancedAccount;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;

/**
 * After the user's phone number is verified by SMS, switches the enhanced features (the number's
 * link to the account) on: a SIM that has none yet is signed up at the enhanced-features server.
 */
public final class EnhancedFeatureEnabler {
    private static final String TAG = "EnhancedFeatureEnabler";

    private EnhancedFeatureEnabler() {
    }

    public static void enable(Context context) {
        EnhancedFeatures features = EnhancedFeatureManager.getEnhancedFeatures(context);
        if (features == null) {
            AppLog.w(TAG, "enhanced features are not available");
            return;
        }
        EnhancedAccount.getInstance(features).enableService(new EnhancedAccountListener() {
            @Override
            public void onSuccess(EnhancedAccountResponseInfo responseInfo) {
                AppLog.i(TAG, "enhanced features enabled");
            }

            @Override
            public void onError(EnhancedAccountErrorResponse error) {
                AppLog.e(TAG, "enabling enhanced features failed: " + error);
            }
        });
    }
}
