/*
 * Creates one article on the social server. The public start overload records the listener,
 * request, request id, user data and app id, then calls start(). start() copies the request into
 * an SSF ArticleInfoRequest and hands it to SocialManager.createArticle together with
 * mSsfListener. That listener later turns the SSF reply into either an ErrorResponse or a
 * CreateArticleResponse for the caller's listener.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.article;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.article.CreateArticleListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.article.CreateArticleRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.article.CreateArticleResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.ArticleInfoRequest;

public class CreateArticleTransaction extends Transaction {
    private CreateArticleRequest mRequest;
    /**
     * Hides Transaction.mListener, so start assigns both: the base copy lets onFailLogin reach the
     * caller, and this typed copy is the one mSsfListener reports to.
     */
    private CreateArticleListener mListener;

    public CreateArticleTransaction(Context ctx) {
        super(ctx);
    }

    /**
     * Must be used rather than start() alone, because start() reads mRequest and mAppId set here;
     * a null req or social throws at its first getter call.
     */
    public void start(EnhancedSocial social, CreateArticleRequest req, CreateArticleListener listener){
        super.mListener = listener;
        mListener = listener;
        mRequest = req;
        mReqId = req.getReqId();
        mUserData = req.getUserData();

        mAppId = social.getAppId();
        start();
    }

    @Override
    public void start() {
        ArticleInfoRequest articleInfoRequest = new ArticleInfoRequest();
        articleInfoRequest.setAppId(mAppId);
        articleInfoRequest.setSid(mRequest.getServiceId());
        articleInfoRequest.setName(mRequest.getName());
        articleInfoRequest.setPermissionSetId(mRequest.getPermissionSetId());
        articleInfoRequest.setDescription(mRequest.getDescription());
        articleInfoRequest.setPushNotification(mRequest.getPushNotification());
        articleInfoRequest.setGroupId(mRequest.getGroupId());
        // Optional metadata is copied key and value into the SSF MetaData type; when it is absent,
        // no metadata is set on the outgoing request.
        if(mRequest.getMetaData() != null){
            com.samsung.android.sdk.ssf.social.io.MetaData metaData = new com.samsung.android.sdk.ssf.social.io.MetaData();
            metaData.setValue(mRequest.getMetaData().getValue());
            metaData.setMetaKey(mRequest.getMetaData().getMetaKey());
            articleInfoRequest.setMetaData(metaData);
        }

        // The counter copy carries the onlyOnce flag as well as key and value, and is skipped
        // entirely when the request has no counter.
        if(mRequest.getMetaCounter() != null){
            com.samsung.android.sdk.ssf.social.io.MetaCounter metaCounter = new com.samsung.android.sdk.ssf.social.io.MetaCounter();
            metaCounter.setMetaKey(mRequest.getMetaCounter().getMetaKey());
            metaCounter.setValue(mRequest.getMetaCounter().getValue());
            metaCounter.setOnlyOnce(mRequest.getMetaCounter().getOnlyOnce());
            articleInfoRequest.setMetaCounter(metaCounter);
        }

        // The request id and user data go to SSF with the request; onResponse builds its replies
        // from the reqId and userData that SSF passes back, not from the stored fields.
        SocialManager.createArticle(
                CommonApplication.getSsfClient(null), articleInfoRequest, mRequest.getReqId(), mUserData, mSsfListener, null
        );
    }

    /**
     * Progress updates are ignored, so the caller hears only the final success or error.
     */
    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int reqId, int progress, Object o) {
            return;
        }

        @Override
        public void onResponse(int reqId, Object result, SsfResult resultInfo, Object userData) {
            // Only status exactly 200 counts as success; any other code, such as 201 or 404,
            // produces an ErrorResponse with SSF's result code and the server error code and
            // message.
            if (resultInfo.httpStatusCode != 200) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(reqId);
                errorResponse.setResultCode(resultInfo.resultCode);
                errorResponse.setServerErrorCode(resultInfo.serverErrorCode);
                errorResponse.setServerErrorMessage(resultInfo.serverErrorMsg);
                errorResponse.setUserData(userData);

                mListener.onError(errorResponse);
            } else {
                CreateArticleResponse createArticleResponse = new CreateArticleResponse();

                // On success the result is expected to be an ArticleInfoResponse, since any other
                // type makes this cast throw ClassCastException; only the article id and creation
                // time are passed on.
                com.samsung.android.sdk.ssf.social.io.ArticleInfoResponse articleInfoResponse = (com.samsung.android.sdk.ssf.social.io.ArticleInfoResponse)result;
                createArticleResponse.setArticleId(articleInfoResponse.getArticleId());
                createArticleResponse.setCreatedAt(articleInfoResponse.getCreatedTime());

                createArticleResponse.setReqId(reqId);
                createArticleResponse.setUserData(userData);

                mListener.onSuccess(createArticleResponse);
            }
        }
    };
}
