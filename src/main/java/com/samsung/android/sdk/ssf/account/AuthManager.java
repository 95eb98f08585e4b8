/*
 * Builds request bodies and query maps for the account server's authentication calls and hands
 * each to UserManager.send with a method flag, a path, the response class to parse, the body, the
 * request id and the listener. Every call runs UserManager.checkInput before send, and the answer
 * reaches the listener later rather than as the return value. Flag 0 goes only with isReq2FAuth,
 * which sends no body; every call that sends one uses 1. Overloads either assemble the request
 * from separate fields or take a prepared one, and those without a timeout pass null.
 */
package com.samsung.android.sdk.ssf.account;

import com.google.gson.JsonObject;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.account.io.AuthReqInfo;
import com.samsung.android.sdk.ssf.account.io.AuthResponse;
import com.samsung.android.sdk.ssf.account.io.Cancel2FAParams;
import com.samsung.android.sdk.ssf.account.io.GetAppReqInfo;
import com.samsung.android.sdk.ssf.account.io.GetAppRespInfo;
import com.samsung.android.sdk.ssf.account.io.IsAuthRequest;
import com.samsung.android.sdk.ssf.account.io.MtAuthReqInfo;
import com.samsung.android.sdk.ssf.account.io.Req2FAuthParams;
import com.samsung.android.sdk.ssf.account.io.TwoFAReqInfo;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers for the authentication calls of the account server: whether a SIM is
 * authenticated, SMS code request and confirmation, two-factor requests and the user's app list.
 * Each queues one request through UserManager.send (false when the server URL is unset); the
 * timeout argument is accepted for the callers' sake and the request keeps its default.
 */
public class AuthManager {

    /**
     * Paths relative to the account server; PATH_2FA serves both isReq2FAuth, without a body, and
     * request2FAuth, with one.
     */
    private static final String PATH_IS_AUTH = "dp/v1/isauth";
    private static final String PATH_AUTH = "dp/v1/auth";
    private static final String PATH_AUTH_CONFIRM = "dp/v1/auth/confirm";
    private static final String PATH_2FA = "dp/v1/2fa";
    /**
     * The v3 two-factor request has its own path, used only by request2FAuthV3.
     */
    private static final String PATH_2FA_V3 = "dp/v3/2fa";
    private static final String PATH_2FA_CANCEL = "dp/v1/2fa/cancel";
    private static final String PATH_2FA_CONFIRM = "dp/v1/2fa/confirm";
    private static final String PATH_APP = "dp/v1/app";

    /**
     * Only static methods, so no instance is ever made.
     */
    private AuthManager() {
    }

    /**
     * A null deviceId falls back to the client's device id; otherwise it is sent as text, for
     * example 42 becomes "42".
     */
    public static boolean isAuthenticated(SsfClient apiMgr, String imsi, Integer deviceId, int reqId,
                                          SsfListener listener, ConnectTimeout timeout) {
        IsAuthRequest request = new IsAuthRequest();
        request.setImsi(imsi);
        request.setDeviceId(deviceId == null ? apiMgr.getDeviceId() : String.valueOf(deviceId));
        // Delegating to the request overload means this variant sends no sa_duid query.
        return isAuthenticated(apiMgr, request, reqId, listener, timeout);
    }

    /**
     * Adds guid to the body and sa_duid to the query, on the same path as the other
     * isAuthenticated calls.
     */
    public static boolean isAuthenticated(SsfClient apiMgr, String guid, String imsi, String saDuid, Integer deviceId,
                                          int reqId, SsfListener listener, ConnectTimeout timeout) {
        IsAuthRequest request = new IsAuthRequest();
        request.setImsi(imsi);
        request.setGuid(guid);
        request.setDeviceId(deviceId == null ? apiMgr.getDeviceId() : String.valueOf(deviceId));
        Map<String, String> q = new HashMap<>();
        // The key is put even when saDuid is null, since HashMap accepts null values.
        q.put("sa_duid", saDuid);
        UserManager.checkInput(apiMgr, request, listener);
        return UserManager.send(apiMgr, 1, PATH_IS_AUTH, q, AuthResponse.class, request, reqId, listener);
    }

    public static boolean isAuthenticated(SsfClient apiMgr, IsAuthRequest request, int reqId, SsfListener listener,
                                          ConnectTimeout timeout) {
        UserManager.checkInput(apiMgr, request, listener);
        return UserManager.send(apiMgr, 1, PATH_IS_AUTH, null, AuthResponse.class, request, reqId, listener);
    }

    /**
     * Same as the full overload with a null timeout.
     */
    public static boolean requestAuth(SsfClient apiMgr, MtAuthReqInfo params, String deviceId, int reqId,
                                      SsfListener listener) {
        return requestAuth(apiMgr, params, deviceId, reqId, listener, null);
    }

    public static boolean requestAuth(SsfClient apiMgr, MtAuthReqInfo params, String deviceId, int reqId,
                                      SsfListener listener, ConnectTimeout timeout) {
        UserManager.checkInput(apiMgr, params, listener);
        // The device id travels in the query through deviceQuery, not in the MtAuthReqInfo body,
        // and the answer is parsed as a generic JsonObject.
        return UserManager.send(apiMgr, 1, PATH_AUTH, deviceQuery(deviceId), JsonObject.class, params, reqId,
                listener);
    }

    public static boolean confirmAuth(SsfClient apiMgr, AuthReqInfo params, String deviceId, int reqId,
                                      SsfListener listener, ConnectTimeout timeout) {
        UserManager.checkInput(apiMgr, params, listener);
        // The confirmation is parsed as AuthResponse, the same type isAuthenticated answers with.
        return UserManager.send(apiMgr, 1, PATH_AUTH_CONFIRM, deviceQuery(deviceId), AuthResponse.class, params,
                reqId, listener);
    }

    public static boolean isReq2FAuth(SsfClient apiMgr, int reqId, SsfListener listener, ConnectTimeout timeout) {
        // An empty string stands in for the missing params in checkInput, and send gets a null
        // body with flag 0; the answer is parsed as TwoFAReqInfo.
        UserManager.checkInput(apiMgr, "", listener);
        return UserManager.send(apiMgr, 0, PATH_2FA, null, TwoFAReqInfo.class, null, reqId, listener);
    }

    public static boolean request2FAuth(SsfClient apiMgr, String csc, Req2FAuthParams params, int reqId,
                                        SsfListener listener, ConnectTimeout timeout) {
        UserManager.checkInput(apiMgr, params, listener);
        Map<String, String> q = new HashMap<>();
        // csc travels in the query while params form the body.
        q.put("csc", csc);
        return UserManager.send(apiMgr, 1, PATH_2FA, q, JsonObject.class, params, reqId, listener);
    }

    public static boolean request2FAuthV3(SsfClient apiMgr, String csc, String callbackUrl, String csn,
                                          Req2FAuthParams params, int reqId, SsfListener listener,
                                          ConnectTimeout timeout) {
        UserManager.checkInput(apiMgr, params, listener);
        Map<String, String> q = new HashMap<>();
        // Besides csc, the v3 call sends the callback url and csn in the query; any of them may be
        // null and is still put.
        q.put("csc", csc);
        q.put("callback", callbackUrl);
        q.put("csn", csn);
        return UserManager.send(apiMgr, 1, PATH_2FA_V3, q, JsonObject.class, params, reqId, listener);
    }

    /**
     * Cancels a two-factor request with the Cancel2FAParams body; the answer is a generic
     * JsonObject.
     */
    public static boolean cancel2FA(SsfClient apiMgr, Cancel2FAParams params, int reqId, SsfListener listener,
                                    ConnectTimeout timeout) {
        UserManager.checkInput(apiMgr, params, listener);
        return UserManager.send(apiMgr, 1, PATH_2FA_CANCEL, null, JsonObject.class, params, reqId, listener);
    }

    public static boolean confirmAuth2FA(SsfClient apiMgr, AuthReqInfo params, String action, boolean newVersion,
                                         int reqId, SsfListener listener) {
        // Same as the full overload with a null timeout.
        return confirmAuth2FA(apiMgr, params, action, newVersion, reqId, listener, null);
    }

    public static boolean confirmAuth2FA(SsfClient apiMgr, AuthReqInfo params, String action, boolean newVersion,
                                         int reqId, SsfListener listener, ConnectTimeout timeout) {
        UserManager.checkInput(apiMgr, params, listener);
        Map<String, String> q = new HashMap<>();
        q.put("action", action);
        // newVersion selects the protocol version in the query: true sends v=2, false sends v=1.
        q.put("v", newVersion ? "2" : "1");
        return UserManager.send(apiMgr, 1, PATH_2FA_CONFIRM, q, JsonObject.class, params, reqId, listener);
    }

    public static boolean getAppInfo(SsfClient apiMgr, GetAppReqInfo params, int reqId, SsfListener listener,
                                     ConnectTimeout timeout) {
        UserManager.checkInput(apiMgr, params, listener);
        // The app list comes back parsed as GetAppRespInfo.
        return UserManager.send(apiMgr, 1, PATH_APP, null, GetAppRespInfo.class, params, reqId, listener);
    }

    /**
     * Builds a fresh map on each call, so requests never share one; a null deviceId is still put
     * as the value.
     */
    private static Map<String, String> deviceQuery(String deviceId) {
        Map<String, String> q = new HashMap<>();
        q.put("device_id", deviceId);
        return q;
    }
}
