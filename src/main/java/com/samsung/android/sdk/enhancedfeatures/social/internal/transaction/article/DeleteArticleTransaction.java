/*
 * Deletes one article by id. start(social, articleId, req, listener) stores the listener, request
 * id, user data and article id, then calls start(), which passes them to
 * SocialManager.deleteArticle. mSsfListener reports the outcome as an ErrorResponse or as a plain
 * BaseResponse carrying no article data.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.article;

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

public class DeleteArticleTransaction extends Transaction {
    /**
     * Hides Transaction.mListener; start sets both so that onFailLogin and the SSF callback reach
     * the same caller.
     */
    private SocialCommonListener mListener;
    private String article;

    public DeleteArticleTransaction(Context ctx) {
        super(ctx);
    }

    public void start(
            EnhancedSocial social, String articleId, BaseRequest req, SocialCommonListener listener
    ) {
        super.mListener = listener;
        mListener = listener;
        // req is optional: when it is null, -1 and null are used as the request id and user data
        // sent to SSF.
        if(req==null){
            mReqId = -1;
            mUserData = null;
        }else {
            mReqId = req.getReqId();
            mUserData = req.getUserData();
        }
        article = articleId;

        start();
    }

    @Override
    public void start() {
        SocialManager.deleteArticle(
                CommonApplication.getSsfClient(null), article, mReqId, mUserData, mSsfListener, null
        );
    }

    /**
     * Progress is ignored; only the final reply is turned into a callback.
     */
    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int reqId, int progress, Object o) {
            return;
        }

        @Override
        public void onResponse(int reqId, Object result, SsfResult resultInfo, Object userData) {
            // Only HTTP 200 counts as success; any other status yields an ErrorResponse with SSF's
            // codes and message.
            if (resultInfo.httpStatusCode != 200) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(reqId);
                errorResponse.setResultCode(resultInfo.resultCode);
                errorResponse.setServerErrorCode(resultInfo.serverErrorCode);
                errorResponse.setServerErrorMessage(resultInfo.serverErrorMsg);
                errorResponse.setUserData(userData);

                mListener.onError(errorResponse);
            } else {
                // The result object is not read on success; the caller gets back only the request
                // id and user data.
                BaseResponse baseResponse = new BaseResponse();

                baseResponse.setReqId(reqId);
                baseResponse.setUserData(userData);

                mListener.onSuccess(baseResponse);
            }
        }
    };
}
