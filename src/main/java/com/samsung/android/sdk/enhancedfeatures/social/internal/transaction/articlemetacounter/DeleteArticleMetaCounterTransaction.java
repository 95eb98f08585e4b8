/*
 * Deletes one meta counter, identified by article id and meta key, by passing them to
 * SocialManager.deleteArticleMetaCounter with an internal SsfListener. The public start overload
 * records the listener, request id, user data and both keys, then calls the no-argument start,
 * which uses only those stored fields. The callback maps the outcome to a BaseResponse or an
 * ErrorResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetacounter;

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

public class DeleteArticleMetaCounterTransaction extends Transaction {
    private SocialCommonListener mListener;
    private String article_id;
    private String meta_key;

    /**
     * A status of exactly 200 is success and yields a BaseResponse carrying only reqId and
     * userData. Every other status becomes an ErrorResponse with the SSF codes and message.
     */
    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int reqId, Object response, SsfResult ssfResult, Object userData) {
            if (ssfResult.httpStatusCode == 200) {
                BaseResponse result = new BaseResponse();
                result.setReqId(reqId);
                result.setUserData(userData);
                mListener.onSuccess(result);
            } else {
                ErrorResponse error = new ErrorResponse();
                error.setReqId(reqId);
                error.setUserData(userData);
                error.setResultCode(ssfResult.resultCode);
                error.setServerErrorCode(ssfResult.serverErrorCode);
                error.setServerErrorMessage(ssfResult.serverErrorMsg);
                mListener.onError(error);
            }
        }

        @Override
        public void onProgress(int reqId, int current, Object userData) {
        }
    };

    public DeleteArticleMetaCounterTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedSocial enhancedSocial, String articleId, String metaKey,
                      BaseRequest baseRequest, SocialCommonListener socialCommonListener) {
        super.mListener = socialCommonListener;
        mListener = socialCommonListener;
        // Without a BaseRequest, the inherited mReqId falls back to -1 and mUserData to null, and
        // these are the values SocialManager receives.
        if (baseRequest == null) {
            mReqId = -1;
            mUserData = null;
        } else {
            mReqId = baseRequest.getReqId();
            mUserData = baseRequest.getUserData();
        }
        article_id = articleId;
        meta_key = metaKey;

        start();
    }

    @Override
    public void start() {
        // Relies on the fields set by the public overload. If it is called before them, article_id
        // and meta_key are still null when passed.
        SocialManager.deleteArticleMetaCounter(CommonApplication.getSsfClient(null), article_id,
                meta_key, mReqId, mUserData, mSsfListener, null);
    }
}
