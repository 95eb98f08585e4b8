/*
 * Deletes one metadata entry, named by a comment id and a meta key, through the SSF SocialManager.
 * The public start(...) stores the ids, request id, user data and listener, then calls the
 * no-argument start(), which sends the delete. The asynchronous reply in mSsfListener becomes an
 * ErrorResponse or a BaseResponse for the stored SocialCommonListener.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetadata;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialCommonListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;

import java.net.HttpURLConnection;

public class DeleteCommentMetaDataTransaction extends Transaction {
    private String comment_id;
    private String meta_key;
    /**
     * Same object as the base listener field, kept with its specific type for the callback.
     */
    private SocialCommonListener mListener;

    public DeleteCommentMetaDataTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedSocial mt, String comment_id, String meta_key, BaseRequest request, SocialCommonListener listener) {
        super.mListener = listener;
        this.mListener = listener;
        // A null request is accepted. The request id becomes -1 and the user data null, and the
        // delete is still sent.
        if (request == null) {
            this.mReqId = -1;
            this.mUserData = null;
        } else {
            this.mReqId = request.getReqId();
            this.mUserData = request.getUserData();
        }
        // Stored for the no-argument start(), which takes no parameters and reads these fields.
        this.comment_id = comment_id;
        this.meta_key = meta_key;

        start();
    }

    public void start() {
        // The comment id and key are passed as separate arguments, so no request body object is
        // built for a delete.
        SocialManager.deleteCommentMetaData(CommonApplication.getSsfClient(null), comment_id, meta_key, mReqId, mUserData, mSsfListener, null);
    }

    private SsfListener mSsfListener = new SsfListener() {
        public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
            // Any status other than 200 is reported as an error, including other 2xx codes such as
            // 204.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(reqId);
                errorResponse.setUserData(userData);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                mListener.onError(errorResponse);
            } else {
                BaseResponse baseResponse = new BaseResponse();
                // A success carries only the echoed request id and user data, with no payload.
                baseResponse.setReqId(reqId);
                baseResponse.setUserData(userData);
                mListener.onSuccess(baseResponse);
            }
        }

        // Progress reports are ignored, and only onResponse reaches the listener.
        public void onProgress(int reqId, int percent, Object userData) {

        }
    };
}
