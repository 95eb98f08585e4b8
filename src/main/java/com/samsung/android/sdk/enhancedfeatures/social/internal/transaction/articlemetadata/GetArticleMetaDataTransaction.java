/*
 * Fetches one article metadata entry by article id and meta key through the SSF social manager and
 * hands the result to a GetArticleMetaDataListener. The public start stores the listener, the
 * request id, the user data and both keys, then the no-argument start submits them. On HTTP 200
 * the callback copies the SSF payload into a GetArticleMetaDataResponse; any other status produces
 * an ErrorResponse carrying the SSF result code and the server error details.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetadata;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.articlemetadata.GetArticleMetaDataListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.articlemetadata.GetArticleMetaDataResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.ArticleMetaDataResponse;

public class GetArticleMetaDataTransaction extends Transaction {
	/**
	 * Typed as GetArticleMetaDataListener so that onSuccess can receive the typed metadata
	 * response.
	 */
	private GetArticleMetaDataListener mListener;
	private String article_id;
	private String meta_key;

	private SsfListener mSsfListener = new SsfListener() {
		public void onProgress(int reqId, int state, Object userData) {

		}
		public void onResponse(int reqId, Object response, SsfResult result, Object userData) {

			// For example a 404 takes this branch, and the listener gets only error codes, no
			// metadata fields.
			if (result.httpStatusCode != 200) {
				ErrorResponse errorResponse = new ErrorResponse();
				errorResponse.setReqId(reqId);
				errorResponse.setUserData(userData);
				errorResponse.setResultCode(result.resultCode);
				errorResponse.setServerErrorCode(result.serverErrorCode);
				errorResponse.setServerErrorMessage(result.serverErrorMsg);
				mListener.onError(errorResponse);
			} else {
				GetArticleMetaDataResponse articleResponse = new GetArticleMetaDataResponse();
				// The SSF payload is cast without a check; any other object type would throw
				// ClassCastException here.
				ArticleMetaDataResponse mData = (ArticleMetaDataResponse) response;

				articleResponse.setReqId(reqId);
				articleResponse.setUserData(userData);
				articleResponse.setArticleId(mData.getArticleId());
				articleResponse.setMetaKey(mData.getMetaKey());
				articleResponse.setValue(mData.getValue());
				// The SSF created time is exposed to the caller under the name createdAt.
				articleResponse.setCreatedAt(mData.getCreatedTime());
				mListener.onSuccess(articleResponse);
			}
		}
	};

	public GetArticleMetaDataTransaction(Context context) {
		super(context);
	}

	public void start(EnhancedSocial socialObject, String article_id, String meta_key, BaseRequest request,
			GetArticleMetaDataListener listener) {
		super.mListener = listener;
		mListener = listener;
		// A null request gives an id of -1 and null user data, so the SSF call still receives a
		// value for each.
		if (request == null) {
			mReqId = -1;
			mUserData = null;
		} else {
			mReqId = request.getReqId();
			mUserData = request.getUserData();
		}
		this.article_id = article_id;
		this.meta_key = meta_key;
		start();
	}

	/**
	 * Reads the fields set by the overload above, which must run first.
	 */
	public void start() {
		SocialManager.getArticleMetaData(CommonApplication.getSsfClient(null),
				article_id, meta_key, mReqId, mUserData, mSsfListener, null);
	}
}
