/*
 * Initializes the sign-up library, then checks whether the host app's version code differs from
 * the stored one for the current SIM's IMSI. When that IMSI is authenticated and the version has
 * changed, it starts an update transaction for the IMSI and only logs the outcome.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.UpdateTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PackageUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;

public class EasySignUp {
    private static final String TAG = "EasySignUp";

    public static void init(Context context) {
        EasySignUpLib.init(context);
        checkAppUpdated(context);
    }

    private static void checkAppUpdated(final Context context) {
        String imsi = SimUtil.getIMSI();

        // Example: on an authenticated IMSI, a stored 41 and a current 42 start the update, while
        // equal values or an unauthenticated IMSI return at once. A missing entry reads as
        // Integer.MIN_VALUE, so it counts as changed.
        if (!(EasySignUpInterface.isAuth(context, imsi)
                && CommonPref.getInt("updated_app_version", Integer.MIN_VALUE) != PackageUtils.getAppVersionCode())) {
            return;
        }

        ELog.i("App version changed.", TAG);
        try {
            Intent updateIntent = new Intent();
            updateIntent.putExtra("imsi", imsi);
            // Both callbacks only log, so a failed update is neither retried nor reported to the
            // caller of init.
            new UpdateTransaction(context).update(updateIntent, new EnhancedAccountListener() {
                @Override
                public void onSuccess(EnhancedAccountResponseInfo responseInfo) {
                    ELog.d("checkAppUpdated. updateGCMID succeeded", TAG);
                }

                @Override
                public void onError(EnhancedAccountErrorResponse error) {
                    ELog.d("checkAppUpdated. updateGCMID failed", TAG);
                }
            });
        } catch (SecurityException e) {
            // Only a SecurityException is caught; it is logged and init still returns normally.
            SDKLog.e("security exception at checkAppUpdated " + e.getMessage(), TAG);
        }
    }
}
