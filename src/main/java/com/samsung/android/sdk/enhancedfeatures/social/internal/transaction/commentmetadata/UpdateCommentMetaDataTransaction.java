/*
 * Changes the value of an existing comment metadata entry through the SSF SocialManager and
 * reports the result to a SocialCommonListener. The public start(...) stores the request, listener
 * and user data, then calls the no-argument start(), which builds a body holding only the new
 * value and sends it. The asynchronous reply in mSsfListener becomes an ErrorResponse or a
 * BaseResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetadata;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialCommonListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.commentmetadata.UpdateCommentMetaDataRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.CommentMetaDataRequest;

import java.net.HttpURLConnection;

public class UpdateCommentMetaDataTransaction extends Transaction {
    private UpdateCommentMetaDataRequest mRequest;
    /**
     * Same object as the base listener field, kept with its specific type so the callback can call
     * it.
     */
    private SocialCommonListener mListener;

    public UpdateCommentMetaDataTransaction(Context context) {
        super(context);
    }

    /**
     * The request must not be null, since getUserData is called on it straight away. It is kept
     * whole because start() reads four of its values.
     */
    public void start(EnhancedSocial mt, UpdateCommentMetaDataRequest request, SocialCommonListener listener) {
        super.mListener = listener;
        this.mListener = listener;
        this.mRequest =  request;
        this.mUserData = request.getUserData();

        start();
    }

    public void start() {
        CommentMetaDataRequest metaRequest = new CommentMetaDataRequest();
        // Only the new value goes into the body. The comment id and meta key identify the target
        // entry and are passed as separate arguments.
        metaRequest.setValue(mRequest.getValue());

        // The request id is read from mRequest rather than from the base mReqId field.
        SocialManager.updateCommentMetaData(CommonApplication.getSsfClient(null), metaRequest, mRequest.getCommentId(), mRequest.getMetaKey(), mRequest.getReqId(), mUserData, mSsfListener, null);
    }

    private SsfListener mSsfListener = new SsfListener() {
        public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
            // Only HTTP 200 is success. Any other code, for example 404, is forwarded with the SSF
            // result and server error details.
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
                // A success carries only the echoed request id and user data.
                baseResponse.setReqId(reqId);
                baseResponse.setUserData(userData);
                mListener.onSuccess(baseResponse);
            }
        }

        // Progress reports are ignored.
        public void onProgress(int reqId, int percent, Object userData) {

        }
    };
}
