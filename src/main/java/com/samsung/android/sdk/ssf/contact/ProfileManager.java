/*
 * Builds and queues network requests for profile data on the client's API server and for profile
 * images on its file server. Most operations come in two forms. The listener form checks its
 * inputs, builds the URL, adds the client's auth headers, applies an optional timeout, hands the
 * request to the shared queue from RequestManager and returns true at once; the result reaches the
 * caller through a ContactResponseListener or FileResponseListener. The blocking form refuses the
 * main thread, wraps a RequestFuture in the same kind of listener and waits on it; the
 * contact-endpoint variants turn a null result or any result code other than 10000 into a
 * ContactException. Overloads without a ConnectTimeout pass null. The only state shared across
 * calls is that queue plus the credentials read from the SsfClient on each call.
 */
package com.samsung.android.sdk.ssf.contact;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.common.model.FileRequest;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.RequestManager;
import com.samsung.android.sdk.ssf.common.util.CommonUtils;
import com.samsung.android.sdk.ssf.contact.io.ContactResponse;
import com.samsung.android.sdk.ssf.contact.io.ContactSearchResponse;
import com.samsung.android.sdk.ssf.contact.io.ContactsListResponse;
import com.samsung.android.sdk.ssf.contact.io.GetGroupProfileReqInfo;
import com.samsung.android.sdk.ssf.contact.io.GetServiceProfileRequest;
import com.samsung.android.sdk.ssf.contact.io.ImageMetaInfoList;
import com.samsung.android.sdk.ssf.contact.io.PrivacyRequestInfo;
import com.samsung.android.sdk.ssf.contact.io.PrivacyResponse;
import com.samsung.android.sdk.ssf.contact.io.ProfileCallScreen;
import com.samsung.android.sdk.ssf.contact.io.ProfileInfo;
import com.samsung.android.sdk.ssf.contact.io.ProfileNumberRequest;
import com.samsung.android.sdk.ssf.contact.io.SetProfileTypeReqInfo;
import com.samsung.android.sdk.ssf.contact.io.SetProfileTypeResInfo;
import com.samsung.android.sdk.ssf.contact.server.ContactException;
import com.samsung.android.sdk.ssf.contact.server.ContactResponseListener;
import com.samsung.android.sdk.ssf.file.io.DeleteFileResponse;
import com.samsung.android.sdk.ssf.file.io.DownloadFileResponse;
import com.samsung.android.sdk.ssf.file.io.UploadFileResponse;
import com.samsung.android.sdk.ssf.file.server.FileResponseListener;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;

/**
 * Every member is static, and the private constructor keeps callers from making instances, so the
 * class is used purely as a set of request builders.
 */
public class ProfileManager {
    /**
     * Only changeMeProfileNumber in this class uses this path, and unlike the other paths it is
     * public.
     */
    public static final String PATH_SET_ME_PROFILE_NUMBER_V1 = "uc/v1/profile/number";
    /**
     * Message for the ContactException with code 30001 that the blocking contact methods throw
     * when called on the main thread.
     */
    private static final String MAIN_THREAD_NOT_ALLOWED = "This is a blocking call. Should not be called from MAIN thread.";
    /**
     * Two operations share this path: updateProfileInfo sends a JSON body to it, and getProfile
     * reads from it with an msisdn header.
     */
    private static final String UPDATE_PROFILE_PATH = "uc/v1/profile";
    private static final String UPDATE_PROFILE_PATH_GROUP = "uc/v1/profile/group";
    /**
     * Both updateProfileImageMeta and deleteProfileImageMeta use this path; the delete sends the
     * image id in an "imgs" header and uses a different method code instead of a different path.
     */
    private static final String UPDATE_PROFILE_IMAGE_META_PATH = "uc/v1/profile/img";
    private static final String READ_CALL_PROFILE_PATH = "uc/v1/profile/call";
    /**
     * Both readPrivacy and updatePrivacy use this path; they differ only in method code and body.
     */
    private static final String READ_UPDATE_PRIVACY_PATH = "uc/v1/profile/privacy";
    private static final String SEARCH_PROFILE_PATH = "uc/v1/search/profile";

    /**
     * Unlike the "uc" paths, this one is used with a JSON body to read profiles for a service
     * request.
     */
    private static final String GET_PROFILE_PATH_SERVICE = "uc/v1/profile/service";
    private static final String PATH_SET_ME_PROFILE_TYPE = "uc/v1/profile/type";
    /**
     * The ORS paths are appended to client.getFileServerUrl(), not the API server URL; upload adds
     * a time-based segment after this path.
     */
    private static final String PATH_ORS_UPLOAD_FILE = "ors/v2/upload";
    /**
     * Deletes join pathOnORS directly onto this string before it reaches the Uri builder, so the
     * caller's path supplies any separator.
     */
    private static final String PATH_ORS_DELETE_FILE = "ors/v2/rm";

    /**
     * Callers concatenate this prefix with no space in some messages, e.g. "Input shouldn't be
     * null.ProfileInfo has null value: profile=null".
     */
    private static final String INPUT_NULL = "Input shouldn't be null.";

    private ProfileManager() {
    }

    /**
     * Passing null for the timeout leaves the request with whatever timeout GsonRequest applies by
     * default.
     */
    public static boolean readPrivacy(SsfClient client, final int token, final SsfListener<PrivacyResponse> listener) {
        return readPrivacy(client, token, listener, null);
    }

    /**
     * Reads the privacy settings asynchronously; the PrivacyResponse or the error is delivered to
     * listener, tagged with token.
     */
    public static boolean readPrivacy(SsfClient client, final int token, final SsfListener<PrivacyResponse> listener,
                                      ConnectTimeout connectTimeout) {
        // Invalid input throws IllegalArgumentException instead of returning false, so a true
        // result only means the request was queued.
        checkSsfClientListnerValidity(client, listener);
        // appendEncodedPath keeps the slashes of the path as is, while appendQueryParameter
        // percent-encodes the value, giving <server>/uc/v1/profile/privacy?APIID=<encoded id>.
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(READ_UPDATE_PRIVACY_PATH).
                appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        // Method code 0 is used here and by every other body-less read in this class; the response
        // JSON is parsed into PrivacyResponse and passed to the wrapped listener.
        GsonRequest<PrivacyResponse> request = new GsonRequest<>(0, url,
                PrivacyResponse.class, token, new ContactResponseListener<>(listener));
        // Credentials are read from the client at call time, so a token refreshed later does not
        // reach a request already queued.
        request.addHeader("Access-token", client.getAccessToken())
                .addHeader("Duid", client.getDuid());
        request.addHeader("x-sc-appId", client.getAppId());
        // Timeout, retry count and backoff multiplier are applied only when supplied; the contact
        // methods have no fallback value of their own.
        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                    connectTimeout.getBackoffMult());
        }
        // Everything the request needs must be set before this line, because the queue may start
        // dispatching it as soon as it is added.
        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * Blocking counterpart of the listener overload above, with the default timeout.
     */
    public static PrivacyResponse readPrivacy(SsfClient client) throws ContactException, InterruptedException, ExecutionException {
        return readPrivacy(client, null);
    }

    /**
     * Blocks until the privacy settings arrive and returns them, or throws if the server reports
     * anything but success.
     */
    public static PrivacyResponse readPrivacy(SsfClient client, ConnectTimeout connectTimeout)
            throws ContactException, InterruptedException, ExecutionException {
        // future.get() below blocks the calling thread, so the main thread is refused up front;
        // this check runs before client validation, so a main-thread call with a null client still
        // fails with code 30001.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new ContactException(30001, MAIN_THREAD_NOT_ALLOWED);
        }
        checkSsfClientValidity(client);
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(READ_UPDATE_PRIVACY_PATH).
                appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        // The future is completed by the ContactResponseListener built from it, which is what lets
        // future.get() return.
        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        GsonRequest<PrivacyResponse> request = new GsonRequest<>(0, url,
                PrivacyResponse.class, -1, new ContactResponseListener<>(future,
                PrivacyResponse.class));
        request.addHeader("Access-token", client.getAccessToken()).
                addHeader("Duid", client.getDuid());
        request.addHeader("x-sc-appId", client.getAppId());
        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                    connectTimeout.getBackoffMult());
        }
        RequestManager.getRequestQueue().add(request);
        // get() without arguments has no wait limit of its own; it returns once the listener
        // completes the future.
        SsfResult result = future.get();
        // A null result maps to code 11000, and any resultCode other than 10000 is rethrown with
        // the result attached, so only 10000 counts as success.
        if (result == null) {
            throw new ContactException(11000, "Internal Sdk Error");
        } else if (result.resultCode != 10000) {
            throw new ContactException(result);
        }
        // The future was built with PrivacyResponse.class, so a successful result is cast back to
        // that type.
        return (PrivacyResponse) result;
    }

    /**
     * Default-timeout overload of the asynchronous privacy update.
     */
    public static boolean updatePrivacy(SsfClient client, PrivacyRequestInfo privacyInfo, final int token,
                                        final SsfListener<SsfResult> listener) {
        return updatePrivacy(client, privacyInfo, token, listener, null);
    }

    /**
     * Sends the privacy settings as a JSON body; the server's SsfResult goes to listener along
     * with token.
     */
    public static boolean updatePrivacy(SsfClient client, PrivacyRequestInfo privacyInfo, final int token, final SsfListener<SsfResult> listener,
                                        ConnectTimeout connectTimeout) {
        checkSsfClientListnerValidity(client, listener);
        // Checked after the client and listener, so a call with both a null client and null info
        // reports the client.
        if (privacyInfo == null) {
            throw new IllegalArgumentException(INPUT_NULL+ " PrivacyRequestInfo has null value : privacyInfo="+privacyInfo);
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(READ_UPDATE_PRIVACY_PATH)
                .appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        // Method code 1 is shared by every request in this class that carries a JSON body.
        GsonRequest<SsfResult> request = new GsonRequest<>(1,
                url, SsfResult.class, token, new ContactResponseListener<>(listener));
        // addHeader returns the request, which lets the gzip flag be chained onto the header
        // calls.
        request.addHeader("Access-token", client.getAccessToken()).addHeader("Duid", client.getDuid()).setUseGZip(true);
        request.addHeader("x-sc-appId", client.getAppId());
        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                    connectTimeout.getBackoffMult());
        }
        // Gson serializes against the declared PrivacyRequestInfo type, and the body is set before
        // the request is queued.
        request.setBody(new Gson().toJson(privacyInfo, PrivacyRequestInfo.class));
        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * Blocking privacy update with the default timeout.
     */
    public static boolean updatePrivacy(SsfClient client, PrivacyRequestInfo privacyInfo) throws ContactException, InterruptedException, ExecutionException {
        return updatePrivacy(client, privacyInfo, null);
    }

    /**
     * Returns true on success; every failure is thrown, so this overload never returns false.
     */
    public static boolean updatePrivacy(SsfClient client, PrivacyRequestInfo privacyInfo, ConnectTimeout connectTimeout)
            throws ContactException, InterruptedException, ExecutionException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new ContactException(30001, MAIN_THREAD_NOT_ALLOWED);
        }
        checkSsfClientValidity(client);
        if (privacyInfo == null) {
            throw new IllegalArgumentException(INPUT_NULL+ " PrivacyRequestInfo has null value : privacyInfo="+privacyInfo);
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(READ_UPDATE_PRIVACY_PATH).
                appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        GsonRequest<SsfResult> request = new GsonRequest<>(1, url,
                SsfResult.class, -1, new ContactResponseListener<>(future, SsfResult.class));
        request.addHeader("Access-token", client.getAccessToken()).
                addHeader("Duid", client.getDuid()).setUseGZip(true);
        request.addHeader("x-sc-appId", client.getAppId());
        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                    connectTimeout.getBackoffMult());
        }
        request.setBody(new Gson().toJson(privacyInfo, PrivacyRequestInfo.class));
        RequestManager.getRequestQueue().add(request);
        // The call waits here until the listener completes the future with the server's SsfResult.
        SsfResult result = future.get();
        // Same mapping as the read: null becomes 11000 and any code other than 10000 becomes a
        // ContactException carrying the result.
        if (result == null ) {
            throw new ContactException(11000, "Internal Sdk Error");
        } else if(result.resultCode != 10000) {
            throw new ContactException(result);
        }
        return true;
    }
    /**
     * Default-timeout overload of the asynchronous image metadata update.
     */
    public static boolean updateProfileImageMeta(SsfClient client, ImageMetaInfoList imageMeta, final int token,
                                                 final SsfListener<SsfResult> listener) {
        return updateProfileImageMeta(client, imageMeta, token, listener, null);
    }

    /**
     * Posts the ImageMetaInfoList as JSON to the image metadata path; the outcome goes to listener
     * with token.
     */
    public static boolean updateProfileImageMeta(SsfClient client, ImageMetaInfoList imageMeta, final int token,
                                                 final SsfListener<SsfResult> listener, ConnectTimeout connectTimeout) {
        checkSsfClientListnerValidity(client, listener);
        // Only a null list is rejected; an empty list is serialized and sent as is.
        if (imageMeta == null) {
            throw new IllegalArgumentException(INPUT_NULL+ "ImageMetaInfoList has null value: imageMeta="+imageMeta);
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(UPDATE_PROFILE_IMAGE_META_PATH).
                appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        GsonRequest<SsfResult> request = new GsonRequest<>(1, url,
                SsfResult.class, token, new ContactResponseListener<>(listener));
        request.addHeader("Access-token", client.getAccessToken()).addHeader("Duid", client.getDuid());
        request.addHeader("x-sc-appId", client.getAppId());
        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                    connectTimeout.getBackoffMult());
        }
        // The JSON body is the whole ImageMetaInfoList, serialized against its declared class.
        request.setBody(new Gson().toJson(imageMeta, ImageMetaInfoList.class));
        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * Blocking image metadata update with the default timeout.
     */
    public static boolean updateProfileImageMeta(SsfClient client, ImageMetaInfoList imageMeta) throws ContactException, InterruptedException, ExecutionException {
        return updateProfileImageMeta(client, imageMeta, null);
    }

    /**
     * Waits for the server's answer and returns true only when its result code is 10000.
     */
    public static boolean updateProfileImageMeta(SsfClient client, ImageMetaInfoList imageMeta, ConnectTimeout connectTimeout)
            throws ContactException, InterruptedException, ExecutionException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new ContactException(30001, MAIN_THREAD_NOT_ALLOWED);
        }
        checkSsfClientValidity(client);
        if (imageMeta == null) {
            throw new IllegalArgumentException(INPUT_NULL+ "ImageMetaInfoList has null value: imageMeta="+imageMeta);
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(UPDATE_PROFILE_IMAGE_META_PATH).
                appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        GsonRequest<SsfResult> request = new GsonRequest<>(1, url,
                SsfResult.class, -1, new ContactResponseListener<>(future, SsfResult.class));
        request.addHeader("Access-token", client.getAccessToken()).addHeader("Duid", client.getDuid());
        request.addHeader("x-sc-appId", client.getAppId());
        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(), connectTimeout.getBackoffMult());
        }
        request.setBody(new Gson().toJson(imageMeta, ImageMetaInfoList.class));
        RequestManager.getRequestQueue().add(request);
        // Blocks until the ContactResponseListener completes the future with an SsfResult.
        SsfResult result = future.get();
        if (result == null) {
            throw new ContactException(11000, "Internal Sdk Error");
        } else if(result.resultCode != 10000) {
            throw new ContactException(result);
        }
        return true;
    }

    /**
     * Default-timeout overload of the asynchronous image metadata delete.
     */
    public static boolean deleteProfileImageMeta(SsfClient client, String imgId, final int token,
                                                 final SsfListener<SsfResult> listener) {
        return deleteProfileImageMeta(client, imgId, token, listener, null);
    }

    /**
     * Asks the server to remove the metadata for imgId; the result reaches listener with token.
     */
    public static boolean deleteProfileImageMeta(SsfClient client, String imgId, final int token,
                                                 final SsfListener<SsfResult> listener, ConnectTimeout connectTimeout) {
        checkSsfClientListnerValidity(client, listener);
        // TextUtils.isEmpty rejects both null and "", so an empty id never reaches the header.
        if (TextUtils.isEmpty(imgId)) {
            throw new IllegalArgumentException(INPUT_NULL+ " ImageId has null value: imgId = "+imgId);
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(UPDATE_PROFILE_IMAGE_META_PATH).
                appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        // Same URL as the update but method code 3, the code this class also uses for the ORS
        // deletes.
        GsonRequest<SsfResult> request = new GsonRequest<>(3, url,
                SsfResult.class, token, new ContactResponseListener<>(listener));
        // The image id travels in the "imgs" header, not in the URL or a body.
        request.addHeader("imgs", imgId);
        request.addHeader("Access-token", client.getAccessToken()).addHeader("Duid", client.getDuid());
        request.addHeader("x-sc-appId", client.getAppId());
        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(), connectTimeout.getBackoffMult());
        }
        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * Blocking image metadata delete with the default timeout.
     */
    public static boolean deleteProfileImageMeta(SsfClient client, String imgId) throws ContactException, InterruptedException, ExecutionException {
        return deleteProfileImageMeta(client, imgId, null);
    }

    /**
     * Returns true once the server confirms with code 10000; anything else is thrown.
     */
    public static boolean deleteProfileImageMeta(SsfClient client, String imgId, ConnectTimeout connectTimeout)
            throws ContactException, InterruptedException, ExecutionException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new ContactException(30001, MAIN_THREAD_NOT_ALLOWED);
        }
        checkSsfClientValidity(client);
        if (TextUtils.isEmpty(imgId)) {
            throw new IllegalArgumentException(INPUT_NULL+ " ImageId has null value: imgId = "+imgId);
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(UPDATE_PROFILE_IMAGE_META_PATH).
                appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        GsonRequest<SsfResult> request = new GsonRequest<>(3, url,
                SsfResult.class, -1, new ContactResponseListener<>(future, SsfResult.class));
        // As in the listener version, the id goes in the "imgs" header and nothing else identifies
        // the image.
        request.addHeader("imgs", imgId);
        request.addHeader("Access-token", client.getAccessToken()).
                addHeader("Duid", client.getDuid());
        request.addHeader("x-sc-appId", client.getAppId());
        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(), connectTimeout.getBackoffMult());
        }
        RequestManager.getRequestQueue().add(request);
        // Waits for the ContactResponseListener to complete the future.
        SsfResult result = future.get();
        if (result == null) {
            throw new ContactException(11000, "Internal Sdk Error");
        } else if (result.resultCode != 10000) {
            throw new ContactException(result);
        }
        return true;
    }

    /**
     * Default-timeout overload of the asynchronous caller-profile lookup.
     */
    public static boolean getProfileForCall(SsfClient client, String countryCode, String phoneNumber, final int token,
                                            final SsfListener<ProfileCallScreen> listener) {
        return getProfileForCall(client, countryCode, phoneNumber, token, listener, null);
    }

    /**
     * Looks up the profile to show for a phone number; only phoneNumber is checked, and
     * countryCode is sent as given.
     */
    public static boolean getProfileForCall(SsfClient client, String countryCode, String phoneNumber, final int token,
                                            final SsfListener<ProfileCallScreen> listener, ConnectTimeout connectTimeout) {
        checkSsfClientListnerValidity(client, listener);
        if(TextUtils.isEmpty(phoneNumber)) {
            throw new IllegalArgumentException(INPUT_NULL+"PhoneNo has null value: phone="+phoneNumber);
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(READ_CALL_PROFILE_PATH).
                appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        // Response JSON is parsed into ProfileCallScreen for the listener.
        GsonRequest<ProfileCallScreen> request = new GsonRequest<>(0, url,
                ProfileCallScreen.class, token, new ContactResponseListener<>(listener));
        // Country code and number go in the "cc" and "pn" headers rather than the query string, so
        // the URL is the same for every number.
        request.addHeader("Access-token", client.getAccessToken()).addHeader("Duid", client.getDuid())
                .addHeader("cc", countryCode).addHeader("pn", phoneNumber);
        request.addHeader("x-sc-appId", client.getAppId());
        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                    connectTimeout.getBackoffMult());
        }
        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * Blocking caller-profile lookup with the default timeout.
     */
    public static ProfileCallScreen getProfileForCall(SsfClient client, String countryCode, String phoneNumber)
            throws ContactException, InterruptedException, ExecutionException {
        return getProfileForCall(client, countryCode, phoneNumber, null);
    }

    /**
     * Returns the ProfileCallScreen for the number, or throws ContactException when the server
     * result code is not 10000.
     */
    public static ProfileCallScreen getProfileForCall(SsfClient client, String countryCode, String phoneNumber, ConnectTimeout connectTimeout)
            throws ContactException, InterruptedException, ExecutionException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new ContactException(30001, MAIN_THREAD_NOT_ALLOWED);
        }
        checkSsfClientValidity(client);
        // Validated after the thread and client checks, so those errors take precedence.
        if(TextUtils.isEmpty(phoneNumber)) {
            throw new IllegalArgumentException(INPUT_NULL+"PhoneNo has null value: phone="+phoneNumber);
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(READ_CALL_PROFILE_PATH).
                appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        GsonRequest<ProfileCallScreen> request = new GsonRequest<>(0, url,
                ProfileCallScreen.class, -1, new ContactResponseListener<>(future, ProfileCallScreen.class));
        request.addHeader("Access-token", client.getAccessToken()).
                addHeader("Duid", client.getDuid()).addHeader("cc", countryCode).addHeader("pn", phoneNumber);
        request.addHeader("x-sc-appId", client.getAppId());

        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(), connectTimeout.getBackoffMult());
        }
        RequestManager.getRequestQueue().add(request);
        // Blocks until the listener completes the future with the parsed ProfileCallScreen or an
        // error result.
        SsfResult result = future.get();
        if (result == null) {
            throw new ContactException(11000, "Internal Sdk Error");
        } else if (result.resultCode != 10000) {
            throw new ContactException(result);
        }
        // Safe to cast only after the 10000 check, since the future was created with
        // ProfileCallScreen.class.
        return (ProfileCallScreen) result;
    }

    /**
     * Default-timeout overload of the asynchronous profile update.
     */
    public static boolean updateProfileInfo(SsfClient client, ProfileInfo profile, final int token, final SsfListener<SsfResult> listener) {
        return updateProfileInfo(client, profile, token, listener, null);
    }

    /**
     * Posts the full ProfileInfo as JSON to the base profile path; the SsfResult goes to listener
     * with token.
     */
    public static boolean updateProfileInfo(SsfClient client, ProfileInfo profile, final int token, final SsfListener<SsfResult> listener,
                                            ConnectTimeout connectTimeout) {
        checkSsfClientListnerValidity(client, listener);
        if(profile == null) {
            throw new IllegalArgumentException(INPUT_NULL+"ProfileInfo has null value: profile="+profile);
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(UPDATE_PROFILE_PATH)
                .appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        GsonRequest<SsfResult> request = new GsonRequest<>(1, url,
                SsfResult.class, token, new ContactResponseListener<>(listener));
        request.addHeader("Access-token", client.getAccessToken()).addHeader("Duid", client.getDuid());
        request.addHeader("x-sc-appId", client.getAppId());
        // Like updatePrivacy, this request is flagged for gzip; the other JSON posts here are not.
        request.setUseGZip(true);
        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                    connectTimeout.getBackoffMult());
        }
        // The whole ProfileInfo is serialized against its declared class and set before queuing.
        request.setBody(new Gson().toJson(profile, ProfileInfo.class));
        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * Blocking profile update with the default timeout.
     */
    public static boolean updateProfileInfo(SsfClient client, ProfileInfo profile)
            throws ContactException, InterruptedException, ExecutionException {
        return updateProfileInfo(client, profile, null);
    }

    /**
     * Returns true only when the server answers with code 10000.
     */
    public static boolean updateProfileInfo(SsfClient client, ProfileInfo profile, ConnectTimeout connectTimeout)
            throws ContactException, InterruptedException, ExecutionException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new ContactException(30001, MAIN_THREAD_NOT_ALLOWED);
        }
        checkSsfClientValidity(client);
        if(profile == null) {
            throw new IllegalArgumentException(INPUT_NULL+"ProfileInfo has null value: profile="+profile);
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(UPDATE_PROFILE_PATH)
                .appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        GsonRequest<SsfResult> request = new GsonRequest<>(1, url,
                SsfResult.class, -1, new ContactResponseListener<>(future, SsfResult.class));
        request.addHeader("Access-token", client.getAccessToken()).addHeader("Duid", client.getDuid());
        request.addHeader("x-sc-appId", client.getAppId());
        request.setUseGZip(true);
        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                    connectTimeout.getBackoffMult());
        }
        request.setBody(new Gson().toJson(profile, ProfileInfo.class));
        RequestManager.getRequestQueue().add(request);
        // Waits for the ContactResponseListener to complete the future.
        SsfResult result = future.get();
        if (result == null) {
            throw new ContactException(11000, "Internal Sdk Error");
        } else if (result.resultCode != 10000) {
            throw new ContactException(result);
        }
        return true;
    }

    /**
     * Uploads image bytes from inputStream to the file server and blocks for the
     * UploadFileResponse; main-thread use throws NetworkOnMainThreadException instead of the
     * ContactException the contact methods use.
     */
    public static UploadFileResponse uploadProfileImage(SsfClient client,
                                                     Object tag,
                                                     String cid,
                                                     InputStream inputStream,
                                                     int length,
                                                     boolean publish,
                                                     ConnectTimeout connectTimeout) throws IllegalArgumentException,InterruptedException,ExecutionException,NetworkOnMainThreadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new NetworkOnMainThreadException();
        }
        // Client validation happens after the thread check, then cid, stream and length are
        // checked in that order.
        checkSsfClientValidity(client);
        if (TextUtils.isEmpty(cid)) {
            throw new IllegalArgumentException("CID cannot be null or empty");
        }
        if (inputStream == null) {
            throw new IllegalArgumentException("Input stream cannot be null");
        }
        // Length must be positive; it is handed to the request alongside the stream.
        if (length <= 0) {
            throw new IllegalArgumentException("fileLength cannot be <= 0");
        }
        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        // The base URL is the file server, not the API server used by the profile endpoints.
        Uri.Builder urlBuilder = Uri.parse(client.getFileServerUrl()).buildUpon();
        // Credentials and ids go into encoded query parameters here rather than headers; the
        // segment after the upload path is the current System.nanoTime() in decimal.
        urlBuilder.appendEncodedPath(PATH_ORS_UPLOAD_FILE)
                .appendEncodedPath(Long.toString(System.nanoTime())) // time-based fid
                .appendQueryParameter("access_token", client.getAccessToken())
                .appendQueryParameter("cid", cid)
                .appendQueryParameter("uid", client.getDuid())
                .appendQueryParameter("did", client.getDeviceId())
                .appendQueryParameter("publish", Boolean.toString(publish));
        String url = urlBuilder.build().toString();
        // FileResponseListener, not ContactResponseListener, completes this future with an
        // UploadFileResponse.
        GsonRequest<UploadFileResponse> request = new GsonRequest<>(1, url,
                UploadFileResponse.class, -1, new FileResponseListener<>(future, UploadFileResponse.class));
        request.addHeader("User-Agent", client.getUserAgent());
        request.addHeader("x-sc-appId", client.getAppId());
        request.addHeader("Content-Type", "image/*");
        request.setBodyContentType("application/octet-stream");
        // The request reads the upload from this stream, with the length given just below.
        request.setInputStream(inputStream);
        request.setLength(length);
        // The tag travels with the request so it can be matched by tag later.
        request.setTag(tag);

        // File requests fall back to a timeout value of 5000 with 1 retry and a 1.0 backoff
        // multiplier, whereas the contact methods leave the timeout unset when given null.
        if (connectTimeout == null) {
            connectTimeout = new ConnectTimeout(5000, 1, 1.0F);
        }
        request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                connectTimeout.getBackoffMult());
        RequestManager.getRequestQueue().add(request);
        UploadFileResponse data = null;
        try {
            // Unlike the contact methods, no result code is checked: whatever the future holds is
            // cast and returned, including null.
            data = (UploadFileResponse) future.get();
        } catch (InterruptedException e) {
            // Both exceptions are printed and then rethrown unchanged, so callers still see the
            // original exception type.
            e.printStackTrace();
            throw e;
        } catch (ExecutionException e) {
            e.printStackTrace();
            throw e;
        }
        return data;
    }

    /**
     * Downloads an image from a full URL given by the caller, not one built from the client's
     * servers, and reports through listener; returns nothing, and failures surface as thrown
     * IllegalArgumentException or through the listener.
     */
    public static void downloadProfileImage(SsfClient client,
                                            final int token,
                                            final int progressToken,
                                            Object tag,
                                            SsfListener<DownloadFileResponse> listener,
                                            Bundle bundle,
                                            String url,
                                            ConnectTimeout connectTimeout)throws IllegalArgumentException {

        // The listener is required here because it is the only way the downloaded data comes back.
        checkSsfClientListnerValidity(client, listener);
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url cannot be null or empty");
        }
        FileResponseListener<DownloadFileResponse> respListener;
        respListener = new FileResponseListener<>(listener);
        // The bundle is handed to the FileRequest together with token and the wrapped listener.
        FileRequest<byte[]> request = new FileRequest<byte[]>(0, url, token,
                respListener, bundle) {
            // Returning Low priority makes sure that the request has least priority among the
            // other requests in the queue
            @Override
            public Request.Priority getPriority() {
                return Request.Priority.LOW;
            }
        };
        // Only the app id header is added; no access token or Duid is sent, so the URL alone must
        // allow the download.
        request.addHeader("x-sc-appId", client.getAppId());
        // Send a random priority to this, so that other images do not starve for processing
        request.setPriorityInt(0-(int) (System.nanoTime() % 100));
        // Same 5000, 1, 1.0 fallback as the upload when no timeout is given.
        if (connectTimeout == null) {
            connectTimeout = new ConnectTimeout(5000, 1, 1.0F);
        }
        request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                connectTimeout.getBackoffMult());
        // progressToken is attached separately from token for the request's progress reporting.
        request.setProgressWhat(progressToken);
        request.setTag(tag);
        // Returns right after queuing; the download completes later through the
        // FileResponseListener.
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * Blocking download from a full URL; unlike the upload, a main-thread call throws
     * ContactException 30001, although NetworkOnMainThreadException is also declared.
     */
    public static DownloadFileResponse downloadProfileImageBlocking(SsfClient client,
                                                                    Object tag,
                                                                    String url,
                                                                    ConnectTimeout connectTimeout) throws IllegalArgumentException,
            ContactException,InterruptedException,ExecutionException,NetworkOnMainThreadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new ContactException(30001, MAIN_THREAD_NOT_ALLOWED);
        }
        checkSsfClientValidity(client);
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url cannot be null or empty");
        }
        RequestFuture<SsfResult> future = RequestFuture.newFuture();

        // No bundle is passed, and the listener completes the future with a DownloadFileResponse.
        FileRequest<DownloadFileResponse> request = new FileRequest<DownloadFileResponse>(
                0, url, -1, new FileResponseListener<>(future,
                DownloadFileResponse.class)) {
            // Returning Low priority makes sure that the request has least priority among the
            // other requests in the queue
            @Override
            public Request.Priority getPriority() {
                return Request.Priority.LOW;
            }
        };

        request.addHeader("x-sc-appId", "YOUR_APP_ID");
        // Same spread of priority values as the listener version, from -99 to 0 for a non-negative
        // nanoTime.
        request.setPriorityInt(0-(int) (System.nanoTime() % 100));
        // Falls back to timeout 5000 with 1 retry and multiplier 1.0 when none is given.
        if (connectTimeout == null) {
            connectTimeout = new ConnectTimeout(5000, 1, 1.0F);
        }
        request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                connectTimeout.getBackoffMult());

        request.setTag(tag);
        RequestManager.getRequestQueue().add(request);
        DownloadFileResponse data = null;
        try {
            // The result is cast and returned without checking a result code; a null result
            // returns null.
            data = (DownloadFileResponse) future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw e;
        } catch (ExecutionException e) {
            e.printStackTrace();
            throw e;
        }
        return data;
    }


    /**
     * Overload without a timeout for setting the profile type.
     */
    public static boolean setMeProfileType(SsfClient client,
                                                    SetProfileTypeReqInfo setProfileTypeReqInfo,
                                                    final int token, final SsfListener<SetProfileTypeResInfo> listener) {
        return setMeProfileType(client, setProfileTypeReqInfo, token, listener, null);
    }

    /**
     * Posts SetProfileTypeReqInfo as JSON and delivers a SetProfileTypeResInfo to listener with
     * token.
     */
    public static boolean setMeProfileType(SsfClient client,
                                                    SetProfileTypeReqInfo setProfileTypeReqInfo,
                                                    final int token, final SsfListener<SetProfileTypeResInfo> listener, ConnectTimeout connectTimeout) {
        checkSsfClientListnerValidity(client, listener);
        if(setProfileTypeReqInfo == null) {
            throw new IllegalArgumentException(INPUT_NULL+"SetProfileTypeReqInfo has null value: setProfileTypeReqInfo="+setProfileTypeReqInfo);
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_SET_ME_PROFILE_TYPE).
                appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        // The response class is SetProfileTypeResInfo, not plain SsfResult as in the other
        // updates.
        GsonRequest<SetProfileTypeResInfo> request = new GsonRequest<>(1, url,
                SetProfileTypeResInfo.class, token, new ContactResponseListener<>(listener));
        request.addHeader("Access-token", client.getAccessToken()).addHeader("Duid", client.getDuid());
        request.addHeader("x-sc-appId", client.getAppId());
        // The body is set right before queuing, after all headers.
        request.setBody(new Gson().toJson(setProfileTypeReqInfo, SetProfileTypeReqInfo.class));
        RequestManager.getRequestQueue().add(request);
        return true;
    }


    /**
     * Default-timeout overload of the asynchronous profile read by msisdn.
     */
    public static boolean getProfile(SsfClient client,String msisdn, final int token, final SsfListener<ContactResponse> listener) {
        return getProfile(client, msisdn, token, listener, null);
    }

    /**
     * Reads a profile from the base profile path using method code 0, identifying it by the msisdn
     * header; a null or empty msisdn is rejected.
     */
    public static boolean getProfile(SsfClient client, String msisdn, final int token, final SsfListener<ContactResponse> listener, ConnectTimeout connectTimeout) {
        checkSsfClientListnerValidity(client, listener);
        if(TextUtils.isEmpty(msisdn)) {
            throw new IllegalArgumentException(INPUT_NULL+"Msisdn has null value: msisdn="+msisdn);
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(UPDATE_PROFILE_PATH).
                appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        // The response is parsed into ContactResponse for the listener.
        GsonRequest<ContactResponse> request = new GsonRequest<>(0, url,
                ContactResponse.class, token, new ContactResponseListener<>(listener));
        // The msisdn goes in a header, so the URL matches the one updateProfileInfo posts to.
        request.addHeader("Access-token", client.getAccessToken()).
                addHeader("Duid", client.getDuid()).addHeader("msisdn",msisdn);
        request.addHeader("x-sc-appId", client.getAppId());
        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * Overload without a timeout for reading profiles of a group.
     */
    public static boolean getProfileForGroup(SsfClient client, GetGroupProfileReqInfo groupPRofileReqInfo, int token, SsfListener<ContactsListResponse> listener) {
        return getProfileForGroup( client, groupPRofileReqInfo, token, listener, null);
    }

    /**
     * Although it reads data, this sends the GetGroupProfileReqInfo as a JSON body with method
     * code 1 and returns a ContactsListResponse to listener.
     */
    public static boolean getProfileForGroup(SsfClient client, GetGroupProfileReqInfo groupPRofileReqInfo, int token, SsfListener<ContactsListResponse> listener, ConnectTimeout connectTimeout) {
        checkSsfClientListnerValidity(client, listener);
        if(groupPRofileReqInfo ==null){
            throw new IllegalArgumentException(INPUT_NULL+"GetGroupProfileReqInfo has null value");
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(UPDATE_PROFILE_PATH_GROUP).
                appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        GsonRequest<ContactsListResponse> request = new GsonRequest<>(1, url,
                ContactsListResponse.class, token, new ContactResponseListener<>(listener));
        request.addHeader("Access-token", client.getAccessToken());
        request.addHeader("Duid", client.getDuid());
        request.addHeader("x-sc-appId", client.getAppId());
        // The group request is serialized against its declared class and becomes the whole body.
        request.setBody(new Gson().toJson(groupPRofileReqInfo, GetGroupProfileReqInfo.class));
        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * Overload without a timeout for reading profiles for a service.
     */
    public static boolean getProfileForService(SsfClient client, GetServiceProfileRequest serviceProfileReqInfo, int token, SsfListener<ContactsListResponse> listener) {
        return getProfileForService(client, serviceProfileReqInfo, token, listener, null);
    }

    /**
     * Same shape as the group read: a JSON GetServiceProfileRequest body with method code 1 and a
     * ContactsListResponse back.
     */
    public static boolean getProfileForService(SsfClient client, GetServiceProfileRequest serviceProfileReqInfo, int token, SsfListener<ContactsListResponse> listener, ConnectTimeout connectTimeout) {
        checkSsfClientListnerValidity(client, listener);
        if(serviceProfileReqInfo ==null){
            throw new IllegalArgumentException(INPUT_NULL+"GetServiceProfileRequest has null value");
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(GET_PROFILE_PATH_SERVICE).
                appendQueryParameter("APIID",
                        CommonUtils.getTdkApiId(4, client.getDeviceId())).build().toString();
        GsonRequest<ContactsListResponse> request = new GsonRequest<>(1, url,
                ContactsListResponse.class, token, new ContactResponseListener<>(listener));
        request.addHeader("Access-token", client.getAccessToken());
        request.addHeader("Duid", client.getDuid());
        request.addHeader("x-sc-appId", client.getAppId());
        // The whole GetServiceProfileRequest is the body, serialized with Gson before queuing.
        request.setBody(new Gson().toJson(serviceProfileReqInfo, GetServiceProfileRequest.class));
        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * Default-timeout overload of the asynchronous profile search.
     */
    public static boolean searchProfile(SsfClient client, String phoneNumber, String contactToken, final int token,
                                        final SsfListener<ContactSearchResponse> listener) {
        return searchProfile(client, phoneNumber, contactToken, token, listener, null);
    }

    /**
     * Searches profiles by keyword; both the keyword and the contact token must be non-empty, and
     * the result goes to listener as a ContactSearchResponse.
     */
    public static boolean searchProfile(SsfClient client, String phoneNumber, String contactToken, final int token,
                                        final SsfListener<ContactSearchResponse> listener, ConnectTimeout connectTimeout) {
        checkSsfClientListnerValidity(client, listener);
        if(TextUtils.isEmpty(phoneNumber)) {
            throw new IllegalArgumentException(INPUT_NULL+" keyword parameter should not have null or empty value keyword = "+phoneNumber);
        }
        if(TextUtils.isEmpty(contactToken)) {
            throw new IllegalArgumentException(INPUT_NULL+" Contact Token parameter should not have null or empty value contactToken = "+contactToken);
        }
        // Unlike most endpoints here no APIID is added; the keyword is the only query parameter
        // and is percent-encoded, e.g. "+1 555" becomes "%2B1%20555".
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(SEARCH_PROFILE_PATH).
                appendQueryParameter("keyword", phoneNumber).build().toString();
        GsonRequest<ContactSearchResponse> request = new GsonRequest<>(0, url,
                ContactSearchResponse.class, token, new ContactResponseListener<>(listener));
        request.addHeader("Access-token", client.getAccessToken());
        request.addHeader("Duid", client.getDuid());
        request.addHeader("x-sc-appId", client.getAppId());
        // The contact token goes in its own header next to the usual credentials.
        request.addHeader("contact-token", contactToken);
        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                    connectTimeout.getBackoffMult());
        }
        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * Blocking profile search with the default timeout.
     */
    public static ContactSearchResponse searchProfile(SsfClient client, String phoneNumber, String contactToken)
            throws ContactException, InterruptedException, ExecutionException {
        return searchProfile(client, phoneNumber, contactToken, null);
    }

    /**
     * Returns the ContactSearchResponse or throws ContactException when the result is null or its
     * code is not 10000.
     */
    public static ContactSearchResponse searchProfile(SsfClient client, String phoneNumber, String contactToken, ConnectTimeout connectTimeout)
            throws ContactException, InterruptedException, ExecutionException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new ContactException(30001, MAIN_THREAD_NOT_ALLOWED);
        }
        checkSsfClientValidity(client);
        if(TextUtils.isEmpty(phoneNumber)) {
            throw new IllegalArgumentException(INPUT_NULL+" keyword parameter should not have null or empty value keyword = "+phoneNumber);
        }
        if(TextUtils.isEmpty(contactToken)) {
            throw new IllegalArgumentException(INPUT_NULL+" Contact Token parameter should not have null or empty value contactToken = "+contactToken);
        }
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(SEARCH_PROFILE_PATH).
                appendQueryParameter("keyword", phoneNumber).build().toString();
        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        GsonRequest<ContactSearchResponse> request = new GsonRequest<>(0, url,
                ContactSearchResponse.class, -1, new ContactResponseListener<>(future,
                ContactSearchResponse.class));
        request.addHeader("Access-token", client.getAccessToken()).
                addHeader("Duid", client.getDuid());
        request.addHeader("x-sc-appId", client.getAppId());
        request.addHeader("contact-token", contactToken);
        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                    connectTimeout.getBackoffMult());
        }
        RequestManager.getRequestQueue().add(request);
        // Waits for the ContactResponseListener to complete the future with the parsed search
        // result.
        SsfResult result = future.get();
        if (result == null) {
            throw new ContactException(11000, "Internal Sdk Error");
        } else if(result.resultCode != 10000) {
            throw new ContactException(result);
        }
        return (ContactSearchResponse) result;
    }

    /**
     * Deletes a file on the file server by path and blocks for the DeleteFileResponse; main-thread
     * use throws NetworkOnMainThreadException.
     */
    public static DeleteFileResponse deleteProfileImageToORSBlocking(SsfClient client, Object tag, String cid, Uri uri,
                                        String pathOnORS, ConnectTimeout connectTimeout) throws IllegalArgumentException,InterruptedException,ExecutionException,
            NetworkOnMainThreadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new NetworkOnMainThreadException();
        }
        checkSsfClientValidity(client);
        if (TextUtils.isEmpty(cid)) {
            throw new IllegalArgumentException("CID cannot be null or empty");
        }
        // The check covers pathOnORS; the error message calls it imagePath.
        if (TextUtils.isEmpty(pathOnORS)) {
            throw new IllegalArgumentException("imagePath cannot be null or empty");
        }
        // With pathOnORS "/a/b.jpg" the encoded path becomes ors/v2/rm/a/b.jpg; credentials and
        // ids follow as encoded query parameters.
        String url = Uri.parse(client.getFileServerUrl()).buildUpon()
                .appendEncodedPath(PATH_ORS_DELETE_FILE + pathOnORS)
                .appendQueryParameter("uid", client.getDuid())
                .appendQueryParameter("access_token", client.getAccessToken())
                .appendQueryParameter("cid", cid)
                .appendQueryParameter("did", client.getDeviceId()).build().toString();
        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        // Method code 3 with a FileResponseListener completing the future.
        GsonRequest<DeleteFileResponse> request = new GsonRequest<>(3, url,
                DeleteFileResponse.class, -1, new FileResponseListener<>(future, DeleteFileResponse.class));
        request.addHeader("x-sc-appId", "YOUR_APP_ID");
        request.addHeader("User-Agent", client.getUserAgent());
        request.addHeader("Content-Type", "image/*");
        // The passed Uri becomes the request body; uri itself is not checked for null.
        request.setBody(uri);
        request.setTag(tag);
        // Same fallback of 5000, 1 retry and 1.0 when no timeout is given.
        if (connectTimeout == null) {
            connectTimeout = new ConnectTimeout(5000, 1, 1.0F);
        }
        request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                connectTimeout.getBackoffMult());
        RequestManager.getRequestQueue().add(request);
        DeleteFileResponse data = null;
        try {
            // The result is cast and returned without a result-code check; a null result returns
            // null.
            data = (DeleteFileResponse) future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw e;
        } catch (ExecutionException e) {
            e.printStackTrace();
            throw e;
        }
        return data;
    }

    /**
     * Same delete as the Uri variant, but the body is a raw byte array and no User-Agent header is
     * added.
     */
    public static DeleteFileResponse deleteProfileImageByByteBlocking(SsfClient client, Object tag, String cid,
                                  byte[] data,String pathOnORS, ConnectTimeout connectTimeout) throws IllegalArgumentException,InterruptedException,ExecutionException,NetworkOnMainThreadException {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new NetworkOnMainThreadException();
        }
        checkSsfClientValidity(client);
        if (TextUtils.isEmpty(cid)) {
            throw new IllegalArgumentException("CID cannot be null or empty");
        }
        if (TextUtils.isEmpty(pathOnORS)) {
            throw new IllegalArgumentException("imagePath cannot be null or empty");
        }
        // Same URL as the Uri variant: pathOnORS is joined straight onto the delete path, followed
        // by uid, access_token, cid and did.
        String url = Uri.parse(client.getFileServerUrl()).buildUpon()
                .appendEncodedPath(PATH_ORS_DELETE_FILE + pathOnORS)
                .appendQueryParameter("uid", client.getDuid())
                .appendQueryParameter("access_token", client.getAccessToken())
                .appendQueryParameter("cid", cid)
                .appendQueryParameter("did", client.getDeviceId()).build().toString();
        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        GsonRequest<DeleteFileResponse> request = new GsonRequest<>(3, url,
                DeleteFileResponse.class, -1, new FileResponseListener<>(future, DeleteFileResponse.class));
        request.addHeader("x-sc-appId", "YOUR_APP_ID");
        request.addHeader("Content-Type", "image/*");
        request.setTag(tag);
        // The byte array is the body as given; it is not checked for null or empty.
        request.setBody(data);
        if (connectTimeout == null) {
            connectTimeout = new ConnectTimeout(5000, 1, 1.0F);
        }
        request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                connectTimeout.getBackoffMult());
        RequestManager.getRequestQueue().add(request);
        DeleteFileResponse response = null;
        try {
            // Exceptions are printed and rethrown unchanged, and the cast result is returned as
            // is.
            response = (DeleteFileResponse) future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw e;
        } catch (ExecutionException e) {
            e.printStackTrace();
            throw e;
        }
        return response;

    }

    /**
     * Changes the number on the user's own profile; there is only the listener form, requestId
     * serves as the token, and connectTimeout may be null.
     */
    public static boolean changeMeProfileNumber(SsfClient client, int requestId,
                                            ProfileNumberRequest profileNumberRequest,
                                            SsfListener<SsfResult> listener,
                                            ConnectTimeout connectTimeout) {
        checkSsfClientListnerValidity(client, listener);
        if(profileNumberRequest == null) {
            throw new IllegalArgumentException(INPUT_NULL+"ProfileNumberRequest has null value");
        }
        // No APIID query parameter is added, so the URL is just the server plus the number path.
        String url = Uri.parse(client.getApiServerUrl()).buildUpon().appendEncodedPath(PATH_SET_ME_PROFILE_NUMBER_V1)
                .build().toString();
        GsonRequest<SsfResult> request = new GsonRequest<>(1, url,
                SsfResult.class, requestId, new ContactResponseListener<>(listener));
        request.addHeader("Access-token", client.getAccessToken());
        request.addHeader("Duid", client.getDuid());
        request.addHeader("x-sc-appId", client.getAppId());
        if (connectTimeout != null) {
            request.setTimeout(connectTimeout.getTimeout(), connectTimeout.getRetris(),
                    connectTimeout.getBackoffMult());
        }
        // The ProfileNumberRequest becomes the JSON body after the timeout is applied.
        request.setBody(new Gson().toJson(profileNumberRequest,ProfileNumberRequest.class));
        RequestManager.getRequestQueue().add(request);
        return true;
    }

    /**
     * Throws IllegalArgumentException both for a null client and for any client whose
     * validateInstance() returns true, with the same message either way.
     */
    private static void checkSsfClientValidity(SsfClient client) {
        if (client == null || client.validateInstance()) {
            throw new IllegalArgumentException("SsfClient instance cannot be null");
        }
    }

    /**
     * Same client rule as checkSsfClientValidity, then rejects a null listener; the raw
     * SsfListener type lets every listener-based method share this check whatever its result type.
     */
    private static void checkSsfClientListnerValidity(SsfClient client, SsfListener listener) {
        if (client == null || client.validateInstance()) {
            throw new IllegalArgumentException("SsfClient instance cannot be null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("Input shouldn't be null. SsfListner has null value");
        }
    }
}
