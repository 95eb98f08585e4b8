/*
 * Fetches one metadata entry of a comment by comment id and meta key through the SSF
 * SocialManager. The public start(...) stores the ids, request id, user data and listener, then
 * calls the no-argument start(), which sends the query. On HTTP 200 the callback copies the SSF
 * CommentMetaDataResponse into a GetCommentMetaDataResponse. Any other status produces an
 * ErrorResponse, and the stored GetCommentMetaDataListener receives one of the two.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetadata;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.commentmetadata.GetCommentMetaDataListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.commentmetadata.GetCommentMetaDataResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.CommentMetaDataResponse;

import java.net.HttpURLConnection;

public class GetCommentMetaDataTransaction extends Transaction {
    private String comment_id;
    private String meta_key;
    /**
     * Typed as GetCommentMetaDataListener so onSuccess can receive the specific
     * GetCommentMetaDataResponse; the base field holds the same object.
     */
    private GetCommentMetaDataListener mListener;

    public GetCommentMetaDataTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedSocial mt, String comment_id, String meta_key, BaseRequest request, GetCommentMetaDataListener listener) {
        super.mListener = listener;
        this.mListener = listener;
        // A null request is allowed. It is sent with request id -1 and null user data, and those
        // same values are echoed back in the response.
        if (request == null) {
            this.mReqId = -1;
            this.mUserData = null;
        } else {
            this.mReqId = request.getReqId();
            this.mUserData = request.getUserData();
        }
        this.comment_id = comment_id;
        this.meta_key = meta_key;

        start();
    }

    public void start() {
        // Reads comment_id, meta_key, mReqId and mUserData, so it relies on the five-argument
        // start having set them.
        SocialManager.getCommentMetaData(CommonApplication.getSsfClient(null), comment_id, meta_key, mReqId, mUserData, mSsfListener, null);
    }

    private SsfListener mSsfListener = new SsfListener() {
        public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
            // Non-200 statuses skip the payload mapping entirely and forward the SSF result code,
            // server error code and message.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(reqId);
                errorResponse.setUserData(userData);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                mListener.onError(errorResponse);
            } else {
                GetCommentMetaDataResponse getCommentMetaDataResponse = new GetCommentMetaDataResponse();
                // On 200 the payload is cast to CommentMetaDataResponse. Any other runtime type
                // would throw ClassCastException inside the callback.
                CommentMetaDataResponse metaDataResponse = (CommentMetaDataResponse) response;

                // Copies the four payload fields one to one. The SSF created time is stored as
                // createdAt.
                getCommentMetaDataResponse.setCommentId(metaDataResponse.getCommentId());
                getCommentMetaDataResponse.setMetaKey(metaDataResponse.getMetaKey());
                getCommentMetaDataResponse.setValue(metaDataResponse.getValue());
                getCommentMetaDataResponse.setCreatedAt(metaDataResponse.getCreatedTime());
                // The request id and user data come from the callback arguments, not from the
                // stored fields.
                getCommentMetaDataResponse.setReqId(reqId);
                getCommentMetaDataResponse.setUserData(userData);
                mListener.onSuccess(getCommentMetaDataResponse);
            }
        }

        // Progress reports are dropped.
        public void onProgress(int reqId, int percent, Object userData) {

        }
    };
}
