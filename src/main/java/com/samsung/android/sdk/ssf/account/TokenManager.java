/*
 * Sends requests that force-expire a token, renew the access token or fetch a fresh refresh token,
 * each against a path on the client's server address. The asynchronous methods build a
 * GsonRequest, add identity headers from the SsfClient and put it on the shared RequestManager
 * queue, returning true once queued. Their reply is handed to an AccountResponseListener that
 * wraps the caller's SsfListener. The two InSync methods instead build their own request queue,
 * wait on a Volley RequestFuture for a LoginResponse or JoinResponse, and turn a null reply, a
 * result code other than 10000, an interrupt or an execution failure into a ContactException. Null
 * required inputs are rejected with IllegalArgumentException before any network work, and each
 * short overload passes a null timeout.
 */
package com.samsung.android.sdk.ssf.account;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.account.io.ExpireTokenParams;
import com.samsung.android.sdk.ssf.account.io.JoinReqInfo;
import com.samsung.android.sdk.ssf.account.io.JoinResponse;
import com.samsung.android.sdk.ssf.account.io.LoginResponse;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.common.model.CommonBasicNetwork;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.RequestManager;
import com.samsung.android.sdk.ssf.contact.server.ContactException;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class TokenManager {
    /**
     * The login path serves both access-token methods and the user path both refresh-token
     * methods.
     */
    private static final String PATH_AUTH_LOGIN = "auth/v1/login";
    private static final String PATH_UPDATE = "dp/v1/user";

    private TokenManager() {

    }

    public static boolean updateAccessToken(SsfClient manager, int reqId, SsfListener listener) {
        return updateAccessToken(manager, reqId, listener, null);

    }

    /*
    TYPE :
    "access_token"
    "refresh_token"
    */
    public static boolean expireToken (SsfClient manager, String type, int reqId, SsfListener listener){
        return expireToken(manager, type, reqId, listener, null);
    }

    /**
     * The type string chooses which stored token goes in the body and is also sent as the
     * token_type query value.
     */
    public static boolean expireToken (SsfClient manager, String type, int reqId, SsfListener listener, ConnectTimeout timeout){
        boolean result = false;

        if(manager == null || listener == null || type == null){
            throw new IllegalArgumentException("Input shouldn't be null apiMgr="
                    + manager + "listener =" + listener + " type = "+ type);
        }

        String baseUrl = manager.getServer();
        // A null server address returns false without building or queueing anything.
        if (baseUrl == null) {
            return false;
        }

        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        builder.appendEncodedPath("debugtool/temp/token/force-expire");
        builder.appendQueryParameter("token_type", type);

        String url = builder.build().toString();
        Class clazz = Object.class;

        @SuppressWarnings({ "rawtypes", "unchecked" })
        AccountResponseListener responseListener = new AccountResponseListener(listener);

        // method 1 = POST
        GsonRequest request = new GsonRequest(1, url, clazz, reqId, responseListener);
        request.addHeader("User-Agent", manager.getUserAgent());
        request.addHeader("Authorization", manager.getAuthHeader());
        Gson gson = new Gson();
        String duid = manager.getDuid();
        // Only the exact string access_token sends the access token; any other type, including
        // refresh_token, sends the refresh token.
        String token = "access_token".equals(type)?manager.getAccessToken():manager.getRefreshToken();
        // The body carries the device id together with the chosen token.
        ExpireTokenParams param = new ExpireTokenParams(duid, token);
        request.setBody(gson.toJson(param));

        // The tag lets this request be dropped with the queue's cancelAll using the same tag.
        request.setTag("EsuRequestManager");

        if (timeout != null) {
            request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
        }

        RequestQueue q = RequestManager.getRequestQueue();

        q.add(request);

        result = true;

        return result;
    }

    public static boolean updateAccessToken(SsfClient manager, int reqId, SsfListener listener, ConnectTimeout timeout) {
        boolean result = false;

        if (manager == null || listener == null) {
            throw new IllegalArgumentException("Input shouldn't be null apiMgr="
                    + manager + "listener =" + listener);
        }

        // Refresh token and device id are both sent as headers, so either missing stops the call;
        // the message prints only the refresh token.
        if (manager.getRefreshToken() == null || manager.getDuid() == null) {
            throw new IllegalArgumentException("Input shouldn't be null RefreshToken="
                    + manager.getRefreshToken());
        }

        if (manager.getAuthHeader() == null) {
            throw new IllegalArgumentException(
                    "Input shouldn't be null AuthHeader = " + manager.getAuthHeader());
        }

        String baseUrl = manager.getApiServerUrl();
        if(TextUtils.isEmpty(baseUrl)){
            baseUrl = manager.getServer();
        }
        if (TextUtils.isEmpty(baseUrl)) {
            return false;
        }

        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        builder.appendEncodedPath(PATH_AUTH_LOGIN);
        String url = builder.build().toString();
        Class clazz = LoginResponse.class;

        @SuppressWarnings({ "rawtypes", "unchecked" })
        AccountResponseListener responseListener = new AccountResponseListener(listener);

        // POST with no body; the credentials travel only in headers.
        GsonRequest request = new GsonRequest(1, url, clazz, reqId, responseListener);
        request.addHeader("User-Agent", manager.getUserAgent());
        request.addHeader("Authorization",
                manager.getAuthHeader());
        request.addHeader("Content-Type", "application/json");
        request.addHeader("Accept", "application/json");
        request.addHeader("Duid", manager.getDuid());
        request.addHeader("Refresh-Token", manager.getRefreshToken());
        if (timeout != null) {
            request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
        }

        RequestQueue q = RequestManager.getRequestQueue();

        q.add(request);

        result = true;

        return result;
    }

    public static LoginResponse updateAccessTokenInSync(SsfClient manager) throws ContactException {
        return updateAccessTokenInSync(manager, null);
    }

    /**
     * Blocks the calling thread on future.get() until the request completes, after the same input
     * checks and address choice as the asynchronous form.
     */
    public static LoginResponse updateAccessTokenInSync(SsfClient manager, ConnectTimeout timeout) throws ContactException {
        LoginResponse response = null;
        if(manager == null){
            throw new IllegalArgumentException("Input shouldn't be null apiMgr="
                    + manager );
        }

        if(manager.getRefreshToken() == null || manager.getDuid() == null){
            throw new IllegalArgumentException("Input shouldn't be null RefreshToken="
                    + manager.getRefreshToken() );
        }

        if(manager.getAuthHeader() == null){
            throw new IllegalArgumentException("Input shouldn't be null AuthHeader = "
                    + manager.getAuthHeader());
        }

        String baseUrl = manager.getApiServerUrl();
        if(TextUtils.isEmpty(baseUrl)){
            baseUrl = manager.getServer();
        }
        // Returns null rather than throwing when neither address is set.
        if (TextUtils.isEmpty(baseUrl)) {
            return response;
        }

        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        builder.appendEncodedPath(PATH_AUTH_LOGIN);
        String url = builder.build().toString();
        Class clazz = LoginResponse.class;

        // The future is wrapped in a TokenResponseListener and is the only thing this method waits
        // on; reqId -1 is passed because no SsfListener is involved.
        RequestFuture future = RequestFuture.newFuture();
        TokenResponseListener listener = new TokenResponseListener(future, LoginResponse.class);
        GsonRequest request = new GsonRequest(1, url, clazz, -1, listener);
        request.addHeader("User-Agent", manager.getUserAgent());
        request.addHeader("Authorization", manager.getAuthHeader());
        request.addHeader("Content-Type", "application/json");
        request.addHeader("Accept", "application/json");
        request.addHeader("Duid", manager.getDuid());
        request.addHeader("Refresh-Token", manager.getRefreshToken());
        if(timeout != null){
            request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
        }

        File cacheDir = new File("");
        // Each sync call builds its own queue instead of using RequestManager.getRequestQueue().
        // The finally makes sure queue.stop() runs on every exit from the wait.
        RequestQueue queue = RequestManager.newPriorityRequestQueue(new CommonBasicNetwork(new HurlStack()), new DiskBasedCache(cacheDir));
        // The request is queued before the wait starts, so the future can complete while get() is
        // blocked.
        queue.add(request);

        try {
            // future.get() is called without a time limit, so the wait ends only when the request
            // completes or fails.
            response = (LoginResponse) future.get();
            if (response == null) {
                throw new ContactException(11000, "Internal Sdk Error");
            } else if (response.resultCode != 10000) {
                throw new ContactException(response);
            }
        }catch(InterruptedException e){
            e.printStackTrace();
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here for code further up the stack to see.
            Thread.currentThread().interrupt();
            throw new ContactException(11000, "Internal Sdk Error");
        }catch(ExecutionException e){
            e.printStackTrace();
            // A failed request arrives here as an ExecutionException and is reported with the same
            // generic 11000 code as a null reply.
            throw new ContactException(11000, "Internal Sdk Error");
        }finally {
            queue.stop();
        }

        return response;
    }

    public static boolean updateRefreshToken(SsfClient manager, JoinReqInfo reqParam, int reqId, SsfListener listener){
        return updateRefreshToken(manager, reqParam, reqId, listener, null);
    }


    /**
     * Posts the join parameters as JSON to the user path and parses the reply as JoinResponse; the
     * result starts true and only a null server address returns false.
     */
    public static boolean updateRefreshToken(SsfClient apiMgr, JoinReqInfo params, int reqId, SsfListener listener, ConnectTimeout timeout){
        boolean result = true;
        // Unlike updateAccessToken, no token or device id check is made; only the client, params
        // and listener must be non-null.
        if (apiMgr == null || params == null || listener == null) {
            throw new IllegalArgumentException("Input shouldn't be null apiMgr=" + apiMgr
                    + "info =" + params + "listener =" + listener);
        }

        String baseUrl = apiMgr.getServer();
        if(baseUrl ==null){
            return false;
        }

        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        builder.appendEncodedPath(PATH_UPDATE);
        String url = builder.build().toString();
        Class clazz = JoinResponse.class;
        @SuppressWarnings({ "rawtypes", "unchecked" })
        AccountResponseListener responseListener = new AccountResponseListener(listener);
        @SuppressWarnings({ "unchecked", "rawtypes" })
        GsonRequest request = new GsonRequest(1, url, clazz, reqId, responseListener);
        // Only the auth header and user agent are sent; no device id or token headers are added
        // here.
        request.addHeader("Authorization", apiMgr.getAuthHeader());
        request.addHeader("User-Agent", apiMgr.getUserAgent());
        if(timeout != null){
            request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
        }
        Gson gson = new Gson();
        String data = gson.toJson(params);
        request.setBody(data);

        RequestQueue q = RequestManager.getRequestQueue();
        q.add(request);

        return result;
    }

    public static JoinResponse updateRefreshTokenInSync(SsfClient apiMgr, JoinReqInfo params) throws ContactException{
        return updateRefreshTokenInSync(apiMgr, params, null);
    }

    /**
     * Same URL, headers and JSON body as updateRefreshToken, but waits for the JoinResponse and
     * applies the same 10000 result-code rule as updateAccessTokenInSync.
     */
    public static JoinResponse updateRefreshTokenInSync(SsfClient apiMgr, JoinReqInfo params, ConnectTimeout timeout) throws ContactException{
        JoinResponse response = null;
        if (apiMgr == null || params == null) {
            throw new IllegalArgumentException("Input shouldn't be null apiMgr=" + apiMgr
                    + "info =" + params );
        }

        String baseUrl = apiMgr.getServer();
        // A null server address returns null instead of throwing.
        if(baseUrl ==null){
            return response;
        }

        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        builder.appendEncodedPath(PATH_UPDATE);
        String url = builder.build().toString();
        Class clazz = JoinResponse.class;

        RequestFuture future = RequestFuture.newFuture();
        // The future inside the TokenResponseListener is what get() waits on below; reqId -1
        // because no SsfListener is involved.
        TokenResponseListener listener = new TokenResponseListener(future, JoinResponse.class);
        @SuppressWarnings({ "unchecked", "rawtypes" })
        GsonRequest request = new GsonRequest(1, url, clazz, -1, listener);
        request.addHeader("Authorization", apiMgr.getAuthHeader());
        request.addHeader("User-Agent", apiMgr.getUserAgent());
        if(timeout != null){
            request.setTimeout(timeout.getTimeout(), timeout.getRetris(), timeout.getBackoffMult());
        }
        Gson gson = new Gson();
        String data = gson.toJson(params);
        request.setBody(data);

        File cacheDir = new File("");
        // A fresh queue per call, as in updateAccessTokenInSync; queue.stop() in the finally runs on
        // every exit.
        RequestQueue queue = RequestManager.newPriorityRequestQueue(new CommonBasicNetwork(new HurlStack()), new DiskBasedCache(cacheDir));
        queue.add(request);

        try {
            response = (JoinResponse) future.get();
            if (response == null) {
                // A null reply is treated as an SDK failure with code 11000, separate from a
                // server result code.
                throw new ContactException(11000, "Internal Sdk Error");
            } else if (response.resultCode != 10000) {
                throw new ContactException(response);
            }
        }catch(InterruptedException e){
            e.printStackTrace();
            // Sets the interrupt flag again, since catching InterruptedException cleared it.
            Thread.currentThread().interrupt();
            throw new ContactException(11000, "Internal Sdk Error");
        }catch(ExecutionException e){
            e.printStackTrace();
            throw new ContactException(11000, "Internal Sdk Error");
        }finally {
            queue.stop();
        }

        return response;

    }
}
