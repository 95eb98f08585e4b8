/*
 * Turns caller arguments into SSF account requests and hands them to AuthManager: authentication
 * checks, auth requests and confirmations, two-factor request, cancel and confirm flows, and app
 * info lookups. Replies arrive in one of two ways. Overloads that take an SsfListener pass it
 * straight through, while overloads that take a token and a Handler route replies through the
 * inner listener into Handler messages. Some methods first build request objects, such as a
 * one-entry receiver array, 2FA params carrying the client's device id, or an encrypted service
 * id.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ServerUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.AuthManager;
import com.samsung.android.sdk.ssf.account.io.AuthReqInfo;
import com.samsung.android.sdk.ssf.account.io.Cancel2FAParams;
import com.samsung.android.sdk.ssf.account.io.GetAppReqInfo;
import com.samsung.android.sdk.ssf.account.io.IsAuthRequest;
import com.samsung.android.sdk.ssf.account.io.MtAuthReqInfo;
import com.samsung.android.sdk.ssf.account.io.PushInfo;
import com.samsung.android.sdk.ssf.account.io.ReceiverInfo;
import com.samsung.android.sdk.ssf.account.io.Req2FAuthParams;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;

/**
 * Wrapper over AuthManager. Each call resolves an SsfClient through CommonApplication.getSsfClient
 * with the key given, stores the immediate boolean in isSuccess and logs it. Handler-based methods
 * keep token and handler in fields, and each call gets its own listener that copies them when made,
 * so every reply reaches the handler and token of the call that issued it.
 */
public class EasySignUpAuthManager {
    private static final String TAG = EasySignUpAuthManager.class.getSimpleName();
    /**
     * Passed as the last argument to most AuthManager calls; the SsfListener reqAuth overload and
     * req2FAuthConfirm call overloads that take no retry policy.
     */
    private ConnectTimeout commonRetryPolicy = new ConnectTimeout(20000, 0, 1.0F);
    /**
     * Every method overwrites this, so it holds only the latest call's result on this instance.
     */
    private boolean isSuccess;
    /**
     * Each Handler-based method must assign mHandler and mToken before constructing
     * ESUAuthListener, because the listener reads them in its field initializers.
     */
    private Handler mHandler;
    private int mToken;

    public boolean isAuth(String imsi, int requestId, SsfListener ssfListener) {
        isSuccess = AuthManager.isAuthenticated(
                CommonApplication.getSsfClient(imsi),
                imsi,
                null,
                requestId,
                ssfListener,
                commonRetryPolicy
        );
        ELog.i("isAuth:" + isSuccess, TAG);
        return isSuccess;
    }

    /**
     * Compared with the listener overload, the boxed requestId fills the slot where that overload
     * passes null, and the token fills the int request-id slot.
     */
    public boolean isAuth(String imsi, int requestId, int token, Handler handler){
        this.mToken = token;
        this.mHandler = handler;
        isSuccess = AuthManager.isAuthenticated(
                CommonApplication.getSsfClient(imsi),
                imsi,
                Integer.valueOf(requestId),
                mToken,
                new ESUAuthListener(),
                commonRetryPolicy
        );
        ELog.i("isAuth:" + isSuccess, TAG);
        return isSuccess;
    }

    public boolean isAuth(String imsi, String guid, String saDuid, int requestId, SsfListener ssfListener) {
        isSuccess = AuthManager.isAuthenticated(
                CommonApplication.getSsfClient(imsi),
                guid,
                imsi,
                saDuid,
                null,
                requestId,
                ssfListener,
                commonRetryPolicy
        );
        ELog.i("isAuth:" + isSuccess, TAG);
        return isSuccess;
    }

    /**
     * The client is chosen by the request's IMSI, so isAuthRequest must not be null.
     */
    public boolean isAuth(IsAuthRequest isAuthRequest, int requestId, SsfListener ssfListener) {
        isSuccess = AuthManager.isAuthenticated(
                CommonApplication.getSsfClient(isAuthRequest.getImsi()),
                isAuthRequest,
                requestId,
                ssfListener,
                commonRetryPolicy
        );
        ELog.i("isAuth:" + isSuccess, TAG);
        return isSuccess;
    }

    /**
     * The token goes where the listener overload passes requestId; no separate request id is taken
     * here.
     */
    public boolean isAuth(IsAuthRequest isAuthRequest, int token, Handler handler){
        this.mToken = token;
        this.mHandler = handler;
        isSuccess = AuthManager.isAuthenticated(
                CommonApplication.getSsfClient(isAuthRequest.getImsi()),
                isAuthRequest,
                mToken,
                new ESUAuthListener(),
                commonRetryPolicy
        );
        ELog.i("isAuth:" + isSuccess, TAG);
        return isSuccess;
    }

    /**
     * The imsi only selects the client and is not otherwise part of the request.
     */
    public boolean is2FAReq(String imsi, int requestId, SsfListener ssfListener) {
        isSuccess = AuthManager.isReq2FAuth(
                CommonApplication.getSsfClient(imsi),
                requestId,
                ssfListener,
                commonRetryPolicy
        );
        ELog.i("is2FAReq:" + isSuccess, TAG);
        return isSuccess;
    }

    /**
     * There are two tokens: token is placed inside MtAuthReqInfo, while token_value becomes the
     * Handler message code. The type string also selects the SSF client.
     */
    public void reqAuth(String type, String token, String nonce, String encryptData, String keyType,
                        String deviceId, int token_value, Handler handler) {
        this.mToken = token_value;
        this.mHandler = handler;
        MtAuthReqInfo mtParams = new MtAuthReqInfo(token, type, nonce, encryptData, keyType);
        isSuccess = AuthManager.requestAuth(
                CommonApplication.getSsfClient(type),
                mtParams,
                deviceId,
                mToken,
                new ESUAuthListener(),
                commonRetryPolicy
        );
        ELog.i("reqAuth:" + isSuccess, TAG);
    }

    /**
     * Uses the AuthManager overload without a retry policy; senderId only selects the client.
     */
    public boolean reqAuth(String senderId, MtAuthReqInfo mtParams, String requestId, int token, SsfListener ssfListener) {
        isSuccess = AuthManager.requestAuth(
                CommonApplication.getSsfClient(senderId),
                mtParams,
                requestId,
                token,
                ssfListener
        );
        ELog.i("reqAuth:" + isSuccess, TAG);
        return isSuccess;
    }

    public void req2FAuth(String class_version, String userIdToken, String pid, String nonce, String csc, PushInfo[] data,
                          int requestId, SsfListener ssfListener) {
        ReceiverInfo[] receiverInfo = new ReceiverInfo[1];
        // Exactly one receiver is sent, built from userIdToken and pid.
        receiverInfo[0] = new ReceiverInfo(userIdToken, pid);

        // The client for class_version is resolved twice, once for the device id and once for the
        // request itself.
        Req2FAuthParams req2FAuthParams = new Req2FAuthParams(CommonApplication.getSsfClient(class_version).getDeviceId(),
                "0000000000000000", data, receiverInfo, nonce);

        isSuccess = AuthManager.request2FAuth(CommonApplication.getSsfClient(class_version),
                csc, req2FAuthParams, requestId, ssfListener, commonRetryPolicy);
        ELog.i("reqAuth:" + isSuccess, TAG);
    }

    public void req2FAuthV3(String class_version, String userIdToken, String pid, String nonce, String csc, PushInfo[] data,
                            String callbackUrl, boolean newGSLB, int requestId, String type, SsfListener ssfListener) {
        // csn starts as "0" and is set to null, along with the params, when no client resolves for
        // class_version.
        String csn = "0";
        ReceiverInfo[] receiverInfo = new ReceiverInfo[1];
        // A null or empty type uses the two-argument ReceiverInfo, so no type is attached to the
        // receiver.
        if (TextUtils.isEmpty(type)) {
            receiverInfo[0] = new ReceiverInfo(userIdToken, pid);
        } else {
            receiverInfo[0] = new ReceiverInfo(userIdToken, pid, type);
        }

        Req2FAuthParams req2FAuthParams = null;
        SsfClient mClient = CommonApplication.getSsfClient(class_version);

        if (mClient != null) {
            // Unlike req2FAuth, null is passed in the nonce position of Req2FAuthParams.
            req2FAuthParams = new Req2FAuthParams(mClient.getDeviceId(),
                    "0000000000000000", data, receiverInfo, null);
        } else {
            csn = null;
        }

        isSuccess = AuthManager.request2FAuthV3(mClient,
                csc, callbackUrl, csn, req2FAuthParams, requestId, ssfListener, commonRetryPolicy);
        ELog.i("reqAuth:" + isSuccess, TAG);
    }

    public void cancel2FAReq(String class_version, String userIdToken, String pid, int requestId, SsfListener ssfListener) {
        ReceiverInfo[] receiverInfo = new ReceiverInfo[1];
        receiverInfo[0] = new ReceiverInfo(userIdToken, pid);

        SsfClient mClient = CommonApplication.getSsfClient(class_version);
        // class_version both selects the client and is sent inside Cancel2FAParams.
        Cancel2FAParams params = new Cancel2FAParams(mClient.getDeviceId(), class_version, receiverInfo);

        isSuccess = AuthManager.cancel2FA(mClient, params,
                requestId, ssfListener, commonRetryPolicy);
        ELog.i("cancel2FAReq:" + isSuccess, TAG);
    }

    public void req2FAuthConfirm(String imsi, String nonce, boolean newVersion, String value, int requestId, SsfListener ssfListener) {
        SsfClient mClient = CommonApplication.getSsfClient(imsi);
        AuthReqInfo params;
        // Only the exact string "SMS_2FA" adds the client's device id and IMSI; any other value,
        // null included, sends both as null. Example: nonce "SMS_2FA" with value "123" gives
        // AuthReqInfo(deviceId, imsi, "SMS_2FA", "123").
        if ("SMS_2FA".equals(nonce)) {
            params = new AuthReqInfo(mClient.getDeviceId(), mClient.getImsi(), nonce, value);
        } else {
            params = new AuthReqInfo(null, null, nonce, value);
        }

        // No retry policy is passed here, unlike refuse2FAuthConfirm.
        isSuccess = AuthManager.confirmAuth2FA(mClient, params,
                null, newVersion, requestId, ssfListener);
        ELog.i("reqAuth:" + isSuccess, TAG);
    }

    public void refuse2FAuthConfirm(String class_version, String nonce, int requestId, SsfListener ssfListener) {
        // The fixed "2FA" string takes the nonce position of AuthReqInfo and the caller's nonce
        // takes the value position. confirmAuth2FA then receives "refuse" and false for
        // newVersion.
        AuthReqInfo params = new AuthReqInfo(null, null, "2FA", nonce);

        isSuccess = AuthManager.confirmAuth2FA(CommonApplication.getSsfClient(class_version), params,
                "refuse", false, requestId, ssfListener, commonRetryPolicy);
        ELog.i("reqAuth:" + isSuccess, TAG);
    }

    /**
     * The three authenticate overloads differ only in the AuthReqInfo constructor and in passing
     * deviceId or pid. Replies go to handler through a listener made for the call.
     */
    public void authenticate(String type, String token, String nonce, String encryptData, String deviceId, int token_value, Handler handler) {
        this.mToken = token_value;
        this.mHandler = handler;
        // The argument order differs from the signature: token comes first and type second. type
        // also selects the client.
        AuthReqInfo mtParams = new AuthReqInfo(token, type, nonce, encryptData);

        isSuccess = AuthManager.confirmAuth(
                CommonApplication.getSsfClient(type),
                mtParams,
                deviceId,
                mToken,
                new ESUAuthListener(),
                commonRetryPolicy
        );
        ELog.i("authenticate:" + isSuccess, TAG);
    }

    public void authenticate(String type, String token, String nonce, String encryptData, Integer otpSize, String nag,
                             String pid, int token_value, Handler handler) {
        this.mToken = token_value;
        this.mHandler = handler;
        // This overload adds otpSize and nag to the AuthReqInfo.
        AuthReqInfo mtParams = new AuthReqInfo(token, type, nonce, encryptData, otpSize, nag);

        isSuccess = AuthManager.confirmAuth(
                CommonApplication.getSsfClient(type),
                mtParams,
                pid,
                mToken,
                new ESUAuthListener(),
                commonRetryPolicy
        );
        ELog.i("authenticate:" + isSuccess, TAG);
    }

    public void authenticate(String type, String token, String aid, String okValue, String revokeValue, String nonce, String deviceId,
                             int token_value, Handler handler) {
        this.mToken = token_value;
        this.mHandler = handler;

        // aid, okValue and revokeValue take the place of encryptData.
        AuthReqInfo authParams = new AuthReqInfo(token, type, aid, okValue, revokeValue, nonce);
        isSuccess = AuthManager.confirmAuth(CommonApplication.getSsfClient(type),
                authParams, deviceId, mToken, new ESUAuthListener(), commonRetryPolicy);
        ELog.i("authenticate:" + isSuccess, TAG);
    }

    public boolean getAppInfo(String class_version, String sid, int token, SsfListener ssfListener) {
        SsfClient mClient = CommonApplication.getSsfClient(class_version);
        // The service id is encrypted with the resolved client's current access token before it is
        // sent; the second GetAppReqInfo field is left null.
        String enc_sids = ServerUtil.encrypt(sid, mClient.getAccessToken());
        GetAppReqInfo params = new GetAppReqInfo(enc_sids, null);

        isSuccess = AuthManager.getAppInfo(mClient, params, token, ssfListener, commonRetryPolicy);
        ELog.i("getAppInfo:" + isSuccess, TAG);
        return isSuccess;
    }

    /**
     * Made for each Handler-based call. It copies mHandler and mToken when created, so it uses
     * what its own call stored, and requestId is ignored.
     */
    private class ESUAuthListener extends SsfListener {
        private final Handler handler = mHandler;
        private final int token = mToken;
        @Override
        public void onResponse(int requestId, Object object, SsfResult ssfResult, Object arrayList) {
            Message msg;

            // Only HTTP 200 counts as success: what = token and obj = response. Any other status
            // posts what = 10000 with the SsfResult as obj, so handlers must not use 10000 as a
            // token.
            if (ssfResult.httpStatusCode == 200) {
                // Example: token 7 with HTTP 200 yields what = 7 and obj = the response object,
                // while a 401 yields what = 10000 and obj = the SsfResult.
                msg = handler.obtainMessage(token, object);
            } else {
                msg = handler.obtainMessage(10000, ssfResult);
                ELog.i("OnResponse:error " + msg, TAG);
                ELog.i("OnResponse:error " + ssfResult.httpStatusCode, TAG);
                ELog.i("OnResponse:error " + ssfResult.resultCode, TAG);
                ELog.i("OnResponse:error " + ssfResult.serverErrorCode, TAG);
                ELog.i("OnResponse:error " + ssfResult.serverErrorMsg, TAG);
            }

            // Exactly one message is sent per response, whatever the status.
            handler.sendMessage(msg);
            ELog.i("OnResponse:msg " + msg, TAG);
        }

        /**
         * Progress updates are dropped, so the Handler only sees the final response.
         */
        @Override
        public void onProgress(int requestId, int percent, Object arrayList) {

        }
    }
}
