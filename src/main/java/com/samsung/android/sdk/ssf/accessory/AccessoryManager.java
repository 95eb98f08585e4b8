/*
 * Builds and queues HTTP requests for accessory resources on the server given by
 * SsfClient.getApiServerUrl(): register, update, look up, deregister, validity check, resource
 * token and content fetches. Each public method first runs checkSsfClientListenerValidity and then
 * its own argument checks, which throw IllegalArgumentException before anything is built. It then
 * appends a fixed path from the constants below to the server URL, adds the client's
 * Authorization, Duid and Access-token headers, and adds the request to RequestManager's queue
 * with the caller's listener wrapped in an AccessoryResponseListener. Each method returns false
 * only when the client has no server URL, and true once the request is queued.
 */
package com.samsung.android.sdk.ssf.accessory;

import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.accessory.io.GetAccessoryReq;
import com.samsung.android.sdk.ssf.accessory.io.GetAccessoryResp;
import com.samsung.android.sdk.ssf.accessory.io.GetContentReq;
import com.samsung.android.sdk.ssf.accessory.io.GetResourceTokenResp;
import com.samsung.android.sdk.ssf.accessory.io.RegisterAccessoryReq;
import com.samsung.android.sdk.ssf.accessory.io.RegisterAccessoryResp;
import com.samsung.android.sdk.ssf.accessory.io.UpdateAccessoryReq;
import com.samsung.android.sdk.ssf.accessory.io.ValidResourceRequest;
import com.samsung.android.sdk.ssf.accessory.io.ValidResourceResponse;
import com.samsung.android.sdk.ssf.accessory.server.AccessoryResponseListener;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.RequestManager;
import com.samsung.android.sdk.ssf.common.model.StringGsonRequest;

/**
 * Has only static methods and no mutable fields, so every call builds its own request from its
 * arguments and the client.
 */
public class AccessoryManager {
    /**
     * Path constants have no leading slash because they are joined with appendEncodedPath, so a
     * base of "<base>/api" with this path becomes "<base>/api/resource/v1/register".
     */
    private static final String PATH_RESOURCE_REGISTER = "resource/v1/register";

    private static final String PATH_RESOURCE_UPDATE = "resource/v1/update";

    private static final String PATH_RESOURCE_GET = "resource/v1/info";

    private static final String PATH_RESOURCE_DEREGISTER = "resource/v1/deregister";

    private static final String PATH_RESOURCE_IS_VALID = "resource/v1/isvalid";

    private static final String PATH_RESOURCE_TOKEN = "resource/v1/token";

    /**
     * The two content paths differ only in version: getContentByResourceId uses v1, while
     * getInitialContent uses v2 followed by an extra "init" segment.
     */
    private static final String PATH_RESOURCE_CONTENT_V1 = "content/acc/v1/content";

    private static final String PATH_RESOURCE_CONTENT_V2 = "content/acc/v2/content";

    /**
     * Posts req as the body to the register path. The checks run in the order shown, and the first
     * failure throws: req must be non-null, its service id must be above zero, and the serial
     * number, device id, device country, app version, mobile country code, sales code and model
     * must all be non-empty. The last five strings are also sent as headers.
     */
    public static boolean registerAccessory(SsfClient client, RegisterAccessoryReq req, String appVersion,
            String mobileCC, String deviceCC, String customerSalesCode, String modelNumber, int tag, Object context,
            SsfListener listener) {

        // Runs before req is read, so a null client or listener is reported even when req is also
        // null.
        checkSsfClientListenerValidity(client, listener);
        if (req == null) {
            throw new IllegalArgumentException("Register Accessory Request was not null");
        }
        if (req.getServiceId() <= 0) {
            throw new IllegalArgumentException("Service Id should be valid");
        }
        if (TextUtils.isEmpty(req.getSerialNo())) {
            throw new IllegalArgumentException("Serial number should not be null");
        }
        if (TextUtils.isEmpty(req.getDeviceID())) {
            throw new IllegalArgumentException("Device Id should not be null");
        }
        if (TextUtils.isEmpty(deviceCC)) {
            throw new IllegalArgumentException("Country code should not null");
        }
        if (TextUtils.isEmpty(appVersion)) {
            throw new IllegalArgumentException("App version should not null");
        }
        if (TextUtils.isEmpty(mobileCC)) {
            throw new IllegalArgumentException("Mobile Country code should not null");
        }
        if (TextUtils.isEmpty(customerSalesCode)) {
            throw new IllegalArgumentException("Customer Sales Code should not null");
        }
        if (TextUtils.isEmpty(modelNumber)) {
            throw new IllegalArgumentException("Model Number should not null");
        }

        boolean ret = false;
        // A null server URL is the only path that returns false. In that case nothing is thrown
        // and nothing is queued.
        String url = client.getApiServerUrl();
        if (url == null) {
            ret = false;
        } else {
            url = Uri.parse(url).buildUpon().appendEncodedPath(PATH_RESOURCE_REGISTER).build().toString();
            // The listener is wrapped in an AccessoryResponseListener parameterised by the same
            // response class that is given to the request.
            GsonRequest<RegisterAccessoryResp> request = new GsonRequest<RegisterAccessoryResp>(1,
                    url, RegisterAccessoryResp.class, tag, new AccessoryResponseListener<RegisterAccessoryResp>(
                            listener), context);

            // The chained calls depend on addHeader returning the request. Mcc, Country, Csc and
            // Model carry the codes validated above.
            request.addHeader("Authorization", client.getAuthHeader())
                    .addHeader("Duid", client.getDuid())
                    .addHeader("Access-token", client.getAccessToken())
                    .addHeader("App-Version", appVersion)
                    .addHeader("Mcc", mobileCC)
                    .addHeader("Country", deviceCC)
                    .addHeader("Csc", customerSalesCode)
                    .addHeader("Model", modelNumber)
                    .addHeader("Content-Type", "application/json");

            // The body is attached before the request is added to the queue, which is the method's
            // last step.
            request.setBody(req);
            RequestManager.getRequestQueue().add(request);
            ret = true;
        }
        return ret;

    }

    /**
     * Sends req as the body to the update path and expects a plain SsfResult. Only the resource id
     * is validated, and unlike register, no app-version or country headers are sent.
     */
    public static boolean updateAccessory(SsfClient client, UpdateAccessoryReq req, int tag, Object context,
            SsfListener listener) {
        checkSsfClientListenerValidity(client, listener);
        if (req == null || TextUtils.isEmpty(req.getResourceId())) {
            throw new IllegalArgumentException("Update Accessory Request information should not be null");
        }
        if (TextUtils.isEmpty(req.getResourceId())) {
            throw new IllegalArgumentException("Resource ID should not be null");
        }

        boolean ret = false;

        String url = client.getApiServerUrl();
        if (url == null) {
            ret = false;
        } else {
            url = Uri.parse(url).buildUpon().appendEncodedPath(PATH_RESOURCE_UPDATE).build().toString();
            GsonRequest<SsfResult> request = new GsonRequest<SsfResult>(2, url, SsfResult.class, tag,
                    new AccessoryResponseListener<SsfResult>(listener), context);
            request.addHeader("Authorization", client.getAuthHeader())
                    .addHeader("Duid", client.getDuid())
                    .addHeader("Access-token", client.getAccessToken())
                    .addHeader("Content-Type", "application/json");
            request.setBody(req);
            RequestManager.getRequestQueue().add(request);
            ret = true;
        }
        return ret;
    }

    /**
     * Only appVersion must be non-empty. req may be null, and then the info path is requested with
     * no query parameters. For example, a req with resource id "r1" and no status filter gives
     * "<base>/resource/v1/info?rsrc_id=r1". No body is sent.
     */
    public static boolean getAccessory(SsfClient client, GetAccessoryReq req, String appVersion, int tag,
            Object context, SsfListener listener) {
        boolean ret = false;
        checkSsfClientListenerValidity(client, listener);
        if (TextUtils.isEmpty(appVersion)) {
            throw new IllegalArgumentException("AppVersion should not null or empty");
        }

        String url = client.getApiServerUrl();
        if (url != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendEncodedPath(PATH_RESOURCE_GET);
            // appendQueryParameter encodes the value, unlike the fixed path added with
            // appendEncodedPath.
            if (req != null && !TextUtils.isEmpty(req.getResourceId())) {
                builder.appendQueryParameter("rsrc_id", req.getResourceId());
            }
            // The filter goes out as its toString() form. A null filter adds no parameter.
            if (req != null && req.getStatusFilter() != null) {
                builder.appendQueryParameter("st_fltr", req.getStatusFilter().toString());
            }
            url = builder.build().toString();
            GsonRequest<GetAccessoryResp> request = new GsonRequest<GetAccessoryResp>(0, url,
                    GetAccessoryResp.class, tag, new AccessoryResponseListener<GetAccessoryResp>(listener), context);
            request.addHeader("Authorization", client.getAuthHeader())
                    .addHeader("Duid", client.getDuid())
                    .addHeader("Access-token", client.getAccessToken())
                    .addHeader("App-Version", appVersion)
                    .addHeader("Content-Type", "application/json");
            // ret is set before the add call. If add throws, the exception still reaches the
            // caller instead of a return value.
            ret = true;
            RequestManager.getRequestQueue().add(request);
        }
        return ret;

    }

    /**
     * Identifies the accessory only by the query parameter, for example
     * "<base>/resource/v1/deregister?rsrc_id=r1". There is no body.
     */
    public static boolean deleteAccessory(SsfClient client, String resourceId, int tag, Object context,
            SsfListener listener) {
        checkSsfClientListenerValidity(client, listener);

        if (TextUtils.isEmpty(resourceId)) {
            // The message includes the rejected value, which is either null or the empty string.
            throw new IllegalArgumentException("Resource Id or Accessory Serial no should not empty resourceId="
                    + resourceId);
        }
        boolean ret = false;

        String url = client.getApiServerUrl();
        if (url == null) {
            ret = false;
        } else {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendEncodedPath(PATH_RESOURCE_DEREGISTER);
            builder.appendQueryParameter("rsrc_id", resourceId);
            url = builder.build().toString();
            GsonRequest<SsfResult> request = new GsonRequest<SsfResult>(3, url, SsfResult.class,
                    tag, new AccessoryResponseListener<SsfResult>(listener), context);
            request.addHeader("Authorization", client.getAuthHeader())
                    .addHeader("Duid", client.getDuid())
                    .addHeader("Access-token", client.getAccessToken())
                    .addHeader("Content-Type", "application/json");

            RequestManager.getRequestQueue().add(request);
            ret = true;
        }
        return ret;
    }

    /**
     * Builds the same URL shape as deleteAccessory, but on the token path, and expects a
     * GetResourceTokenResp.
     */
    public static boolean getResourceToken(SsfClient client, String resourceId, int tag, Object context,
            SsfListener listener) {
        checkSsfClientListenerValidity(client, listener);

        if (TextUtils.isEmpty(resourceId)) {
            throw new IllegalArgumentException("Resource Id or Accessory Serial no should not empty resourceId="
                    + resourceId);
        }

        boolean ret = false;
        String url = client.getApiServerUrl();
        if (url != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendEncodedPath(PATH_RESOURCE_TOKEN);
            builder.appendQueryParameter("rsrc_id", resourceId);
            url = builder.build().toString();
            GsonRequest<GetResourceTokenResp> request = new GsonRequest<GetResourceTokenResp>(0, url,
                    GetResourceTokenResp.class, tag, new AccessoryResponseListener<GetResourceTokenResp>(listener),
                    context);
            // Adds the same four headers as update and delete, as separate statements rather than
            // a chain.
            request.addHeader("Authorization", client.getAuthHeader());
            request.addHeader("Duid", client.getDuid());
            request.addHeader("Access-token", client.getAccessToken());
            request.addHeader("Content-Type", "application/json");
            RequestManager.getRequestQueue().add(request);
            ret = true;
        }

        return ret;
    }

    /**
     * Sends the same header set as registerAccessory and posts validReq as the body to the isvalid
     * path. Instead of a service id and serial number, it requires a non-empty accessory details
     * list and a device id.
     */
    public static boolean isValidAccessory(SsfClient client, ValidResourceRequest validReq, String appVersion,
            String mobileCC, String deviceCC, String customerSalesCode, String modelNumber, int tag, Object context,
            SsfListener listener) {

        checkSsfClientListenerValidity(client, listener);
        if (validReq == null) {
            throw new IllegalArgumentException("Valid resource request should not be null");
        }
        // A null list and an empty list are both rejected.
        if (validReq.getAccessoryDetails() == null || validReq.getAccessoryDetails().size() == 0) {
            throw new IllegalArgumentException("Accessory Details should be valid");
        }
        if (TextUtils.isEmpty(validReq.getDeviceID())) {
            throw new IllegalArgumentException("Device ID should not be null");
        }
        if (TextUtils.isEmpty(deviceCC)) {
            throw new IllegalArgumentException("Country code should not be null");
        }
        if (TextUtils.isEmpty(appVersion)) {
            throw new IllegalArgumentException("App version should not be null");
        }
        if (TextUtils.isEmpty(mobileCC)) {
            throw new IllegalArgumentException("Mobile Country code should not be null");
        }
        if (TextUtils.isEmpty(customerSalesCode)) {
            throw new IllegalArgumentException("Customer Sales Code should not be null");
        }
        if (TextUtils.isEmpty(modelNumber)) {
            throw new IllegalArgumentException("Model Number should not be null");
        }

        boolean ret = false;
        String url = client.getApiServerUrl();
        if (url == null) {
            ret = false;
        } else {
            url = Uri.parse(url).buildUpon().appendEncodedPath(PATH_RESOURCE_IS_VALID).build().toString();
            GsonRequest<ValidResourceResponse> request = new GsonRequest<ValidResourceResponse>(1,
                    url, ValidResourceResponse.class, tag, new AccessoryResponseListener<ValidResourceResponse>(
                            listener), context);

            request.addHeader("Authorization", client.getAuthHeader())
                    .addHeader("Duid", client.getDuid())
                    .addHeader("Access-token", client.getAccessToken())
                    .addHeader("App-Version", appVersion)
                    .addHeader("Mcc", mobileCC)
                    .addHeader("Country", deviceCC)
                    .addHeader("Csc", customerSalesCode)
                    .addHeader("Model", modelNumber)
                    .addHeader("Content-Type", "application/json");

            request.setBody(validReq);
            RequestManager.getRequestQueue().add(request);
            ret = true;
        }
        return ret;
    }

    /**
     * Requires a service id above zero, and adds lang and req_ver only when they are non-empty.
     * For example, service 7 with lang "en" and no version gives
     * "<base>/content/acc/v2/content/init?svc_id=7&lang=en". The response is taken as a raw String
     * through StringGsonRequest.
     */
    public static boolean getInitialContent(SsfClient client, GetContentReq req, int tag, Object context,
            SsfListener listener) {
        boolean ret = false;
        checkSsfClientListenerValidity(client, listener);

        if (req == null) {
            throw new IllegalArgumentException("Get Content Request should not be empty");
        }
        if (req.getServiceId() <= 0) {
            throw new IllegalArgumentException("Service id should be valid");
        }
        String url = client.getApiServerUrl();

        if (url != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendEncodedPath(PATH_RESOURCE_CONTENT_V2);
            // Appended as its own path segment after the v2 content path, before any query
            // parameters.
            builder.appendEncodedPath("init");
            builder.appendQueryParameter("svc_id", Integer.toString(req.getServiceId()));
            if (!TextUtils.isEmpty(req.getLang())) {
                builder.appendQueryParameter("lang", req.getLang());
            }
            if (!TextUtils.isEmpty(req.getContentVersion())) {
                builder.appendQueryParameter("req_ver", req.getContentVersion());
            }

            url = builder.build().toString();
            StringGsonRequest request = new StringGsonRequest(0, url, tag,
                    new AccessoryResponseListener<String>(listener), context);
            // Adds User-Agent, and unlike the resource methods, no Content-Type header, because no
            // body is set.
            request.addHeader("Authorization", client.getAuthHeader())
                    .addHeader("User-Agent", client.getUserAgent())
                    .addHeader("Access-token", client.getAccessToken())
                    .addHeader("Duid", client.getDuid());

            RequestManager.getRequestQueue().add(request);
            ret = true;
        }
        return ret;
    }

    /**
     * Fetches content for one resource from the v1 path. The resource id goes in the rsc_id
     * parameter, and req_ver, setup and lang follow in that order, each only when non-empty. The
     * response is kept as a raw String.
     */
    public static boolean getContentByResourceId(SsfClient client, GetContentReq req, int tag, Object context,
            SsfListener listener) {
        boolean ret = false;
        checkSsfClientListenerValidity(client, listener);
        if (req == null) {
            throw new IllegalArgumentException("Get Content Request should not empty");
        }
        if (TextUtils.isEmpty(req.getResourceId())) {
            throw new IllegalArgumentException("Accessory request id should not empty");
        }

        String url = client.getApiServerUrl();
        if (url != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendEncodedPath(PATH_RESOURCE_CONTENT_V1);
            builder.appendQueryParameter("rsc_id", req.getResourceId());
            if (!TextUtils.isEmpty(req.getContentVersion())) {
                builder.appendQueryParameter("req_ver", req.getContentVersion());
            }
            // A null value and an empty string both skip the parameter.
            if (req.getSetup() != null && !req.getSetup().isEmpty()) {
                builder.appendQueryParameter("setup", req.getSetup());
            }
            if (req.getLang() != null && !req.getLang().isEmpty()) {
                builder.appendQueryParameter("lang", req.getLang());
            }
            url = builder.build().toString();
            StringGsonRequest request = new StringGsonRequest(0, url, tag,
                    new AccessoryResponseListener<String>(listener), context);
            request.addHeader("Authorization", client.getAuthHeader())
                    .addHeader("User-Agent", client.getUserAgent())
                    .addHeader("Access-token", client.getAccessToken())
                    .addHeader("Duid", client.getDuid());
            RequestManager.getRequestQueue().add(request);
            ret = true;
        }
        return ret;
    }

    /**
     * Shared first check for every public method. It throws IllegalArgumentException when client
     * is null, when client.validateInstance() returns true, or when listener is null.
     */
    private static void checkSsfClientListenerValidity(SsfClient client, SsfListener listener) {
        if (client == null || client.validateInstance()) {
            throw new IllegalArgumentException("SsfClient instance cannot be null");
        }
        if (listener == null) {
            throw new IllegalArgumentException(" SsfListner has null value");
        }

    }

}
