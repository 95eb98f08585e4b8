/*
 * Sends an edit of an existing comment to the social service and reports the result to an
 * UpdateCommentListener. The public start overload stores the request, listener and user data on
 * the instance. The no-argument start then builds a CommentInfoRequest with the permission set id
 * and new text, and calls SocialManager.updateComment with mSsfListener. That listener turns the
 * reply into either an ErrorResponse or an UpdateCommentResponse holding the comment id and update
 * time.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.comment;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.comment.UpdateCommentListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.comment.UpdateCommentRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.comment.UpdateCommentResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.CommentInfoRequest;
import com.samsung.android.sdk.ssf.social.io.CommentInfoResponse;

public class UpdateCommentTransaction extends Transaction {

    /**
     * Typed listener used by the response callbacks; it hides the base class's mListener field of
     * the same name.
     */
    private UpdateCommentListener mListener;
    private UpdateCommentRequest mRequest;

    public UpdateCommentTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedSocial enhancedSocial, UpdateCommentRequest request,
            UpdateCommentListener updateCommentListener) {

        mListener = updateCommentListener;
        // The base class's field is a separate field from the one above, so it must be set
        // explicitly for both to refer to the same listener.
        super.mListener = updateCommentListener;

        mRequest = request;
        // The request must not be null, since getUserData is called on it before any work is sent.
        mUserData = request.getUserData();
        start();
    }

    @Override
    public void start() {
        // Reads mRequest, so it needs the public start overload to have run first; on a fresh
        // instance mRequest is still null.
        CommentInfoRequest commentInfoRequest = new CommentInfoRequest();
        commentInfoRequest.setPermissionSetId(mRequest.getPermissionSetId());
        commentInfoRequest.setComment(mRequest.getComment());
        // The comment id and request id go as separate arguments, not in the body.
        SocialManager.updateComment(CommonApplication.getSsfClient(null), commentInfoRequest, mRequest.getCommentId(),
                mRequest.getReqId(), mUserData, mSsfListener, null);
    }

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int reqId, Object response, SsfResult result, Object userData) {

            // Only exactly 200 counts as success; any other status, such as 201 or 204, goes to
            // onError with the server's code and message.
            if (result.httpStatusCode != 200) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(reqId);
                errorResponse.setUserData(userData);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                mListener.onError(errorResponse);
            } else {
                UpdateCommentResponse updateCommentResponse =
                        new UpdateCommentResponse();
                // On success the reply must be a CommentInfoResponse, or this cast throws
                // ClassCastException.
                CommentInfoResponse commentInfoResponse = (CommentInfoResponse) response;
                updateCommentResponse.setCommentId(commentInfoResponse.getCommentId());
                updateCommentResponse.setUpdatedAt(commentInfoResponse.getUpdatedTime());
                updateCommentResponse.setReqId(reqId);
                updateCommentResponse.setUserData(userData);
                mListener.onSuccess(updateCommentResponse);
            }
        }

        // Progress updates are dropped; the caller hears only the final response.
        @Override
        public void onProgress(int reqId, int progress, Object userData) {

        }
    };
}
