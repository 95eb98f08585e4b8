/*
 * Each public method checks its inputs, turns its arguments into a path, a query map and sometimes
 * a JSON body, and hands them to send, which builds the URL and headers and queues one GsonRequest
 * on the queue from RequestManager. The method number given to send picks the HTTP verb: 0, 1, 2
 * and 3 are Volley's codes for GET, POST, PUT and DELETE. Nothing is kept between calls: send
 * reads the server URL, auth header, access token and user agent from the SsfClient each time, so
 * a changed token applies to the next call.
 */
package com.samsung.android.sdk.ssf.account;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.account.io.DeleteServiceResponse;
import com.samsung.android.sdk.ssf.account.io.GetUserResponse;
import com.samsung.android.sdk.ssf.account.io.GetUserV2Response;
import com.samsung.android.sdk.ssf.account.io.IsValidResponse;
import com.samsung.android.sdk.ssf.account.io.JoinReqInfo;
import com.samsung.android.sdk.ssf.account.io.JoinResponse;
import com.samsung.android.sdk.ssf.account.io.UpdateReqInfo;
import com.samsung.android.sdk.ssf.account.io.UpdateResponse;
import com.samsung.android.sdk.ssf.account.io.VerifyTNCForEasySignupResponseVO;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.RequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for the user calls of the account server (join, read, update, delete, terms and
 * stub checks). Like ServiceManager, each builds one request against getServer() and queues it;
 * false means the server URL is unset and nothing was queued. The answer comes through the
 * listener.
 */
public class UserManager {

    /**
     * Relative paths are appended to the server URL without encoding, so their slashes stay path
     * separators.
     */
    private static final String PATH_USER = "dp/v1/user";
    private static final String PATH_USER_V2 = "dp/v2/user";
    private static final String PATH_SERVICE = "dp/v1/service";
    private static final String PATH_IS_VALID = "dp/v1/isvalid";
    private static final String PATH_TNC = "dp/v1/tnc";
    private static final String PATH_STUB = "dp/v1/stub";

    private UserManager() {
    }

    /**
     * A null info throws before the server URL is looked at; the JoinReqInfo is then sent as the
     * JSON body of a POST.
     */
    public static boolean create(SsfClient apiMgr, JoinReqInfo info, int reqId, SsfListener listener) {
        checkInput(apiMgr, info, listener);
        return send(apiMgr, 1, PATH_USER, null, JoinResponse.class, info, reqId, listener);
    }

    public static boolean getUser(SsfClient apiMgr, String userId, int reqId, SsfListener listener) {
        // Passing "" as params means only the client and listener are checked; a null userId is
        // not rejected but leaves the uid parameter out, because send skips null values.
        checkInput(apiMgr, "", listener);
        return send(apiMgr, 0, PATH_USER, query("uid", userId), GetUserResponse.class, null, reqId, listener);
    }

    public static boolean getUserV2(SsfClient apiMgr, String userId, int action, int reqId, SsfListener listener) {
        checkInput(apiMgr, "", listener);
        Map<String, String> q = query("uid", userId);
        // The action goes out as its decimal text, e.g. 2 becomes action=2.
        q.put("action", String.valueOf(action));
        return send(apiMgr, 0, PATH_USER_V2, q, GetUserV2Response.class, null, reqId, listener);
    }

    public static boolean update(SsfClient apiMgr, UpdateReqInfo info, int reqId, SsfListener listener) {
        checkInput(apiMgr, info, listener);
        return send(apiMgr, 2, PATH_USER, null, UpdateResponse.class, info, reqId, listener);
    }

    public static boolean delete(SsfClient apiMgr, List<String> sids, int reqId, SsfListener listener) {
        checkInput(apiMgr, "", listener);
        Map<String, String> q = new HashMap<>();
        // A null or empty list leaves the map empty, so the DELETE goes out with no query;
        // otherwise the ids are comma-joined, e.g. ["3","7"] gives sids=3,7.
        if (sids != null && !sids.isEmpty()) {
            q.put("sids", android.text.TextUtils.join(",", sids));
        }
        return send(apiMgr, 3, PATH_USER, q, JsonObject.class, null, reqId, listener);
    }

    public static boolean deleteService(SsfClient apiMgr, int action, int serviceId, int reqId, SsfListener listener) {
        checkInput(apiMgr, "", listener);
        Map<String, String> q = new HashMap<>();
        q.put("action", String.valueOf(action));
        q.put("sid", String.valueOf(serviceId));
        return send(apiMgr, 3, PATH_SERVICE, q, DeleteServiceResponse.class, null, reqId, listener);
    }

    public static boolean isValid(SsfClient apiMgr, String userIdToken, int type, int version, int serviceId,
                                  int reqId, SsfListener listener) {
        // Here the token itself is the checked value, so a null token throws
        // IllegalArgumentException.
        checkInput(apiMgr, userIdToken, listener);
        // Gson serializes a JsonObject as the tree itself, so the body keys are exactly token,
        // type, ver and sid.
        JsonObject body = new JsonObject();
        body.addProperty("token", userIdToken);
        body.addProperty("type", type);
        body.addProperty("ver", version);
        body.addProperty("sid", serviceId);
        return send(apiMgr, 1, PATH_IS_VALID, null, IsValidResponse.class, body, reqId, listener);
    }

    public static boolean getVerifyTNCForEasySignup(SsfClient apiMgr, int reqId, String mcc, String type, String mnc,
                                                    SsfListener listener) {
        checkInput(apiMgr, "", listener);
        Map<String, String> q = query("mcc", mcc);
        q.put("type", type);
        q.put("mnc", mnc);
        return send(apiMgr, 0, PATH_TNC, q, VerifyTNCForEasySignupResponseVO.class, null, reqId, listener);
    }

    public static boolean createTNCInfoForEasySignup(SsfClient apiMgr, int reqId, String csc, String type,
                                                     String ake2500, String tncKey, boolean isSmsChecked,
                                                     SsfListener listener) {
        checkInput(apiMgr, "", listener);
        JsonObject body = new JsonObject();
        body.addProperty("csc", csc);
        body.addProperty("type", type);
        body.addProperty("ake2500", ake2500);
        body.addProperty("tnc_key", tncKey);
        body.addProperty("sms_checked", isSmsChecked);
        return send(apiMgr, 1, PATH_TNC, null, JsonObject.class, body, reqId, listener);
    }

    public static boolean stubUpdateCheck(SsfClient apiMgr, int reqId, String mcc, String mnc, String appHttpsUrl,
                                          String saDuid, String csc, String keyType, String keyValue,
                                          SsfListener listener) {
        checkInput(apiMgr, "", listener);
        Map<String, String> q = query("mcc", mcc);
        q.put("mnc", mnc);
        q.put("url", appHttpsUrl);
        q.put("sa_duid", saDuid);
        q.put("csc", csc);
        // The caller picks the name of this last parameter; a null keyType or keyValue makes send
        // drop the pair.
        q.put(keyType, keyValue);
        return send(apiMgr, 0, PATH_STUB, q, JsonObject.class, null, reqId, listener);
    }

    /**
     * Bad input throws IllegalArgumentException instead of returning false, so a false from the
     * public methods means only that the server URL is unset. The method is package-visible, so
     * other classes in this package can run the same check.
     */
    static void checkInput(SsfClient apiMgr, Object params, SsfListener listener) {
        if (apiMgr == null || params == null || listener == null) {
            throw new IllegalArgumentException("Input shouldn't be null apiMgr=" + apiMgr + "params="
                    + params + "listener =" + listener);
        }
    }

    private static Map<String, String> query(String key, String value) {
        Map<String, String> q = new HashMap<>();
        q.put(key, value);
        return q;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static boolean send(SsfClient apiMgr, int method, String path, Map<String, String> query, Class clazz,
                                Object body, int reqId, SsfListener listener) {
        // With a null server URL, send stops before any request object exists, and it never calls
        // the listener.
        String baseUrl = apiMgr.getServer();
        if (baseUrl == null) {
            return false;
        }
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        builder.appendEncodedPath(path);
        if (query != null) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                // Pairs with a null key or value are skipped instead of being sent as the text
                // "null".
                if (e.getKey() != null && e.getValue() != null) {
                    builder.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        // The caller's listener is wrapped, and reqId is passed into the request along with it.
        AccountResponseListener responseListener = new AccountResponseListener(listener);
        GsonRequest request = new GsonRequest(method, builder.build().toString(), clazz, reqId, responseListener);
        // Each optional header is added only when the client returns a value for it.
        if (apiMgr.getAuthHeader() != null) {
            request.addHeader("Authorization", apiMgr.getAuthHeader());
        }
        if (apiMgr.getAccessToken() != null) {
            request.addHeader("Access-token", apiMgr.getAccessToken());
        }
        if (apiMgr.getUserAgent() != null) {
            request.addHeader("User-Agent", apiMgr.getUserAgent());
        }
        // Content-Type is set even on GET and DELETE requests that carry no body.
        request.addHeader("Content-Type", "application/json");
        if (body != null) {
            // A new default Gson is used, and it leaves out null fields, so optional request
            // fields that were never set are not sent.
            request.setBody(new Gson().toJson(body));
        }
        // The request is only queued here: true says nothing about the server's answer, which
        // comes later through the listener.
        RequestManager.getRequestQueue().add(request);
        return true;
    }
}
