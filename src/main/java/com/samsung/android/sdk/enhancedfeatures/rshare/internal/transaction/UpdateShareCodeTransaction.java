/*
 * Replaces the list of contents attached to an existing share, identified by its contents token,
 * and reports the result to a ShareListener. start converts each request ContentItem into a
 * ContentForShare. It then fills an UpdateSharedContentsRequest with the client, timeout, contents
 * token, device time zone and mSsfListener, and hands it to ShareManager. mSsfListener maps the
 * server result to onError through stop or to a ShareResponse through onSuccess, both posted via
 * CommonApplication. cancel and pause only log.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.ShareListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.UpdateShareCodeRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ShareResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ContentItem;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.Utils;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.share.ShareManager;
import com.samsung.android.sdk.ssf.share.io.ContentForShare;
import com.samsung.android.sdk.ssf.share.io.UpdateSharedContentsRequest;
import com.samsung.android.sdk.ssf.share.io.UpdateSharedContentsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class UpdateShareCodeTransaction extends Transaction {
    private UpdateShareCodeRequest mRequest = null;
    private static final String TAG = UpdateShareCodeTransaction.class.getSimpleName();
    private ShareListener mListener = null;
    private ConnectTimeout mConnectionTimeout;

    public UpdateShareCodeTransaction(Context context, UpdateShareCodeRequest request, ShareListener listener) {
        super(context);
        mConnectionTimeout = new ConnectTimeout(30000, 2, 2.0F);
        mRequest = request;
        mListener = listener;
    }

    @Override
    public void start() {
        UpdateSharedContentsRequest shareRequest = new UpdateSharedContentsRequest();

        ArrayList<ContentForShare> contentForShares = new ArrayList<>();
        List<ContentItem> reqContents = mRequest.getContents();
        // getContents must not return null; an empty list sends a body with no contents.
        for(ContentItem item : reqContents)
        {
            contentForShares.add(new ContentForShare(item.getOriginal(), item.getContentType()));
        }

        // The request id travels with the request, and stop copies it into every error response so
        // the caller can match failures to requests.
        shareRequest.setReqId(mRequest.getReqId());
        shareRequest.setSsfClient(CommonApplication.getSsfClient(null));
        shareRequest.setTimeout(mConnectionTimeout);
        shareRequest.setContentsToken(mRequest.getContentsToken());
        // Sends the device's default time zone ID taken from TimeZone.getDefault.
        shareRequest.setTimeZone(TimeZone.getDefault().getID());
        // Every outcome, success or failure, arrives through this listener.
        shareRequest.setCallback(mSsfListener);

        UpdateSharedContentsRequest.Body body = new UpdateSharedContentsRequest.Body(contentForShares);
        shareRequest.setBody(body);

        ShareManager.updateSharedContents(shareRequest);
    }

    @Override
    public void cancel(int reqId) {
        RLog.i("UpdateShareCodeTransaction Cancel ", TAG);
    }

    @Override
    public void pause(int reqId) {
        RLog.i("UpdateShareCodeTransaction paused ", TAG);
    }

    private void stopByError(Integer errorCode, String message) {
        stop(401, errorCode, message);
    }

    private void stop(int taskStatus, int errorCode, String message){
        String errorMsg = "Fail to UpdateShareCodeTransaction, st=%d r=%d ";
        errorMsg = String.format(Locale.US, errorMsg, taskStatus, errorCode);
        final EnhancedShareErrorResponse errorResponse = Utils.getError(errorCode,message,errorMsg);
        // The int request id is widened to long because the error response stores the token as a
        // long.
        errorResponse.setRequestToken((long) mRequest.getReqId());

        if(mListener != null){
            CommonApplication.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError(errorResponse);
                }
            });
        }
        RLog.i(errorMsg, TAG);
    }

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int reqWhat, int progress, Object id) {

        }

        @Override
        public void onResponse(final int reqWhat, Object resp, final SsfResult result, Object id) {
            // Unlike the unlock flow, result 10006 has no branch here, so it falls into the
            // generic case and is reported as -1 unless a server code overrides it.
            if (result.httpStatusCode != 200) {
                RLog.i("Http status code = " + result.httpStatusCode, TAG);
                if (result.resultCode == 0) {
                    stopByError(-1, "Error but VolleyError is null");
                } else if (result.resultCode == 11001) {
                    stopByError(-2, "Network timeout occurs.");

                } else if (result.resultCode == 11002) {
                    RLog.e(new Throwable(result.serverErrorMsg), TAG);
                    stop(300, -10, "No network connection");
                } else {
                    int errorCode = -1;
                    if(result.resultCode == 12000)
                        errorCode = -11;
                    else if(result.resultCode == 11000)
                        errorCode = -12;

                    // The server error code wins over the result code; for example, resultCode
                    // 11000 with serverErrorCode 0 stays -12, but with serverErrorCode -7 it
                    // becomes -7.
                    if(result.serverErrorCode == 12001L)
                        errorCode = -3;
                    else if(result.serverErrorCode < 0)
                        errorCode = (int)result.serverErrorCode;

                    RLog.e("HTTP ERROR [" + result.httpStatusCode + " : " + result.serverErrorMsg + "]", TAG);
                    stop(401, errorCode, result.serverErrorMsg);
                }
            } else {
                final UpdateSharedContentsResponse res = (UpdateSharedContentsResponse)resp;
                // A 200 response with no parsed body is still treated as a failure and reported as
                // -11.
                if (res != null) {
                    CommonApplication.post(new Runnable() {
                        @Override
                        public void run() {
                            ShareResponse response = new ShareResponse();
                            // The success token comes from reqWhat, the value the network layer
                            // passes back, not from mRequest.
                            response.setRequestToken((long) reqWhat);
                            response.setContentsTokenDetails(res.getContents());
                            response.setContentToken(res.contentToken());
                            // Only the first share code entry is used; when the list is empty, the
                            // share code and expiry time stay unset. share_code itself must be
                            // non-null.
                            if(!res.share_code.isEmpty()) {
                                response.setShareCode(res.share_code.get(0).share_code);
                                response.setExpiryTime(res.share_code.get(0).expired_time);
                            }
                            // The server's count of contents still to upload is passed to the
                            // listener unchanged.
                            response.setContentsTotalToUpload(res.contents_total_to_upload);
                            mListener.onSuccess(response);
                        }
                    });
                } else {
                    stopByError(-11, "Server Internal error. can not parse to received data.");
                }
            }
        }
    };
}
