/*
 * Runs one device-auth check and reports the result through a Bundle built by deliver.
 * authenticate takes the IMSI from the intent or from the current SIM and sends the check through
 * EasySignUpAuthManager.isAuth. deliver is then called either by the response callback or, when
 * sending fails, by authenticate itself. deliver posts the listener call through CommonApplication
 * rather than calling the listener directly.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpAuthManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.AuthResponse;

/**
 * Device authentication before a sign-up: asks the account server whether the SIM's number is
 * verified and hands the outcome on as a Bundle: extra_auth_result 0 with the verified number in
 * key_msisdn, or 1 with extra_error_code.
 */
public class AuthTransaction {
    private static final String TAG = "AuthTransaction";

    public interface IDeviceRegChangedListener {
        void onDeviceRegCompleted(Bundle data);
    }

    public void authenticate(Context context, Intent intent, final IDeviceRegChangedListener listener) {
        // An IMSI in the intent takes precedence; only without one is the current SIM's IMSI used.
        String imsi = intent.getStringExtra("imsi");
        if (imsi == null) {
            imsi = SimUtil.getIMSI();
        }
        ELog.i("authenticate type " + intent.getStringExtra("extra_requested_auth_type"), TAG);
        boolean sent = new EasySignUpAuthManager().isAuth(imsi, intent.getStringExtra("extra_guid"),
                intent.getStringExtra("extra_sa_duid"), 20, new SsfListener() {
                    @Override
                    public void onResponse(int requestId, Object response, SsfResult result, Object userData) {
                        // The number counts as verified only when the status is HTTP 200, the body
                        // is an AuthResponse and its auth status is 1; every other case is a
                        // failure.
                        if (result.httpStatusCode == 200 && response instanceof AuthResponse
                                && ((AuthResponse) response).getAuthStatus() == 1) {
                            deliver(listener, 0, 0, msisdnOf((AuthResponse) response));
                        } else {
                            // A 200 that fails the checks, such as one with an auth status other
                            // than 1, gets error 100; a non-200 passes the SSF result code
                            // through.
                            deliver(listener, 1, result.httpStatusCode == 200 ? 100 : result.resultCode, null);
                        }
                    }

                    @Override
                    public void onProgress(int requestId, int progress, Object userData) {
                    }
                });
        if (!sent) {
            // When isAuth returns false the request was not sent and no callback will come, so
            // 12003 is reported here instead.
            deliver(listener, 1, 12003, null);
        }
    }

    private static String msisdnOf(AuthResponse response) {
        // The number comes from the first two-factor entry with status 1. With no such entry,
        // key_msisdn is null even on success.
        if (response.getTwofaAuth() != null) {
            for (AuthResponse.TwoFAAuth auth : response.getTwofaAuth()) {
                if (auth.getStatus() == 1) {
                    return auth.getMsisdn();
                }
            }
        }
        return null;
    }

    private static void deliver(final IDeviceRegChangedListener listener, int authResult, int errorCode,
                               String msisdn) {
        final Bundle data = new Bundle();
        data.putInt("extra_auth_result", authResult);
        data.putInt("extra_error_code", errorCode);
        data.putString("key_msisdn", msisdn);
        CommonApplication.post(new Runnable() {
            public void run() {
                listener.onDeviceRegCompleted(data);
            }
        });
    }
}
