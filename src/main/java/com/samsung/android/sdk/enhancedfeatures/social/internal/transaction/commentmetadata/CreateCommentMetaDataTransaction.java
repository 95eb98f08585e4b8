/*
 * Creates one metadata entry on a comment through the SSF SocialManager and reports the outcome to
 * a SocialCommonListener. The public start(mt, request, listener) stores the request, listener and
 * user data in fields, then calls the no-argument start(), which builds the SSF request body and
 * sends it. The reply arrives asynchronously in mSsfListener, which reads the stored listener and
 * turns the SSF result into either an ErrorResponse or a BaseResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetadata;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialCommonListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.commentmetadata.CreateCommentMetaDataRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.CommentMetaDataRequest;

import java.net.HttpURLConnection;

public class CreateCommentMetaDataTransaction extends Transaction {
    /**
     * Read by the no-argument start() for the comment id, meta key, value and request id, so it
     * must be set before start() runs.
     */
    private CreateCommentMetaDataRequest mRequest;
    /**
     * Holds the same listener object as the base field, but typed so the callback can call
     * onSuccess and onError on it.
     */
    private SocialCommonListener mListener;

    public CreateCommentMetaDataTransaction(Context context) {
        super(context);
    }

    /**
     * The request must not be null, because its user data is read at once. The fields are filled
     * before start() because start() and the callback both read them.
     */
    public void start(EnhancedSocial mt, CreateCommentMetaDataRequest request, SocialCommonListener listener) {
        super.mListener = listener;
        this.mListener = listener;
        this.mRequest = request;
        this.mUserData = request.getUserData();

        start();
    }

    public void start() {
        // The comment id, meta key and value all go into the body object. The request id is read
        // from mRequest rather than from the base mReqId field.
        CommentMetaDataRequest metaRequest = new CommentMetaDataRequest();
        metaRequest.setCommentId(mRequest.getCommentId());
        metaRequest.setMetaKey(mRequest.getMetaKey());
        metaRequest.setValue(mRequest.getValue());

        SocialManager.createCommentMetaData(CommonApplication.getSsfClient(null), metaRequest, mRequest.getReqId(), mUserData, mSsfListener, null);
    }

    /**
     * Built as a field initializer, so it already exists before either start method passes it to
     * SocialManager.
     */
    private SsfListener mSsfListener = new SsfListener() {
        public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
            // Only HTTP 200 counts as success. For example, 201 or 404 both take this branch and
            // carry the SSF result code, server error code and message to onError.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errorResponse = new ErrorResponse();
                // reqId and userData are taken from the callback arguments, so the caller can
                // match the reply to the request it sent.
                errorResponse.setReqId(reqId);
                errorResponse.setUserData(userData);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                mListener.onError(errorResponse);
            } else {
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setReqId(reqId);
                baseResponse.setUserData(userData);
                mListener.onSuccess(baseResponse);
            }
        }

        // Progress reports are dropped, so the listener only hears the final outcome.
        public void onProgress(int reqId, int percent, Object userData) {

        }
    };
}
