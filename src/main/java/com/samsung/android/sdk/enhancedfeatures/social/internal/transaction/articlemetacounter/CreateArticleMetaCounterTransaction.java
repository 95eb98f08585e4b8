/*
 * Creates a meta counter on an article by copying a caller's CreateArticleMetaCounterRequest into
 * an SSF ArticleMetaCounterRequest and passing it to SocialManager with an internal SsfListener.
 * The public start overload stores the listener and request, then calls the no-argument start,
 * which reads that stored request. The SsfListener later turns the SSF result into a BaseResponse
 * or ErrorResponse for the stored SocialCommonListener.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetacounter;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialCommonListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.articlemetacounter.CreateArticleMetaCounterRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.ArticleMetaCounterRequest;

public class CreateArticleMetaCounterTransaction extends Transaction {
    private SocialCommonListener mListener;
    private CreateArticleMetaCounterRequest mRequest;

    /**
     * Only HTTP status 200 counts as success; any other status, such as 201, goes to onError with
     * the SSF result code, server error code and message. The reqId and userData given to this
     * callback are copied into either response.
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
                error.setResultCode(ssfResult.resultCode);
                error.setServerErrorCode(ssfResult.serverErrorCode);
                error.setServerErrorMessage(ssfResult.serverErrorMsg);
                error.setUserData(userData);
                mListener.onError(error);
            }
        }

        // Progress updates are ignored.
        @Override
        public void onProgress(int reqId, int current, Object userData) {
        }
    };

    public CreateArticleMetaCounterTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedSocial enhancedSocial, CreateArticleMetaCounterRequest request,
                      SocialCommonListener socialCommonListener) {
        // The listener goes into both the inherited field and this class's own field, which the
        // SsfListener above reads.
        super.mListener = socialCommonListener;
        mListener = socialCommonListener;
        mRequest = request;
        start();
    }

    @Override
    public void start() {
        // Needs mRequest from the public start overload. The article id, meta key, value and
        // only-once flag go into the SSF request, while reqId and userData are separate arguments
        // to SocialManager.
        ArticleMetaCounterRequest articleMetaCounterRequest = new ArticleMetaCounterRequest();
        articleMetaCounterRequest.setArticleId(mRequest.getArticleId());
        articleMetaCounterRequest.setMetaKey(mRequest.getMetaKey());
        articleMetaCounterRequest.setValue(mRequest.getValue());
        articleMetaCounterRequest.setOnlyOnce(mRequest.getOnlyOnce());

        SocialManager.createArticleMetaCounter(CommonApplication.getSsfClient(null),
                articleMetaCounterRequest, mRequest.getReqId(), mRequest.getUserData(),
                mSsfListener, null);
    }
}
