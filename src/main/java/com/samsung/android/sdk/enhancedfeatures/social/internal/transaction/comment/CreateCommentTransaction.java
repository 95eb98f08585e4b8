/*
 * Posts a new comment on an article through the SSF social manager and returns the new comment's
 * id and creation time to a CreateCommentListener. The public start stores the listener, the
 * request and its user data, then calls the no-argument start. That start copies the request into
 * a CommentInfoRequest, adding the metadata and counter only when the caller supplied them, and
 * submits it with the request's own id. mSsfListener then turns HTTP 200 into a
 * CreateCommentResponse and any other status into an ErrorResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.comment;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.comment.CreateCommentListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.comment.CreateCommentRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.comment.CreateCommentResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.CommentInfoRequest;
import com.samsung.android.sdk.ssf.social.io.CommentInfoResponse;
import com.samsung.android.sdk.ssf.social.io.MetaCounter;
import com.samsung.android.sdk.ssf.social.io.MetaData;

public class CreateCommentTransaction extends Transaction {
	private CreateCommentListener mListener;
	/**
	 * Holds the caller's request between the public start and the no-argument start, which builds
	 * the SSF request from it.
	 */
	private CreateCommentRequest mRequest;

	private SsfListener mSsfListener = new SsfListener() {
		public void onResponse(int reqId, Object response, SsfResult result, Object userData) {

			// Only exactly 200 is success; for example a 404 yields an ErrorResponse with the SSF
			// result code and the server error code and message.
			if (result.httpStatusCode != 200) {
				ErrorResponse errorResponse = new ErrorResponse();
				errorResponse.setReqId(reqId);
				errorResponse.setUserData(userData);
				errorResponse.setResultCode(result.resultCode);
				errorResponse.setServerErrorCode(result.serverErrorCode);
				errorResponse.setServerErrorMessage(result.serverErrorMsg);
				mListener.onError(errorResponse);
			} else {
				CreateCommentResponse response_ = new CreateCommentResponse();
				// The payload is cast without a check; only the comment id and creation time are
				// taken from it.
				CommentInfoResponse mData = (CommentInfoResponse) response;

				response_.setCommentId(mData.getCommentId());
				response_.setCreatedAt(mData.getCreatedTime());
				response_.setReqId(reqId);
				response_.setUserData(userData);
				mListener.onSuccess(response_);
			}
		}
		public void onProgress(int reqId, int state, Object userData) {

		}
	};

	public CreateCommentTransaction(Context context) {
		super(context);
	}

	public void start(EnhancedSocial socialObject, CreateCommentRequest request,
			CreateCommentListener listener) {
		super.mListener = listener;
		mListener = listener;

		mRequest = request;
		// mReqId is not set; the no-argument start reads the id from mRequest.
		mUserData = request.getUserData();
		start();
	}

	public void start() {
		// Copies the article id, text, permission set, parent id and push flag one by one into the
		// SSF request type.
		CommentInfoRequest metaRequest = new CommentInfoRequest();
		metaRequest.setArticleId(mRequest.getArticleId());
		metaRequest.setComment(mRequest.getComment());
		metaRequest.setPermissionSetId(mRequest.getPermissionSetId());
		metaRequest.setParentId(mRequest.getParentId());
		metaRequest.setPushNotification(mRequest.getPushNotification());

		// Metadata is optional; when the caller gave none, the SSF request is left without it
		// rather than given an empty MetaData.
		if (mRequest.getMetaData() != null) {
			MetaData metaData = new MetaData();
			metaData.setValue(mRequest.getMetaData().getValue());
			metaData.setMetaKey(mRequest.getMetaData().getMetaKey());
			metaRequest.setMetaData(metaData);
		}

		// Same rule for the counter: it is added only when present, with its key, value and
		// only-once flag copied together.
		if (mRequest.getMetaCounter() != null) {
			MetaCounter metaCounter = new MetaCounter();
			metaCounter.setMetaKey(mRequest.getMetaCounter().getMetaKey());
			metaCounter.setValue(mRequest.getMetaCounter().getValue());
			metaCounter.setOnlyOnce(mRequest.getMetaCounter().getOnlyOnce());
			metaRequest.setMetaCounter(metaCounter);
		}

		// Runs on the fields set by the public start, so that overload must be called first.
		SocialManager.createComment(CommonApplication.getSsfClient(null),
				metaRequest, mRequest.getReqId(), mUserData, mSsfListener, null);
	}
}
