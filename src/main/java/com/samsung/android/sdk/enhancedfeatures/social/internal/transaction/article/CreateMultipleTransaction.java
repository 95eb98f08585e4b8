/*
 * Creates several articles in one server call. start(social, req, listener) stores the listener,
 * request, user data and app id, then start() builds an ArticlesInfoRequest. Its app id, service
 * id and group id apply to the whole batch, and its list holds one ArticleInfoRequest per input
 * article. SocialManager.createMultiple sends it, and mSsfListener turns the reply into an
 * ErrorResponse or a CreateMultipleResponse listing the created articles.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.article;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.article.CreateMultipleListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.article.CreateArticleRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.article.CreateMultipleRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ArticleInfo;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.article.CreateMultipleResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.ArticleDetails;
import com.samsung.android.sdk.ssf.social.io.ArticleInfoRequest;
import com.samsung.android.sdk.ssf.social.io.ArticlesInfoRequest;
import com.samsung.android.sdk.ssf.social.io.ArticlesInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class CreateMultipleTransaction extends Transaction {
    private CreateMultipleRequest mRequest;
    /**
     * Hides Transaction.mListener; start sets both so that onFailLogin and mSsfListener each reach
     * the same caller.
     */
    private CreateMultipleListener mListener;

    public CreateMultipleTransaction(Context ctx) {
        super(ctx);
    }

    /**
     * Must run before start(), which reads mRequest and mAppId; a null req or social throws at its
     * first call.
     */
    public void start(EnhancedSocial social, CreateMultipleRequest req, CreateMultipleListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = req;
        mUserData = req.getUserData();

        mAppId = social.getAppId();
        start();
    }

    @Override
    public void start() {
        ArticlesInfoRequest articlesInfoRequest = new ArticlesInfoRequest();
        articlesInfoRequest.setAppId(mAppId);
        articlesInfoRequest.setSid(mRequest.getServiceId());
        articlesInfoRequest.setGroupId(mRequest.getGroupId());
        // A null or empty article list leaves the batch request without a list, and the call is
        // still sent.
        if(mRequest.getArticles() != null && mRequest.getArticles().size() > 0){
            List<ArticleInfoRequest> articles = new ArrayList<ArticleInfoRequest>();
            for(CreateArticleRequest article:mRequest.getArticles()){
                // Each entry gets only name, permission set, description, push flag and optional
                // metadata and counter; app, service and group ids come solely from the
                // batch-level fields set above.
                ArticleInfoRequest articleInfoRequest = new ArticleInfoRequest();
                articleInfoRequest.setName(article.getName());
                articleInfoRequest.setPermissionSetId(article.getPermissionSetId());
                articleInfoRequest.setDescription(article.getDescription());
                articleInfoRequest.setPushNotification(article.getPushNotification());

                if(article.getMetaData() != null){
                    com.samsung.android.sdk.ssf.social.io.MetaData metaData = new com.samsung.android.sdk.ssf.social.io.MetaData();
                    metaData.setValue(article.getMetaData().getValue());
                    metaData.setMetaKey(article.getMetaData().getMetaKey());
                    articleInfoRequest.setMetaData(metaData);
                }

                if(article.getMetaCounter() != null){
                    com.samsung.android.sdk.ssf.social.io.MetaCounter metaCounter = new com.samsung.android.sdk.ssf.social.io.MetaCounter();
                    metaCounter.setMetaKey(article.getMetaCounter().getMetaKey());
                    metaCounter.setValue(article.getMetaCounter().getValue());
                    metaCounter.setOnlyOnce(article.getMetaCounter().getOnlyOnce());
                    articleInfoRequest.setMetaCounter(metaCounter);
                }

                // Entries keep the order in which getArticles returned them, so the first input
                // article is first in the request.
                articles.add(articleInfoRequest);
            }
            articlesInfoRequest.setArticles(articles);
        }

        // The request id comes from mRequest here and comes back from SSF as reqId in onResponse.
        SocialManager.createMultiple(
                CommonApplication.getSsfClient(null), articlesInfoRequest, mRequest.getReqId(), mUserData, mSsfListener, null
        );
    }

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int reqId, int progress, Object o) {
            return;
        }

        @Override
        public void onResponse(int reqId, Object result, SsfResult resultInfo, Object userData) {
            // Any status other than exactly 200 becomes an ErrorResponse carrying SSF's result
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
                CreateMultipleResponse createMultipleResponse = new CreateMultipleResponse();
                // On success the result is expected to be an ArticlesInfoResponse; any other type
                // throws ClassCastException here.
                ArticlesInfoResponse articlesInfoResponse = (ArticlesInfoResponse)result;

                // The count is the server's getArticleCount value, not computed from the size of
                // the returned list.
                createMultipleResponse.setArticlesCount(articlesInfoResponse.getArticleCount());
                createMultipleResponse.setReqId(reqId);
                createMultipleResponse.setUserData(userData);

                // When the server returns a null or empty list, setArticles is never called, so
                // the response's article list is left unset.
                if(articlesInfoResponse.getArticles() != null && articlesInfoResponse.getArticles().size() > 0){
                    List<ArticleInfo> articles = new ArrayList<ArticleInfo>();
                    for(ArticleDetails details:articlesInfoResponse.getArticles()){
                        // Each ArticleDetails becomes an ArticleInfo holding id, name and creation
                        // time, in the order the server listed them.
                        ArticleInfo articleInfo = new ArticleInfo();
                        articleInfo.setArticleId(details.getArticleId());
                        articleInfo.setName(details.getName());
                        articleInfo.setCreatedAt(details.getCreatedTime());
                        articles.add(articleInfo);
                    }

                    createMultipleResponse.setArticles(articles);
                }

                mListener.onSuccess(createMultipleResponse);
            }
        }
    };
}
