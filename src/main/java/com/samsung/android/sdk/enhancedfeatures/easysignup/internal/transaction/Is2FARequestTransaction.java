/*
 * Asks the account server for pending two-factor requests and reports them to a caller's listener.
 * is2FAReq checks authentication for the current IMSI and sends the query through
 * EasySignUpAuthManager with this object as callback; onResponse later converts the reply. The
 * listener is held in a field between the two calls, so a second call made before the reply
 * replaces the listener that reply reaches.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccount2FARequestListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request.EnhancedAccount2FARequestInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpAuthManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.Request2FInfo;
import com.samsung.android.sdk.ssf.account.io.TwoFAReqInfo;

import java.util.ArrayList;

public class Is2FARequestTransaction extends BaseTransaction {
    /**
     * Token passed with the request to EasySignUpAuthManager.
     */
    public static final int TOKEN_IS_2FA_REQ = 1000;
    private EnhancedAccount2FARequestListener mListener;

    private final String TAG = "Is2FARequestTransaction";

    public Is2FARequestTransaction(Context context) {
        super(context);
    }

    @Override
    public void onResponse(int reqId, Object resultObj, SsfResult result, Object userParam) {
        if (200 == result.httpStatusCode) {
            // An HTTP 200 whose body is missing or is not a TwoFAReqInfo is reported as error
            // 11000.
            if (null != resultObj && resultObj instanceof TwoFAReqInfo) {
                ELog.d("Success response...", TAG);
                TwoFAReqInfo reqInfo = (TwoFAReqInfo) resultObj;
                ArrayList<EnhancedAccount2FARequestInfo> request2FAinfoList = new ArrayList<>();
                // A null or empty list still counts as success and yields an empty list.
                if (null != reqInfo.list && reqInfo.list.length > 0) {
                    for (int i = 0; i < reqInfo.list.length; i++) {
                        Request2FInfo request2Finfo = reqInfo.list[i];
                        EnhancedAccount2FARequestInfo info = new EnhancedAccount2FARequestInfo(
                                request2Finfo.auth_code,
                                request2Finfo.mn,
                                request2Finfo.request_time,
                                request2Finfo.device_type_value);
                        request2FAinfoList.add(info);
                    }
                }
                mListener.onSuccess(request2FAinfoList);
            } else {
                ELog.i("get OK but no response", TAG);
                notifyError(mListener, 11000);
            }
        } else {
            ELog.logErrorResponse(result, TAG);
            // Any other status passes the result code on to the listener.
            notifyError(mListener, result.resultCode);
        }
    }

    public void is2FAReq(EnhancedAccount2FARequestListener listener) {
        mListener = listener;

        String imsi = SimUtil.getIMSI();
        int errorCode = checkAuthentication(imsi);
        // A nonzero code from checkAuthentication goes straight to the listener and nothing is
        // sent.
        if (errorCode != 0) {
            notifyError(mListener, errorCode);
        } else {
            boolean isResult = new EasySignUpAuthManager().is2FAReq(imsi, TOKEN_IS_2FA_REQ, this);
            // A false return means the request was not handed off, reported as error -1.
            if (!isResult) {
                ELog.d("Its seems SSF SDK error", TAG);
                notifyError(mListener, -1);
            }
        }
    }
}
