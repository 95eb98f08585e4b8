/*
 * Builds and queues HTTP requests to the message service server: fetching a key set, uploading and
 * looking up public keys, and mapping phone numbers to chat ids and back. Each static method joins
 * the client's API server URL with a fixed path and query parameters. It wraps that URL in a
 * GsonRequest tagged with a TOKEN_REQ_* value and adds Duid, Access-token and Content-Type headers
 * taken from the client. It then logs the request and adds it to the shared RequestManager queue.
 * Nothing is returned: the reply reaches the given ServiceServerResponseListener later, and that
 * listener uses the token to decode it.
 */
package com.samsung.android.sdk.ssf.message.server;

import android.net.Uri;

import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.RequestManager;
import com.samsung.android.sdk.ssf.common.util.CommonUtils;
import com.samsung.android.sdk.ssf.message.io.GetDuidRequest;
import com.samsung.android.sdk.ssf.message.io.GetDuidResponse;
import com.samsung.android.sdk.ssf.message.io.GetMsisdnRequest;
import com.samsung.android.sdk.ssf.message.io.GetMsisdnResponse;
import com.samsung.android.sdk.ssf.message.io.GetPublicKeyResp;
import com.samsung.android.sdk.ssf.message.io.KeySet;
import com.samsung.android.sdk.ssf.message.io.PublicKeySet;
import com.samsung.android.sdk.ssf.message.util.MessageLog;

import java.util.ArrayList;

public class ServiceServerProtocol {

    private static final String TAG = ServiceServerProtocol.class.getSimpleName();

    private static final String PATH_GET_DUID = "fmsg/v2/contact/chatid";

    private static final String PATH_REQUEST_MSISDN = "fmsg/v2/contact/msisdn";

    private static final String PATH_KEY = "fmsg/v2/version/key";
    /**
     * Query parameter names shared by the two public-key calls.
     */
    private static final String KEY_SVCID = "svcid";
    private static final String KEY_CHATID = "chatid";

    /**
     * Both the public-key upload and the lookup use this path; the HTTP method (1 for upload, 0
     * for lookup) and the token tell them apart.
     */
    private static final String PATH_PUBLIC_KEY = "fmsg/v1/version/publickey";

    /**
     * GsonRequest gets these tokens and hands them back as reqWhat. ServiceServerResponseListener
     * matches the literal values 1 to 5, so a value changed here must also change there.
     */
    public static final int TOKEN_REQ_GET_DUID = 1;
    public static final int TOKEN_REQ_GET_MSISDN = 2;
    /*package*/ static final int TOKEN_REQ_GET_KEY = 3;
    public static final int TOKEN_REQ_SET_PUBLIC_KEY = 4;
    public static final int TOKEN_REQ_GET_PUBLIC_KEY = 5;

    /// Key apis


    public static void sendGetKeyRequest(SsfClient client, String appId,
            ServiceServerResponseListener resListener,
            Object userData) {
        // appendEncodedPath adds the path as written, while appendQueryParameter encodes appId.
        String url = Uri.parse(client.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_KEY)
                .appendQueryParameter("appid", appId)
                .build().toString();

        // Method 0 is GET
        GsonRequest<KeySet> req = new GsonRequest<KeySet>(0, url,
                KeySet.class, TOKEN_REQ_GET_KEY, resListener, userData);

        // The header values are read from the client now, so a queued request keeps the Duid and
        // token it had when it was built.
        req.addHeader("Duid", client.getDuid());
        req.addHeader("Access-token", client.getAccessToken());
        req.addHeader("Content-Type", "application/json");

        MessageLog.d(req.toString(), TAG);
        RequestManager.getRequestQueue().add(req);
    }

    public static void sendSetPublicKeyRequest(SsfClient client, int svcId, PublicKeySet publicKeySet, ServiceServerResponseListener resListener,
                                                    Object userData) {
        // Used only in the log line below and has no effect on the request.
        final String TDK_API_ID = CommonUtils.getTdkApiId(svcId, client.getDeviceId());

        // requester_id is System.nanoTime() at call time, so each call gets its own value.
        String url = Uri.parse(client.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_PUBLIC_KEY)
                .appendQueryParameter("requester_id", String.valueOf(System.nanoTime()))
                .appendQueryParameter(KEY_SVCID, String.valueOf(svcId))
                .build().toString();

        // Method 1 is POST
        GsonRequest<PublicKeySet> req = new GsonRequest<>(1,
                url, PublicKeySet.class, TOKEN_REQ_SET_PUBLIC_KEY, resListener);
        // The given PublicKeySet becomes the POST body. Token 4 makes the listener ignore the
        // reply body.
        req.setBody(publicKeySet);
        req.addHeader("Duid", client.getDuid());
        req.addHeader("Access-token", client.getAccessToken());
        req.addHeader("Content-Type", "application/json");

        MessageLog.d("sendSetPublicKeyRequest. APIID : " + TDK_API_ID, TAG);

        MessageLog.d(req.toString(), TAG);
        RequestManager.getRequestQueue().add(req);
    }

    public static void sendGetPublicKeyRequest(SsfClient client, int svcId, ArrayList<Long> chatids, ServiceServerResponseListener resListener,
                                                    Object userData) {
        final String TDK_API_ID = CommonUtils.getTdkApiId(svcId, client.getDeviceId());

        StringBuilder builder = new StringBuilder();

        // Joins the ids with commas and drops the trailing comma, e.g. [12, 34] gives "12,34," and
        // then "12,34". An empty list gives length 0, so substring(0, -1) throws
        // StringIndexOutOfBoundsException. chatids must hold at least one id.
        for (Long chatid : chatids) {
            builder.append(chatid).append(",");
        }
        String chatIds = builder.substring(0, builder.length() - 1);

        String url = Uri.parse(client.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_PUBLIC_KEY)
                .appendQueryParameter("requester_id", String.valueOf(System.nanoTime()))
                .appendQueryParameter(KEY_SVCID, String.valueOf(svcId))
                .appendQueryParameter(KEY_CHATID, chatIds)
                .build().toString();

        // The reply is decoded as an array, one entry per returned chat id, and token 5 makes the
        // listener turn it into PublicKeySet objects.
        GsonRequest<GetPublicKeyResp[]> req = new GsonRequest<>(0,
                url, GetPublicKeyResp[].class, TOKEN_REQ_GET_PUBLIC_KEY, resListener);

        req.addHeader("Duid", client.getDuid());
        req.addHeader("Access-token", client.getAccessToken());
        req.addHeader("Content-Type", "application/json");

        MessageLog.d("sendGetPublicKeyRequest. APIID : " + TDK_API_ID, TAG);

        MessageLog.d(req.toString(), TAG);
        RequestManager.getRequestQueue().add(req);
    }

    public static void getChatId(SsfClient client, String appId, ArrayList<String> msisdnList,
            ServiceServerResponseListener resListener, Object userData)
            throws IllegalArgumentException {

        // Rejects, before any request is built, a null client, a client whose validateInstance()
        // returns true, and a null or empty list. It throws IllegalArgumentException.
        if (client == null || client.validateInstance()) {
            throw new IllegalArgumentException("Invalid client.");
        }

        if (msisdnList == null || msisdnList.size() == 0) {
            throw new IllegalArgumentException("Invalid msisdnList.");
        }

        String url = Uri.parse(client.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_GET_DUID)
                .appendQueryParameter("appid", appId)
                .build().toString();

        MessageLog.d("getChatid. url: " + url, TAG);

        // POST (method 1) because the numbers travel in the JSON body, not in the URL.
        GsonRequest<GetDuidResponse> req = new GsonRequest<GetDuidResponse>(
                1, url,
                GetDuidResponse.class, TOKEN_REQ_GET_DUID, resListener,
                userData);

        GetDuidRequest getDuidReq = new GetDuidRequest();

        for (String msisdn : msisdnList) {
            MessageLog.d("getChatid. msisdn : " + msisdn, TAG);
            // String.replace drops every '+', not only a leading one, e.g. "+15550100" becomes
            // "15550100".
            if (msisdn.startsWith("+")) {
                msisdn = msisdn.replace("+", "");
            }
            getDuidReq.add(msisdn);
        }

        req.setBody(getDuidReq);
        req.addHeader("Duid", client.getDuid());
        req.addHeader("Content-Type", "application/json");
        req.addHeader("Access-token", client.getAccessToken());
        // A timeout of 15 * 1000 is set only here and in getMsisdn, so the other requests keep
        // GsonRequest's default.
        req.setTimeout(15 * 1000);

        MessageLog.d(req.toString(), TAG);
        RequestManager.getRequestQueue().add(req);
    }

    public static void getMsisdn(SsfClient client, String appId, ArrayList<Long> chatIdList,
            ServiceServerResponseListener resListener, Object userData)
            throws IllegalArgumentException {

        if (client == null || client.validateInstance()) {
            throw new IllegalArgumentException("Invalid client.");
        }

        if (chatIdList == null || chatIdList.size() == 0) {
            throw new IllegalArgumentException("Invalid chatidList.");
        }

        String url = Uri.parse(client.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_REQUEST_MSISDN)
                .appendQueryParameter("appid", appId)
                .build().toString();

        GsonRequest<GetMsisdnResponse> req = new GsonRequest<GetMsisdnResponse>(
                1, url,
                GetMsisdnResponse.class, TOKEN_REQ_GET_MSISDN, resListener,
                userData);
        GetMsisdnRequest getMsisdnReq = new GetMsisdnRequest();
        // The chat ids go into the body unchanged. The reply comes back under token 2 and is
        // filtered by the listener.
        getMsisdnReq.setChatidList(chatIdList);

        req.setBody(getMsisdnReq);
        req.addHeader("Duid", client.getDuid());
        req.addHeader("Access-token", client.getAccessToken());
        req.addHeader("Content-Type", "application/json");
        req.setTimeout(15 * 1000);

        MessageLog.d(req.toString(), TAG);
        RequestManager.getRequestQueue().add(req);
    }

}
