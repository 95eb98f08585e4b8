/*
 * Each public method sends one request through EasySignUpAuthManager, using the current SIM's IMSI
 * and a fixed token. The answer comes back through a per-call SsfListener, not this class's own
 * onResponse, which stays empty. The answer helper maps a non-200 status to an error built from
 * the server's result code and message. A 200 leads either to a plain success or to a follow-up
 * step. Both sign-up paths end in join, which builds a join intent and hands it to a new
 * JoinTransaction with the caller's listener.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.BaseListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccount2FAAuthConfirmListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccount2FAConfirmInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpAuthManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.PushInfo;

import java.util.ArrayList;

/**
 * Two-factor authentication between the user's devices: request a confirmation from the other
 * devices of a number (by push or SMS), withdraw it, confirm or refuse a request on this device,
 * and sign this device up once a confirmation by SMS went through.
 */
public class TwoFATransaction extends BaseTransaction implements TokenValue {
    private static final String TAG = "TwoFATransaction";

    public TwoFATransaction(Context context) {
        super(context);
    }

    public void request2FA(String mdn, String authType, boolean useGcm, int serviceId, String type, String appId,
                           EnhancedAccountListener listener) {
        ArrayList<PushInfo> push = new ArrayList<>();
        // useGcm picks which stored registration id is sent and labels it "GCM" or "SPP".
        String pushId = useGcm ? CommonPref.getGcmRegId() : CommonPref.getSppRegId();
        // An empty or null id sends an empty push array rather than an entry without an id.
        if (!TextUtils.isEmpty(pushId)) {
            push.add(new PushInfo(pushId, useGcm ? "GCM" : "SPP"));
        }
        // serviceId is sent as a string. false and 300 are passed as given, and the sales code
        // comes from the shared client.
        new EasySignUpAuthManager().req2FAuthV3(SimUtil.getIMSI(), mdn, authType, String.valueOf(serviceId),
                CommonApplication.getSsfClient(null).getSalesCode(), push.toArray(new PushInfo[0]), appId, false, 300,
                type, answer(listener, null));
    }

    public void cancel2FARequest(String mdn, String authType, EnhancedAccountListener listener) {
        new EasySignUpAuthManager().cancel2FAReq(SimUtil.getIMSI(), mdn, authType, 310, answer(listener, null));
    }

    /**
     * This overload reports only a bare EnhancedAccountResponseInfo(0, 0) on success.
     */
    public void confirm2FA(String authCode, boolean isPush, EnhancedAccountListener listener) {
        new EasySignUpAuthManager().req2FAuthConfirm(SimUtil.getIMSI(), "2FA", isPush, authCode, 320,
                answer(listener, null));
    }

    /**
     * Sends the same request with token 320 as the overload above, but success echoes authCode and
     * isPush back in an EnhancedAccount2FAConfirmInfo. The parameters are final so that the
     * anonymous listener can read them.
     */
    public void confirm2FA(final String authCode, final boolean isPush, final EnhancedAccount2FAAuthConfirmListener listener) {
        new EasySignUpAuthManager().req2FAuthConfirm(SimUtil.getIMSI(), "2FA", isPush, authCode, 320, new SsfListener() {
            @Override
            public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
                if (result.httpStatusCode == 200) {
                    listener.onSuccess(new EnhancedAccount2FAConfirmInfo(authCode, isPush));
                } else {
                    fail(listener, result);
                }
            }
        });
    }

    /** The number is confirmed by SMS; then this device signs up for the services. */
    public void confirm2FAWithSMS(String number, boolean isPush, final ArrayList<Integer> serviceIds,
                                  final EnhancedAccountListener listener) {
        // The number takes the place of the auth code, with type "SMS_2FA". On a 200 the listener
        // gets no success of its own, only join's outcome.
        new EasySignUpAuthManager().req2FAuthConfirm(SimUtil.getIMSI(), "SMS_2FA", isPush, number, 330,
                answer(listener, new Runnable() {
                    @Override
                    public void run() {
                        join("SMS_2FA", serviceIds, listener);
                    }
                }));
    }

    public void refuse2FA(String authCode, EnhancedAccountListener listener) {
        new EasySignUpAuthManager().refuse2FAuthConfirm(SimUtil.getIMSI(), authCode, 340, answer(listener, null));
    }

    /** Signs this device up after another device confirmed it. */
    public void register2FA(int authType, ArrayList<Integer> serviceIds, EnhancedAccountListener listener) {
        // authType 1 selects "SMS_2FA"; any other value selects "2FA".
        join(authType == 1 ? "SMS_2FA" : "2FA", serviceIds, listener);
    }

    private void join(String requestedAuthType, ArrayList<Integer> serviceIds, EnhancedAccountListener listener) {
        Intent intent = new Intent("com.samsung.android.coreapps.easysignup.ACTION_JOIN");
        // auth_type is always "JOIN"; the path that led here travels in extra_requested_auth_type.
        intent.putExtra("auth_type", "JOIN");
        intent.putExtra("extra_requested_auth_type", requestedAuthType);
        intent.putIntegerArrayListExtra("service_id_list", serviceIds);
        new JoinTransaction(mContext).join(intent, listener);
    }

    /**
     * When then is given, it replaces the plain success call, so the listener hears success only
     * from whatever then starts.
     */
    private SsfListener answer(final EnhancedAccountListener listener, final Runnable then) {
        return new SsfListener() {
            @Override
            public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
                if (result.httpStatusCode != 200) {
                    // A non-200 status is the only failure check; the response body is never read.
                    fail(listener, result);
                } else if (then != null) {
                    then.run();
                } else {
                    listener.onSuccess(new EnhancedAccountResponseInfo(0, 0));
                }
            }
        };
    }

    private void fail(BaseListener listener, SsfResult result) {
        ELog.logErrorResponse(result, TAG);
        // The error carries both the result code and the server's error message.
        notifyError(listener, new EnhancedAccountErrorResponse(result.resultCode, result.serverErrorMsg));
    }

    /**
     * Stays empty because every request here answers through its own listener, built by answer or
     * inside confirm2FA.
     */
    @Override
    public void onResponse(int token, Object response, SsfResult result, Object extra) {
    }
}
