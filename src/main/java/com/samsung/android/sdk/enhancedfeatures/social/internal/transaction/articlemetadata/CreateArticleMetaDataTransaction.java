/*
 * Sends a request to create one article metadata entry through the SSF social manager and turns
 * the SSF callback into SDK responses. The public start stores the listener in both this class and
 * the base Transaction, keeps the request and its user data, then calls the no-argument start.
 * That start copies the article id, meta key and value into an ArticleMetaDataRequest and submits
 * it with the request's own id. Results come back through mSsfListener, which sends HTTP 200 to
 * onSuccess and any other status to onError.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetadata;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialCommonListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.articlemetadata.CreateArticleMetaDataRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.ArticleMetaDataRequest;

public class CreateArticleMetaDataTransaction extends Transaction {
	/**
	 * Private field that hides the base class's mListener; it is typed as SocialCommonListener so
	 * the callback can call onSuccess and onError directly.
	 */
	private SocialCommonListener mListener;
	private CreateArticleMetaDataRequest mRequest;

	private SsfListener mSsfListener = new SsfListener() {
		public void onResponse(int reqId, Object response, SsfResult result, Object userData) {

			// Only exactly 200 counts as success: a 201 or a 404 both build an ErrorResponse with
			// the SSF result code and the server's error code and message.
			if (result.httpStatusCode != 200) {
				ErrorResponse errorResponse = new ErrorResponse();
				errorResponse.setReqId(reqId);
				errorResponse.setUserData(userData);
				errorResponse.setResultCode(result.resultCode);
				errorResponse.setServerErrorCode(result.serverErrorCode);
				errorResponse.setServerErrorMessage(result.serverErrorMsg);
				mListener.onError(errorResponse);
			} else {
				BaseResponse response_ = new BaseResponse();
				response_.setReqId(reqId);
				response_.setUserData(userData);
				mListener.onSuccess(response_);
			}
		}
		// Progress events are ignored, so the listener hears only the final outcome.
		public void onProgress(int reqId, int state, Object userData) {

		}
	};

	public CreateArticleMetaDataTransaction(Context context) {
		super(context);
	}

	public void start(EnhancedSocial socialObject, CreateArticleMetaDataRequest request,
			SocialCommonListener listener) {
		super.mListener = listener;
		mListener = listener;

		mRequest = request;
		// The inherited mReqId is not set here; the no-argument start reads the id straight from
		// mRequest instead.
		mUserData = request.getUserData();
		start();
	}

	/**
	 * Depends on mRequest having been set by the overload above, since it reads every field from
	 * it.
	 */
	public void start() {
		ArticleMetaDataRequest metaDataRequest = new ArticleMetaDataRequest();
		metaDataRequest.setArticleId(mRequest.getArticleId());
		metaDataRequest.setMetaKey(mRequest.getMetaKey());
		metaDataRequest.setValue(mRequest.getValue());

		SocialManager.createArticleMetaData(CommonApplication.getSsfClient(null),
				metaDataRequest, mRequest.getReqId(), mUserData, mSsfListener, null);
	}
}
