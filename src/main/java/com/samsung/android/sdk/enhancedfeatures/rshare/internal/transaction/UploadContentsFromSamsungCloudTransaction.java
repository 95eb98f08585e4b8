/*
 * Links each cloud file named in a request into an upload folder on the server, one file at a
 * time, asking for a public URL for each. It reports each file, and then the whole batch, to a
 * listener. start checks that the user is signed in and calls requestServer, which sends a link
 * request for the next content with mSsfListener as its callback. That callback posts a per-file
 * result and either sends the next request or reports success, so requests run strictly one after
 * another. mIndex and mShareItems are carried across these asynchronous responses, and any failure
 * goes through stop, which posts an error and sends no further requests.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.UploadShareContentsListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.CloudContent;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.CloudInfo;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.UploadContentsFromSamsungCloudRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ShareResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.UploadContentsResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.UploadShareContentsResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ShareItem;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RUtil;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.Utils;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.file.FileManager;
import com.samsung.android.sdk.ssf.file.io.LinkFileRequest;
import com.samsung.android.sdk.ssf.file.io.LinkFileResponse;

import java.util.ArrayList;
import java.util.List;

public class UploadContentsFromSamsungCloudTransaction extends Transaction {
    private static final String TAG = "UploadContentsFromSamsungCloudTransaction";
    private static final String BUNDLE_SET_CONTENT_TAG_FROM_SDK = "BUNDLE_SET_CONTENT_TAG_FROM_SDK";
    /**
     * Passed to initShareStartedResponse in every onShareStarted callback posted by requestServer.
     */
    private static final int NO_WRITE_IN_DB = -1;

    /**
     * One timeout object is reused by every link request this transaction sends.
     */
    private ConnectTimeout mConnectionTimeout = new ConnectTimeout(30000, 2, 2.0F);
    private UploadShareContentsListener mListener;
    /**
     * Gets one ShareItem per successful response, appended by makeResponse, and is handed to the
     * final success response.
     */
    private List<ShareItem> mShareItems;
    private RUtil mShareUtil;
    private UploadContentsFromSamsungCloudRequest mRequest;
    private int mMaxSize;
    /**
     * Starts at -1 and is pre-incremented in requestServer, so the first request reads content 0.
     * With three contents, the response for index 2 gives 2 + 1 == 3 in isFinalRequest, which ends
     * the chain.
     */
    private int mIndex;
    private SsfListener mSsfListener = new SsfListener() {

        @Override
        public void onProgress(final int reqWhat, final int progress, Object userData) {
            // no-op
        }

        @Override
        public void onResponse(final int reqWhat, final Object response, SsfResult result, final Object userData) {

            // These defaults stand unless the error switch replaces them. An unmatched 12000
            // result keeps -11 but still gets status 401.
            int statusCode = 200;
            int resultCode = -11;

            // Any non-200 status ends the transaction at this content, and later contents are
            // never requested.
            if (result.httpStatusCode != 200) {
                RLog.i("Http status code = " + result.httpStatusCode, TAG);
                statusCode = 401;
                // Maps client-side result codes to SDK result codes. Only the no-network case
                // reports status 300, and the default case passes the server's own error code
                // through, narrowed to int.
                switch (result.resultCode) {
                    case 0:
                        resultCode = -1;
                        result.serverErrorMsg = "Error but VolleyError is null";
                        break;
                    case 11000:
                        resultCode = -12;
                        break;
                    case 11002:
                        RLog.e(new Throwable(result.serverErrorMsg), TAG);
                        statusCode = 300;
                        resultCode = -10;
                        result.serverErrorMsg = "No network connection";
                        break;
                    case 12000:
                        break;
                    case 11001:
                        resultCode = -2;
                        result.serverErrorMsg = "Network timeout occurs.";
                        break;
                    case 12001:
                        resultCode = -3;
                        break;
                    default:
                        resultCode = (int) result.serverErrorCode;
                        break;
                }

                RLog.e("HTTP ERROR [" + result.httpStatusCode + " : " + result.serverErrorMsg + "]", TAG);
                stop(statusCode, resultCode, result.serverErrorMsg);

            } else {
                // A 200 reply with no parsed body is treated as a parse failure rather than as
                // success.
                if (response != null) {
                    // makeResponse runs inside this posted runnable, so the ShareItem is appended
                    // when the runnable executes, not at this point.
                    CommonApplication.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onFileUploaded(makeResponse(reqWhat, (Bundle) userData, (LinkFileResponse) response));
                        }
                    });
                    if (isFinalRequest()) {
                        // The success response carries this last response's Bundle, which holds
                        // the last content's tag.
                        sendOnSuccess((Bundle) userData);
                    } else {
                        requestServer();
                    }
                } else {
                    stopByError(-11, "Server Internal error. can not parse to received data.");
                }
            }
        }
    };

    public UploadContentsFromSamsungCloudTransaction(Context context, UploadContentsFromSamsungCloudRequest request, UploadShareContentsListener listener) {
        super(context);
        mListener = listener;
        mRequest = request;
        mShareUtil = RUtil.getInstance(context);
        mShareItems = new ArrayList<ShareItem>();
        mIndex = -1;
        // Fixed at construction. requestServer reads index 0 unconditionally, so the list needs at
        // least one content.
        mMaxSize = mRequest.getCloudContentList().size();
    }

    private void stopByError(Integer errorNum, String errorMsg) {
        // Every error routed here reports status 401.
        stop(401, errorNum, errorMsg);
    }

    private void sendOnSuccess(Bundle userData) {
        final UploadShareContentsResponse response = new UploadShareContentsResponse();
        response.setItems(mShareItems);
        response.setRequestToken(mRequest.getRequestToken());
        response.setData(userData);
        CommonApplication.post(new Runnable() {
            @Override
            public void run() {
                mListener.onSuccess(response);
            }
        });
    }

    /**
     * Sends the link request for the content after mIndex. It also posts onShareStarted, and it
     * does this once per content, not only for the first.
     */
    private void requestServer() {

        CommonApplication.post(new Runnable() {
            @Override
            public void run() {
                ShareResponse response = new ShareResponse();
                response.initShareStartedResponse(mRequest.getRequestToken(), NO_WRITE_IN_DB);
                mListener.onShareStarted(response);
            }
        });

        final SsfClient ssfClient = CommonApplication.getSsfClient(null);
        // The pre-increment moves the shared cursor before reading, so each call consumes exactly
        // one content.
        CloudContent cloudContent = mRequest.getCloudContentList().get(++mIndex);
        CloudInfo cloudInfo = cloudContent.getCloudInfo();

        final LinkFileRequest.Body body = new LinkFileRequest.Body();
        final String contentType = RUtil.getMimeType(mContext, cloudInfo.getFilename());
        // Copying the caller's Bundle keeps each request's tag separate and leaves the request's
        // own Bundle unchanged.
        Bundle userData = mRequest.getUserData() != null ? new Bundle(mRequest.getUserData()) : new Bundle();
        userData.putString(BUNDLE_SET_CONTENT_TAG_FROM_SDK, cloudContent.getTag());
        body.size = cloudInfo.getSize();
        body.hash = cloudInfo.getHash();
        body.content_type = contentType;
        body.makeChecksum(ssfClient.getAccessToken());

        final LinkFileRequest linkRequest = new LinkFileRequest();

        linkRequest.setReqId(mRequest.getRequestToken());
        linkRequest.setSsfClient(ssfClient);
        linkRequest.setContentType(contentType);
        linkRequest.setFileName(cloudInfo.getFilename());
        linkRequest.setPublishUrl(true);
        linkRequest.setTargetCid(cloudInfo.getTargetCid());
        linkRequest.setTimeout(mConnectionTimeout);
        linkRequest.setInsertFolder(true);
        linkRequest.setFolderName(mRequest.getUploadDirectory());
        // Routing the reply to mSsfListener is what advances the chain, because onResponse calls
        // requestServer again until isFinalRequest holds.
        linkRequest.setListener(mSsfListener);
        // This Bundle reaches onResponse as userData, where makeResponse reads the tag back from
        // it.
        linkRequest.setUserData(userData);
        linkRequest.setBody(body);

        FileManager.linkFile(linkRequest);

    }

    /**
     * Builds the per-file response and, as a side effect, appends a matching ShareItem to
     * mShareItems. The timestamp is copied only when present, and reqWhat is stored as the request
     * token.
     */
    private UploadContentsResponse makeResponse(int reqWhat, Bundle userData, LinkFileResponse response) {
        UploadContentsResponse content = new UploadContentsResponse();
        String tag = userData.getString(BUNDLE_SET_CONTENT_TAG_FROM_SDK);

        if (response.getTimestamp() != null) {
            content.setTimestamp(response.getTimestamp());
        }
        content.setOid(response.getOid());
        content.setType(response.getType());
        content.setSize(response.getSize());
        content.setPath(response.getPath());
        content.setRevision(response.getRevision());
        content.setPublicUrl(response.getPublicUrl());
        content.setAuthCode(response.getAuthCode());
        content.setRequestToken(reqWhat);
        content.setTag(tag);

        ShareItem shareItem = new ShareItem();
        shareItem.setWebUrl(response.getPublicUrl());
        shareItem.setAuthCode(response.getAuthCode());
        shareItem.setTag(tag);
        mShareItems.add(shareItem);

        return content;
    }

    @Override
    public void start() {
        // An unauthenticated user gets result -13 with status 401, and no request is sent.
        if (!mShareUtil.isUserAuthenticated()) {
            stopByError(-13, "unable to authenticate user");
            return;
        }

        requestServer();
    }

    /**
     * Builds a summary such as "st=401 r=-13" for both the log and the error object, and tags the
     * error with the request token widened to long. The onError callback is posted only when a
     * listener exists.
     */
    private void stop(int status, int resultCode, String errorMsg) {
        final String message = String.format("Fail to UploadContentsFromSamsungCloudTransaction, st=%d r=%d ", status, resultCode);
        final EnhancedShareErrorResponse error = Utils.getError(resultCode, errorMsg, message);
        error.setRequestToken((long) mRequest.getRequestToken());

        if (mListener != null) {
            CommonApplication.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError(error);
                }
            });
        }

        RLog.i(message, TAG);
    }

    private boolean isFinalRequest() {
        // True only when the response just handled belongs to the last content in the list.
        return mIndex + 1 == mMaxSize;
    }
}
