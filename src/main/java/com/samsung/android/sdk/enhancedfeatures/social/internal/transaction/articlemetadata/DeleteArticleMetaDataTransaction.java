/*
 * Deletes one metadata entry, chosen by article id and meta key, through the SSF social manager
 * and reports the outcome to a SocialCommonListener. The public start records the listener, the
 * request id, the user data and both keys, then calls the no-argument start, which submits them.
 * The callback in mSsfListener turns HTTP 200 into a BaseResponse and any other status into an
 * ErrorResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.articlemetadata;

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

public class DeleteArticleMetaDataTransaction extends Transaction {
	private SocialCommonListener mListener;
	/**
	 * Kept in fields because the no-argument start takes no parameters and reads the keys from
	 * here.
	 */
	private String article_id;
	private String meta_key;

	private SsfListener mSsfListener = new SsfListener() {
		public void onProgress(int reqId, int state, Object userData) {

		}
		public void onResponse(int reqId, Object response, SsfResult result, Object userData) {

			// Success means exactly status 200; in both branches the reqId and userData come from
			// the callback arguments, not from this object's fields.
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

	public DeleteArticleMetaDataTransaction(Context context) {
		super(context);
	}

	public void start(EnhancedSocial socialObject, String article_id, String meta_key, BaseRequest request,
			SocialCommonListener listener) {
		super.mListener = listener;
		mListener = listener;
		// A null request is accepted: the id falls back to -1 and the user data to null, so the
		// SSF call still receives a value for each.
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
	 * Uses whatever article_id, meta_key, mReqId and mUserData were last stored, so the overload
	 * above must run first.
	 */
	public void start() {
		SocialManager.deleteArticleMetaData(CommonApplication.getSsfClient(null),
				article_id, meta_key, mReqId, mUserData, mSsfListener, null);
	}
}
