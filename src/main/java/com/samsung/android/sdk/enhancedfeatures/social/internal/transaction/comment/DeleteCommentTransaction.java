/*
 * Deletes one comment by id through the SSF social manager and reports the outcome to a
 * SocialCommonListener. The public start records the listener, the request id, the user data and
 * the comment id, then the no-argument start submits them. The callback turns HTTP 200 into a
 * BaseResponse and any other status into an ErrorResponse with the SSF error details.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.comment;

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

public class DeleteCommentTransaction extends Transaction {
	private SocialCommonListener mListener;
	private String comment_id;

	private SsfListener mSsfListener = new SsfListener() {
		public void onProgress(int reqId, int state, Object userData) {

		}
		// reqId and userData in both responses come from the callback arguments, not from this
		// object's fields.
		public void onResponse(int reqId, Object response, SsfResult result, Object userData) {

			// Success means exactly status 200; every other code goes to onError.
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

	public DeleteCommentTransaction(Context context) {
		super(context);
	}

	public void start(EnhancedSocial socialObject, String comment_id, BaseRequest request,
			SocialCommonListener listener) {
		super.mListener = listener;
		mListener = listener;
		// A null request is allowed: the id becomes -1 and the user data null, so the SSF call
		// still receives a value for each.
		if (request == null) {
			mReqId = -1;
			mUserData = null;
		} else {
			mReqId = request.getReqId();
			mUserData = request.getUserData();
		}

		this.comment_id = comment_id;
		start();
	}

	/**
	 * Sends the last stored comment_id, so the overload above must run first.
	 */
	public void start() {
		SocialManager.deleteComment(CommonApplication.getSsfClient(null),
				comment_id, mReqId, mUserData, mSsfListener, null);
	}
}
