/*
 * Sends requests to a content-sharing REST service and hands the parsed replies back to callers.
 * Each public method checks its arguments, builds a URL from the client's server URL, a path
 * constant and query parameters, and wraps the caller's SsfListener in a
 * ShareFileResponseListener. It then creates a GsonRequest with a numeric HTTP method code, adds
 * identity and token headers taken from the SsfClient, applies an optional ConnectTimeout and adds
 * the request to the shared queue from RequestManager. The asynchronous methods return as soon as
 * the request is queued, and results arrive through the listener. The two Sync variants block on a
 * RequestFuture and refuse to run on the main thread. Overloads without a ConnectTimeout pass
 * null, which leaves GsonRequest's default retry settings in place.
 */
package com.samsung.android.sdk.ssf.share;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;
import com.google.gson.GsonBuilder;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.RequestManager;
import com.samsung.android.sdk.ssf.common.util.CommonLog;
import com.samsung.android.sdk.ssf.share.io.CreateFolderShareItemsRequest;
import com.samsung.android.sdk.ssf.share.io.CreateFolderShareItemsResponse;
import com.samsung.android.sdk.ssf.share.io.DeleteSharedContentsInfoResponse;
import com.samsung.android.sdk.ssf.share.io.GenerateShareContentsRequest;
import com.samsung.android.sdk.ssf.share.io.GetQuotaResponse;
import com.samsung.android.sdk.ssf.share.io.GetSharedContentsChangeResponse;
import com.samsung.android.sdk.ssf.share.io.GetSharedContentsExpiredTimeResponse;
import com.samsung.android.sdk.ssf.share.io.GetSharedContentsInfoResponse;
import com.samsung.android.sdk.ssf.share.io.GetSharedContentsListResponse;
import com.samsung.android.sdk.ssf.share.io.ShareContentsResponse;
import com.samsung.android.sdk.ssf.share.io.ShareMessageRequest;
import com.samsung.android.sdk.ssf.share.io.ShareMessageResponse;
import com.samsung.android.sdk.ssf.share.io.SharedContentsByPostRequest;
import com.samsung.android.sdk.ssf.share.io.UpdateSharedContentsRequest;
import com.samsung.android.sdk.ssf.share.io.UpdateSharedContentsResponse;
import com.samsung.android.sdk.ssf.share.server.ShareFileResponseListener;

import java.util.concurrent.ExecutionException;

/**
 * Static-only helper: the private constructor prevents instances, so callers use the static
 * methods directly and no state is kept between calls.
 */
public class ShareManager {
    /**
     * Prefix for every CommonLog line written here, so share traffic can be filtered as "SSF
     * ShareManager".
     */
    private static final String TAG = "SSF " + ShareManager.class.getSimpleName();

    /**
     * public static final constants
     */
    public static final int SHARE_TYPE_ONEWAY = 0;
    public static final int SHARE_TYPE_FOLDER = 2;
    public static final int SHARE_TYPE_CLOUD = 3;

    /**
     * private static final constants
     */
    private static final String PATH_RS_SHARED_CONTENTS = "share/v1/contents";
    /**
     * Path constants are joined with appendEncodedPath, so they must already be URL-encoded; their
     * slashes stay as path separators rather than becoming %2F.
     */
    private static final String PATH_RS_SHARED_POLICY = "share/v1/policy";
    /**
     * Unlike the other paths, this one is resolved against getQuotaServerUrl(), not
     * getApiServerUrl().
     */
    private static final String PATH_RS_GET_QUOTA = "user/v2/quota";
    /**
     * Followed by a contents token segment to form the expiry-check URL.
     */
    private static final String PATH_RS_SHARED_CONTENTS_EXPIRY_TIME = "share/v1/check/contents";
    /**
     * Shares the contents prefix but adds an "items" segment, and the contents token comes after
     * it.
     */
    private static final String PATH_RS_CREATE_FOLDER_SHARE_ITEMS = "share/v1/contents/items";

    /**
     * public static final constants
     */
    public static final String PATH_PUSH_MESSAGE = "share/v1/message";

    /*
     * Constructor
     */
    private ShareManager() {

    }

    /**
     * Shared precondition check for most async methods. It runs in a fixed order (client, then
     * listener, then CID), so the first failing check decides which IllegalArgumentException
     * message the caller sees.
     */
    private static void validateCommonParams(SsfClient ssfClient,
            SsfListener callback) {
        // The null test comes first and short-circuits, so validateInstance() is never called on a
        // null client. The exception is also thrown whenever validateInstance() returns true.
        if ((ssfClient == null) || ssfClient.validateInstance()) {
            throw new IllegalArgumentException(
                    "SsfClient instance cannot be null");
        }

        if (callback == null) {
            throw new IllegalArgumentException(
                    "SsfListener instance cannot be null");
        }

        // TextUtils.isEmpty treats null and "" alike, so a CID of either kind is rejected. It is
        // read only after the client is known to be non-null.
        if (TextUtils.isEmpty(ssfClient.getCid())) {
            throw new IllegalArgumentException(
                    "CID cannot be null or empty");
        }
    }

    /**
     * API : to share contents
     * 
     * @param generateShareContentsRequest
     */

    public static void shareContents(GenerateShareContentsRequest generateShareContentsRequest)
            throws IllegalArgumentException {
        // Every input, including the client and listener, comes from the request object. A null
        // generateShareContentsRequest therefore fails with a NullPointerException before any
        // validation runs.
        CommonLog.i(TAG, "Share 6.1 SHARE CONTENTS");

        SsfClient ssfClient = generateShareContentsRequest.getSsfClient();

        SsfListener callback = generateShareContentsRequest.getCallback();

        validateCommonParams(ssfClient, callback);

        String timeZone = generateShareContentsRequest.getTimeZone();

        // This method rejects a missing Timezone. sharedContentsByPost and updateSharedContents
        // forward getTimeZone() into the header without this check.
        if (TextUtils.isEmpty(timeZone)) {
            throw new IllegalArgumentException(
                    "timeZone cannot be null or empty");
        }

        // The adapter from the caller's SsfListener to the response listener GsonRequest needs. It
        // is built after validation, so an invalid call creates nothing.
        ShareFileResponseListener<ShareContentsResponse> responseListener = new ShareFileResponseListener<ShareContentsResponse>(
                callback);

        // Example: with base URL B, a push that is sent, a priority "high" and no silence, the URL
        // becomes
        // B/share/v1/contents?cid=<cid>&send_push=true&gcm_priority=high&silence_push=false.
        // appendQueryParameter encodes each value, and Boolean.toString yields "true" or "false".
        final String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_RS_SHARED_CONTENTS)
                .appendQueryParameter("cid", ssfClient.getCid())
                .appendQueryParameter("send_push", Boolean.toString(generateShareContentsRequest.isSendPush()))
                .appendQueryParameter("gcm_priority", generateShareContentsRequest.getGcmType())
                .appendQueryParameter("silence_push", Boolean.toString(generateShareContentsRequest.isSilencePush()))
                .build().toString();

        // POST whose reply is parsed into ShareContentsResponse. The trailing constructor argument
        // is null here, while the caller's tag is applied separately through setTag below.
        GsonRequest<ShareContentsResponse> request = new GsonRequest<ShareContentsResponse>(
                1 /* POST */, url, ShareContentsResponse.class, generateShareContentsRequest.getReqId(),
                                       responseListener, null);

        /* Set headers */
        request.addHeader("Appid", ssfClient.getAppId());
        // Duid and Access-token identify the device and session; every share call except getQuota
        // sends these same header names.
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        // Already checked as non-empty above, so this header is always present on the request.
        request.addHeader("Timezone", timeZone);

        // Optional: when null, no setTimeout call is made and the request keeps whatever retry
        // policy GsonRequest sets by default.
        ConnectTimeout connectionTimeout = generateShareContentsRequest.getTimeout();

        if (connectionTimeout != null) {
            // Passes the timeout, the retry count and the backoff multiplier in that order to the
            // request's retry settings.
            request.setTimeout(connectionTimeout.getTimeout(),
                               connectionTimeout.getRetris(), connectionTimeout.getBackoffMult());

        }

        // Body and tag must be set before the request is queued. After add() a network thread may
        // pick the request up at once, so later changes could be missed.
        request.setBody(generateShareContentsRequest.getBody());
        request.setTag(generateShareContentsRequest.getTag());

        // Queuing is the last step. The method returns without waiting, and the outcome reaches
        // the caller only through the SsfListener.
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * Adds receivers to an existing share by POSTing to the contents path plus the contents token.
     * The token is appended as given, so it must already be path-safe.
     */
    public static void sharedContentsByPost(SharedContentsByPostRequest sharedContentsByPostRequest)
            throws IllegalArgumentException {
        CommonLog.i(TAG, "6.6 ADD RECEIVER TO SHARED CONTENTS");

        SsfClient ssfClient = sharedContentsByPostRequest.getSsfClient();

        SsfListener callback = sharedContentsByPostRequest.getCallback();

        // Read before validation; it is only used after validation passes, so the order has no
        // effect on failures.
        ConnectTimeout connectionTimeout = sharedContentsByPostRequest.getTimeout();

        // Only the client, listener and CID are validated; the contents token and time zone are
        // not checked here.
        validateCommonParams(ssfClient, callback);

        ShareFileResponseListener<ShareContentsResponse> responseListener = new ShareFileResponseListener<ShareContentsResponse>(
                callback);

        // Same query set as shareContents, in the same order; the only difference is the extra
        // token segment, for example
        // B/share/v1/contents/<token>?cid=...&send_push=...&gcm_priority=...&silence_push=...
        final String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_RS_SHARED_CONTENTS)
                .appendEncodedPath(sharedContentsByPostRequest.getContentsToken())
                .appendQueryParameter("cid", ssfClient.getCid())
                .appendQueryParameter("send_push", Boolean.toString(sharedContentsByPostRequest.isSendPush()))
                .appendQueryParameter("gcm_priority", sharedContentsByPostRequest.getGcmType())
                .appendQueryParameter("silence_push", Boolean.toString(sharedContentsByPostRequest.isSilencePush()))
                .build().toString();

        // Five-argument form: no tag is attached, unlike shareContents, and nothing calls setTag
        // afterwards.
        GsonRequest<ShareContentsResponse> request = new GsonRequest<ShareContentsResponse>(
                1 /* POST */, url, ShareContentsResponse.class, sharedContentsByPostRequest.getReqId(),
                                       responseListener);

        request.addHeader("Appid", ssfClient.getAppId());
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        // Forwarded unchecked; a null or empty time zone is passed to addHeader as is.
        request.addHeader("Timezone", sharedContentsByPostRequest.getTimeZone());

        // Body is set before the timeout and the add() call; only its placement before add()
        // matters.
        request.setBody(sharedContentsByPostRequest.getBody());

        if (connectionTimeout != null) {
            request.setTimeout(connectionTimeout.getTimeout(),
                               connectionTimeout.getRetris(), connectionTimeout.getBackoffMult());
        }

        RequestManager.getRequestQueue().add(request);
    }

    /**
     * API : to get the share contents list of the UID
     * 
     * @param ssfClient
     * @param reqId
     * @param callback
     * @param modifiedAfter
     * @param toMulti
     * @throws IllegalArgumentException
     */

    public static void getSharedContentsList(SsfClient ssfClient, int reqId, SsfListener callback,
            long modifiedAfter, String toMulti) throws IllegalArgumentException {

        // Convenience overload with no ConnectTimeout; it behaves exactly like the full form with
        // null.
        getSharedContentsList(ssfClient, reqId, callback, modifiedAfter, toMulti, null);
    }


    /**
     * Lists the shares for the client's CID with a GET. The modifiedAfter and toMulti filters are
     * added only when set.
     */
    public static void getSharedContentsList(SsfClient ssfClient, int reqId, SsfListener callback,
            long modifiedAfter, String toMulti, ConnectTimeout connectionTimeout) throws IllegalArgumentException {

        CommonLog.i(TAG, "Share 6.2 GET SHARE CONTENTS LIST");

        // Full common validation runs before any URL work, so a bad client never produces a
        // request.
        validateCommonParams(ssfClient, callback);

        ShareFileResponseListener<GetSharedContentsListResponse> responseListener = new ShareFileResponseListener<GetSharedContentsListResponse>(
                callback);

        Uri.Builder uriBuilder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_RS_SHARED_CONTENTS)
                .appendQueryParameter("cid", ssfClient.getCid());

        // Zero means "no filter" and the parameter is left out. Any other value, including a
        // negative one, is sent as is; for example 1500 gives modified_after=1500.
        if (modifiedAfter != 0) {
            uriBuilder.appendQueryParameter("modified_after", Long.toString(modifiedAfter));
        }

        // to_multi is sent only when non-empty, so null and "" both leave it out.
        if (!TextUtils.isEmpty(toMulti)) {
            uriBuilder.appendQueryParameter("to_multi", toMulti);
        }

        final String url = uriBuilder.build().toString();

        // GET parsed into GetSharedContentsListResponse; the caller's reqId is handed to the
        // request unchanged.
        GsonRequest<GetSharedContentsListResponse> request = new GsonRequest<GetSharedContentsListResponse>(
                0 /* GET */, url, GetSharedContentsListResponse.class, reqId, responseListener);

        request.addHeader("Appid", ssfClient.getAppId());
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");

        // Same optional retry override as every other call in this class.
        if (connectionTimeout != null) {
            request.setTimeout(connectionTimeout.getTimeout(), connectionTimeout.getRetris(), connectionTimeout.getBackoffMult());
        }

        RequestManager.getRequestQueue().add(request);
    }

    /**
     * Shortest form: it adds a null timeout and goes through the seven-argument overload.
     */
    public static void getSharedContentsInfo(SsfClient ssfClient, SsfListener callback,
            Object tag, int reqId, String contentsToken, boolean toList) throws IllegalArgumentException {
        getSharedContentsInfo(ssfClient, callback, tag, reqId, contentsToken, toList, null);
    }

    public static void getSharedContentsInfo(SsfClient ssfClient, SsfListener callback,
            Object tag, int reqId, String contentsToken, boolean toList, ConnectTimeout connectionTimeout)
            throws IllegalArgumentException {
        // Fills the detailed form with contentStart 1, contentCount 0 (which turns paging off), no
        // sharecode and requestType "app". The URL then carries only tolist, cid and request_type.
        getSharedContentsInfo(ssfClient, callback, 1, 0, tag, reqId, contentsToken, null, toList, connectionTimeout, "app");
    }

    /**
     * API : to get the share contents details of the UID
     * 
     * @param ssfClient
     * @param callback
     * @param contentStart
     * @param contentCount
     * @param tag
     * @param reqId
     * @param contentsToken
     * @throws IllegalArgumentException
     */
    public static void getSharedContentsInfo(SsfClient ssfClient, SsfListener callback,
            int contentStart, int contentCount, Object tag,
            int reqId, String contentsToken, String sharecode, boolean toList,
            ConnectTimeout connectionTimeout, String requestType) throws IllegalArgumentException {

        /*
         * Validate the common parameters
         */
        validateCommonParams(ssfClient, callback);

        // At least one identifier is required. When both are given, the contents token wins below
        // and the sharecode is ignored.
        if (TextUtils.isEmpty(contentsToken) && TextUtils.isEmpty(sharecode)) {
            throw new IllegalArgumentException(
                    "Media token and sharecode cannot be null or empty both");
        }

        // contentStart is one-based and is checked even when contentCount is 0, in which case it
        // never reaches the URL.
        if (contentStart < 1) {
            throw new IllegalArgumentException(
                    "Content start cannot be < 1");
        }

        // Built only after all argument checks, so an invalid call queues nothing and never
        // touches the listener.
        ShareFileResponseListener<GetSharedContentsInfoResponse> responseListener = new ShareFileResponseListener<GetSharedContentsInfoResponse>(
                callback);

        // Query parameters are added before the path segments. Uri.Builder keeps path and query
        // apart, so the result is still
        // B/share/v1/contents/<id>?tolist=...&cid=...&request_type=... with the parameters in the
        // order added.
        Uri.Builder uriBuilder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendQueryParameter("tolist", Boolean.toString(toList))
                .appendQueryParameter("cid", ssfClient.getCid())
                .appendQueryParameter("request_type", requestType);

        // The contents token takes priority; the sharecode is used only when the token is empty.
        if (!TextUtils.isEmpty(contentsToken)) {
            uriBuilder.appendEncodedPath(PATH_RS_SHARED_CONTENTS)
                    .appendEncodedPath(contentsToken);
        } else {
            if (sharecode != null) {
                uriBuilder.appendEncodedPath(PATH_RS_SHARED_CONTENTS)
                        .appendEncodedPath(sharecode);
            } else {
                throw new IllegalArgumentException("one of (contentstoken and sharecode)  are not null ");
            }

        }
        // Paging is sent only for a positive count. For example, contentStart 11 and contentCount
        // 10 add content_start=11&content_count=10, while a count of 0 or less drops both
        // parameters.
        if (contentCount > 0) {
            uriBuilder.appendQueryParameter("content_start",
                    Integer.toString(contentStart))
                    .appendQueryParameter("content_count",
                            Integer.toString(contentCount));
        }
        final String url = uriBuilder.build().toString();

        // Here the caller's tag goes into the GsonRequest constructor instead of through setTag.
        GsonRequest<GetSharedContentsInfoResponse> request = new GsonRequest<GetSharedContentsInfoResponse>(
                0 /* GET */, url, GetSharedContentsInfoResponse.class, reqId, responseListener, tag);

        request.addHeader("Appid", ssfClient.getAppId());
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");

        if (connectionTimeout != null) {
            request.setTimeout(connectionTimeout.getTimeout(),
                    connectionTimeout.getRetris(),
                    connectionTimeout.getBackoffMult());
        }

        // Logged after the request is built, so a call rejected by validation writes no log line.
        CommonLog.i(TAG,
                "Share 6.3 GET SHARE CONTENTS INFORMATION FOR APP");

        RequestManager.getRequestQueue().add(request);
    }

    /**
     * API : to get the share contents details of the UID, blocking until the response arrives
     * 
     * @param ssfClient
     * @param tag used as the cid query parameter
     * @param appHeader
     * @param contentStart
     * @param contentCount
     * @param contentsToken
     * @param toList
     * @param connectionTimeout
     * @throws IllegalArgumentException
     * @throws ExecutionException
     * @throws InterruptedException
     */

    public static GetSharedContentsInfoResponse getSharedContentsInfoSync(SsfClient ssfClient, String tag, String appHeader,
            int contentStart, int contentCount, String contentsToken, boolean toList,
            ConnectTimeout connectionTimeout) throws IllegalArgumentException, ExecutionException, InterruptedException {

        // Blocks unless called off the main thread. future.get() would hold the UI thread until
        // the reply or failure arrives, so the main thread is refused up front with the platform's
        // NetworkOnMainThreadException.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new NetworkOnMainThreadException();
        }

        /*
         * Validate the contents token
         */
        if (TextUtils.isEmpty(contentsToken)) {
            throw new IllegalArgumentException(
                    "Media token cannot be null or empty");
        }

        // Example: token T, toList false and tag X give
        // B/share/v1/contents/T?request_type=app&tolist=false&cid=X. The parameters appear in a
        // different order from the async form, but the same set is sent.
        final String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_RS_SHARED_CONTENTS)
                .appendEncodedPath(contentsToken)
                .appendQueryParameter("request_type", "app")
                .appendQueryParameter("tolist", Boolean.toString(toList))
                .appendQueryParameter("cid", tag).build().toString();

        // The future is created first and given to the listener, so the listener can complete it
        // when the response or error arrives.
        RequestFuture<GetSharedContentsInfoResponse> future = RequestFuture.<GetSharedContentsInfoResponse> newFuture();
        // reqId is fixed at -1 because there is no caller SsfListener to match replies against;
        // the result is returned directly.
        GsonRequest<GetSharedContentsInfoResponse> request = new GsonRequest<GetSharedContentsInfoResponse>(
                0 /* GET */, url, GetSharedContentsInfoResponse.class, -1,
                new ShareFileResponseListener<GetSharedContentsInfoResponse>(future,
                        GetSharedContentsInfoResponse.class));

        request.addHeader("Appid", ssfClient.getAppId());
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");

        if (connectionTimeout != null) {
            request.setTimeout(connectionTimeout.getTimeout(),
                    connectionTimeout.getRetris(),
                    connectionTimeout.getBackoffMult());
        }

        CommonLog.i(TAG,
                "Share 6.3 GET SHARE CONTENTS INFORMATION FOR APP");

        // Queued before waiting. If get() ran first it would never return, because nothing would
        // complete the future.
        RequestManager.getRequestQueue().add(request);

        // RequestFuture.get() with no argument waits without a limit of its own; it ends when the
        // request succeeds or fails after its retries. A failure is thrown as ExecutionException,
        // and an interrupt of the waiting thread as InterruptedException.
        return future.get();
    }

    /**
     * Convenience overload with no timeout.
     */
    public static void getPolicy(SsfClient ssfClient, int reqId,
            SsfListener callback) throws IllegalArgumentException {
        getPolicy(ssfClient, reqId, callback, null);
    }


    public static void getPolicy(SsfClient ssfClient, int reqId,
                                 SsfListener callback, ConnectTimeout connectionTimeout) throws IllegalArgumentException {
        validateCommonParams(ssfClient, callback);

        // The policy reply is typed as a Bundle, so Gson builds a Bundle from the JSON instead of
        // a dedicated response class.
        ShareFileResponseListener<Bundle> responseListener = new ShareFileResponseListener<Bundle>(
                callback);

        // Only the CID is sent; the URL is B/share/v1/policy?cid=<cid>.
        final String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_RS_SHARED_POLICY)
                .appendQueryParameter("cid", ssfClient.getCid()).build().toString();

        GsonRequest<Bundle> request = new GsonRequest<Bundle>(
                0 /* GET */, url, Bundle.class, reqId, responseListener);

        request.addHeader("Appid", ssfClient.getAppId());
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");

        if (connectionTimeout != null) {
            request.setTimeout(connectionTimeout.getTimeout(),
                    connectionTimeout.getRetris(),
                    connectionTimeout.getBackoffMult());
        }

        // Logged just before queuing, once the request is fully built.
        CommonLog.i(TAG, "Share 6.11 GET POLICY");

        RequestManager.getRequestQueue().add(request);
    }

    /**
     * API : to delete the shared contents of the UID
     * 
     * @param ssfClient
     * @param reqId
     * @param contentsToken
     * @param callback
     * @param sendPush
     * @param gcmType
     * @throws IllegalArgumentException
     */
    public static void deleteSharedContentsInfo(SsfClient ssfClient, int reqId,
            String contentsToken, SsfListener callback, boolean sendPush, String gcmType)
            throws IllegalArgumentException {

        // Convenience overload that passes a null ConnectTimeout to the full form.
        deleteSharedContentsInfo(ssfClient, reqId, contentsToken, callback, sendPush, gcmType, null);
    }

    public static void deleteSharedContentsInfo(SsfClient ssfClient, int reqId,
            String contentsToken, SsfListener callback, boolean sendPush, String gcmType, ConnectTimeout connectionTimeout)
            throws IllegalArgumentException {
        CommonLog.i(TAG, "Share 6.5 DELETE SHARE CONTENTS INFORMATION");

        validateCommonParams(ssfClient, callback);

        // The token must be non-empty because it becomes the path segment naming the share to
        // delete.
        if (TextUtils.isEmpty(contentsToken)) {
            throw new IllegalArgumentException(
                    "Media token cannot be null or empty");
        }

        ShareFileResponseListener<DeleteSharedContentsInfoResponse> responseListener = new ShareFileResponseListener<DeleteSharedContentsInfoResponse>(
                callback);

        // Example: token T, sendPush true and priority P give
        // B/share/v1/contents/T?send_push=true&cid=<cid>&gcm_priority=P.
        final String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_RS_SHARED_CONTENTS)
                .appendEncodedPath(contentsToken)
                .appendQueryParameter("send_push", Boolean.toString(sendPush))
                .appendQueryParameter("cid", ssfClient.getCid())
                .appendQueryParameter("gcm_priority", gcmType).build().toString();

        // Method code 3 is DELETE; no body is set, so only the URL and headers identify the
        // target.
        GsonRequest<DeleteSharedContentsInfoResponse> request = new GsonRequest<DeleteSharedContentsInfoResponse>(
                3 /* DELETE */, url, DeleteSharedContentsInfoResponse.class,
                                                                                  reqId, responseListener);

        request.addHeader("Appid", ssfClient.getAppId());
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");

        if (connectionTimeout != null) {
            request.setTimeout(connectionTimeout.getTimeout(),
                               connectionTimeout.getRetris(), connectionTimeout.getBackoffMult());
        }

        RequestManager.getRequestQueue().add(request);
    }

    /**
     * API : to update the shared contents of the UID
     * 
     * @param updateSharedContentsRequest
     * @throws IllegalArgumentException
     */
    public static void updateSharedContents(UpdateSharedContentsRequest updateSharedContentsRequest)
            throws IllegalArgumentException {
        // All inputs, including the timeout, come from the request object, in the same way as
        // sharedContentsByPost.
        CommonLog.i(TAG, "6.9 UPDATE SHARED CONTENTS FOR UPDATE_SHARE_CODE");

        SsfClient ssfClient = updateSharedContentsRequest.getSsfClient();

        SsfListener callback = updateSharedContentsRequest.getCallback();

        ConnectTimeout connectionTimeout = updateSharedContentsRequest.getTimeout();

        // The contents token is not checked here; it is appended to the path as given.
        validateCommonParams(ssfClient, callback);

        ShareFileResponseListener<UpdateSharedContentsResponse> responseListener = new ShareFileResponseListener<UpdateSharedContentsResponse>(
                callback);

        // Only the CID travels in the query; the changes themselves go in the body set below.
        final String url = Uri.parse(ssfClient.getApiServerUrl())
                .buildUpon().appendEncodedPath(PATH_RS_SHARED_CONTENTS)
                .appendEncodedPath(updateSharedContentsRequest.getContentsToken())
                .appendQueryParameter("cid", ssfClient.getCid()).build().toString();

        // Method code 2 is PUT, sent to the same contents/<token> path that the DELETE and detail
        // calls use.
        GsonRequest<UpdateSharedContentsResponse> request = new GsonRequest<UpdateSharedContentsResponse>(
                2 /* PUT */, url, UpdateSharedContentsResponse.class,
                updateSharedContentsRequest.getReqId(), responseListener);

        request.addHeader("Appid", ssfClient.getAppId());
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        // Timezone is forwarded unchecked, as in sharedContentsByPost.
        request.addHeader("Timezone", updateSharedContentsRequest.getTimeZone());

        // The body must be in place before add(); with no body the PUT would carry no update.
        request.setBody(updateSharedContentsRequest.getBody());

        if (connectionTimeout != null) {
            request.setTimeout(connectionTimeout.getTimeout(),
                    connectionTimeout.getRetris(),
                    connectionTimeout.getBackoffMult());
        }

        RequestManager.getRequestQueue().add(request);
    }

    /**
     * API : to get the share contents change info of the UID
     * 
     * @param ssfClient
     * @param reqId
     * @param contentsToken
     * @param callback
     * @throws IllegalArgumentException
     */

    public static void getSharedContentsChangeInfo(SsfClient ssfClient, int reqId, String contentsToken, SsfListener callback) throws IllegalArgumentException {
        // A value of 0 for updated_after means "no time filter", so modified_after is left out of
        // the URL.
        getSharedContentsChangeInfo(ssfClient, reqId, contentsToken, callback, 0, null);
    }


    public static void getSharedContentsChangeInfo(SsfClient ssfClient, int reqId, String contentsToken,
            SsfListener callback, long updated_after) throws IllegalArgumentException {
        // Overload that adds a null timeout.
        getSharedContentsChangeInfo(ssfClient, reqId, contentsToken, callback, updated_after, null);
    }

    public static void getSharedContentsChangeInfo(SsfClient ssfClient, int reqId, String contentsToken,
            SsfListener callback, long updated_after, ConnectTimeout connectionTimeout) throws IllegalArgumentException {

        // Logged before validation, so even a rejected call writes this line.
        CommonLog.i(TAG, "Share 6.10 GET SHARE CONTENTS CHANGE INFORMATION");

        validateCommonParams(ssfClient, callback);

        if (TextUtils.isEmpty(contentsToken)) {
            throw new IllegalArgumentException(
                    "Media token cannot be null or empty");
        }

        // Negative times are rejected here, while getSharedContentsList sends any non-zero value.
        // Zero is allowed and means "all changes".
        if (updated_after < 0) {
            throw new IllegalArgumentException(
                    "updated time cannot be < 0");
        }


        ShareFileResponseListener<GetSharedContentsChangeResponse> responseListener = new ShareFileResponseListener<GetSharedContentsChangeResponse>(
                callback);

        // Uses the same contents/<token> path as the detail call; request_type=change selects the
        // change view instead of "app".
        Uri.Builder uriBuilder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_RS_SHARED_CONTENTS)
                .appendEncodedPath(contentsToken)
                .appendQueryParameter("request_type", "change")
                .appendQueryParameter("cid", ssfClient.getCid());

        // Only a positive value adds the filter; for example 1700 adds modified_after=1700 after
        // cid.
        if (updated_after > 0) {
            uriBuilder.appendQueryParameter("modified_after",
                    Long.toString(updated_after));
        }

        final String url = uriBuilder.build().toString();

        // GET parsed into GetSharedContentsChangeResponse and tagged with the caller's reqId.
        GsonRequest<GetSharedContentsChangeResponse> request = new GsonRequest<GetSharedContentsChangeResponse>(
                0 /* GET */, url, GetSharedContentsChangeResponse.class, reqId,
                                                                                      responseListener);

        request.addHeader("Appid", ssfClient.getAppId());
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");

        if (connectionTimeout != null) {
            request.setTimeout(connectionTimeout.getTimeout(),
                    connectionTimeout.getRetris(),
                    connectionTimeout.getBackoffMult());
        }

        RequestManager.getRequestQueue().add(request);
    }

    /**
     * Posts a message to the push-message path for a list of recipients. The message object is
     * serialized to JSON here rather than in GsonRequest.
     */
    public static boolean shareMessage(SsfClient ssfClient, int reqId,
            Object tag, ShareMessageRequest shareMessageRequestInfo, SsfListener callback,
            String gcmType, ConnectTimeout connectionTimeout) throws IllegalArgumentException {
        CommonLog.i(TAG, "Share 6.8 SHARE MESSAGE");

        validateCommonParams(ssfClient, callback);

        // Conditions are tested left to right and short-circuit, so to_list and message are read
        // only once the object is known to be non-null. An empty recipient list or an empty
        // message is rejected.
        if (shareMessageRequestInfo == null || shareMessageRequestInfo.to_list == null || shareMessageRequestInfo.to_list.size() == 0
                || TextUtils.isEmpty(shareMessageRequestInfo.message)) {
            throw new IllegalArgumentException(
                    "ShareMessageRequestInfo cannot be null or empty.");
        }

        ShareFileResponseListener<ShareMessageResponse> responseListener = new ShareFileResponseListener<ShareMessageResponse>(
                callback);

        // Only cid and gcm_priority go in the query; recipients and text travel in the body.
        Uri.Builder uriBuilder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon();
        uriBuilder.appendEncodedPath(PATH_PUSH_MESSAGE)
                .appendQueryParameter("cid", ssfClient.getCid())
                .appendQueryParameter("gcm_priority", gcmType);
        final String url = uriBuilder.build().toString();


        GsonRequest<ShareMessageResponse> request = new GsonRequest<ShareMessageResponse>(1 /* POST */,
                                                                                          url, ShareMessageResponse.class, reqId, responseListener);

        request.addHeader("Appid", ssfClient.getAppId());
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        // The body content type is also set explicitly, next to the Content-Type header, so the
        // JSON string is sent as JSON.
        request.setBodyContentType("application/json");

        // The caller's tag is attached through setTag, as in shareContents.
        request.setTag(tag);

        if (connectionTimeout != null) {
            request.setTimeout(connectionTimeout.getTimeout(), connectionTimeout.getRetris(), connectionTimeout.getBackoffMult());
        }

        // Serialize the message request to JSON with a configured Gson instance
        String body = new GsonBuilder().disableHtmlEscaping().create().toJson(shareMessageRequestInfo, ShareMessageRequest.class);
        request.setBody(body);

        RequestManager.getRequestQueue().add(request);

        // Reaching this line means the request was queued; every failure path throws instead, so
        // the method never returns false.
        return true;
    }

    /**
     * Convenience overload with no timeout.
     */
    public static void getQuota(SsfClient ssfClient, int reqId, SsfListener shareFileResponseListener)
            throws IllegalArgumentException {

        getQuota(ssfClient, reqId, shareFileResponseListener, null);

    }

    public static void getQuota(SsfClient ssfClient, int reqId, SsfListener shareFileResponseListener,
        ConnectTimeout connectionTimeout) throws IllegalArgumentException {
        // Uses its own checks instead of validateCommonParams: no CID is required and only a null
        // appId is rejected, so an empty appId still passes.
        if ((ssfClient == null) || (shareFileResponseListener == null)
                || (ssfClient.getAppId() == null)) {
            throw new IllegalArgumentException("Invalid Parameters.");
        }

        ShareFileResponseListener<GetQuotaResponse> responseListener = new ShareFileResponseListener<GetQuotaResponse>(
                shareFileResponseListener);

        // Talks to the quota server. The uid parameter is filled from getDuid(), and the access
        // token goes in the query string instead of a header.
        Uri.Builder builder = Uri.parse(ssfClient.getQuotaServerUrl())
                .buildUpon().appendEncodedPath(PATH_RS_GET_QUOTA)
                .appendQueryParameter("uid", ssfClient.getDuid())
                .appendQueryParameter("access_token", ssfClient.getAccessToken());

        final String url = builder.build().toString();

        // GET parsed into GetQuotaResponse; reqId is handed to the request unchanged.
        GsonRequest<GetQuotaResponse> request = new GsonRequest<GetQuotaResponse>(
                0 /* GET */, url, GetQuotaResponse.class, reqId,
                                                                                   responseListener);

        // Sends only the app id, under the x-sc-appId header name; the Duid and Access-token
        // headers used elsewhere are not sent.
        request.addHeader("x-sc-appId", ssfClient.getAppId());
        request.addHeader("Content-Type", "application/json");

        if (connectionTimeout != null) {
            request.setTimeout(connectionTimeout.getTimeout(),
                    connectionTimeout.getRetris(),
                    connectionTimeout.getBackoffMult());
        }

        // Logged last, once the request is fully built and about to be queued.
        CommonLog.i(TAG, "Share 5.1 GET QUOTA");

        RequestManager.getRequestQueue().add(request);
    }


    /**
     * Overload that passes a null ConnectTimeout.
     */
    public static void getSharedContentsExpiryTime(SsfClient ssfClient, int reqId, SsfListener shareFileResponseListener,
            String contents_token) throws IllegalArgumentException {

        getSharedContentsExpiryTime(ssfClient, reqId, shareFileResponseListener, contents_token, null);
    }

    public static void getSharedContentsExpiryTime(SsfClient ssfClient, int reqId, SsfListener shareFileResponseListener,
            String contents_token, ConnectTimeout connectionTimeout) throws IllegalArgumentException {

        CommonLog.i(TAG, "Share 6.12 CHECK EXPIRED TIME OF CONTENTS ");

        // The listener parameter goes through the same common checks as in the other methods; the
        // contents token itself is not checked.
        validateCommonParams(ssfClient, shareFileResponseListener);

        ShareFileResponseListener<GetSharedContentsExpiredTimeResponse> responseListener = new ShareFileResponseListener<GetSharedContentsExpiredTimeResponse>(
                shareFileResponseListener);

        // Example: token T gives B/share/v1/check/contents/T?cid=<cid>&request_type=app.
        Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_RS_SHARED_CONTENTS_EXPIRY_TIME)
                .appendEncodedPath(contents_token)
                .appendQueryParameter("cid", ssfClient.getCid())
                .appendQueryParameter("request_type", "app");

        final String url = builder.build().toString();

        // GET parsed into GetSharedContentsExpiredTimeResponse with the caller's reqId.
        GsonRequest<GetSharedContentsExpiredTimeResponse> request = new GsonRequest<GetSharedContentsExpiredTimeResponse>(
                                                                                                                          0 /* GET */, url, GetSharedContentsExpiredTimeResponse.class, reqId, responseListener);

        request.addHeader("Appid", ssfClient.getAppId());
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");

        if (connectionTimeout != null) {
            request.setTimeout(connectionTimeout.getTimeout(), connectionTimeout.getRetris(), connectionTimeout
                               .getBackoffMult());
        }

        RequestManager.getRequestQueue().add(request);

    }

    /**
     * Overload with no timeout; it forwards every other argument unchanged.
     */
    public static void createFolderShareItem(final SsfClient ssfClient, final int reqId, final SsfListener callback,
            String contentsToken, boolean isAdditem, CreateFolderShareItemsRequest createFolderShareItemsRequest) throws IllegalArgumentException {

        createFolderShareItem(ssfClient, reqId, callback, contentsToken, isAdditem, createFolderShareItemsRequest, null);

    }

    public static void createFolderShareItem(final SsfClient ssfClient, final int reqId, final SsfListener callback,
            String contentsToken, boolean isAdditem, CreateFolderShareItemsRequest createFolderShareItemsRequest,
            ConnectTimeout connectionTimeout) throws IllegalArgumentException {

        CommonLog.i(TAG, "6.13 CREATE FOLDER SHARE ITEMS");

        // Only the common checks run; contentsToken is not checked in this asynchronous form.
        validateCommonParams(ssfClient, callback);

        ShareFileResponseListener<CreateFolderShareItemsResponse> responseListener = new ShareFileResponseListener<CreateFolderShareItemsResponse>(
                callback);

        // isAdditem becomes need_folder_token through String.valueOf, giving "true" or "false";
        // for example token T and true give
        // B/share/v1/contents/items/T?cid=<cid>&need_folder_token=true.
        Uri.Builder uriBuilder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_RS_CREATE_FOLDER_SHARE_ITEMS)
                .appendEncodedPath(contentsToken)
                .appendQueryParameter("cid", ssfClient.getCid())
                .appendQueryParameter("need_folder_token", String.valueOf(isAdditem));

        final String url = uriBuilder.build().toString();

        GsonRequest<CreateFolderShareItemsResponse> request = new GsonRequest<CreateFolderShareItemsResponse>(
                1 /* POST */, url, CreateFolderShareItemsResponse.class, reqId, responseListener);

        request.addHeader("Appid", ssfClient.getAppId());
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        // The request object itself is passed as the body, not a pre-built JSON string as in
        // shareMessage.
        request.setBody(createFolderShareItemsRequest);

        if (connectionTimeout != null) {
            request.setTimeout(connectionTimeout.getTimeout(), connectionTimeout.getRetris(), connectionTimeout.getBackoffMult());
        }

        RequestManager.getRequestQueue().add(request);

    }

    /**
     * Blocking form of createFolderShareItem. It returns the parsed response directly instead of
     * calling a listener.
     */
    public static CreateFolderShareItemsResponse createFolderShareItemSync(final SsfClient ssfClient, final int reqId,
            String contentsToken, boolean isAdditem, CreateFolderShareItemsRequest createFolderShareItemsRequest,
            ConnectTimeout connectionTimeout) throws IllegalArgumentException, ExecutionException, InterruptedException {

        CommonLog.i(TAG, "6.13 CREATE FOLDER SHARE ITEMS(SYNC)");

        // Refuses the main thread because future.get() below would block it until the POST
        // completes.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new NetworkOnMainThreadException();
        }

        // Only the token is checked here; the client and CID get no common validation in this
        // path.
        if (TextUtils.isEmpty(contentsToken)) {
            throw new IllegalArgumentException("Content token cannot be null or empty");
        }

        // Builds the same URL as the asynchronous form, so both produce identical requests for the
        // same inputs.
        Uri.Builder uriBuilder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PATH_RS_CREATE_FOLDER_SHARE_ITEMS)
                .appendEncodedPath(contentsToken)
                .appendQueryParameter("cid", ssfClient.getCid())
                .appendQueryParameter("need_folder_token", String.valueOf(isAdditem));

        final String url = uriBuilder.build().toString();

        RequestFuture<CreateFolderShareItemsResponse> future = RequestFuture.<CreateFolderShareItemsResponse> newFuture();
        // -1 replaces the caller's reqId, which this method accepts but does not send; the
        // future-backed listener needs no id to deliver the result.
        GsonRequest<CreateFolderShareItemsResponse> request = new GsonRequest<CreateFolderShareItemsResponse>(
                1 /* POST */, url, CreateFolderShareItemsResponse.class,
                                                                                   -1, new ShareFileResponseListener<CreateFolderShareItemsResponse>(future,
                                                                                           CreateFolderShareItemsResponse.class));

        request.addHeader("Appid", ssfClient.getAppId());
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        // The body must be attached before add(), because the request may be dispatched as soon as
        // it is queued.
        request.setBody(createFolderShareItemsRequest);


        if (connectionTimeout != null) {
            request.setTimeout(connectionTimeout.getTimeout(), connectionTimeout.getRetris(), connectionTimeout.getBackoffMult());
        }

        // The request must be queued before get() is called, or the future would never be
        // completed.
        RequestManager.getRequestQueue().add(request);

        // Waits with no time limit of its own; request failures arrive as ExecutionException and
        // interrupts as InterruptedException.
        return future.get();

    }

}
