/*
 * Changes an existing article meta counter by building an SSF ArticleMetaCounterRequest that holds
 * only the increment and cancel-action values, and passing the article id and meta key beside it
 * to SocialManager.updateArticleMetaCounter. The public start overload stores the listener and
 * caller request, then calls the no-argument start, which reads that stored request. On status 200
 * the SsfListener maps the returned article id, meta key, value and updated time into an
 * UpdateArticleMetaCounterResponse; otherwise it reports an ErrorResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetacounter;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.articlemetacounter.UpdateArticleMetaCounterListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.articlemetacounter.UpdateArticleMetaCounterRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.articlemetacounter.UpdateArticleMetaCounterResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.ArticleMetaCounterRequest;
import com.samsung.android.sdk.ssf.social.io.ArticleMetaCounterResponse;

public class UpdateArticleMetaCounterTransaction extends Transaction {
    private UpdateArticleMetaCounterListener mListener;
    private UpdateArticleMetaCounterRequest mRequest;

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int reqId, Object response, SsfResult ssfResult, Object userData) {
            // Only status 200 is success, and the response is then cast to
            // ArticleMetaCounterResponse. reqId and userData come from the callback arguments, not
            // from mRequest.
            if (ssfResult.httpStatusCode == 200) {
                UpdateArticleMetaCounterResponse result = new UpdateArticleMetaCounterResponse();
                ArticleMetaCounterResponse ssfResponse = (ArticleMetaCounterResponse) response;
                result.setArticleId(ssfResponse.getArticleId());
                result.setMetaKey(ssfResponse.getMetaKey());
                result.setValue(ssfResponse.getValue());
                result.setUpdatedAt(ssfResponse.getUpdatedTime());

                result.setReqId(reqId);
                result.setUserData(userData);
                mListener.onSuccess(result);
            } else {
                // Every status other than 200, for example 404, is reported here with the SSF
                // result code, server error code and message.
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

    public UpdateArticleMetaCounterTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedSocial enhancedSocial, UpdateArticleMetaCounterRequest request,
                      UpdateArticleMetaCounterListener updateArticleMetaCounterListener) {
        // Both the inherited listener field and the field of the same name here receive the
        // listener. The SsfListener reads this class's field.
        super.mListener = updateArticleMetaCounterListener;
        mListener = updateArticleMetaCounterListener;
        mRequest = request;
        start();
    }

    @Override
    public void start() {
        // Needs mRequest set by the public overload first. Unlike creation, the request body
        // carries only inc and cancelAction, while article id and meta key are separate arguments.
        ArticleMetaCounterRequest articleMetaCounterRequest = new ArticleMetaCounterRequest();
        articleMetaCounterRequest.setInc(mRequest.getInc());
        articleMetaCounterRequest.setCancelAction(mRequest.getCancelAction());

        SocialManager.updateArticleMetaCounter(CommonApplication.getSsfClient(null),
                articleMetaCounterRequest, mRequest.getArticleId(), mRequest.getMetaKey(),
                mRequest.getReqId(), mRequest.getUserData(), mSsfListener, null);
    }
}
