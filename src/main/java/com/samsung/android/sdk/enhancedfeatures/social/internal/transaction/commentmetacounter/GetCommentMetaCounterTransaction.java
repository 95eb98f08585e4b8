/*
 * Fetches one meta-key counter of a comment, optionally with its per-member entries, and delivers
 * it to a GetCommentMetaCounterListener. The public start stores the comment id, meta key and
 * member-list flag, plus the request id and user data from the optional BaseRequest. The
 * no-argument start passes these to SocialManager.getCommentMetaCounter. On a 200 reply,
 * mSsfListener copies the counter fields and each member entry into the SDK's response types
 * before calling onSuccess. Any other status becomes an ErrorResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetacounter;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.commentmetacounter.GetCommentMetaCounterListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.MemberInfo;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.commentmetacounter.GetCommentMetaCounterResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.CommentMetaCounterResponse;
import com.samsung.android.sdk.ssf.social.io.MemberDetails;

import java.util.ArrayList;
import java.util.List;

public class GetCommentMetaCounterTransaction extends Transaction {

	private GetCommentMetaCounterListener mListener;
	private String comment_id;
	private String meta_key;
	/**
	 * Sent to SocialManager as the member-list flag; the reply's member list is mapped whenever it
	 * is non-empty, whatever this flag was.
	 */
	private boolean member_list;
	

	public GetCommentMetaCounterTransaction(Context context) {
		super(context);
	}

	public void start(EnhancedSocial enhancedSocial,
                      String comment_id, String meta_key,
                      boolean member_list, BaseRequest base_request,
                      GetCommentMetaCounterListener getCommentMetaCounterListener) {
		mListener = getCommentMetaCounterListener;
		super.mListener = getCommentMetaCounterListener;
		// A null base request gives request id -1 and no user data.
		if (base_request == null) {
			mReqId = -1;
			mUserData = null;
		} else {
			mReqId = base_request.getReqId();
			mUserData = base_request.getUserData();
		}
		this.comment_id = comment_id;
		this.meta_key = meta_key;
		this.member_list = member_list;
		start();
	}
	

	@Override
	public void start() {
		// Reads only the fields set by the public start, so that overload must run first.
		SocialManager
				.getCommentMetaCounter(CommonApplication.getSsfClient(null), comment_id, meta_key,
						member_list, mReqId, mUserData, mSsfListener, null);
	}

	private SsfListener mSsfListener = new SsfListener() {
		@Override
		public void onResponse(int reqId, Object response,
				SsfResult result, Object userData) {
			// Exactly 200 is success; for example, a 204 still goes to onError.
			if (result.httpStatusCode != 200) {
				ErrorResponse errorResponse = new ErrorResponse();
				errorResponse.setReqId(reqId);
				errorResponse.setUserData(userData);
				errorResponse.setResultCode(result.resultCode);
				errorResponse.setServerErrorCode(result.serverErrorCode);
				errorResponse.setServerErrorMessage(result
						.serverErrorMsg);
				mListener.onError(errorResponse);
			} else {
				GetCommentMetaCounterResponse getCommentMetaCounterResponse = new GetCommentMetaCounterResponse();
				// On success the reply must be a CommentMetaCounterResponse, or the cast throws
				// ClassCastException.
				CommentMetaCounterResponse commentMetaCounterResponse = (CommentMetaCounterResponse) response;
				getCommentMetaCounterResponse.setCommentId(commentMetaCounterResponse.getCommentId());
				getCommentMetaCounterResponse.setMetaKey(commentMetaCounterResponse.getMetaKey());
				getCommentMetaCounterResponse.setValue(commentMetaCounterResponse.getValue());
				getCommentMetaCounterResponse.setOnlyOnce(commentMetaCounterResponse.isOnlyOnce());
				getCommentMetaCounterResponse.setCreatedAt(commentMetaCounterResponse.getCreatedTime());
				// When the reply's list is null or empty, setMemberList is not called. For
				// example, a reply with three MemberDetails yields three MemberInfo entries in the
				// same order.
				if(commentMetaCounterResponse.getMemberList() != null && commentMetaCounterResponse.getMemberList().size() > 0) {
					List<MemberInfo> memberInfoList = new ArrayList<MemberInfo>();
					for (MemberDetails memberDetails : commentMetaCounterResponse.getMemberList()) {
						// Each entry maps one-to-one, carrying the member id, value and update
						// time.
						MemberInfo memberInfo = new MemberInfo();
						memberInfo.setMemberId(memberDetails.getMemberId());
						memberInfo.setValue(memberDetails.getValue());
						memberInfo.setUpdatedAt(memberDetails.getUpdatedTime());
						memberInfoList.add(memberInfo);
					}
					getCommentMetaCounterResponse.setMemberList(memberInfoList);
				}
				// The request id and user data come from the callback's arguments, not from the
				// stored fields.
				getCommentMetaCounterResponse.setReqId(reqId);
				getCommentMetaCounterResponse.setUserData(userData);
				
				mListener.onSuccess(getCommentMetaCounterResponse);
			}
		}

		@Override
		public void onProgress(int reqId, int progress, Object userData) {

		}
	};
}
