package com.samsung.android.sdk.ssf.file;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.Request;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.common.model.FileRequest;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.RequestManager;
import com.samsung.android.sdk.ssf.common.util.CommonLog;
import com.samsung.android.sdk.ssf.file.io.DeleteFileResponse;
import com.samsung.android.sdk.ssf.file.io.DownloadFileResponse;
import com.samsung.android.sdk.ssf.file.io.FileInfomationResponse;
import com.samsung.android.sdk.ssf.file.io.GetOrsPolicyResponse;
import com.samsung.android.sdk.ssf.file.io.LinkFileRequest;
import com.samsung.android.sdk.ssf.file.io.LinkFileResponse;
import com.samsung.android.sdk.ssf.file.io.ListDirectoryResponse;
import com.samsung.android.sdk.ssf.file.io.LockObjectResponse;
import com.samsung.android.sdk.ssf.file.io.MultiPart;
import com.samsung.android.sdk.ssf.file.io.MultiPartUploadList;
import com.samsung.android.sdk.ssf.file.io.MultiPartUploadListResponse;
import com.samsung.android.sdk.ssf.file.io.MultiPartUploadResponse;
import com.samsung.android.sdk.ssf.file.io.RemoveDirectoryResponse;
import com.samsung.android.sdk.ssf.file.io.TimeStampResponse;
import com.samsung.android.sdk.ssf.file.io.TouchObjectResponse;
import com.samsung.android.sdk.ssf.file.io.UpdatePublicTokenRequest;
import com.samsung.android.sdk.ssf.file.io.UpdatePublicTokensResponse;
import com.samsung.android.sdk.ssf.file.io.UploadCancelOrEndResponse;
import com.samsung.android.sdk.ssf.file.io.UploadFileRequest;
import com.samsung.android.sdk.ssf.file.io.UploadFileResponse;
import com.samsung.android.sdk.ssf.file.io.UploadFileTransactionResponse;
import com.samsung.android.sdk.ssf.file.io.UploadStartResponse;
import com.samsung.android.sdk.ssf.file.server.FetchISListener;
import com.samsung.android.sdk.ssf.file.server.FileResponseListener;
import com.samsung.android.sdk.ssf.file.util.FolderSyncCredentials;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

/**
 * The Class FileManager.
 * 
 * Requests are created with Volley method codes: 0 GET, 1 POST, 2 PUT, 3 DELETE.
 */
public class FileManager {
    private static final String TAG = "SSF " + FileManager.class.getSimpleName();
    /**
     * This is a sentinel shared by two rules. tx_count must be greater than it, so 0 is accepted.
     * expiry is sent only when greater than it, so 0 is sent and -1 leaves expiry off the request.
     */
    private static final int UNUSED_RANGE_THRESHOLD = -1;
    /**
     * These paths are relative to the server base URL. They are added with appendEncodedPath, so
     * their '/' characters remain segment separators instead of being encoded as %2F.
     */
    private static final String PATH_ORS_UPLOAD_FILE = "ors/v2/upload";
    private static final String PATH_ORS_TRX_START = "ors/v2/tx/start";
    private static final String PATH_ORS_TRX_END = "ors/v2/tx/end";
    private static final String PATH_ORS_TRX_UPLOAD_FILE = "ors/v2/tx/upload";
    private static final String PATH_ORS_DELETE_FILE = "ors/v2/rm";
    private static final String PATH_ORS_GET_TIMESTAMP = "ors/v2/timestamp";
    private static final String PATH_ORS_MULTI_CHANNEL_UPLOAD_START = "ors/v2/mupload/start";
    private static final String PATH_ORS_MULTI_CHANNEL_UPLOAD_MULTIPART = "ors/v2/mupload/chunk";
    private static final String PATH_ORS_MULTI_CHANNEL_UPLOAD_END = "ors/v2/mupload/end";
    private static final String PATH_ORS_DOWNLOAD_FILE = "ors/v2/download";
    private static final String PATH_ORS_DOWNLOAD_FILE_PUBLIC_TOKEN = "ors/v2/public/download";
    private static final String PATH_ORS_LINK_FILE = "ors/v2/link";
    private static final String PATH_ORS_GET_INFO_PUBLIC_TOKEN = "ors/v2/public/info";
    private static final String PATH_ORS_REMOVE_DIRECTORY = "ors/v2/rmdir";
    private static final String PATH_ORS_LIST_DIRECTORY="ors/v2/ls";
    private static final String PATH_ORS_TOUCH_OBJECT = "ors/v2/touch";
    private static final String PATH_ORS_LOCK_OBJECT = "ors/v2/lock";
    private static final String PATH_ORS_UNLOCK_OBJECT = "ors/v2/unlock";
    private static final String PATH_ORS_GET_POLICY = "ors/v2/policy";
    private static final String PATH_ORS_UPDATE_PUBLICTOKENS = "ors/v2/public/update";

    /**
     * Validate common params.
     * 
     * @param ssfClient
     *            the ssf client
     * @param listener
     *            the listener
     */
    private static void validateCommonParams(SsfClient ssfClient, SsfListener listener) {
        // This rejects a null client and also any client whose validateInstance() returns true;
        // both cases give the same message. It then requires a non-null listener and a non-empty
        // CID. Every public call runs this before building a URL, so a failed check throws before
        // anything is queued.
        if ((null == ssfClient) || (ssfClient.validateInstance())) {
            throw new IllegalArgumentException("SsfClient instance cannot be null");
        }
        if (null == listener) {
            throw new IllegalArgumentException("SsfListener instance cannot be null");
        }
        if (TextUtils.isEmpty(ssfClient.getCid())) {
            throw new IllegalArgumentException("CID cannot be null or empty");
        }
    }

    /**
     * Validate common params.
     * 
     * @param ssfClient
     *            the ssf client
     * @param listener
     *            the listener
     * @param shouldCheckCID
     *            whether the cid must be checked
     */
    private static void validateCommonParams(SsfClient ssfClient, SsfListener listener, boolean shouldCheckCID) {
        // This does the same checks as the two-argument overload, except that the CID check is
        // skipped when shouldCheckCID is false. The two public-token calls pass false, and neither
        // of them puts a cid on its URL.
        if ((null == ssfClient) || (ssfClient.validateInstance())) {
            throw new IllegalArgumentException("SsfClient instance cannot be null");
        }
        if (null == listener) {
            throw new IllegalArgumentException("SsfListener instance cannot be null");
        }
        if (shouldCheckCID && TextUtils.isEmpty(ssfClient.getCid())) {
            throw new IllegalArgumentException("CID cannot be null or empty");
        }
    }

    /** Low-level request for posting contents to a Samsung Cloud URL.
     * 
     * @param request
     *            client request. 
     * @throws IllegalArgumentException
     *             the illegal argument exception */
    @SuppressWarnings("unchecked")
    public static void uploadFile(UploadFileRequest request) throws IllegalArgumentException {
        CommonLog.i("File 3.4 UPLOAD FILE (async call) ", TAG);

        validateCommonParams(request.getSsfClient(), request.getListener());

        if (null == request.getInputStream()) {
            throw new IllegalArgumentException("Input stream cannot be null");
        }

        if (TextUtils.isEmpty(request.getFileName())) {
            throw new IllegalArgumentException("File name cannot be null or empty");
        }

        if (TextUtils.isEmpty(request.getContentType())) {
            throw new IllegalArgumentException("Content type cannot be null or empty");
        }

        if (request.getFileLength() <= 0) {
            throw new IllegalArgumentException("fileLength cannot be <= 0");
        }

        FileResponseListener<UploadFileResponse> responseListener = new FileResponseListener<UploadFileResponse>(
                request.getListener());
        Uri.Builder builder = Uri.parse(request.getSsfClient().getFileServerUrl()).buildUpon();
        // The folder name is added with appendEncodedPath, so "a/b" becomes two segments and must
        // already be percent-encoded. The file name is added with appendPath, which encodes it, so
        // a '/' in a file name becomes %2F inside one segment.
        builder.appendEncodedPath(PATH_ORS_UPLOAD_FILE);
        if (!TextUtils.isEmpty(request.getFolderName())) {
            builder.appendEncodedPath(request.getFolderName());
        }
        if (request.isInsertFolder()) {
            // This inserts a numeric segment from System.nanoTime() between the folder and the
            // file name. Two uploads of the same name on different calls therefore land under
            // different paths, for example ".../ors/v2/upload/photos/81234567890123/a.jpg".
            builder.appendPath(Long.toString(System.nanoTime()));
        }
        builder.appendPath(request.getFileName())
                .appendQueryParameter("access_token", request.getSsfClient().getAccessToken())
                .appendQueryParameter("uid", request.getSsfClient().getDuid())
                .appendQueryParameter("did", request.getSsfClient().getDeviceId())
                .appendQueryParameter("publish", Boolean.toString(request.isPublishUrl()));
        // A per-request cid overrides the client's cid. A null or empty value falls back to
        // ssfClient.getCid(), which validateCommonParams has already required to be non-empty.
        if (TextUtils.isEmpty(request.getCid())) {
            builder.appendQueryParameter("cid", request.getSsfClient().getCid());
        } else {
            builder.appendQueryParameter("cid", request.getCid());
        }
        String url = builder.build().toString();

        ConnectTimeout timeOut;

        // With no timeout from the caller, the defaults are 5000 for getTimeout, 1 for getRetris
        // and 1.0 for getBackoffMult. Every call in this class falls back to these same three
        // values.
        if (null == request.getTimeout()) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = request.getTimeout();
        }

        // Method code 1 is POST. The body comes from the caller's input stream, with fileLength
        // given as its length, which is why a zero or negative length is refused above.
        GsonRequest gsonRequest = new GsonRequest(1, url, UploadFileResponse.class,
                request.getReqId(), responseListener, request.getUserData(), timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());

        gsonRequest.addHeader("User-Agent", request.getSsfClient().getUserAgent());
        gsonRequest.addHeader("x-sc-appId", request.getSsfClient().getAppId());
        // The Content-Type header carries the caller's MIME type. setBodyContentType is separately
        // given application/octet-stream, and neither setting overrides the other here.
        gsonRequest.addHeader("Content-Type", request.getContentType());
        gsonRequest.setBodyContentType("application/octet-stream");
        gsonRequest.setInputStream(request.getInputStream());
        gsonRequest.setLength(request.getFileLength());

        gsonRequest.setProgressWhat(request.getProgressWhat());

        gsonRequest.setTag(request.getRequestTag());
        // Only uploadFile and uploadContentsinFolder pass a fetch-IS listener on to the request.
        // The other uploads leave it unset.
        gsonRequest.setFetchISListener(request.getRefreshIsListener());
        RequestManager.getRequestQueue().add(gsonRequest);
    }

    /** Link file.
     * 
     * @param request
     *            the request */
    @SuppressWarnings("unchecked")
    public static void linkFile(LinkFileRequest request) {
        CommonLog.i("File 3.25 LINK FILE", TAG);

        // Only the client, the listener and the CID are checked here. The file name, target cid
        // and body are passed on as given.
        validateCommonParams(request.getSsfClient(), request.getListener());

        FileResponseListener<LinkFileResponse> responseListener = new FileResponseListener<LinkFileResponse>(
                request.getListener());
        Uri.Builder builder = Uri.parse(request.getSsfClient().getFileServerUrl()).buildUpon();
        builder.appendEncodedPath(PATH_ORS_LINK_FILE);
        if (!TextUtils.isEmpty(request.getFolderName())) {
            builder.appendEncodedPath(request.getFolderName());
        }
        if (request.isInsertFolder()) {
            builder.appendPath(Long.toString(System.nanoTime()));
        }
        // The link names two containers: target_cid comes from the request, and cid is always the
        // client's own. Unlike uploadFile, there is no per-request cid override.
        builder.appendPath(request.getFileName())
                .appendQueryParameter("access_token", request.getSsfClient().getAccessToken())
                .appendQueryParameter("target_cid", request.getTargetCid())
                .appendQueryParameter("cid", request.getSsfClient().getCid())
                .appendQueryParameter("uid", request.getSsfClient().getDuid())
                .appendQueryParameter("did", request.getSsfClient().getDeviceId())
                .appendQueryParameter("publish", Boolean.toString(request.isPublishUrl()));

        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == request.getTimeout()) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = request.getTimeout();
        }

        GsonRequest gsonRequest = new GsonRequest(1, url, LinkFileResponse.class, request.getReqId(),
                responseListener, request.getUserData(), timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());

        gsonRequest.addHeader("User-Agent", request.getSsfClient().getUserAgent());
        gsonRequest.addHeader("x-sc-appId", request.getSsfClient().getAppId());
        // The JSON body comes from request.getBody() and is sent with POST (method 1).
        gsonRequest.addHeader("Content-Type", "application/json");
        gsonRequest.setBody(request.getBody());

        gsonRequest.setTag(request.getRequestTag());
        RequestManager.getRequestQueue().add(gsonRequest);
    }

    /**
     * Call API to upload user content to Samsung Cloud
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param progressChar
     *            the progress Char
     * @param accessToken
     *            the access token
     * @param groupID
     *            the group ID
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data
     * @param inputStream
     *            the file input Stream
     * @param contentType
     *            the MIME file type
     * @param dirPath
     *            the folder path
     * @param fileName
     *            the file name
     * @param file_length
     *            the file Length
     * @param publishUrl
     *            the publish url flag
     * @param lockKey
     *            the lockKey
     * @param tag
     *            the tag
     * @param push
     *            the push flag
     * @param GUrl
     *            the file server URL
     * @param isListener
     *            the is listener
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void uploadContentsinFolder(SsfClient ssfclient, int reqID, int progressChar, String accessToken,
            String groupID, Object requestTag, SsfListener ssfListener, Bundle userData, InputStream inputStream,
            String contentType, String dirPath, String fileName, int file_length, boolean publishUrl, String lockKey,
            String tag, boolean push, String GUrl, FetchISListener isListener, ConnectTimeout timeout)
            throws IllegalArgumentException {
        CommonLog.i("File 3.4 UPLOAD FILE for FolderSync ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        // For the folder token and group id, only null is rejected, so empty strings pass into the
        // query. The group id is sent as "uid", while the client's duid goes out as "Duid".
        if (null == accessToken) {
            throw new IllegalArgumentException("Folder token cannot be null");
        }

        if (null == groupID) {
            throw new IllegalArgumentException("groupID cannot be null");
        }

        if (null == inputStream) {
            throw new IllegalArgumentException("Input stream cannot be null");
        }

        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("File name cannot be null or empty");
        }

        if (TextUtils.isEmpty(contentType)) {
            throw new IllegalArgumentException("Content type cannot be null or empty");
        }

        // file_length is an int, so this path tops out at 2147483647 bytes. The multipart start
        // calls take a long size instead.
        if (file_length <= 0) {
            throw new IllegalArgumentException("fileLength cannot be <= 0");
        }

        FileResponseListener<UploadFileResponse> responseListener = new FileResponseListener<UploadFileResponse>(
                ssfListener);
        // The base URL is the caller's GUrl, not the client's getFileServerUrl(). This is the case
        // for every folder-store call that takes GUrl.
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_UPLOAD_FILE);
        if (!TextUtils.isEmpty(dirPath)) {
            // dirPath goes through appendPath, so a dirPath of "a/b" becomes the single segment
            // "a%2Fb". In uploadFile, by contrast, the folder name is split at '/'.
            builder.appendPath(dirPath);
        }

        builder.appendPath(fileName).appendQueryParameter("access_token", accessToken)
                .appendQueryParameter("tag", tag).appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", groupID).appendQueryParameter("did", ssfclient.getDeviceId())
                .appendQueryParameter("Duid", ssfclient.getDuid()).appendQueryParameter("publish", Boolean.toString(publishUrl))
                .appendQueryParameter("push", Boolean.toString(push));
        // lockKey is optional and is omitted when null or empty. The push and publish flags are
        // always sent as "true" or "false".
        if (!TextUtils.isEmpty(lockKey)) {
            builder.appendQueryParameter("lockKey", lockKey);
        }

        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        GsonRequest gsonRequest = new GsonRequest(1, url, UploadFileResponse.class, reqID,
                responseListener, userData, timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());

        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());
        gsonRequest.addHeader("Content-Type", contentType);
        gsonRequest.setBodyContentType("application/octet-stream");
        gsonRequest.setInputStream(inputStream);
        gsonRequest.setLength(file_length);
        gsonRequest.setProgressWhat(progressChar);
        gsonRequest.setTag(requestTag);
        gsonRequest.setFetchISListener(isListener);
        gsonRequest.isFolderORS = true;
        RequestManager.getRequestQueue().add(gsonRequest);
    }

    /**
     * Call API to upload user content to Samsung Cloud
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param progressChar
     *            the progress Char
     * @param accessToken
     *            the access token
     * @param groupID
     *            the group ID
     * @param txkey
     *            the transaction key
     * @param txseq
     *            the transaction sequence
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data
     * @param inputStream
     *            the file input Stream
     * @param contentType
     *            the MIME file type
     * @param dirPath
     *            the folder path
     * @param fileName
     *            the file name
     * @param file_length
     *            the file Length
     * @param publishUrl
     *            the publish url flag
     * @param lockKey
     *            the lockKey
     * @param tag
     *            the tag
     * @param GUrl
     *            the file server URL
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void uploadContentsinFolderTX(SsfClient ssfclient, int reqID, int progressChar, String accessToken,
            String groupID, String txkey, int txseq, Object requestTag, SsfListener ssfListener, Bundle userData,
            InputStream inputStream, String contentType, String dirPath, String fileName, int file_length,
            boolean publishUrl, String lockKey, String tag, String GUrl, ConnectTimeout timeout)
            throws IllegalArgumentException {
        CommonLog.i("File 3.10.2 UPLOAD FILE TO TRANSACTION KEY ", TAG);

        validateCommonParams(ssfclient, ssfListener);
        if (null == accessToken) {
            throw new IllegalArgumentException("Folder token cannot be null");
        }

        if (null == groupID) {
            throw new IllegalArgumentException("groupID cannot be null");
        }

        if (null == inputStream) {
            throw new IllegalArgumentException("Input stream cannot be null");
        }

        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("File name cannot be null or empty");
        }

        if (TextUtils.isEmpty(contentType)) {
            throw new IllegalArgumentException("Content type cannot be null or empty");
        }

        if (file_length <= 0) {
            throw new IllegalArgumentException("fileLength cannot be <= 0");
        }

        // The transaction key must be non-empty and txseq must be at least 1. Sequence numbers
        // here start at 1, while multipart chunk numbers start at 0.
        if (TextUtils.isEmpty(txkey)) {
            throw new IllegalArgumentException("tx_key cannot be null or empty");
        }

        if (txseq <= 0) {
            throw new IllegalArgumentException("tx_seq cannot be <= 0");
        }

        FileResponseListener<UploadFileTransactionResponse> responseListener = new FileResponseListener<UploadFileTransactionResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_TRX_UPLOAD_FILE);
        // The key and sequence number come before the folder and file segments. For example, txkey
        // "k", txseq 3, dirPath "d" and fileName "f.jpg" give ".../ors/v2/tx/upload/k/3/d/f.jpg".
        builder.appendPath(txkey).appendPath(Integer.toString(txseq));
        if (!TextUtils.isEmpty(dirPath)) {
            builder.appendPath(dirPath);
        }

        builder.appendPath(fileName).appendQueryParameter("access_token", accessToken)
                .appendQueryParameter("tag", tag).appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", groupID).appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId()).appendQueryParameter("publish", Boolean.toString(publishUrl));

        if (!TextUtils.isEmpty(lockKey)) {
            builder.appendQueryParameter("lockKey", lockKey);
        }

        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        // This upload uses method 2 (PUT), whereas the non-transaction uploads use POST.
        GsonRequest gsonRequest = new GsonRequest(2, url, UploadFileTransactionResponse.class,
                reqID, responseListener, userData, timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());

        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());
        gsonRequest.addHeader("Content-Type", contentType);
        gsonRequest.setBodyContentType("application/octet-stream");
        gsonRequest.setInputStream(inputStream);
        gsonRequest.setLength(file_length);

        gsonRequest.setProgressWhat(progressChar);
        gsonRequest.setTag(requestTag);

        RequestManager.getRequestQueue().add(gsonRequest);


    }

    /**
     * Call API to start a transaction to upload Contents to Samsung Cloud
     * 
     * @param ssfclient
     *            the ssfclient
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data.
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void startUploading(SsfClient ssfclient, int reqID, Object requestTag, SsfListener ssfListener,
            Bundle userData, ConnectTimeout timeout) throws IllegalArgumentException {
        // This opens a transaction on the client's own server using the client's token. The
        // transaction key that the upload, end and cancel calls require is taken as a parameter by
        // those calls.
        CommonLog.i("File 3.10.1 START TRANSACTION ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        FileResponseListener<UploadStartResponse> responseListener = new FileResponseListener<UploadStartResponse>(
                ssfListener);

        Uri.Builder builder = Uri.parse(ssfclient.getFileServerUrl()).buildUpon();
        builder.appendEncodedPath(PATH_ORS_TRX_START);
        builder.appendQueryParameter("access_token", ssfclient.getAccessToken())
                .appendQueryParameter("cid", ssfclient.getCid()).appendQueryParameter("uid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        // This is a POST with no body; everything it needs is in the query string.
        GsonRequest gsonRequest = new GsonRequest(1, url, UploadStartResponse.class, reqID,
                responseListener, userData, timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());

        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());
        gsonRequest.setTag(requestTag);
        RequestManager.getRequestQueue().add(gsonRequest);
    }

    /**
     * Start upload operation inside the FolderSync folder by using transaction based API.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param accessToken
     *            the access token
     * @param groupID
     *            the group ID
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data
     * @param GUrl
     *            the file server URL         
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void startUploadinginFolder(SsfClient ssfclient, int reqID, String accessToken, String groupID,
            Object requestTag, SsfListener ssfListener, Bundle userData, String GUrl, ConnectTimeout timeout)
            throws IllegalArgumentException {
        CommonLog.i("File 3.10.1 START TRANSACTION ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        // Only null is rejected for the token and group id; empty strings are still sent.
        if (null == accessToken) {
            throw new IllegalArgumentException("Folder token cannot be null");
        }

        if (null == groupID) {
            throw new IllegalArgumentException("groupID cannot be null");
        }

        FileResponseListener<UploadStartResponse> responseListener = new FileResponseListener<UploadStartResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_TRX_START);
        builder.appendQueryParameter("access_token", accessToken).appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", groupID).appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        GsonRequest gsonRequest = new GsonRequest(1, url, UploadStartResponse.class, reqID,
                responseListener, userData, timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());

        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());
        gsonRequest.setTag(requestTag);
        RequestManager.getRequestQueue().add(gsonRequest);      
    }

    /**
     * Call API to terminate a transaction and remove temporary datastore.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param accessToken
     *            the access token
     * @param txkey
     *            the transaction key
     * @param txcount
     *            the transcation count
     * @param groupID
     *            the group ID
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data.
     * @param GUrl
     *            the file server URL         
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void finishUploadinginFolder(SsfClient ssfclient, int reqID, String accessToken, String txkey,
            int txcount, String groupID, Object requestTag, SsfListener ssfListener, Bundle userData, String GUrl,
            ConnectTimeout timeout) throws IllegalArgumentException {

        CommonLog.i("File 3.10.5 END OF TRANSACTION - FOLDERSYNC", TAG);

        validateCommonParams(ssfclient, ssfListener);

        if (null == accessToken) {
            throw new IllegalArgumentException("Folder token cannot be null");
        }

        if (null == groupID) {
            throw new IllegalArgumentException("groupID cannot be null");
        }

        if (TextUtils.isEmpty(txkey)) {
            throw new IllegalArgumentException("tx_key cannot be null or empty");
        }

        // Because the check is "<= -1", a tx_count of 0 is accepted and sent as "tx_count=0".
        if (txcount <= UNUSED_RANGE_THRESHOLD) {
            throw new IllegalArgumentException("tx_count cannot be <= " + UNUSED_RANGE_THRESHOLD);
        }

        FileResponseListener<UploadCancelOrEndResponse> responseListener = new FileResponseListener<UploadCancelOrEndResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_TRX_END);
        // The transaction key is the only segment after tx/end. It is encoded as a single segment,
        // so a '/' in the key cannot add segments.
        builder.appendPath(txkey);
        builder.appendQueryParameter("access_token", accessToken)
                .appendQueryParameter("tx_count", Integer.toString(txcount))
                .appendQueryParameter("cid", ssfclient.getCid()).appendQueryParameter("uid", groupID)
                .appendQueryParameter("Duid", ssfclient.getDuid()).appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        GsonRequest gsonRequest = new GsonRequest(1, url, UploadCancelOrEndResponse.class,
                reqID, responseListener, userData, timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());

        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());
        gsonRequest.setTag(requestTag);

        RequestManager.getRequestQueue().add(gsonRequest);


    }

    /**
     * Call API to terminate a transaction and remove temporary datastore.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param txkey
     *            the transaction key
     * @param txcount
     *            the transcation count
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data.
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void finishUploading(SsfClient ssfclient, int reqID, String txkey, int txcount, Object requestTag,
            SsfListener ssfListener, Bundle userData, ConnectTimeout timeout) throws IllegalArgumentException {
        CommonLog.i("File 3.10.5 END OF TRANSACTION ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        if (TextUtils.isEmpty(txkey)) {
            throw new IllegalArgumentException("tx_key cannot be null or empty");
        }

        // The tx_count rule is the same as in the folder-sync variant: -1 and below are refused,
        // and 0 and above are sent as is.
        if (txcount <= UNUSED_RANGE_THRESHOLD) {
            throw new IllegalArgumentException("tx_count cannot be <= " + UNUSED_RANGE_THRESHOLD);
        }

        FileResponseListener<UploadCancelOrEndResponse> responseListener = new FileResponseListener<UploadCancelOrEndResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(ssfclient.getFileServerUrl()).buildUpon();
        builder.appendEncodedPath(PATH_ORS_TRX_END);
        builder.appendPath(txkey);
        // This is a POST that carries tx_count. cancelUploading uses the same tx/end/<key> path,
        // but with DELETE and no tx_count.
        builder.appendQueryParameter("access_token", ssfclient.getAccessToken())
                .appendQueryParameter("tx_count", Integer.toString(txcount))
                .appendQueryParameter("cid", ssfclient.getCid()).appendQueryParameter("uid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        GsonRequest gsonRequest = new GsonRequest(1, url, UploadCancelOrEndResponse.class,
                reqID, responseListener, userData, timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());

        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        gsonRequest.setTag(requestTag);
        RequestManager.getRequestQueue().add(gsonRequest);
    }

    /**
     * Call API to cancel a transaction and remove temporary datastore.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param transactionKey
     *             TransactionKey required for specific file upload session. 
     *             It must be unique for each file upload request.
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data.
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void cancelUploading(SsfClient ssfclient, int reqID, String transactionKey, Object requestTag,
            SsfListener ssfListener, Bundle userData, ConnectTimeout timeout) throws IllegalArgumentException {
        CommonLog.i("File 3.10.5 END OF TRANSACTION ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        if (TextUtils.isEmpty(transactionKey)) {
            throw new IllegalArgumentException("tx_key cannot be null or empty");
        }

        FileResponseListener<UploadCancelOrEndResponse> responseListener = new FileResponseListener<UploadCancelOrEndResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(ssfclient.getFileServerUrl()).buildUpon();
        // The path is identical to finishUploading's. Only the HTTP method (3, DELETE) and the
        // missing tx_count distinguish a cancel from a finish.
        builder.appendEncodedPath(PATH_ORS_TRX_END);
        builder.appendPath(transactionKey);
        builder.appendQueryParameter("access_token", ssfclient.getAccessToken()).appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", ssfclient.getDuid()).appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        // Method 3 is DELETE. No body is set.
        GsonRequest gsonRequest = new GsonRequest(3, url, UploadCancelOrEndResponse.class,
                reqID, responseListener, userData, timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());

        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        gsonRequest.setTag(requestTag);

        RequestManager.getRequestQueue().add(gsonRequest);

    }

    /**
     * Call API to cancel a transaction and remove temporary datastore.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param accessToken
     *            the access token
     * @param txkey
     *            the transaction key
     * @param groupID
     *            the group ID           
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data.
     * @param GUrl
     *            the file server URL
     * @param timeout
     *            the timeout           
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void cancelUploadinginFolder(SsfClient ssfclient, int reqID, String accessToken, String txkey,
            String groupID, Object requestTag, SsfListener ssfListener, Bundle userData, String GUrl, ConnectTimeout timeout)
            throws IllegalArgumentException {
        CommonLog.i("File 3.10.5 END OF TRANSACTION FOLDERSYNC ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        // Only null is rejected for the token and group id; empty strings are still sent.
        if (null == accessToken) {
            throw new IllegalArgumentException("Folder token cannot be null");
        }

        if (null == groupID) {
            throw new IllegalArgumentException("groupID cannot be null");
        }

        if (TextUtils.isEmpty(txkey)) {
            throw new IllegalArgumentException("tx_key cannot be null or empty");
        }

        FileResponseListener<UploadCancelOrEndResponse> responseListener = new FileResponseListener<UploadCancelOrEndResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_TRX_END);
        // This is the same end path as finishUploadinginFolder, but with method 3 and without
        // tx_count.
        builder.appendPath(txkey);
        builder.appendQueryParameter("access_token", accessToken).appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", groupID).appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        GsonRequest gsonRequest = new GsonRequest(3, url, UploadCancelOrEndResponse.class,
                reqID, responseListener, userData, timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());

        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        gsonRequest.setTag(requestTag);
        gsonRequest.isFolderORS = true;

        RequestManager.getRequestQueue().add(gsonRequest);


    }        

    /**
     * Call Ors API to get the MultiPart upload key.
     * 
     * @param ssfclient
     *            The SSF Client
     * @param reqID
     *            The request ID. Sample should check this reqID in the response. It could be any integer except negative value
     * @param requestTag
     *            The request tag
     * @param ssfListener
     *            The SSF listener
     * @param userData
     *            The user data.
     * @param contentType
     *            The MimeType
     * @param dirPath
     *            The folder path
     * @param fileName
     *            The file name
     * @param file_length
     *            The file length
     * @param numofMultiPart
     *            number of MultiParts
     * @param timeout
     *            the timeout
     * @param cid
     *            the cid
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void getMultiPartUploadKey(SsfClient ssfclient, int reqID, Object requestTag,
            SsfListener ssfListener, Bundle userData, String contentType, String dirPath,
            String fileName, long file_length, int numofMultiPart, ConnectTimeout timeout, String cid)
            throws IllegalArgumentException {
        CommonLog.i("File 3.9.1 MULTI CHANNEL UPLOAD KEY - start ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("File name cannot be null or empty");
        }
        if (TextUtils.isEmpty(contentType)) {
            throw new IllegalArgumentException("Content type cannot be null or empty");
        }
        // Both the part count and the total size must be positive. They go into the query as
        // chunk_count and size, so 10 MiB in 4 parts gives chunk_count=4&size=10485760.
        if (numofMultiPart <= 0) {
            throw new IllegalArgumentException("NumofMultipart should be > 0");
        }
        if (file_length <= 0) {
            throw new IllegalArgumentException("fileLength should be > 0");
        }

        FileResponseListener<MultiPartUploadResponse> responseListener = new FileResponseListener<MultiPartUploadResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(ssfclient.getFileServerUrl()).buildUpon();
        builder.appendEncodedPath(PATH_ORS_MULTI_CHANNEL_UPLOAD_START);
        // dirPath is added as one encoded segment, before the file name.
        if (!TextUtils.isEmpty(dirPath)) {
            builder.appendPath(dirPath);
        }
        builder.appendPath(fileName).appendQueryParameter("access_token", ssfclient.getAccessToken())
                .appendQueryParameter("uid", ssfclient.getDuid()).appendQueryParameter("did", ssfclient.getDeviceId())
                .appendQueryParameter("chunk_count", Integer.toString(numofMultiPart))
                .appendQueryParameter("size", Long.toString(file_length));

        // A non-empty cid argument replaces the client's cid in the query; otherwise the client's
        // cid is used.
        if (TextUtils.isEmpty(cid)) {
            builder.appendQueryParameter("cid", ssfclient.getCid());
        } else {
            builder.appendQueryParameter("cid", cid);
        }
        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        GsonRequest gsonRequest = new GsonRequest(1, url, MultiPartUploadResponse.class, reqID,
                responseListener, userData, timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());
        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        if (!TextUtils.isEmpty(contentType)) {
            // This start request has no body, so the file's MIME type travels in the
            // x-upload-content-type header.
            gsonRequest.addHeader("x-upload-content-type", contentType);
        }

        gsonRequest.setTag(requestTag);
        RequestManager.getRequestQueue().add(gsonRequest);
    }

    /**
     * Call Ors API to get the MultiPart upload key.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param groupID
     *             the group ID
     * @param accessToken
     *             the access token
     * @param userData
     *            the user data.
     * @param contentType
     *            the MimeType
     * @param dirPath
     *            the folder path
     * @param fileName
     *            the file name
     * @param tag
     *            the tag
     * @param file_length
     *            the file length
     * @param numofMultiPart
     *            number of MultiParts
     * @param GUrl
     *             the FolderStoreURL            
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void getMultiPartUploadKeyFolderSync(SsfClient ssfclient, int reqID, Object requestTag,
            SsfListener ssfListener, String groupID, String accessToken, Bundle userData, String contentType, 
            String dirPath, String fileName, String tag, long file_length, int numofMultiPart, String GUrl,
            ConnectTimeout timeout) throws IllegalArgumentException {

        CommonLog.i("File 3.9.1 MULTI CHANNEL UPLOAD KEY - start ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("File name cannot be null or empty");
        }
        if (TextUtils.isEmpty(contentType)) {
            throw new IllegalArgumentException("Content type cannot be null or empty");
        }
        if (numofMultiPart <= 0) {
            throw new IllegalArgumentException("NumofMultipart should be > 0");
        }
        if (file_length <= 0) {
            throw new IllegalArgumentException("fileLength should be > 0");
        }

        FileResponseListener<MultiPartUploadResponse> responseListener = new FileResponseListener<MultiPartUploadResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_MULTI_CHANNEL_UPLOAD_START);
        if (!TextUtils.isEmpty(dirPath)) {
            builder.appendPath(dirPath);
        }
        // In the folder-store variant, the caller's token and group id take the place of the
        // client's token and duid, the client's duid goes as Duid, and tag is added to the query.
        builder.appendPath(fileName).appendQueryParameter("access_token", accessToken)
                .appendQueryParameter("cid", ssfclient.getCid()).appendQueryParameter("uid", groupID)
                .appendQueryParameter("Duid", ssfclient.getDuid()).appendQueryParameter("did", ssfclient.getDeviceId())
                .appendQueryParameter("chunk_count", Integer.toString(numofMultiPart)).appendQueryParameter("tag", tag)
                .appendQueryParameter("size", Long.toString(file_length));

        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        GsonRequest gsonRequest = new GsonRequest(1, url, MultiPartUploadResponse.class, reqID,
                responseListener, userData, timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());
        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        if (!TextUtils.isEmpty(contentType)) {
            gsonRequest.addHeader("x-upload-content-type", contentType);
        }

        gsonRequest.setTag(requestTag);
        // As in the other GUrl calls, this flag is set on the request.
        gsonRequest.isFolderORS = true;
        RequestManager.getRequestQueue().add(gsonRequest);
    }

    /**
     * Call Ors API to get the Multiple MultiPart upload keys.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data.
     * @param multiPartUploadList
     *            the multiPartUploadList
     * @param timeout
     *            the timeout
     * @param cid
     *            the cid
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void getMultiPartMultiUploadKeys(SsfClient ssfclient, int reqID, Object requestTag,
            SsfListener ssfListener, Bundle userData, MultiPartUploadList multiPartUploadList,
            ConnectTimeout timeout, String cid) throws IllegalArgumentException {
        CommonLog.i("File 3.9.1 MULTI CHANNEL UPLOAD KEYS - start ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        // The list must be non-null and hold at least one entry. It is sent as the request body,
        // so unlike the single-key call, no file name, size or chunk count appears on the URL.
        if ((null == multiPartUploadList) || (null == multiPartUploadList.getMuploadList())
                || (0 == multiPartUploadList.getMuploadList().size())) {
            throw new IllegalArgumentException("multiPartUploadList cannot be null or empty");
        }

        FileResponseListener<MultiPartUploadListResponse> responseListener = new FileResponseListener<MultiPartUploadListResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(ssfclient.getFileServerUrl()).buildUpon();
        builder.appendEncodedPath(PATH_ORS_MULTI_CHANNEL_UPLOAD_START)
                .appendQueryParameter("access_token", ssfclient.getAccessToken())
                .appendQueryParameter("uid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());
        // A non-empty cid argument overrides the client's cid here as well.
        if (TextUtils.isEmpty(cid)) {
            builder.appendQueryParameter("cid", ssfclient.getCid());
        } else {
            builder.appendQueryParameter("cid", cid);
        }

        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        GsonRequest gsonRequest = new GsonRequest(1, url, MultiPartUploadListResponse.class,
                reqID, responseListener, userData, timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());
        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        gsonRequest.setBody(multiPartUploadList);
        gsonRequest.setTag(requestTag);
        RequestManager.getRequestQueue().add(gsonRequest);

    }

    /**
     * Call Ors API to get the Multiple MultiPart upload keys.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data.
     * @param groupID
     *             the group ID
     * @param accessToken
     *             the access token
     * @param multiPartUploadList
     *            the multiPartUploadList
     * @param GUrl
     *             the FolderStoreURL           
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void getMultiPartMultiUploadKeysFolderSync(SsfClient ssfclient, int reqID, Object requestTag,
            SsfListener ssfListener, Bundle userData, String groupID, String accessToken, MultiPartUploadList multiPartUploadList, 
            String GUrl, ConnectTimeout timeout) throws IllegalArgumentException {

        CommonLog.i("File 3.9.1 MULTI CHANNEL UPLOAD - start(FolderSync) ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        if ((null == multiPartUploadList) || (null == multiPartUploadList.getMuploadList())
                || (0 == multiPartUploadList.getMuploadList().size())) {
            throw new IllegalArgumentException("multiPartUploadList cannot be null or empty");
        }
        // Unlike several other folder-store calls, this one rejects empty strings as well as null
        // for the token and group id.
        if (TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException("folder token cannot be null or empty.");
        }

        if (TextUtils.isEmpty(groupID)) {
            throw new IllegalArgumentException("groupId cannot be null or empty.");
        }

        FileResponseListener<MultiPartUploadListResponse> responseListener = new FileResponseListener<MultiPartUploadListResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_MULTI_CHANNEL_UPLOAD_START)
                .appendQueryParameter("access_token", accessToken)
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", groupID)
                .appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        GsonRequest gsonRequest = new GsonRequest(1, url, MultiPartUploadListResponse.class,
                reqID, responseListener, userData, timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());
        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());
        // The upload list is the body; the URL carries only credentials and identifiers.
        gsonRequest.setBody(multiPartUploadList);
        gsonRequest.setTag(requestTag);
        gsonRequest.isFolderORS = true;

        RequestManager.getRequestQueue().add(gsonRequest);


    }


    /**
     * Call ORS API to end the multi-part upload.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data.
     * @param uploadKey
     *            the uploadKey
     * @param publish
     *            the publish
     * @param timeout
     *            the timeout
     * @param cid
     *            the cid
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void endMultiPartUpload(SsfClient ssfclient, int reqID, Object requestTag, SsfListener ssfListener,
            Bundle userData, String uploadKey, boolean publish, ConnectTimeout timeout, String cid)
            throws IllegalArgumentException {
        CommonLog.i("File 3.9.4 MULTI CHANNEL UPLOAD KEYS - END ", TAG);

        validateCommonParams(ssfclient, ssfListener);
        // The upload key returned by a start call becomes a path segment after mupload/end.
        if (TextUtils.isEmpty(uploadKey)) {
            throw new IllegalArgumentException("uploadKey cannot be null or empty");
        }
        FileResponseListener<MultiPartUploadResponse> responseListener = new FileResponseListener<MultiPartUploadResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(ssfclient.getFileServerUrl()).buildUpon();
        // publish is always sent, as the string "true" or "false".
        builder.appendEncodedPath(PATH_ORS_MULTI_CHANNEL_UPLOAD_END).appendPath(uploadKey)
                .appendQueryParameter("access_token", ssfclient.getAccessToken())
                .appendQueryParameter("uid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId())
                .appendQueryParameter("publish", Boolean.toString(publish));

        // A non-empty cid argument overrides the client's cid.
        if (TextUtils.isEmpty(cid)) {
            builder.appendQueryParameter("cid", ssfclient.getCid());
        } else {
            builder.appendQueryParameter("cid", cid);
        }

        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        GsonRequest gsonRequest = new GsonRequest(1, url, MultiPartUploadResponse.class, reqID,
                responseListener, userData, timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());
        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        gsonRequest.setTag(requestTag);
        RequestManager.getRequestQueue().add(gsonRequest);
    }

    /**
     * Call ORS API to end the multi-part upload.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data.
     * @param groupID
     *            the group ID
     * @param accessToken
     *            the access token
     * @param uploadKey
     *            the uploadKey
     * @param publish
     *            the publish
     * @param push
     *            the push flag
     * @param GUrl
     *            the FolderStoreURL
     * @param lockKey
     *            the lock Key
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void endMultiPartUploadFolderSync(SsfClient ssfclient, int reqID, Object requestTag,
            SsfListener ssfListener, Bundle userData, String groupID, String accessToken, String uploadKey,
            boolean publish, boolean push, String GUrl, String lockKey, ConnectTimeout timeout)
            throws IllegalArgumentException {

        CommonLog.i("File 3.9.4 MULTI CHANNEL UPLOAD KEYS - END (FolderSync) ", TAG);

        validateCommonParams(ssfclient, ssfListener);
        if (TextUtils.isEmpty(uploadKey)) {
            throw new IllegalArgumentException("uploadKey cannot be null or empty");
        }

        if (TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException("folder token cannot be null or empty.");
        }

        if (TextUtils.isEmpty(groupID)) {
            throw new IllegalArgumentException("groupId cannot be null or empty.");
        }

        FileResponseListener<MultiPartUploadResponse> responseListener = new FileResponseListener<MultiPartUploadResponse>(
                ssfListener);

        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_MULTI_CHANNEL_UPLOAD_END).appendPath(uploadKey)
                .appendQueryParameter("access_token", accessToken)
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", groupID)
                .appendQueryParameter("did", ssfclient.getDeviceId())
                .appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("publish", Boolean.toString(publish))
                .appendQueryParameter("push", Boolean.toString(push));
        // lockKey is added only when non-empty; push and publish are always present.
        if (!TextUtils.isEmpty(lockKey)) {
            builder.appendQueryParameter("lockKey", lockKey);
        }

        String url = builder.build().toString();

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        GsonRequest gsonRequest = new GsonRequest(1, url, MultiPartUploadResponse.class, reqID,
                responseListener, userData, timeOut.getTimeout(), timeOut.getRetris(),
                timeOut.getBackoffMult());
        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        gsonRequest.setTag(requestTag);
        gsonRequest.isFolderORS = true;
        RequestManager.getRequestQueue().add(gsonRequest);

    }

    /**
     * Call ORS API to upload the multi Parts.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param progressChar
     *            the progress Char
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data.
     * @param file
     *            the Multi partFile
     * @param uploadKey
     *            the uploadKey
     * @param chunkNumber
     *            the chunkNumber
     * @param start
     *            the start
     * @param length
     *            the length(size of chunk)
     * @param timeout
     *            the timeout
     * @param cid
     *            the cid
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void uploadMultiPart(SsfClient ssfclient, int reqID, int progressChar, Object requestTag,
            SsfListener ssfListener, Bundle userData, File file, String uploadKey, int chunkNumber, int start,
            int length, ConnectTimeout timeout, String cid) throws IllegalArgumentException {
        CommonLog.i("File 3.9.3 MULTI CHANNEL UPLOAD KEYS - CHUNK UPLOAD ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        // The File overload requires a file object, while the InputStream overload below requires
        // a stream instead.
        if (null == file) {
            throw new IllegalArgumentException("file cannot be null or empty.");
        }
        if (TextUtils.isEmpty(uploadKey)) {
            throw new IllegalArgumentException("uploadKey cannot be null or empty.");
        }
        // Chunk numbers start at 0, and length must be positive. start is not checked here.
        if (chunkNumber < 0) {
            throw new IllegalArgumentException("chunk_number cannot be < 0");
        }

        if (length <= 0) {
            throw new IllegalArgumentException("length should be > 0");
        }

        FileResponseListener<MultiPart> responseListener = new FileResponseListener<MultiPart>(ssfListener);

        Uri.Builder builder = Uri.parse(ssfclient.getFileServerUrl()).buildUpon();
        // The chunk number is its own path segment after the upload key. For example, key "u1" and
        // chunk 0 give ".../ors/v2/mupload/chunk/u1/0?...".
        builder.appendEncodedPath(PATH_ORS_MULTI_CHANNEL_UPLOAD_MULTIPART).appendPath(uploadKey)
                .appendPath(Integer.toString(chunkNumber))
                .appendQueryParameter("access_token", ssfclient.getAccessToken())
                .appendQueryParameter("uid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());
        if (TextUtils.isEmpty(cid)) {
            builder.appendQueryParameter("cid", ssfclient.getCid());
        } else {
            builder.appendQueryParameter("cid", cid);
        }
        String url = builder.build().toString();

        // This uses the short constructor with method 2 (PUT). The timeout is applied afterwards
        // through setTimeout, not through the constructor.
        GsonRequest gsonRequest = new GsonRequest<MultiPart>(2, url, MultiPart.class, reqID,
                responseListener, userData) {

            @Override
            public Request.Priority getPriority() {
                return Request.Priority.LOW;
            }

        };

        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        gsonRequest.setBodyContentType("application/octet-stream");

        // Specify multi part upload info
        gsonRequest.setOffset(start);
        // start and length describe the chunk's place within the file. For example, start 4194304
        // with length 4194304 covers bytes 4194304 through 8388607.
        gsonRequest.setLength(length);
        gsonRequest.setFile(file);

        gsonRequest.setProgressWhat(progressChar);

        // The priority comes from the clock rather than from chunkNumber: 0 minus (nanoTime mod
        // 100). If nanoTime ends in ...37, the value is -37. For a non-negative nanoTime the
        // result falls in -99..0. Java allows nanoTime to be negative, and then the remainder is
        // negative too, so the result can rise as high as 99. Two chunks of the same upload
        // therefore get unrelated priorities.
        gsonRequest.setPriorityInt(0 - (int) (System.nanoTime() % 100));
        gsonRequest.setTag(requestTag);
        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        // The timeout is set only after construction because the anonymous subclass above was
        // built without one.
        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());
        RequestManager.getRequestQueue().add(gsonRequest);


    }

    /**
     * Call ORS API to upload the multi Parts.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param progressChar
     *            the progress Char
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data.
     * @param file
     *            the Multi partFile
     * @param uploadKey
     *            the uploadKey
     * @param chunkNumber
     *            the chunkNumber
     * @param start
     *            the start
     * @param length
     *            the length(size of chunk)
     * @param groupID
     *            the group ID
     * @param accessToken
     *            the access Token
     * @param GUrl
     *            the FolderStoreURL           
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void uploadMultiPartFolderSync(SsfClient ssfclient, int reqID, int progressChar, Object requestTag,
            SsfListener ssfListener, Bundle userData, File file, String uploadKey, int chunkNumber, int start,
            int length, String groupID, String accessToken, String GUrl, ConnectTimeout timeout) throws IllegalArgumentException {
        CommonLog.i("File 3.9.3 MULTI CHANNEL UPLOAD KEYS - FolderSync ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        if (null == file) {
            throw new IllegalArgumentException("file cannot be null or empty.");
        }
        if (TextUtils.isEmpty(uploadKey)) {
            throw new IllegalArgumentException("uploadKey cannot be null or empty.");
        }
        if (chunkNumber < 0) {
            throw new IllegalArgumentException("chunk_number cannot be < 0");
        }

        if (length <= 0) {
            throw new IllegalArgumentException("length should be > 0");
        }

        // Both the token and the group id must be non-empty here, not merely non-null.
        if (TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException("folder token cannot be null or empty.");
        }

        if (TextUtils.isEmpty(groupID)) {
            throw new IllegalArgumentException("groupId cannot be null or empty.");
        }

        FileResponseListener<MultiPart> responseListener = new FileResponseListener<MultiPart>(ssfListener);

        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        // The folder-store chunk URL keeps the same key/number segments, but uses the caller's
        // token and group id.
        builder.appendEncodedPath(PATH_ORS_MULTI_CHANNEL_UPLOAD_MULTIPART).appendPath(uploadKey)
                .appendPath(Integer.toString(chunkNumber))
                .appendQueryParameter("access_token", accessToken)
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("uid", groupID)            
                .appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();

        GsonRequest gsonRequest = new GsonRequest<MultiPart>(2, url, MultiPart.class, reqID,
                responseListener, userData) {

            @Override
            public Request.Priority getPriority() {
                return Request.Priority.LOW;
            }

        };

        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        gsonRequest.setBodyContentType("application/octet-stream");

        // Specify multi part upload info
        gsonRequest.setOffset(start);
        gsonRequest.setLength(length);
        gsonRequest.setFile(file);

        gsonRequest.setProgressWhat(progressChar);

        // The priority spread is the same as in uploadMultiPart: for a non-negative nanoTime it
        // falls in -99..0.
        gsonRequest.setPriorityInt(0 - (int) (System.nanoTime() % 100));
        gsonRequest.setTag(requestTag);
        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());
        gsonRequest.isFolderORS = true;
        RequestManager.getRequestQueue().add(gsonRequest);  
    }   

    /**
     * Call ORS API to upload the multi Parts.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param progressChar
     *            the progress Char
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data.
     * @param inputStream
     *            the inputStream of the Multi part
     * @param uploadKey
     *            the uploadKey
     * @param chunkNumber
     *            the chunkNumber
     * @param start
     *            the start
     * @param length
     *            the length(size of chunk)
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void uploadMultiPart(SsfClient ssfclient, int reqID, int progressChar, Object requestTag,
            SsfListener ssfListener, Bundle userData, InputStream inputStream, String uploadKey, int chunkNumber,
            int start, int length, ConnectTimeout timeout) throws IllegalArgumentException {
        CommonLog.i("File 3.9.3 MULTI CHANNEL UPLOAD KEYS - CHUNK UPLOAD ", TAG);

        validateCommonParams(ssfclient, ssfListener);
        // The stream overload has the same rules as the File overload: a non-empty key, a chunk
        // number of at least 0, and a positive length.
        if (null == inputStream) {
            throw new IllegalArgumentException("file cannot be null or empty.");
        }
        if (TextUtils.isEmpty(uploadKey)) {
            throw new IllegalArgumentException("uploadKey cannot be null or empty.");
        }
        if (chunkNumber < 0) {
            throw new IllegalArgumentException("chunk_number cannot be < 0");
        }

        if (length <= 0) {
            throw new IllegalArgumentException("length should be > 0");
        }

        FileResponseListener<MultiPart> responseListener = new FileResponseListener<MultiPart>(ssfListener);

        Uri.Builder builder = Uri.parse(ssfclient.getFileServerUrl()).buildUpon();
        // This overload takes no cid argument, so cid is always the client's.
        builder.appendEncodedPath(PATH_ORS_MULTI_CHANNEL_UPLOAD_MULTIPART).appendPath(uploadKey)
                .appendPath(Integer.toString(chunkNumber))
                .appendQueryParameter("access_token", ssfclient.getAccessToken())
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();

        GsonRequest gsonRequest = new GsonRequest<MultiPart>(2, url, MultiPart.class, reqID,
                responseListener, userData) {

            @Override
            public Request.Priority getPriority() {
                return Request.Priority.LOW;
            }

        };

        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        gsonRequest.setBodyContentType("application/octet-stream");

        // Specify multi part upload info
        gsonRequest.setOffset(start);
        gsonRequest.setLength(length);

        // The chunk comes from the caller's stream, but offset and length are still given, just as
        // for a file.
        gsonRequest.setInputStream(inputStream);
        gsonRequest.setProgressWhat(progressChar);

        // The priority varies per call, with the same range as in the other chunk uploads.
        gsonRequest.setPriorityInt(0 - (int) (System.nanoTime() % 100));

        gsonRequest.setTag(requestTag);
        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());
        RequestManager.getRequestQueue().add(gsonRequest);
    }

    /** Get file contents stored at particular Samsung Cloud.
     * 
     * @param ssfclient
     *            the SSF client instance.
     * @param reqID
     *            The request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param progressChar
     *            The progress Char
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data
     * @param url
     *            the url of the file in Samsung Cloud, or the path when folder sync credentials are given
     * @param start
     *            the start point.
     * @param length
     *            the length of the chunk that needs to be downloaded
     *            length should be 0, in case of full file download
     *            length should not be 0, in case of part contents should downloaded
     * @param thumbFormat
     *            the thumb format
     * @param forFolderSyncInfo
     *            the folder sync credentials
     * @param timeout
     *            timeout parameters for request handling.
     * @throws IllegalArgumentException
     *             the illegal argument exception */

    public static void downloadFile(SsfClient ssfclient, int reqID, int progressChar, Object requestTag,
            SsfListener ssfListener, Bundle userData, String url, long start, long length, String thumbFormat,
            FolderSyncCredentials forFolderSyncInfo, ConnectTimeout timeout) throws IllegalArgumentException {

        validateCommonParams(ssfclient, ssfListener);
        String requestUrl;

        // Non-null credentials change what url means. It becomes a path under folderORSUrl, added
        // as one encoded segment, and the folder token and group id replace the client's
        // credentials. url is checked for emptiness only in the other branch.
        if (forFolderSyncInfo != null) {  // We are downloading file from Folder Sync

            if (TextUtils.isEmpty(forFolderSyncInfo.folderToken)) {
                throw new IllegalArgumentException("folder token cannot be null or empty.");
            }

            if (TextUtils.isEmpty(forFolderSyncInfo.groupId)) {
                throw new IllegalArgumentException("groupId cannot be null or empty.");
            }

            Uri.Builder builder = Uri.parse(forFolderSyncInfo.folderORSUrl).buildUpon();
            builder.appendEncodedPath(PATH_ORS_DOWNLOAD_FILE);
            builder.appendPath(url).appendQueryParameter("access_token", forFolderSyncInfo.folderToken)
                    .appendQueryParameter("cid", ssfclient.getCid())
                    .appendQueryParameter("uid", forFolderSyncInfo.groupId)
                    .appendQueryParameter("Duid", ssfclient.getDuid())
                    .appendQueryParameter("did", ssfclient.getDeviceId());		

            // The thumb parameter exists only on the folder-sync branch. On a plain URL,
            // thumbFormat is ignored.
            if(!TextUtils.isEmpty(thumbFormat)) {
                builder.appendQueryParameter("thumb", thumbFormat);
            }
            requestUrl = builder.build().toString();				       
        } else {  // We are downloading file from NORMAL Samsung Cloud
            // In the plain branch, url is used verbatim. No token or ids are added; only the app
            // id header and the Range header are set.
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url cannot be null or empty.");
            }
            requestUrl =url;
        } 

        FileResponseListener<byte[]> responseListener = new FileResponseListener<byte[]>(ssfListener);

        // Method 0 is GET, and the response type is byte[].
        FileRequest<byte[]> fileRequest = new FileRequest<byte[]>(0, requestUrl,
                reqID, responseListener, userData) {

            @Override
            public Request.Priority getPriority() {
                return Request.Priority.LOW;
            }
        };

        fileRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        // This method always sends a byte-range header, and the end of the range is inclusive.
        // With start 100 and length 50 the header reads "bytes=100-149". When length is 0 or less
        // the end is left open, as in "bytes=100-", which asks for everything from start onward.
        // So start 0 with length 0 fetches the whole file.
        StringBuilder range = new StringBuilder();
        range.append("bytes=").append(start).append("-");
        if (length > 0) {
            range.append((start + length - 1));
        }

        fileRequest.addHeader("Range", range.toString());

        // HTTP caching is not done for the below listed carriers.
        if ("SPR".equals(ssfclient.getSalesCode()) ||
                "XAS".equals(ssfclient.getSalesCode()) ||
                "BST".equals(ssfclient.getSalesCode()) ||
                "VMU".equals(ssfclient.getSalesCode())) {

            // This header is added only for these four sales codes. For every other code, no
            // Cache-Control header is sent.
            fileRequest.addHeader("Cache-Control", "no-cache");
            CommonLog.i("ssfclient getsalescode SPR", TAG);
        }

        // Set priority
        fileRequest.setPriorityInt(0 - (int) (System.nanoTime() % 100));

        // Set timeouts
        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        fileRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());

        fileRequest.setProgressWhat(progressChar);

        fileRequest.setTag(requestTag);
        // This flag is set for both branches, including plain URLs without folder credentials.
        fileRequest.isFolderORS = true;
        RequestManager.getRequestQueue().add(fileRequest);


    }

    /** Get file contents stored at particular Samsung Cloud. This is sync API and not advised to use.
     * 
     * @param ssfclient
     *            the ssfclient
     * @param requestTag
     *            the request tag
     * @param url
     *            the url
     * @param start
     *            the start
     * @param length
     *            the length
     * @param timeout
     *            the timeout
     * @return the download file response
     * @throws IllegalArgumentException
     *             the illegal argument exception
     * @throws InterruptedException
     *             the interrupted exception
     * @throws ExecutionException
     *             the execution exception */
    public static DownloadFileResponse downloadFile(SsfClient ssfclient, Object requestTag, String url, long start,
            long length, ConnectTimeout timeout) throws IllegalArgumentException, InterruptedException, ExecutionException,NetworkOnMainThreadException {
        CommonLog.i("File 3.5 DOWNLOAD FILE Synchronous()  ", TAG);

        // This check runs first, before any argument checks, so a main-thread caller always gets
        // NetworkOnMainThreadException. The method waits for the response further down.
        if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new NetworkOnMainThreadException();
        }

        // validateCommonParams is not used here. There is no listener to check and no CID is
        // required, but the app id must be non-empty.
        if (null == ssfclient) {
            throw new IllegalArgumentException("SsfClient instance cannot be null");
        }
        if (TextUtils.isEmpty(ssfclient.getAppId())) {
            throw new IllegalArgumentException("appId cannot be null or empty");
        }

        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url cannot be null or empty");
        }

        RequestFuture responseListener = RequestFuture.newFuture();

        // The request id is -1, which lies outside the non-negative ids the callers are told to
        // use.
        FileRequest<DownloadFileResponse> fileRequest = new FileRequest<DownloadFileResponse>(
                0, url, -1, new FileResponseListener(responseListener,
                        DownloadFileResponse.class)) {

            @Override
            public Request.Priority getPriority() {
                return Request.Priority.LOW;
            }
        };

        fileRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        // Unlike the asynchronous download, this method sends no Range header when length is 0 or
        // less. In that case the whole body is requested and start is ignored. Start 0 with length
        // 1024 gives "bytes=0-1023".
        if(length > 0) fileRequest.addHeader("Range",
                "bytes=" + start + "-" + (start + length - 1));


        // Set priority
        fileRequest.setPriorityInt(0 - (int) (System.nanoTime() % 100));

        // Set timeouts
        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        fileRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());

        fileRequest.setTag(requestTag);
        RequestManager.getRequestQueue().add(fileRequest);
        DownloadFileResponse serverResponse = null;
        try {
            // The response is awaited here. InterruptedException and ExecutionException are
            // printed and then rethrown unchanged to the caller.
            serverResponse = (DownloadFileResponse) responseListener.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw e;
        } catch (ExecutionException e) {
            e.printStackTrace();
            throw e;
        }
        return serverResponse;

    }

    /** Get file contents stored at particular Samsung Cloud. This is sync API and not advised to use.
     * 
     * @param ssfclient
     *            the ssfclient
     * @param requestTag
     *            the request tag
     * @param userGroupToken
     *            the user group token
     * @param userId
     *            the user id
     * @param url
     *            the url
     * @param start
     *            the start
     * @param length
     *            the length
     * @param GUrl
     *            the file server URL
     * @param timeout
     *            the timeout
     * @return the download file response
     * @throws IllegalArgumentException
     *             the illegal argument exception
     * @throws InterruptedException
     *             the interrupted exception
     * @throws ExecutionException
     *             the execution exception
     * @throws NetworkOnMainThreadException 
     *             the network on main thread exception 
     */
    public static DownloadFileResponse downloadContentSync(SsfClient ssfclient, Object requestTag,
            String userGroupToken, String userId, String url, long start,
            long length, String GUrl, ConnectTimeout timeout) throws IllegalArgumentException,
    InterruptedException, ExecutionException,NetworkOnMainThreadException {
        CommonLog.i("File 3.5 DOWNLOAD FILE Synchronous()  ", TAG);

        // As in the other synchronous download, the thread check comes before any argument check.
        if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new NetworkOnMainThreadException();
        }

        if (null == ssfclient) {
            throw new IllegalArgumentException("SsfClient instance cannot be null");
        }
        if (TextUtils.isEmpty(ssfclient.getAppId())) {
            throw new IllegalArgumentException("appId cannot be null or empty");
        }

        // The folder token, the group id and the path must all be non-empty.
        if (TextUtils.isEmpty(userGroupToken)) {
            throw new IllegalArgumentException("folder token cannot be null or empty.");
        }

        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("groupId cannot be null or empty.");
        }

        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("path cannot be null or empty.");
        }

        // The path is added as one encoded segment under GUrl, followed by the caller's token and
        // group id. This variant has no thumb parameter.
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_DOWNLOAD_FILE);
        builder.appendPath(url).appendQueryParameter("access_token", userGroupToken)
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", userId)
                .appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());

        RequestFuture responseListener = RequestFuture.newFuture();
        String dUrl = builder.build().toString();

        FileRequest<DownloadFileResponse> fileRequest = new FileRequest<DownloadFileResponse>(
                0, dUrl, -1, new FileResponseListener(responseListener,
                        DownloadFileResponse.class)) {

            @Override
            public Request.Priority getPriority() {
                return Request.Priority.LOW;
            }
        };

        fileRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        // The range rule is the same as in the other synchronous download. A header is sent only
        // for a positive length, for example start 512 and length 512 give "bytes=512-1023". With
        // length 0 or less, start has no effect.
        if(length > 0) fileRequest.addHeader("Range",
                "bytes=" + start + "-" + (start + length - 1));

        // Set priority
        fileRequest.setPriorityInt(0 - (int) (System.nanoTime() % 100));

        // Set timeouts
        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        fileRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());


        fileRequest.setTag(requestTag);

        //SET FOR FOLDER SYNC download requests
        fileRequest.isFolderORS = true;

        RequestManager.getRequestQueue().add(fileRequest);
        DownloadFileResponse serverResponse = null;
        try {
            // The method waits here; the two checked exceptions pass through after being printed.
            serverResponse = (DownloadFileResponse) responseListener.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw e;
        } catch (ExecutionException e) {
            e.printStackTrace();
            throw e;
        }
        return serverResponse;

    }


    /** Call API to get the information of a file using its public token.
     * 
     * @param ssfclient
     *            the SSF INSTANCE CLIENT
     * @param reqID
     *            The request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param progressChar
     *            the progressChar
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the ssf listener
     * @param pubToken
     *            the public token
     * @param authCode
     *            the authentication code
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception */
    @SuppressWarnings("unchecked")
    public static void getFileInfoUsingPublicToken(SsfClient ssfclient, int reqID, int progressChar,
            Object requestTag, SsfListener ssfListener, String pubToken, String authCode, ConnectTimeout timeout)
            throws IllegalArgumentException {
        CommonLog.i("File 3.12 GET FILE INFORMATION USING PUBLIC TOKEN ", TAG);

        // The CID check is switched off, and no cid is placed on this URL.
        validateCommonParams(ssfclient, ssfListener, false);

        if (TextUtils.isEmpty(pubToken)) {
            throw new IllegalArgumentException("publicToken cannot be null or empty");
        }

        if (TextUtils.isEmpty(authCode)) {
            throw new IllegalArgumentException("authcode cannot be null or empty");
        }

        FileResponseListener<FileInfomationResponse> responseListener = new FileResponseListener<FileInfomationResponse>(
                ssfListener);
        // The public token goes through appendEncodedPath, so it is used as given without
        // percent-encoding. A '/' in it would split the path.
        Uri.Builder builder = Uri.parse(ssfclient.getFileServerUrl()).buildUpon()
                .appendEncodedPath(PATH_ORS_GET_INFO_PUBLIC_TOKEN).appendEncodedPath(pubToken);
        builder.appendQueryParameter("auth_code", authCode);

        String duid = ssfclient.getDuid();

        // uid is added only when the client's duid is non-null and non-empty.
        if (null != duid && !duid.isEmpty()) {
            builder.appendQueryParameter("uid", duid);
        }

        String url = builder.build().toString();

        // This is a GET with no User-Agent header; only the app id header is set.
        GsonRequest fileRequest = new GsonRequest(0, url, FileInfomationResponse.class, reqID,
                responseListener);

        fileRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        fileRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());

        fileRequest.setProgressWhat(progressChar);

        fileRequest.setTag(requestTag);
        RequestManager.getRequestQueue().add(fileRequest);

    }

    /**
     * Call Samsung Cloud API to download the contents of a file stored in Samsung Cloud using a public url.
     * 
     * @param ssfclient
     *            the ssf Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param progressChar
     *            the progressChar
     * @param requestTag
     *            the request tag
     * @param start
     *            the start
     * @param length
     *            the length
     * @param ssfListener
     *            the SSF listener
     * @param publicToken
     *            the public Token
     * @param authCode
     *            the authentication code
     * @param forScreenType
     *            the for screen type
     * @param constraints
     *            the constraints
     * @param userData
     *            the userData
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception */
    @SuppressWarnings("unchecked")
    public static void downloadFileUsingPublicToken(SsfClient ssfclient, int reqID, int progressChar,
            Object requestTag, long start, long length, SsfListener ssfListener, String publicToken,
            String authCode, String forScreenType, String constraints, Bundle userData, ConnectTimeout timeout)
            throws IllegalArgumentException {
        CommonLog.i("File 3.13 DOWNLOAD FILE USING PUBLIC TOKEN ", TAG);

        // The CID check is switched off here too, because this URL carries no cid.
        validateCommonParams(ssfclient, ssfListener, false);

        if (TextUtils.isEmpty(publicToken)) {
            throw new IllegalArgumentException("publicToken cannot be null or empty");
        }

        if (TextUtils.isEmpty(authCode)) {
            throw new IllegalArgumentException("auth_code cannot be null or empty");
        }

        FileResponseListener<byte[]> responseListener = new FileResponseListener<byte[]>(ssfListener);
        // The query is added before the token segment, but Uri.Builder keeps path and query apart,
        // so the URL still reads ".../ors/v2/public/download/<token>?auth_code=...". Duid is
        // always sent.
        Uri.Builder builder = Uri.parse(ssfclient.getFileServerUrl()).buildUpon()
                .appendEncodedPath(PATH_ORS_DOWNLOAD_FILE_PUBLIC_TOKEN)
                .appendQueryParameter("auth_code", authCode)
                .appendQueryParameter("Duid", ssfclient.getDuid()).appendEncodedPath(publicToken);
        String duid = ssfclient.getDuid();
        // uid repeats the duid and is added only when it is non-empty, whereas Duid above is added
        // unconditionally.
        if (!TextUtils.isEmpty(duid)) {
            builder.appendQueryParameter("uid", duid);
        }

        // thumb and ext are optional and are added only when non-empty.
        if (!TextUtils.isEmpty(forScreenType)) {
            builder.appendQueryParameter("thumb", forScreenType);
        }

        if (!TextUtils.isEmpty(constraints)) {
            builder.appendQueryParameter("ext", constraints);
        }

        String url = builder.build().toString();

        FileRequest<byte[]> fileRequest = new FileRequest<byte[]>(0, url, reqID,
                responseListener, userData) {

                    @Override
                    public Request.Priority getPriority() {
                        return Request.Priority.LOW;
                    }
                };

                fileRequest.addHeader("x-sc-appId", ssfclient.getAppId());

                // Specify range.
                if (length > 0) {
                    // A range is sent only for a positive length, and its end is start + length -
                    // 1. Start 10 with length 5 gives "bytes=10-14". Otherwise no Range header is
                    // sent, the full content is requested, and start is ignored.
                    fileRequest.addHeader("Range", "bytes=" + start + "-" + (start + length - 1));
                }

                ConnectTimeout timeOut;
                if (null == timeout) {
                    timeOut = new ConnectTimeout(5000, 1, 1.0f);
                } else {
                    timeOut = timeout;
                }
                fileRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());

                fileRequest.setProgressWhat(progressChar);

                fileRequest.setTag(requestTag);

                RequestManager.getRequestQueue().add(fileRequest);


    }

    /** Cancel on going request.
     * 
     * @param requestTag
     *            the request tag */
    public static void cancelOngoingRequest(Object requestTag) {
        // Requests carry the tag their caller passed to setTag. getOrsPolicy and
        // updatePublicTokens set no tag.
        RequestManager.getRequestQueue().cancelAll(requestTag);
    }

    /** Call API to delete file in Samsung Cloud.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param requestTag
     *            the request
     *            tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data
     * @param dirPath
     *            the folder path
     * @param fileName
     *            the file name
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception */
    @SuppressWarnings("unchecked")
    public static void deleteFile(SsfClient ssfclient, int reqID, Object requestTag, SsfListener ssfListener,
            Bundle userData, String dirPath, String fileName, ConnectTimeout timeout)
            throws IllegalArgumentException {
        CommonLog.i("File 3.6 DELETE FILE Normal", TAG);

        validateCommonParams(ssfclient, ssfListener);

        // fileName is required and dirPath is optional, so a file at the root is addressed as
        // ".../ors/v2/rm/<fileName>".
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("fileName cannot be null or empty");
        }
        FileResponseListener<DeleteFileResponse> responseListener = new FileResponseListener<DeleteFileResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(ssfclient.getFileServerUrl()).buildUpon();
        builder.appendEncodedPath(PATH_ORS_DELETE_FILE);

        if (!TextUtils.isEmpty(dirPath)) {
            builder.appendPath(dirPath);
        }
        builder.appendPath(fileName);
        builder.appendQueryParameter("access_token", ssfclient.getAccessToken())
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();
        // Method 3 is DELETE. The timeout is set after construction.
        GsonRequest gsonRequest = new GsonRequest(3, url, DeleteFileResponse.class, reqID,
                responseListener, userData);

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());


        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());
        gsonRequest.setTag(requestTag);
        RequestManager.getRequestQueue().add(gsonRequest);


    }

    /**
     * Call API to delete a file or folder from the FolderSync ORS server
     * 
     * @param ssfclient
     *            the ssfclient
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data
     * @param path
     *            the path
     * @param fileName
     *            the file name
     * @param userId
     *            the user ID
     * @param userGroupToken
     *            the user group token
     * @param forMessaging
     *            the for messaging (should this operation notify this change to other clients)
     * @param GUrl
     *            the file server URL
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    public static void deleteFile(SsfClient ssfclient, int reqID, Object requestTag, SsfListener ssfListener,
            Bundle userData, String path, String fileName, String userId, String userGroupToken,
            boolean forMessaging, String GUrl, ConnectTimeout timeout) throws IllegalArgumentException {
        CommonLog.i("File 3.6 DELETE FILE in Folder", TAG);

        validateCommonParams(ssfclient, ssfListener);

        // Here the folder path is required and the file name is optional. Without a file name, the
        // request addresses the path itself.
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("folderPath cannot be null or empty");
        }

        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("groupId cannot be null or empty");
        }

        if (TextUtils.isEmpty(userGroupToken)) {
            throw new IllegalArgumentException("Folder token cannot be null or empty");
        }

        FileResponseListener<DeleteFileResponse> responseListener = new FileResponseListener<DeleteFileResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_DELETE_FILE);
        builder.appendPath(path);

        if (!TextUtils.isEmpty(fileName)) {
            builder.appendPath(fileName);
        }

        builder.appendQueryParameter("access_token", userGroupToken) 
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", userId) 
                .appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("push", Boolean.toString(forMessaging)) 
                .appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();
        GsonRequest gsonRequest = new GsonRequest(3, url, DeleteFileResponse.class, reqID,
                responseListener, userData);

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());


        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        gsonRequest.setTag(requestTag);
        gsonRequest.isFolderORS = true;
        RequestManager.getRequestQueue().add(gsonRequest);
    }

    /**
     * Remove directory.
     * 
     * @param ssfclient
     *            the ssfclient
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data
     * @param dirPath
     *            the folder path
     * @param timeout
     *            the timeout
     * @return true, if successful
     */
    @SuppressWarnings("unchecked")
    public static boolean removeDirectoryPrivate(SsfClient ssfclient, int reqID, Object requestTag,
            SsfListener ssfListener, Bundle userData, String dirPath, ConnectTimeout timeout) {
        CommonLog.i("File 3.2 REMOVE DIRECTORY FOR PRIVATE", TAG);

        validateCommonParams(ssfclient, ssfListener);

        // The folder must be named; it is added as one encoded segment.
        if (TextUtils.isEmpty(dirPath)) {
            throw new IllegalArgumentException("folderName cannot be null or empty");
        }
        FileResponseListener<RemoveDirectoryResponse> responseListener = new FileResponseListener<RemoveDirectoryResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(ssfclient.getFileServerUrl()).buildUpon();
        builder.appendEncodedPath(PATH_ORS_REMOVE_DIRECTORY).appendPath(dirPath)
                .appendQueryParameter("access_token", ssfclient.getAccessToken())
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();
        GsonRequest gsonRequest = new GsonRequest(3, url, RemoveDirectoryResponse.class,
                reqID, responseListener, userData);

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());


        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());
        gsonRequest.setTag(requestTag);
        RequestManager.getRequestQueue().add(gsonRequest);
        // This returns true once the request is handed on; the server's answer reaches the
        // listener. No path in this method returns false.
        return true;
    }

    /**
     * Remove directory.
     * 
     * @param ssfclient
     *            the ssfclient
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param userData
     *            the user data
     * @param dirPath
     *            the folder path
     * @param userGroupToken
     *            the user group token
     * @param userId
     *            the user ID
     * @param timeout
     *            the timeout
     * @return true, if successful
     */
    @SuppressWarnings("unchecked")
    public static boolean removeDirectoryPublic(SsfClient ssfclient, int reqID, Object requestTag,
            SsfListener ssfListener, Bundle userData, String dirPath, String userGroupToken, String userId,
            ConnectTimeout timeout) {
        CommonLog.i("File 3.2 REMOVE DIRECTORY FOR PUBLIC", TAG);

        validateCommonParams(ssfclient, ssfListener);

        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("groupId cannot be null or empty");
        }

        if (TextUtils.isEmpty(userGroupToken)) {
            throw new IllegalArgumentException("Folder token cannot be null or empty");
        }

        FileResponseListener<RemoveDirectoryResponse> responseListener = new FileResponseListener<RemoveDirectoryResponse>(
                ssfListener);
        // The base URL is the client's file server, while the token and group id come from the
        // caller.
        Uri.Builder builder = Uri.parse(ssfclient.getFileServerUrl()).buildUpon();
        // Only null omits the folder segment. An empty string takes the second branch and is added
        // as a segment.
        if (dirPath == null) {
            builder.appendEncodedPath(PATH_ORS_REMOVE_DIRECTORY)
                    .appendQueryParameter("access_token", userGroupToken)
                    .appendQueryParameter("cid", ssfclient.getCid())
                    .appendQueryParameter("uid", userId)
                    .appendQueryParameter("Duid", ssfclient.getDuid())
                    .appendQueryParameter("did", ssfclient.getDeviceId());
        } else {
            builder.appendEncodedPath(PATH_ORS_REMOVE_DIRECTORY).appendPath(dirPath)
                    .appendQueryParameter("access_token", userGroupToken)
                    .appendQueryParameter("cid", ssfclient.getCid())
                    .appendQueryParameter("uid", userId)
                    .appendQueryParameter("Duid", ssfclient.getDuid())
                    .appendQueryParameter("did", ssfclient.getDeviceId());
        }

        String url = builder.build().toString();
        GsonRequest gsonRequest = new GsonRequest(3, url, RemoveDirectoryResponse.class,
                reqID, responseListener, userData);

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());


        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());
        gsonRequest.setTag(requestTag);
        RequestManager.getRequestQueue().add(gsonRequest);
        // This always returns true once the request is handed on.
        return true;
    }

    /**
     * Call API to list the contents of a directory(folder).
     *
     * @param ssfclient
     *            the SSF client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param userGroupToken
     *            the user group token
     * @param userID
     *            the user ID
     * @param modified_after
     *            only the files modified after this timestamp will be listed; ignored when 0
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param dirPath
     *            the folder path
     * @param subdirPath
     *            the remote path
     * @param startChecksum
     *            the start checksum
     * @param checkForFiles
     *            the number of entries to list, sent as count when > 0
     * @param pageNumber
     *            the revision, sent when > 0
     * @param noLimit
     *            when false, deleted entries are excluded
     * @param GUrl
     *            the g url
     * @param timeout
     *            the timeout
     * @return true, if successful
     */
    @SuppressWarnings("unchecked")
    public static boolean listDirectoryContent(SsfClient ssfclient, int reqID, String userGroupToken,
            String userID, long modified_after, Object requestTag, SsfListener ssfListener, String dirPath,
            String subdirPath, String startChecksum, int checkForFiles, int pageNumber,
            boolean noLimit, String GUrl, ConnectTimeout timeout) {
        CommonLog.i("File 3.3 LIST DIRECTORY ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        // Only null is rejected; empty token or group id strings are sent as they are.
        if ((null == userGroupToken) || (null == userID)) {
            throw new IllegalArgumentException("folderToken or groupId cannot be null or empty");
        }

        FileResponseListener<ListDirectoryResponse> responseListener = new FileResponseListener<ListDirectoryResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_LIST_DIRECTORY);

        // dirPath and then subdirPath are each added as one encoded segment, and each is skipped
        // when null.
        if (dirPath != null) {
            builder.appendPath(dirPath);
        }

        if (subdirPath != null) {
            builder.appendPath(subdirPath);
        }

        // A value of 0 means no time filter, and the parameter is left out.
        if (modified_after != 0L) {
            builder.appendQueryParameter("modified_after", String.valueOf(modified_after));
        }

        builder.appendQueryParameter("access_token", userGroupToken)
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", userID)
                .appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());

        // start, count and revision are each optional. count and revision are sent only when
        // positive.
        if (!TextUtils.isEmpty(startChecksum)) {
            builder.appendQueryParameter("start", startChecksum);
        }
        if (checkForFiles > 0) {
            builder.appendQueryParameter("count", String.valueOf(checkForFiles));
        }

        if (pageNumber > 0) {
            builder.appendQueryParameter("revision", String.valueOf(pageNumber));
        }

        // "deleted=false" is sent only when noLimit is false. When noLimit is true the parameter
        // is omitted, so "deleted=true" is never sent.
        if (!noLimit) {
            builder.appendQueryParameter("deleted", String.valueOf(noLimit));
        }	

        String url = builder.build().toString();
        // This is a GET and carries no user data bundle.
        GsonRequest gsonRequest = new GsonRequest(0, url, ListDirectoryResponse.class, reqID,
                responseListener);

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }

        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());

        gsonRequest.isFolderORS = true;

        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());
        gsonRequest.setTag(requestTag);
        RequestManager.getRequestQueue().add(gsonRequest);
        // This always returns true after the request is handed on.
        return true;

    }

    /**
     * Get TimeStamp of the server
     * 
     * @param ssfclient
     *            the SSF Client
     * @param userGroupToken
     *             the group token
     * @param userId
     *             the userID
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param GUrl
     *             the file server URL
     * @param timeout
     *            the timeout
     * @return true, if successful
     */
    @SuppressWarnings("unchecked")
    public static boolean getTimeStamp(SsfClient ssfclient, String userGroupToken, String userId, int reqID,
            Object requestTag, SsfListener ssfListener, String GUrl, ConnectTimeout timeout) {
        CommonLog.i("File 3.11 GET TIMESTAMP ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        // Only null is rejected for the token and group id.
        if ((null == userGroupToken) || (null == userId)) {
            throw new IllegalArgumentException("folderToken or groupId cannot be null or empty");
        }

        FileResponseListener<TimeStampResponse> responseListener = new FileResponseListener<TimeStampResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_GET_TIMESTAMP).appendQueryParameter("access_token", userGroupToken)
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", userId)
                .appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();
        // This is a GET; the response type is TimeStampResponse.
        GsonRequest gsonRequest = new GsonRequest(0, url, TimeStampResponse.class, reqID,
                responseListener);

        gsonRequest.isFolderORS = true;

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());

        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        gsonRequest.setTag(requestTag);
        RequestManager.getRequestQueue().add(gsonRequest);
        // This always returns true after the request is handed on.
        return true;
    }

    /**
     * Touch Object.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param rootPath
     *            the root path (Remote Path for Folder Sync)
     * @param folderName
     *            the folder name
     * @param fileName
     *            the file name
     * @param accessToken
     *            the access token
     * @param userId
     *             the user ID
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param GUrl
     *             the file server URL           
     * @param timeout
     *            the timeout
     * @return true, if successful
     */
    @SuppressWarnings("unchecked")
    public static boolean touchObject(SsfClient ssfclient, String rootPath, String folderName, String fileName,
            String accessToken, String userId, int reqID, Object requestTag, SsfListener ssfListener,
            String GUrl, ConnectTimeout timeout) {
        CommonLog.i("File 3.23 TOUCH OBJECT TO EXTEND EXPIRY ", TAG);

        // Beyond the common checks, nothing is required here; the token and user id are sent as
        // given.
        validateCommonParams(ssfclient, ssfListener);

        FileResponseListener<TouchObjectResponse> responseListener = new FileResponseListener<TouchObjectResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_TOUCH_OBJECT);

        if (!TextUtils.isEmpty(rootPath)) {
            builder.appendPath("/");
        }

        // folderName and then fileName are each added as one encoded segment when non-empty.
        if (!TextUtils.isEmpty(folderName)) {
            builder.appendPath(folderName);
        }

        if (!TextUtils.isEmpty(fileName)) {
            builder.appendPath(fileName);
        }

        builder.appendQueryParameter("access_token", accessToken)
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", userId) 
                .appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();
        // Method 2 is PUT.
        GsonRequest gsonRequest = new GsonRequest(2, url, TouchObjectResponse.class, reqID,
                responseListener);

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());


        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());
        gsonRequest.setTag(requestTag);
        gsonRequest.isFolderORS = true;
        RequestManager.getRequestQueue().add(gsonRequest);
        // This always returns true after the request is handed on.
        return true;

    }

    /**
     * Lock Object.
     * 
     * @param ssfclient
     *            the ssfclient
     * @param rootPath
     *            the root path (Remote path for Folder Sync)
     * @param folderName
     *            the folder name
     * @param lockKey
     *            the lock key
     * @param accessToken
     *            the access token
     *
     * @param userId
     *             the userID
     *
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param GUrl
     *             the file server URL
     * @param timeout
     *            the timeout
     * @return true, if successful
     */
    @SuppressWarnings("unchecked")
    public static boolean lockObject(SsfClient ssfclient, String rootPath, String folderName, String lockKey,
            String accessToken, String userId, int reqID, Object requestTag, SsfListener ssfListener,
            String GUrl, ConnectTimeout timeout) {
        CommonLog.i("File 3.21 LOCK OBJECT TO RESTRICT MODIFICATION ", TAG);

        // Beyond the common checks, nothing is required; an empty lockKey is simply not sent.
        validateCommonParams(ssfclient, ssfListener);

        FileResponseListener<LockObjectResponse> responseListener = new FileResponseListener<LockObjectResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_LOCK_OBJECT);

        if (!TextUtils.isEmpty(rootPath)) {
            builder.appendPath("/");
        }

        if (!TextUtils.isEmpty(folderName)) {
            builder.appendPath(folderName);
        }

        if (!TextUtils.isEmpty(lockKey)) {
            builder.appendQueryParameter("lockKey", lockKey);
        }

        builder.appendQueryParameter("access_token", accessToken)
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", userId) 
                .appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();
        // Method 2 is PUT; unlockObject uses the same method on the unlock path.
        GsonRequest gsonRequest = new GsonRequest(2, url, LockObjectResponse.class, reqID,
                responseListener);

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());


        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());
        gsonRequest.setTag(requestTag);

        gsonRequest.isFolderORS = true;
        RequestManager.getRequestQueue().add(gsonRequest);
        // This always returns true after the request is handed on.
        return true;

    }

    /**
     * Unlock Object.
     * 
     * @param ssfclient
     *            the SSF Client
     * @param rootPath
     *            the root path (remote Path for FolderSync)
     * @param folderName
     *            the folder name
     * @param lockKey
     *            the lock key
     * @param accessToken
     *            the access token 
     * @param userId
     *             the userID
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param requestTag
     *            the request tag
     * @param ssfListener
     *            the SSF listener
     * @param GUrl
     *             the file server URL
     * @param timeout
     *            the timeout
     * @return true, if successful
     */
    @SuppressWarnings("unchecked")
    public static boolean unlockObject(SsfClient ssfclient, String rootPath, String folderName, String lockKey,
            String accessToken, String userId, int reqID, Object requestTag, SsfListener ssfListener,
            String GUrl, ConnectTimeout timeout) {
        CommonLog.i("File 3.22 UNLOCK OBJECT  ", TAG);

        validateCommonParams(ssfclient, ssfListener);
        FileResponseListener<LockObjectResponse> responseListener = new FileResponseListener<LockObjectResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        builder.appendEncodedPath(PATH_ORS_UNLOCK_OBJECT);
        if (!TextUtils.isEmpty(rootPath)) {
            builder.appendPath("/");
        }
        if (!TextUtils.isEmpty(folderName)) {
            builder.appendPath(folderName);

        }

        // lockKey is optional here, just as it is for locking.
        if (!TextUtils.isEmpty(lockKey)) {
            builder.appendQueryParameter("lockKey", lockKey);
        }

        builder.appendQueryParameter("access_token", accessToken)
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("uid", userId)
                .appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("did", ssfclient.getDeviceId());

        String url = builder.build().toString();
        // Method 2 is PUT, and the response type is shared with lockObject.
        GsonRequest gsonRequest = new GsonRequest(2, url, LockObjectResponse.class, reqID,
                responseListener);

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());


        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());
        gsonRequest.setTag(requestTag);

        gsonRequest.isFolderORS = true;

        RequestManager.getRequestQueue().add(gsonRequest);
        // This always returns true after the request is handed on.
        return true;

    }

    /**
     * Call API to get the Account Policy Details from Samsung Cloud
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param ssfListener
     *            the SSF listener
     * @param accessToken
     *            the access token
     * @param uid
     *            the uid
     * @param GUrl
     *            the file server URL
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void getOrsPolicy(SsfClient ssfclient, int reqID, SsfListener ssfListener, String accessToken,
            String uid, String GUrl, ConnectTimeout timeout) throws IllegalArgumentException {

        CommonLog.i("File 3.17 GET POLICY ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        FileResponseListener<GetOrsPolicyResponse> responseListener = new FileResponseListener<GetOrsPolicyResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(GUrl).buildUpon();
        // uid and access_token come from the caller, while cid and Duid come from the client. No
        // arguments beyond the common ones are checked.
        builder.appendEncodedPath(PATH_ORS_GET_POLICY)
                .appendQueryParameter("uid", uid) 
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("access_token", accessToken);

        String url = builder.build().toString();

        // This is a GET, and no request tag is set.
        GsonRequest gsonRequest = new GsonRequest(0, url, GetOrsPolicyResponse.class, reqID,
                responseListener);

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());
        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        gsonRequest.isFolderORS = true;

        Log.i(TAG, "ORS 3.17 GET POLICY");
        RequestManager.getRequestQueue().add(gsonRequest);


    }

    /**
     * Call API to get the Account Policy Details from Samsung Cloud
     * 
     * @param ssfclient
     *            the SSF Client
     * @param reqID
     *            the request ID. Sample should check this reqID in the response. It could be any integer except negative values
     * @param ssfListener
     *            the SSF listener
     * @param timeout
     *            the timeout
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    @SuppressWarnings("unchecked")
    public static void getOrsPolicy(SsfClient ssfclient, int reqID, SsfListener ssfListener,
            ConnectTimeout timeout) throws IllegalArgumentException {

        CommonLog.i("File 3.17 GET POLICY ", TAG);

        validateCommonParams(ssfclient, ssfListener);

        FileResponseListener<GetOrsPolicyResponse> responseListener = new FileResponseListener<GetOrsPolicyResponse>(
                ssfListener);
        Uri.Builder builder = Uri.parse(ssfclient.getFileServerUrl()).buildUpon();
        // With no caller credentials, the client's duid is sent both as uid and as Duid, together
        // with the client's token.
        builder.appendEncodedPath(PATH_ORS_GET_POLICY)
                .appendQueryParameter("uid", ssfclient.getDuid()) 
                .appendQueryParameter("cid", ssfclient.getCid())
                .appendQueryParameter("Duid", ssfclient.getDuid())
                .appendQueryParameter("access_token", ssfclient.getAccessToken());

        String url = builder.build().toString();

        GsonRequest gsonRequest = new GsonRequest(0, url, GetOrsPolicyResponse.class, reqID,
                responseListener);

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());

        gsonRequest.addHeader("User-Agent", ssfclient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfclient.getAppId());

        Log.i(TAG, "ORS 3.17 GET POLICY");
        RequestManager.getRequestQueue().add(gsonRequest);


    }

    /** Update Refresh and/or expiry for set of public tokens.
     *
     * @param request
     *         the request to make for public token update
     * @throws IllegalArgumentException
     *         the illegal argument exception */
    public static void updatePublicTokens(final UpdatePublicTokenRequest request) throws IllegalArgumentException {
        CommonLog.i("File 3.23 UPDATE PUBLIC TOKENS ", TAG);

        SsfClient ssfClient = request.getSsfClient();
        SsfListener listener = request.getCallback();
        ConnectTimeout timeout = request.getTimeout();
        // request is dereferenced above before any check, so a null request throws
        // NullPointerException rather than IllegalArgumentException.
        validateCommonParams(ssfClient, listener);

        FileResponseListener<UpdatePublicTokensResponse> responseListener = new FileResponseListener<UpdatePublicTokensResponse>(listener);
        Uri.Builder builder = Uri.parse(ssfClient.getFileServerUrl()).buildUpon();
        // uid and access_token come from the request, not the client. touch is always sent as
        // "true" or "false".
        builder.appendEncodedPath(PATH_ORS_UPDATE_PUBLICTOKENS)
                .appendQueryParameter("uid", request.getUid())
                .appendQueryParameter("cid", ssfClient.getCid())
                .appendQueryParameter("Duid", ssfClient.getDuid())
                .appendQueryParameter("access_token", request.getAccessToken())
                .appendQueryParameter("touch", Boolean.toString(request.isTouch()));
        // expiry is sent only when greater than -1, so 0 is sent and -1 omits it.
        if (request.getExpiry() > UNUSED_RANGE_THRESHOLD) {
            builder.appendQueryParameter("expiry", String.valueOf(request.getExpiry()));
        }

        String url = builder.build().toString();

        // Method 2 is PUT, and the body is JSON from request.getBody(). No request tag is set.
        GsonRequest gsonRequest = new GsonRequest(2, url, UpdatePublicTokensResponse.class, request.getReqId(), responseListener);

        ConnectTimeout timeOut;
        if (null == timeout) {
            timeOut = new ConnectTimeout(5000, 1, 1.0f);
        } else {
            timeOut = timeout;
        }
        gsonRequest.setTimeout(timeOut.getTimeout(), timeOut.getRetris(), timeOut.getBackoffMult());
        gsonRequest.addHeader("User-Agent", ssfClient.getUserAgent());
        gsonRequest.addHeader("x-sc-appId", ssfClient.getAppId());
        gsonRequest.addHeader("Content-Type", "application/json");
        gsonRequest.setBody(request.getBody());
        RequestManager.getRequestQueue().add(gsonRequest);
    }


}
