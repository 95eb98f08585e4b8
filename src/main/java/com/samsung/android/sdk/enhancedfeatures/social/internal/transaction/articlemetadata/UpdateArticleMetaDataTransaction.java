/*
 * Changes the value of one article metadata entry through the SSF social manager and reports the
 * outcome to a SocialCommonListener. The public start stores the listener, the request and its
 * user data, then calls the no-argument start. That start builds an ArticleMetaDataRequest holding
 * only the new value and passes the article id and meta key separately. The callback maps HTTP 200
 * to a BaseResponse and any other status to an ErrorResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetadata;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialCommonListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.articlemetadata.UpdateArticleMetaDataRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.ArticleMetaDataRequest;

public class UpdateArticleMetaDataTransaction extends Transaction {
	private SocialCommonListener mListener;
	/**
	 * Read by the no-argument start, so it must be set before that start runs.
	 */
	private UpdateArticleMetaDataRequest mRequest;

	private SsfListener mSsfListener = new SsfListener() {
		public void onProgress(int reqId, int state, Object userData) {

		}
		public void onResponse(int reqId, Object response, SsfResult result, Object userData) {

			// Only status 200 counts as success; every other code, including other 2xx codes, is
			// reported through onError.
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
	};

	public UpdateArticleMetaDataTransaction(Context context) {
		super(context);
	}

	public void start(EnhancedSocial socialObject, UpdateArticleMetaDataRequest request,
			SocialCommonListener listener) {
		super.mListener = listener;
		mListener = listener;
		mRequest = request;
		// mReqId is left untouched; the request id is taken from mRequest when the call is made.
		mUserData = request.getUserData();
		start();
	}

	public void start() {
		// Only the new value goes into the body; the article id and meta key that select the entry
		// are passed to updateArticleMetaData as separate arguments.
		ArticleMetaDataRequest metaDataRequest = new ArticleMetaDataRequest();
		metaDataRequest.setValue(mRequest.getValue());

		SocialManager.updateArticleMetaData(CommonApplication.getSsfClient(null),
				metaDataRequest, mRequest.getArticleId(), mRequest.getMetaKey(),
				mRequest.getReqId(), mUserData, mSsfListener, null);
	}
}
