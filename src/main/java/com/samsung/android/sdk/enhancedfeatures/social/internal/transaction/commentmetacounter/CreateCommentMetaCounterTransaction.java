/*
 * Creates a counter under a meta key on a comment and reports the outcome to a
 * SocialCommonListener. The public start overload stores the request, listener and user data. The
 * no-argument start copies the comment id, meta key, value and only-once flag into a
 * CommentMetaCounterRequest and passes it to SocialManager.createCommentMetaCounter. On success
 * mSsfListener does not read the reply body; it returns a bare BaseResponse with only the request
 * id and user data.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetacounter;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialCommonListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.commentmetacounter.CreateCommentMetaCounterRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.CommentMetaCounterRequest;

public class CreateCommentMetaCounterTransaction extends Transaction {

    private SocialCommonListener mListener;
    private CreateCommentMetaCounterRequest mRequest;

    public CreateCommentMetaCounterTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedSocial enhancedSocial,
            CreateCommentMetaCounterRequest request, SocialCommonListener listener) {
        mListener = listener;
        // Sets the base class's hidden mListener as well, so both fields refer to the same
        // listener.
        super.mListener = listener;
        mRequest = request;
        // The request must not be null; getUserData is called on it here.
        mUserData = request.getUserData();
        start();
    }

    @Override
    public void start() {
        // The four fields are copied unchanged, with no checks here; mRequest must already be set
        // by the public overload.
        CommentMetaCounterRequest metaCounterRequest = new CommentMetaCounterRequest();
        metaCounterRequest.setCommentId(mRequest.getCommentId());
        metaCounterRequest.setMetaKey(mRequest.getMetaKey());
        metaCounterRequest.setValue(mRequest.getValue());
        metaCounterRequest.setOnlyOnce(mRequest.getOnlyOnce());
        SocialManager
                .createCommentMetaCounter(CommonApplication.getSsfClient(null), metaCounterRequest,
                        mRequest.getReqId(), mUserData, mSsfListener, null);
    }

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
            // Any status other than exactly 200 becomes an ErrorResponse.
            if (result.httpStatusCode != 200) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(reqId);
                errorResponse.setUserData(userData);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                mListener.onError(errorResponse);
            } else {
                // The response object is ignored; only the callback's reqId and userData are
                // passed on.
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setReqId(reqId);
                baseResponse.setUserData(userData);
                mListener.onSuccess(baseResponse);
            }
        }

        // Progress callbacks are ignored.
        @Override
        public void onProgress(int reqId, int progress, Object userData) {

        }
    };
}
