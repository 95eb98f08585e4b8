/*
 * Deletes a meta-key counter from a comment and reports the outcome to a SocialCommonListener. The
 * comment id and meta key arrive as plain strings. The optional BaseRequest supplies only the
 * request id and user data. The no-argument start sends the stored values to
 * SocialManager.deleteCommentMetaCounter, and mSsfListener turns the reply into an ErrorResponse
 * or a bare BaseResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetacounter;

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

public class DeleteCommentMetaCounterTransaction extends Transaction {

    private SocialCommonListener mListener;
    /**
     * Set by the public start so the no-argument start can send them; null before that.
     */
    private String comment_id;
    private String meta_key;

    public DeleteCommentMetaCounterTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedSocial enhancedSocial, String commentId,
            String metaKey, BaseRequest request, SocialCommonListener listener) {
        mListener = listener;
        super.mListener = listener;
        // A null request is allowed: the call goes out with request id -1 and no user data.
        if (request == null) {
            mReqId = -1;
            mUserData = null;
        } else {
            mReqId = request.getReqId();
            mUserData = request.getUserData();
        }
        comment_id = commentId;
        meta_key = metaKey;
        start();
    }

    @Override
    public void start() {
        // Uses the fields stored by the public overload, so calling this first sends null ids.
        SocialManager.deleteCommentMetaCounter(CommonApplication.getSsfClient(null), comment_id, meta_key, mReqId, mUserData,
                mSsfListener, null);
    }

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
            // Only exactly 200 is success; every other status is reported through onError.
            if (result.httpStatusCode != 200) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(reqId);
                errorResponse.setUserData(userData);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                mListener.onError(errorResponse);
            } else {
                // The reply body is not read on success.
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setReqId(reqId);
                baseResponse.setUserData(userData);
                mListener.onSuccess(baseResponse);
            }
        }

        @Override
        public void onProgress(int reqId, int progress, Object userData) {

        }
    };
}
