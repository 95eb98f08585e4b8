package com.samsung.android.sdk.ssf.contact;

import android.net.Uri;
import android.os.Looper;

import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.RequestManager;
import com.samsung.android.sdk.ssf.common.util.CommonUtils;
import com.samsung.android.sdk.ssf.contact.io.GetPresenceRequestInfo;
import com.samsung.android.sdk.ssf.contact.io.GetPresenceResponseInfo;
import com.samsung.android.sdk.ssf.contact.io.PresenceRequestInfo;
import com.samsung.android.sdk.ssf.contact.io.SetPresenceRequestInfo;
import com.samsung.android.sdk.ssf.contact.io.UsePresenceRequestInfo;
import com.samsung.android.sdk.ssf.contact.server.ContactException;
import com.samsung.android.sdk.ssf.contact.server.ContactResponseListener;

import java.util.concurrent.ExecutionException;

/**
 * Class contains APIs to perform presence operations
 */
public class PresenceManager {
    // Not instantiable
    private PresenceManager() {}

    /**
     * setPresence and getPresence share this path; they differ in the first GsonRequest argument
     * (2 versus 1), the sid header and the body class.
     */
    private static final String PRESENCE_PATH_URI = "prsc/v1/presence";
    private static final String UPDATE_PRESENCE_PATH = "uc/v1/presence";
    private static final String UPDATE_PRESENCE_SERVICE_ON_OFF_PATH = "uc/v1/presence/onoff";

    /**
     * Every argument message starts with INPUT_NULL and has no separator, e.g. "Input shouldn't be
     * null.PresenceRequestInfo has null value: presenceInfo =null".
     */
    private static final String INPUT_NULL = "Input shouldn't be null.";
    private static final String MAIN_THREAD_NOT_ALLOWED =
            "This is a blocking call. Should not be called from MAIN thread.";

    /**
     * Launches the server request to update presence notes with a request code.
     * Response will be notified to the input listener.
     *
     * @param ssfClient SsfClient instance
     * @param presenceInfo PresenceRequestInfo Instance contains the input details related to update presence
     * @param reqCode The request code will be passed in the response arguments, so that we can know which API is returning response
     * @param ssfListener callback, invoked with updatePresence API response.
     * @return true if the operation will progress, false for other scenarios
     * @throws IllegalArgumentException if the {@code ssfListener} or {@code ssfClient} or {@code presenceInfo} is null
     */
    public static boolean updatePresence(SsfClient ssfClient, PresenceRequestInfo presenceInfo, int reqCode, SsfListener ssfListener) {
        // A null timeout keeps the request's own timeout and retry settings.
        return updatePresence(ssfClient, presenceInfo, reqCode, ssfListener, null);
    }

    /**
     * Launches the server request to update presence notes. The response from the server can be received through callback..
     *
     * @param ssfClient SsfCLient instance
     * @param presenceInfo PresenceRequestInfo Instance contains the input details related to update presence
     * @param reqCode The request code will be passed in the response arguments, so that we can know which API is returning response
     * @param ssfListener callback, invoked with updatePresence API response.
     * @param timeoutInfo ConnectTimeout instance contains time out information
     * @return true if the operation will progress, false for other scenarios
     * @throws IllegalArgumentException if the {@code ssfListener} or {@code ssfClient} or {@code presenceInfo} is null
     */
    public static boolean updatePresence(SsfClient ssfClient, PresenceRequestInfo presenceInfo, int reqCode,
            SsfListener ssfListener, ConnectTimeout timeoutInfo) {
        // The client and the listener are checked before presenceInfo. With several bad arguments,
        // the client or listener message is the one thrown.
        checkSsfClientListnerValidity(ssfClient, ssfListener);
        if (presenceInfo == null) {
            throw new IllegalArgumentException(INPUT_NULL
                    + "PresenceRequestInfo has null value: presenceInfo =" + presenceInfo);
        }
        // The server URL gets the path and an APIID query parameter. appendEncodedPath adds the
        // path without re-encoding its slashes. The server URL is not null-checked here, unlike
        // the blocking overload.
        String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(UPDATE_PRESENCE_PATH)
                .appendQueryParameter(
                        "APIID",
                        CommonUtils.getTdkApiId(4,
                                ssfClient.getDeviceId())).build().toString();

        // The caller's reqCode is handed back in onResponse, so one listener can tell several
        // requests apart.
        GsonRequest<? extends SsfResult> request =
                new GsonRequest<SsfResult>(1, url, SsfResult.class, reqCode,
                        new ContactResponseListener<SsfResult>(ssfListener));
                    // The token and Duid are read from the client at call time.
                    request.addHeader("Access-token", ssfClient.getAccessToken())
                    .addHeader("Duid", ssfClient.getDuid()).setUseGZip(true);
        request.addHeader("x-sc-appId", ssfClient.getAppId());
        // Timeout values are only applied when given, and are passed through unchecked.
        if (null != timeoutInfo) {
            request.setTimeout(timeoutInfo.getTimeout(), timeoutInfo.getRetris(),
                    timeoutInfo.getBackoffMult());
        }
        request.setBody(new Gson().toJson(presenceInfo,
                PresenceRequestInfo.class));

        // Queuing is the last step. true means only that the request was queued; success or
        // failure arrives later through the listener.
        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * This will update presence notes and waits for the response. It should be called from the non-main thread.
     * The listener based {@code updatePresence} is good to use from the main thread.
     *
     * @param ssfClient SsfCLient instance
     * @param presenceInfo PresenceRequestInfo Instance contains the input details related to update presence
     * @return true if the update succeeded, false if the API server url is not available
     * @throws ContactException
     * @throws InterruptedException
     * @throws ExecutionException
     */
    public static boolean updatePresence(SsfClient ssfClient, PresenceRequestInfo presenceInfo)
            throws ContactException, InterruptedException, ExecutionException {
        // A null timeout keeps the request's own defaults.
        return updatePresence(ssfClient, presenceInfo, null);
    }

    /**
     * This will update presence notes with time out and waits for the response. It should be called from the non-main thread.
     * The listener based {@code updatePresence} is good to use from the main thread.
     *
     * @param ssfClient SsfCLient instance
     * @param presenceInfo PresenceRequestInfo Instance contains the input details related to update presence
     * @param timeoutInfo ConnectTimeout instance contains time out information
     * @return true if the update succeeded, false if the API server url is not available
     * @throws ContactException
     * @throws InterruptedException
     * @throws ExecutionException
     */
    public static boolean updatePresence(SsfClient ssfClient, PresenceRequestInfo presenceInfo,
            ConnectTimeout timeoutInfo) throws ContactException, InterruptedException,
            ExecutionException {
        // This is checked first because future.get() below blocks until the response arrives. On
        // the main thread it fails with 30001 ("Not allowed in Main Thread"), even before null
        // arguments are checked.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new ContactException(30001,
                    MAIN_THREAD_NOT_ALLOWED);
        }
        // No listener is needed; the result comes back through the future.
        checkSsfClientValidity(ssfClient);
        if (presenceInfo == null) {
            throw new IllegalArgumentException(INPUT_NULL
                    + "PresenceRequestInfo has null value: presenceInfo =" + presenceInfo);
        }
        // This stays true unless the server URL is missing. Every other failure is thrown, not
        // returned.
        boolean status = true;
        String apiServerURL =
                ssfClient.getApiServerUrl();
        // A null API server URL returns false without queuing anything.
        if (apiServerURL == null) {
            status = false;
        } else {
            String url =
                    Uri.parse(apiServerURL)
                            .buildUpon()
                            .appendEncodedPath(UPDATE_PRESENCE_PATH)
                            .appendQueryParameter(
                                    "APIID",
                                    CommonUtils.getTdkApiId(4,
                                            ssfClient
                                                    .getDeviceId())).build()
                            .toString();

            SsfResult result = null;
            // The future is created before the request so that the response listener can complete
            // it.
            RequestFuture<SsfResult> future = RequestFuture.newFuture();

            // Request code -1 is never read on this path; the future-based listener passes the
            // result to the future instead.
            GsonRequest<? extends SsfResult> request =
                    new GsonRequest<SsfResult>(1, url, SsfResult.class,
                            -1,
                            new ContactResponseListener<SsfResult>(future, SsfResult.class));
                        request.addHeader("Access-token", ssfClient.getAccessToken())
                        .addHeader("Duid", ssfClient.getDuid()).setUseGZip(true);
            request.addHeader("x-sc-appId", ssfClient.getAppId());
            if (null != timeoutInfo) {
                request.setTimeout(timeoutInfo.getTimeout(), timeoutInfo.getRetris(),
                        timeoutInfo.getBackoffMult());
            }
            request.setBody(new Gson().toJson(presenceInfo,
                    PresenceRequestInfo.class));

            RequestManager.getRequestQueue().add(request);

            // This blocks until the listener completes the future. InterruptedException and
            // ExecutionException from the wait reach the caller unchanged.
            result = future.get();
            // The listener delivers null for a non-200 response with no body. That case is
            // reported as 11000 "Internal Sdk Error".
            if (result == null) {
                throw new ContactException(11000, "Internal Sdk Error");

            } else {
                // 10000 is the code the listener sets on success. Any other code, including the
                // 11xxx and 12000 codes set for network and server errors, becomes a
                // ContactException carrying the server error code and message.
                if (result.resultCode != 10000) {
                    throw new ContactException(result);
                }
            }
        }
        return status;
    }

    /**
     * This will launch a server request to update user choice for presence.The response from the server
     * can be received through callback..
     *
     * @param ssfClient ssfClient instance
     * @param usePresenceInfo UsePresenceRequestInfo Instance contains the input details related to use presence.
     * @param reqCode The request code will be passed in the response arguments, so that we can know which API is returning response
     * @param ssfListener callback, invoked with updateService API response.
     * @return true if the operation will progress, false for other scenarios
     * @throws IllegalArgumentException if the {@code ssfListener} or {@code ssfClient} or {@code usePresenceInfo} is null
     */
    public static boolean updateService(SsfClient ssfClient, UsePresenceRequestInfo usePresenceInfo, int reqCode, SsfListener ssfListener) {
        return updateService(ssfClient, usePresenceInfo, reqCode, ssfListener, null);
    }

    /**
     * This will launch a server request to update user choice for presence with time out
     * while specifying a time out period and request code. Response will be notified to the input listener.
     *
     * @param ssfClient ssfClient
     * @param usePresenceInfo UsePresenceRequestInfo Instance contains the input details related to use presence.
     * @param reqCode The request code will be passed in the response arguments, so that we can know which API is returning response
     * @param ssfListener callback, invoked with updateService API response.
     * @param timeoutInfo ConnectTimeout instance contains time out information
     * @return true if the operation will progress, false for other scenarios
     * @throws IllegalArgumentException if the {@code ssfListener} or {@code ssfClient} or {@code usePresenceInfo} is null
     */
    public static boolean updateService(SsfClient ssfClient,
            UsePresenceRequestInfo usePresenceInfo, int reqCode,
            SsfListener ssfListener, ConnectTimeout timeoutInfo) {
        // The client and the listener are checked before usePresenceInfo.
        checkSsfClientListnerValidity(ssfClient, ssfListener);
        if (usePresenceInfo == null) {
            throw new IllegalArgumentException(INPUT_NULL
                    + "UsePresenceRequestInfo has null value: usePresenceInfo =" + usePresenceInfo);
        }
        // Same APIID query as updatePresence, but on the onoff path.
        String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(UPDATE_PRESENCE_SERVICE_ON_OFF_PATH)
                .appendQueryParameter(
                        "APIID",
                        CommonUtils.getTdkApiId(4,
                                ssfClient.getDeviceId())).build().toString();

        GsonRequest<? extends SsfResult> request =
                new GsonRequest<SsfResult>(1, url, SsfResult.class, reqCode,
                        new ContactResponseListener<SsfResult>(ssfListener));
                    request.addHeader("Access-token", ssfClient.getAccessToken())
                    .addHeader("Duid", ssfClient.getDuid()).setUseGZip(true);
        request.addHeader("x-sc-appId", ssfClient.getAppId());
        if (null != timeoutInfo) {
            request.setTimeout(timeoutInfo.getTimeout(), timeoutInfo.getRetris(),
                    timeoutInfo.getBackoffMult());
        }
        request.setBody(new Gson().toJson(usePresenceInfo,
                UsePresenceRequestInfo.class));

        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * This will launch a server request to update user choice for presence, and waits for the response.
     * It should be called from the non-main thread. The listener based {@code updateService}
     * is good to use from the main thread.
     *
     * @param ssfClient ssfClient instance
     * @param usePresenceInfo UsePresenceRequestInfo Instance contains the input details related to use presence.
     * @return true if the update succeeded
     * @throws ContactException
     * @throws InterruptedException
     * @throws ExecutionException
     */
    public static boolean updateService(SsfClient ssfClient, UsePresenceRequestInfo usePresenceInfo)
            throws ContactException, InterruptedException, ExecutionException {
        // A null timeout keeps the request's own defaults.
        return updateService(ssfClient, usePresenceInfo, null);
    }

    /**
     * This will launch a server request to update user choice for presence with time out period,
     * and waits for the response.It should be called from the non-main thread. The listener based
     * {@code updateService} is good to use from the main thread.
     *
     * @param ssfClient ssfClient instance
     * @param usePresenceInfo UsePresenceRequestInfo Instance contains the input details related to use presence.
     * @param timeoutInfo ConnectTimeout instance contains time out information
     * @return true if the update succeeded
     * @throws ContactException
     * @throws InterruptedException
     * @throws ExecutionException
     */
    public static boolean updateService(SsfClient ssfClient, UsePresenceRequestInfo usePresenceInfo, ConnectTimeout timeoutInfo)
            throws ContactException, InterruptedException, ExecutionException {
        // Blocking wait below; main-thread calls fail with 30001 before any argument check.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new ContactException(30001,
                    MAIN_THREAD_NOT_ALLOWED);
        }
        checkSsfClientValidity(ssfClient);
        if (usePresenceInfo == null) {
            throw new IllegalArgumentException(INPUT_NULL
                    + "UsePresenceRequestInfo has null value: usePresenceInfo =" + usePresenceInfo);
        }
        // Unlike updatePresence, status starts false and becomes true only after a 10000 result.
        // The server URL is not checked for null here.
        boolean status = false;
        String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(UPDATE_PRESENCE_SERVICE_ON_OFF_PATH)
                .appendQueryParameter(
                        "APIID",
                        CommonUtils.getTdkApiId(4,
                                ssfClient.getDeviceId()))
                .build().toString();
        SsfResult result = null;
        RequestFuture<SsfResult> future = RequestFuture.newFuture();

        GsonRequest<? extends SsfResult> request =
                new GsonRequest<SsfResult>(1, url, SsfResult.class,
                        -1,
                        new ContactResponseListener<SsfResult>(future, SsfResult.class));
                    request.addHeader("Access-token", ssfClient.getAccessToken())
                    .addHeader("Duid", ssfClient.getDuid()).setUseGZip(true);
        request.addHeader("x-sc-appId", ssfClient.getAppId());
        if (null != timeoutInfo) {
            request.setTimeout(timeoutInfo.getTimeout(), timeoutInfo.getRetris(),
                    timeoutInfo.getBackoffMult());
        }
        request.setBody(new Gson().toJson(usePresenceInfo,
                UsePresenceRequestInfo.class));
        RequestManager.getRequestQueue().add(request);
        // This blocks until the listener completes the future. Interruption and execution failures
        // propagate.
        result = future.get();
        // A null result (non-200, empty body) is reported as 11000.
        if (result == null) {
            throw new ContactException(11000, "Internal Sdk Error");
        } else {
            // Any code other than 10000 is thrown with the server's error details.
            if (result.resultCode != 10000) {
                throw new ContactException(result);
            }
            status = true;
        }
        return status;
    }

    /**
     * Launches the server request to set presence notes with a request code.
     * Response will be notified to the input listener.
     *
     * @param ssfClient SsfClient instance
     * @param presenceRequestInfo SetPresenceRequestInfo Instance contains the input details related to set presence
     * @param sid the sid sent in the request header, must not be negative
     * @param reqCode The request code will be passed in the response arguments, so that we can know which API is returning response
     * @param ssfListener callback, invoked with setPresence API response.
     * @return true if the operation will progress, false for other scenarios
     * @throws IllegalArgumentException if the {@code ssfListener} or {@code ssfClient} or {@code presenceRequestInfo} is null
     */
    public static boolean setPresence(SsfClient ssfClient, SetPresenceRequestInfo presenceRequestInfo, int sid, int reqCode, SsfListener ssfListener) {
        // The sid range is checked in the full overload.
        return setPresence(ssfClient, presenceRequestInfo, sid, reqCode, ssfListener, null);
    }

    /**
     * This will launch a server request to set presence notes with time out period and request code.
     * Response will be notified to the input listener.
     *
     * @param ssfClient SsfClient instance
     * @param presenceRequestInfo SetPresenceRequestInfo Instance contains the input details related to set presence
     * @param sid the sid sent in the request header, must not be negative
     * @param reqCode The request code will be passed in the response arguments, so that we can know which API is returning response
     * @param ssfListener callback, invoked with setPresence API response.
     * @param timeoutInfo ConnectTimeout instance contains time out information
     * @return true if the operation will progress, false for other scenarios
     */
    public static boolean setPresence(SsfClient ssfClient,
                                     SetPresenceRequestInfo presenceRequestInfo, int sid,
                                     int reqCode, SsfListener ssfListener, ConnectTimeout timeoutInfo) {

        checkSsfClientListnerValidity(ssfClient, ssfListener);
        // sid 0 is accepted; only negative values are rejected.
        if (sid < 0) {
            throw new IllegalArgumentException(INPUT_NULL
                    + "Sid has negative value sid =" + sid);
        }
        if (presenceRequestInfo == null) {
            throw new IllegalArgumentException(INPUT_NULL
                    + "SetPresenceRequestInfo has null value: setPresenceRequestInfo =" + presenceRequestInfo);
        }

        // Unlike the two update calls, no APIID query parameter is added here.
        String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PRESENCE_PATH_URI)
                .build().toString();

        GsonRequest<? extends SsfResult> request =
                new GsonRequest<SsfResult>(2, url, SsfResult.class, reqCode,
                        new ContactResponseListener<SsfResult>(ssfListener));
        // sid travels as a decimal header, e.g. sid 42 is sent as "sid: 42".
        request.addHeader("Access-token", ssfClient.getAccessToken())
                .addHeader("Duid", ssfClient.getDuid())
                .addHeader("sid", Integer.toString(sid))
                .setUseGZip(true);
        request.addHeader("x-sc-appId", ssfClient.getAppId());
        if (null != timeoutInfo) {
            request.setTimeout(timeoutInfo.getTimeout(), timeoutInfo.getRetris(),
                    timeoutInfo.getBackoffMult());
        }
        request.setBody(new Gson().toJson(presenceRequestInfo,
                SetPresenceRequestInfo.class));

        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * This will launch a server request to get presence notes with request code.
     * Response will be notified to the input listener.
     *
     * @param ssfClient SsfClient instance
     * @param presenceRequestInfo GetPresenceRequestInfo Instance contains the input details related to get presence
     * @param reqCode The request code will be passed in the response arguments, so that we can know which API is returning response
     * @param ssfListener callback, invoked with getPresence API response.
     * @return true if the operation will progress, false for other scenarios
     * @throws IllegalArgumentException if the {@code ssfListener} or {@code ssfClient} or {@code presenceRequestInfo} is null
     */
    public static boolean getPresence(SsfClient ssfClient, GetPresenceRequestInfo presenceRequestInfo, int reqCode, SsfListener ssfListener) {
        // A null timeout keeps the request's own defaults.
        return getPresence(ssfClient, presenceRequestInfo, reqCode, ssfListener, null);
    }

    /**
     * This will launch a server request to get presence notes while specifying a time out period and request code.
     * Response will be notified to the input listener.
     *
     * @param ssfClient SsfClient instance
     * @param presenceRequestInfo GetPresenceRequestInfo Instance contains the input details related to get presence
     * @param reqCode The request code will be passed in the response arguments, so that we can know which API is returning response
     * @param ssfListener callback, invoked with getPresence API response.
     * @param timeoutInfo ConnectTimeout instance contains time out information
     * @return true if the operation will progress, false for other scenarios
     * @throws IllegalArgumentException if the {@code ssfListener} or {@code ssfClient} or {@code presenceRequestInfo} is null
     */
    public static boolean getPresence(SsfClient ssfClient,
            GetPresenceRequestInfo presenceRequestInfo, int reqCode,
            SsfListener ssfListener, ConnectTimeout timeoutInfo) {
        checkSsfClientListnerValidity(ssfClient, ssfListener);
        if (presenceRequestInfo == null) {
            throw new IllegalArgumentException(INPUT_NULL
                    + "GetPresenceRequestInfo has null value: getPresenceRequestInfo =" + presenceRequestInfo);
        }

        String url = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(PRESENCE_PATH_URI)
                .build().toString();

        // The response is parsed as GetPresenceResponseInfo, not as a bare SsfResult, and the
        // listener receives it with that type.
        GsonRequest<? extends SsfResult> request =
                new GsonRequest<GetPresenceResponseInfo>(1, url, GetPresenceResponseInfo.class, reqCode,
                        new ContactResponseListener<GetPresenceResponseInfo>(ssfListener));
        // Unlike the other calls, setUseGZip(true) is not set here.
        request.addHeader("Access-token", ssfClient.getAccessToken())
                .addHeader("Duid", ssfClient.getDuid());
        request.addHeader("x-sc-appId", ssfClient.getAppId());
        if (null != timeoutInfo) {
            request.setTimeout(timeoutInfo.getTimeout(), timeoutInfo.getRetris(),
                    timeoutInfo.getBackoffMult());
        }
        // A body is attached even though this call reads presence.
        request.setBody(new Gson().toJson(presenceRequestInfo,
                GetPresenceRequestInfo.class));

        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * Throws for a null client and also whenever validateInstance() returns true. In both cases
     * the message says the instance cannot be null.
     */
    private static void checkSsfClientValidity(SsfClient ssfClient) {
        if (ssfClient == null || ssfClient.validateInstance()) {
            throw new IllegalArgumentException("SsfClient instance cannot be null");
        }
    }

    /**
     * The client is checked before the listener, so a bad client is reported first.
     */
    private static void checkSsfClientListnerValidity(SsfClient ssfClient, SsfListener ssfListener) {
        if (ssfClient == null || ssfClient.validateInstance()) {
            throw new IllegalArgumentException("SsfClient instance cannot be null");
        }
        if (ssfListener == null) {
            throw new IllegalArgumentException(INPUT_NULL + " SsfListner has null value");
        }
    }
}
