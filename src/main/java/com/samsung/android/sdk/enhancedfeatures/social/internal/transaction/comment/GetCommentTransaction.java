/*
 * Fetches one comment by id through the SSF social manager and hands it to a GetCommentListener.
 * The public start stores the listener, the request id and user data, the comment id and the
 * children flag, then the no-argument start passes them to getComment. On HTTP 200 the callback
 * copies the comment fields into a GetCommentResponse and turns any child comment ids into
 * CommentInfo objects. Any other status yields an ErrorResponse carrying the SSF result code and
 * the server error details.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.comment;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.comment.GetCommentListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.CommentInfo;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.comment.GetCommentResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.CommentId;
import com.samsung.android.sdk.ssf.social.io.CommentInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class GetCommentTransaction extends Transaction {
	private GetCommentListener mListener;
	private String commentId;
	/**
	 * Forwarded unchanged to SocialManager.getComment; the callback does not read it and converts
	 * children whenever the payload has them.
	 */
	private boolean childrenListFlag;

	private SsfListener mSsfListener = new SsfListener() {
		public void onProgress(int reqId, int state, Object userData) {

		}
		public void onResponse(int reqId, Object response, SsfResult result, Object userData) {

			// Only exactly 200 is success; for example a 403 sends only error codes to onError and
			// no comment data.
			if (result.httpStatusCode != 200) {
				ErrorResponse errorResponse = new ErrorResponse();
				errorResponse.setReqId(reqId);
				errorResponse.setUserData(userData);
				errorResponse.setResultCode(result.resultCode);
				errorResponse.setServerErrorCode(result.serverErrorCode);
				errorResponse.setServerErrorMessage(result.serverErrorMsg);
				mListener.onError(errorResponse);
			} else {
				GetCommentResponse response_ = new GetCommentResponse();
				// The payload is cast without a check; any other object type would throw
				// ClassCastException here.
				CommentInfoResponse commentInfoResponse = (CommentInfoResponse) response;

				response_.setArticleId(commentInfoResponse.getArticleId());
				response_.setCommentId(commentInfoResponse.getCommentId());
				response_.setComment(commentInfoResponse.getComment());
				response_.setOwnerId(commentInfoResponse.getOwnerId());
				response_.setPermissionSetId(commentInfoResponse.getPermissionSetId());
				response_.setParentId(commentInfoResponse.getParentId());
				response_.setPushNotification(commentInfoResponse.getPushNotification());
				// The SSF created time is exposed to the caller under the name createdAt.
				response_.setCreatedAt(commentInfoResponse.getCreatedTime());
				response_.setReqId(reqId);
				response_.setUserData(userData);

				// The children list is set only when the payload has at least one child; for a
				// null or empty list, setChildrenList is not called at all.
				if (commentInfoResponse.getChildrenList() != null && commentInfoResponse.getChildrenList().size() > 0) {
					List<CommentInfo> childrenList = new ArrayList<CommentInfo>();
					// Each child carries only its comment id: three child ids become three
					// CommentInfo objects with every other field unset.
					for (CommentId siDCommentIds : commentInfoResponse.getChildrenList()) {
						CommentInfo current = new CommentInfo();
						current.setCommentId(siDCommentIds.getCommentId());
						childrenList.add(current);
					}
					response_.setChildrenList(childrenList);
				}

				mListener.onSuccess(response_);
			}
		}
	};

	public GetCommentTransaction(Context context) {
		super(context);
	}

	public void start(EnhancedSocial socialObject, String commentId, boolean childrenListFlag, BaseRequest request,
			GetCommentListener listener) {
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
		this.commentId = commentId;
		this.childrenListFlag = childrenListFlag;
		start();
	}

	/**
	 * Uses the fields stored by the overload above, which must run first.
	 */
	public void start() {
		SocialManager.getComment(CommonApplication.getSsfClient(null),
				commentId, childrenListFlag, mReqId, mUserData, mSsfListener, null);
	}
}
