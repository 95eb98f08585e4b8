/*
 * Updates an existing article. The public start overload stores the listener, request, user data
 * and app id, then start() copies the changeable fields into an SSF ArticleInfoRequest. It sends
 * that request with the article id to SocialManager.updateArticle. mSsfListener maps the reply to
 * an ErrorResponse or an UpdateArticleResponse holding the article id and update time.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.article;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.article.UpdateArticleListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.article.UpdateArticleRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.article.UpdateArticleResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.ArticleInfoRequest;
import com.samsung.android.sdk.ssf.social.io.ArticleInfoResponse;

public class UpdateArticleTransaction extends Transaction {
    private UpdateArticleRequest mRequest;
    /**
     * Hides Transaction.mListener; start sets both so that onFailLogin and the SSF callback report
     * to the same caller.
     */
    private UpdateArticleListener mListener;

    public UpdateArticleTransaction(Context ctx) {
        super(ctx);
    }

    /**
     * Must run before start(), which reads mRequest; a null req or social throws on its first
     * getter call.
     */
    public void start(EnhancedSocial social, UpdateArticleRequest req, UpdateArticleListener listener){
        super.mListener = listener;
        mListener = listener;
        mRequest = req;
        mUserData = req.getUserData();

        mAppId = social.getAppId();
        start();
    }

    @Override
    public void start() {
        // Only permission set id, description and group id are placed in the request, and no other
        // field is set on it; the article id travels as a separate argument to updateArticle.
        ArticleInfoRequest articleInfoRequest = new ArticleInfoRequest();
        articleInfoRequest.setPermissionSetId(mRequest.getPermissionSetId());
        articleInfoRequest.setDescription(mRequest.getDescription());
        articleInfoRequest.setGroupId(mRequest.getGroupId());

        SocialManager.updateArticle(
                CommonApplication.getSsfClient(null), articleInfoRequest,
                mRequest.getArticleId(), mRequest.getReqId(), mUserData, mSsfListener, null
        );
    }

    /**
     * Progress is ignored; the caller is told only of the final result.
     */
    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int reqId, int progress, Object o) {
            return;
        }

        @Override
        public void onResponse(int reqId, Object result, SsfResult resultInfo, Object userData) {
            // Only status exactly 200 is success; any other code becomes an ErrorResponse with
            // SSF's codes and message.
            if (resultInfo.httpStatusCode != 200) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(reqId);
                errorResponse.setResultCode(resultInfo.resultCode);
                errorResponse.setServerErrorCode(resultInfo.serverErrorCode);
                errorResponse.setServerErrorMessage(resultInfo.serverErrorMsg);
                errorResponse.setUserData(userData);

                mListener.onError(errorResponse);
            } else {
                UpdateArticleResponse updateArticleResponse = new UpdateArticleResponse();

                // The success result is expected to be an ArticleInfoResponse, or this cast throws
                // ClassCastException; only the article id and the updated time are reported back.
                ArticleInfoResponse articleInfoResponse = (ArticleInfoResponse)result;
                updateArticleResponse.setArticleId(articleInfoResponse.getArticleId());
                updateArticleResponse.setUpdatedAt(articleInfoResponse.getUpdatedTime());

                updateArticleResponse.setReqId(reqId);
                updateArticleResponse.setUserData(userData);

                mListener.onSuccess(updateArticleResponse);
            }
        }
    };
}
