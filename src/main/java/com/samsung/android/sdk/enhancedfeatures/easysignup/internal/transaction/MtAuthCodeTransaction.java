/*
 * Sends one MT auth-code request and reports to the listener given at construction. It reports an
 * error before sending when no IMSI is available or when the request cannot be sent; otherwise
 * onResponse reports the server's answer.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request.MtAuthCodeRequest;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpAuthManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.MtAuthReqInfo;

/**
 * Asks the account server to send an authentication code to a number, by SMS or by a call
 * (ACS), for a sign-up that verifies the number with the code.
 */
public class MtAuthCodeTransaction extends BaseTransaction implements TokenValue {
    private static final String TAG = "MtAuthCodeTransaction";

    private final EnhancedAccountListener mListener;

    public MtAuthCodeTransaction(Context context, EnhancedAccountListener listener) {
        super(context);
        mListener = listener;
    }

    public void requestMtAuthCode(MtAuthCodeRequest request) {
        // Without a readable SIM IMSI the request is not sent, and 101 is reported.
        if (!SimUtil.isImsiAvailable(mContext)) {
            notifyError(mListener, 101);
            return;
        }
        // Only AUTH_TYPE_MT_ACS selects a call; every other type, unknown ones included, is sent
        // as SMS.
        String type = request.getType() == MtAuthCodeRequest.AUTH_TYPE_MT_ACS ? "ACS" : "SMS";
        MtAuthReqInfo info = new MtAuthReqInfo(request.getPhoneNumber(), type, null,
                request.getCoutryCallingCode(), null);
        if (!new EasySignUpAuthManager().reqAuth(SimUtil.getIMSI(), info, CommonPref.getDeviceId(), 40, this)) {
            // A false return means the request did not go out and no callback will arrive, so
            // 12003 is reported here.
            notifyError(mListener, 12003);
        }
    }

    @Override
    public void onResponse(int token, Object response, SsfResult result, Object extra) {
        if (result.httpStatusCode == 200) {
            // Any HTTP 200 counts as success; the response body is not read.
            mListener.onSuccess(null);
        } else {
            ELog.logErrorResponse(result, TAG);
            notifyError(mListener, result.resultCode);
        }
    }
}
