/*
 * Static helpers that each turn one device-service call into a Volley request on the shared
 * RequestManager queue: switching services on or off, activating or deactivating, sending an alive
 * report, reading the policy and sending a push message. Every worker method follows the same
 * order: reject null inputs with IllegalArgumentException, take the base URL from
 * SsfClient.getServer(), append a fixed path and any query values, build a GsonRequest (0 = GET, 1
 * = POST) with the class the reply is parsed into, add headers, apply an optional ConnectTimeout,
 * then queue it. Each returns true once queued and false when the client has no server address.
 * The reply is handed to an AccountResponseListener that wraps the caller's SsfListener, and each
 * short overload passes a null timeout.
 */
package com.samsung.android.sdk.ssf.account;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.account.io.AliveReqInfo;
import com.samsung.android.sdk.ssf.account.io.AliveResponse;
import com.samsung.android.sdk.ssf.account.io.PolicyResponse;
import com.samsung.android.sdk.ssf.account.io.PushMessageRequest;
import com.samsung.android.sdk.ssf.account.io.PushMessageResponse;
import com.samsung.android.sdk.ssf.account.io.ServiceStatus;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.RequestManager;

import java.util.List;

public class ServiceManager {

	/**
	 * Paths are relative to the server address; appendEncodedPath adds them unescaped, so their
	 * slashes stay segment separators.
	 */
	private static final String PATH_SERVICE_ON = "dp/v1/on";
	private static final String PATH_SERVICE_OFF = "dp/v1/off";
	private static final String PATH_SERVICE_ACTIVATE = "dp/v1/activate";
	private static final String PATH_SERVICE_DEACTIVATE = "dp/v1/deactivate";
	private static final String PATH_REQ_POLICY = "dp/v3/policy";
	private static final String PATH_REQ_ALIVE = "dp/v1/alive";
	private static final String PATH_SEND_MESSAGE = "dp/v1/message";
    /**
     * Private so the class is used only through its static methods.
     */
    private ServiceManager() {

    }

    public static boolean updateService(SsfClient apiMgr, List<Integer> serviceType, boolean onOrOff,
         int reqId, SsfListener listener) {
        return updateService(apiMgr, serviceType, onOrOff, reqId, listener, null);
    }

    public static boolean updateService(SsfClient apiMgr, List<Integer> serviceType, boolean onOrOff,
            int reqId, SsfListener listener, ConnectTimeout timeout) {
        boolean result = false;
        if (apiMgr == null || serviceType == null || listener == null) {
            throw new IllegalArgumentException("Input shouldn't be null apiMgr=" + apiMgr
                    + "serviceType" + serviceType + "listner =" + listener);
        }
        // A null server address means nothing is queued and false is returned; the null-input
        // checks above still throw first.
        String baseUrl = apiMgr.getServer();
        if (baseUrl != null) {
            Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
            // true selects the on path and false the off path; the rest of the request is the same
            // for both.
            if (onOrOff == true) {
                builder.appendEncodedPath(PATH_SERVICE_ON);
            } else {
                builder.appendEncodedPath(PATH_SERVICE_OFF);
            }
            // The service ids are joined with commas into one sid value, e.g. the list [1, 3]
            // gives the value 1,3 before URL encoding, and an empty list gives an empty value.
            builder.appendQueryParameter("sid", TextUtils.join(",", serviceType.toArray(new Integer[0])));
            String url = builder.build().toString();
            Class clazz = ServiceStatus.class;
            @SuppressWarnings({ "rawtypes", "unchecked" })
            AccountResponseListener responseListener = new AccountResponseListener(listener);

            // method 1 = POST
            @SuppressWarnings({ "unchecked", "rawtypes" })
            GsonRequest request = new GsonRequest(1, url, clazz, reqId, responseListener);
            request.addHeader("Duid", apiMgr.getDuid());
            request.addHeader("Access-token", apiMgr.getAccessToken());
            if (timeout != null) {
                request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
            }

            RequestQueue q = RequestManager.getRequestQueue();
            q.add(request);

            result = true;

        }

        return result;
    }

    /*
    * true deactivates, false activates
    */
    public static boolean updateActivate(SsfClient apiMgr, boolean activeOrDeactive, int reqId,
            SsfListener listener) {
        return updateActivate(apiMgr, activeOrDeactive, reqId, listener, null);

    }

    public static boolean updateActivate(SsfClient apiMgr, boolean activeOrDeactive, int reqId,
            SsfListener listener, ConnectTimeout timeout) {
        boolean result = false;
        if (apiMgr == null || listener == null) {
            throw new IllegalArgumentException("Input shouldn't be null apiMgr=" + apiMgr
                    + "listner =" + listener);
        }
        // Refresh token and device id both become headers below, so either missing stops the call
        // before anything is queued.
        if(apiMgr.getRefreshToken() == null || apiMgr.getDuid() == null){
            throw new IllegalArgumentException("Input shouldn't be null AuthHeader=" 
                    + apiMgr.getRefreshToken() + "DUID= " + apiMgr.getDuid());
        }
        String baseUrl = apiMgr.getServer();
        if (baseUrl != null) {
            Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
            if (activeOrDeactive == true) {
                builder.appendEncodedPath(PATH_SERVICE_DEACTIVATE);
            } else {
                builder.appendEncodedPath(PATH_SERVICE_ACTIVATE);
            }
            String url = builder.build().toString();
            // Object.class is the parse target, so the reply is not mapped to a specific response
            // type.
            Class clazz = Object.class;
            @SuppressWarnings({ "rawtypes", "unchecked" })
            AccountResponseListener responseListener = new AccountResponseListener(listener);
            @SuppressWarnings({ "unchecked", "rawtypes" })
            GsonRequest request = new GsonRequest(1, url, clazz, reqId, responseListener);
            request.addHeader("User-Agent", apiMgr.getUserAgent());
            request.addHeader("Authorization",
                    apiMgr.getAuthHeader());
            request.addHeader("Content-Type", "application/json");
            request.addHeader("Accept", "application/json");
            request.addHeader("Duid", apiMgr.getDuid());
            request.addHeader("Refresh-Token", apiMgr.getRefreshToken());
            if (timeout != null) {
                request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
            }

            RequestQueue q = RequestManager.getRequestQueue();
            q.add(request);

            result = true;

        }

        return result;
    }

    public static boolean updateAlive(SsfClient apiMgr, AliveReqInfo params, int reqId,
            SsfListener listener) {
        return updateAlive(apiMgr, params, reqId, listener, null);
    }

    public static boolean updateAlive(SsfClient apiMgr, AliveReqInfo params, int reqId,
            SsfListener listener, ConnectTimeout timeout) {
        boolean result = false;
        if (apiMgr == null || params == null || listener == null) {
            throw new IllegalArgumentException("Input shouldn't be null apiMgr=" + apiMgr + "params="
                    + params + "listener =" + listener);
        }
        // The auth header is the only credential this request carries, so it is required up front.
        if (apiMgr.getAuthHeader() == null) {
            throw new IllegalArgumentException(
                    "Input shouldn't be null AuthHeader=" + apiMgr.getAuthHeader());
        }

        String baseUrl = apiMgr.getServer();
        if (baseUrl != null) {
            Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
            builder.appendEncodedPath(PATH_REQ_ALIVE);

            String url = builder.build().toString();
            Class clazz = AliveResponse.class;
            @SuppressWarnings({ "rawtypes", "unchecked" })
            AccountResponseListener responseListener = new AccountResponseListener(listener);

            @SuppressWarnings({ "unchecked", "rawtypes" })
            GsonRequest request = new GsonRequest(1, url, clazz, reqId, responseListener);
            request.addHeader("Authorization", apiMgr.getAuthHeader());
            request.addHeader("User-Agent", apiMgr.getUserAgent());
            request.addHeader("Content-Type", "application/json");
            if (timeout != null) {
                request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
            }
            // The alive parameters are sent as a JSON body, which matches the Content-Type header
            // set above.
            Gson gson = new Gson();
            String requestBodyString = gson.toJson(params);
            request.setBody(requestBodyString);

            RequestQueue q = RequestManager.getRequestQueue();
            q.add(request);

            result = true;
        }

        return result;

    }

    public static boolean readPolicy(SsfClient apiMgr, int reqId, SsfListener listener) {
        return readPolicy(apiMgr, reqId, listener, null);
    }

    public static boolean readPolicy(SsfClient apiMgr, int reqId, SsfListener listener,
            ConnectTimeout timeout) {
        boolean result = false;
        if (apiMgr == null || listener == null) {
            throw new IllegalArgumentException("Input shouldn't be null apiMgr=" + apiMgr
                    + "listener =" + listener);
        }
        // As with the alive call, the auth header is the credential sent, so a null one is
        // rejected before any request is built.
        if (apiMgr.getAuthHeader() == null) {
            throw new IllegalArgumentException(
                    "Input shouldn't be null AuthHeader=" + apiMgr.getAuthHeader());
        }

        String baseUrl = apiMgr.getServer();
        if (baseUrl != null) {
            Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
            builder.appendEncodedPath(PATH_REQ_POLICY);

            // Sales code and model number are added only when non-empty, e.g. a sales code with an
            // empty model number gives a URL with only the csc query value, and both empty give
            // the bare policy URL.
            if(!TextUtils.isEmpty(apiMgr.getSalesCode())){
                builder.appendQueryParameter("csc", apiMgr.getSalesCode());
            }

            if(!TextUtils.isEmpty(apiMgr.getModelNumber())){
                builder.appendQueryParameter("mn", apiMgr.getModelNumber());
            }

            String url = builder.build().toString();
            Class clazz = PolicyResponse.class;
            @SuppressWarnings({ "rawtypes", "unchecked" })
            AccountResponseListener responseListener = new AccountResponseListener(listener);

            // method 0 = GET
            @SuppressWarnings({ "unchecked", "rawtypes" })
            GsonRequest request = new GsonRequest(0, url, clazz, reqId, responseListener);
            request.addHeader("Authorization", apiMgr.getAuthHeader());
            request.addHeader("User-Agent", apiMgr.getUserAgent());
            if (timeout != null) {
                request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
            }
            RequestQueue q = RequestManager.getRequestQueue();
            q.add(request);

            result = true;
        }

        return result;

    }

    public static boolean sendPushMessage(SsfClient apiMgr, String messageType, PushMessageRequest params, int reqId, SsfListener listener) {
        return sendPushMessage(apiMgr, messageType, params, reqId, listener, null);
    }
    public static boolean sendPushMessage(SsfClient apiMgr, String messageType, PushMessageRequest params, int reqId, SsfListener listener, ConnectTimeout timeout) {
        boolean result = false;
        // Only the client and listener are checked here; Gson turns a null params into the JSON
        // text null rather than failing.
        if (apiMgr == null || listener == null) {
            throw new IllegalArgumentException("Input shouldn't be null apiMgr=" + apiMgr + "listner =" + listener);
        }
        String baseUrl  = apiMgr.getServer();

        if (baseUrl != null) {
            Uri.Builder builder = Uri.parse(baseUrl).buildUpon().appendEncodedPath(PATH_SEND_MESSAGE);
            // The message type is carried as a query value, while the message itself goes in the
            // JSON body below.
            builder.appendQueryParameter("message_type", messageType);

            String url = builder.build().toString();
            Class clazz = PushMessageResponse.class;
            @SuppressWarnings({ "rawtypes", "unchecked" })
            AccountResponseListener responseListener = new AccountResponseListener(listener);

            @SuppressWarnings({ "unchecked", "rawtypes" })
            GsonRequest request = new GsonRequest(1, url, clazz, reqId, responseListener);
            // Device id, access token and auth header are all sent, the same identity set the
            // notice request uses.
            request.addHeader("Duid", apiMgr.getDuid());
            request.addHeader("Access-token", apiMgr.getAccessToken());
            request.addHeader("Authorization", apiMgr.getAuthHeader());
            if (timeout != null) {
                request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
            }

            Gson gson = new Gson();
            String data = gson.toJson(params);
            request.setBody(data);

            RequestQueue q = RequestManager.getRequestQueue();
            q.add(request);

            result = true;
        }

        return result;
    }

}
