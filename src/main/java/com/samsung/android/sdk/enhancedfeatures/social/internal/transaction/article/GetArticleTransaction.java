/*
 * Fetches one article by id. start(social, articleId, req, listener) records the listener, request
 * id, user data and id, then calls start(), which asks SocialManager.getArticle for it with
 * mSsfListener as callback. On reply that listener copies the SSF ArticleInfoResponse into a
 * GetArticleResponse or builds an ErrorResponse, and hands it to the caller's listener.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.article;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.article.GetArticleListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.article.GetArticleResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.ArticleInfoResponse;

public class GetArticleTransaction extends Transaction {
    /**
     * Hides Transaction.mListener; both are assigned in start so that onFailLogin and mSsfListener
     * reach the same caller.
     */
    private GetArticleListener mListener;
    private String article;

    public GetArticleTransaction(Context ctx) {
        super(ctx);
    }

    public void start(EnhancedSocial social, String articleId, BaseRequest req, GetArticleListener listener
    ) {
        super.mListener = listener;
        mListener = listener;
        // req may be null, in which case request id -1 and null user data are sent with the
        // lookup.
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
        // The stored article id is passed through unchecked; validation, if any, happens in
        // SocialManager or on the server.
        SocialManager.getArticle(
                CommonApplication.getSsfClient(null), article, mReqId, mUserData, mSsfListener, null
        );
    }

    /**
     * onProgress is a no-op; onResponse produces exactly one callback to the caller per reply.
     */
    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int reqId, int progress, Object o) {
            return;
        }

        @Override
        public void onResponse(int reqId, Object result, SsfResult resultInfo, Object userData) {
            // Anything but status 200, such as 404, becomes an ErrorResponse with SSF's result
            // code and the server error code and message.
            if (resultInfo.httpStatusCode != 200) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(reqId);
                errorResponse.setResultCode(resultInfo.resultCode);
                errorResponse.setServerErrorCode(resultInfo.serverErrorCode);
                errorResponse.setServerErrorMessage(resultInfo.serverErrorMsg);
                errorResponse.setUserData(userData);

                mListener.onError(errorResponse);
            } else {
                GetArticleResponse getArticleResponse = new GetArticleResponse();

                // The success result is expected to be an ArticleInfoResponse, or the cast throws
                // ClassCastException. Eleven fields are copied, including comment count and owner
                // id, with the server's created time mapped to createdAt; metadata and counters
                // are not copied.
                ArticleInfoResponse articleInfoResponse = (ArticleInfoResponse)result;
                getArticleResponse.setArticleId(articleInfoResponse.getArticleId());
                getArticleResponse.setAppId(articleInfoResponse.getAppId());
                getArticleResponse.setSid(articleInfoResponse.getSid());
                getArticleResponse.setName(articleInfoResponse.getName());
                getArticleResponse.setPermissionSetId(articleInfoResponse.getPermissionSetId());
                getArticleResponse.setDescription(articleInfoResponse.getDescription());
                getArticleResponse.setCommentCount(articleInfoResponse.getCommentCount());
                getArticleResponse.setOwnerId(articleInfoResponse.getOwnerId());
                getArticleResponse.setGroupId(articleInfoResponse.getGroupId());
                getArticleResponse.setPushNotification(articleInfoResponse.getPushNotification());
                getArticleResponse.setCreatedAt(articleInfoResponse.getCreatedTime());

                getArticleResponse.setReqId(reqId);
                getArticleResponse.setUserData(userData);

                mListener.onSuccess(getArticleResponse);
            }
        }
    };
}
