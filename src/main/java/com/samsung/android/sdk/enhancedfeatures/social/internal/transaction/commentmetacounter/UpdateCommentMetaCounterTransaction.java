/*
 * Sends an increment and a cancel-action setting for one meta-key counter of a comment, and
 * reports the counter's resulting state to an UpdateCommentMetaCounterListener. The public start
 * stores the request, listener and user data. The no-argument start builds a
 * CommentMetaCounterRequest and calls SocialManager.updateCommentMetaCounter. On a 200 reply,
 * mSsfListener copies the comment id, meta key, value and update time into an
 * UpdateCommentMetaCounterResponse. Other statuses produce an ErrorResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.commentmetacounter;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.commentmetacounter.UpdateCommentMetaCounterListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.commentmetacounter.UpdateCommentMetaCounterRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.commentmetacounter.UpdateCommentMetaCounterResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.CommentMetaCounterRequest;
import com.samsung.android.sdk.ssf.social.io.CommentMetaCounterResponse;

public class UpdateCommentMetaCounterTransaction extends Transaction {

    /**
     * Typed listener read by the callbacks; it hides the base class's mListener of the same name.
     */
    private UpdateCommentMetaCounterListener mListener;
    private UpdateCommentMetaCounterRequest mRequest;

    public UpdateCommentMetaCounterTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedSocial enhancedSocial,
            UpdateCommentMetaCounterRequest request,
            UpdateCommentMetaCounterListener listener) {
        mListener = listener;
        // Sets the hidden base-class field too, so both fields refer to the same listener.
        super.mListener = listener;
        mRequest = request;
        // The request must not be null, since getUserData is called on it here.
        mUserData = request.getUserData();
        start();
    }

    @Override
    public void start() {
        // Only inc and cancelAction go in the body; the comment id and meta key are separate
        // arguments.
        CommentMetaCounterRequest metaCounterRequest = new CommentMetaCounterRequest();
        metaCounterRequest.setInc(mRequest.getInc());
        metaCounterRequest.setCancelAction(mRequest.getCancelAction());
        // The request id is read from mRequest on each call; this class never sets the base
        // class's mReqId.
        SocialManager.updateCommentMetaCounter(CommonApplication.getSsfClient(null), metaCounterRequest,
                mRequest.getCommentId(), mRequest.getMetaKey(), mRequest.getReqId(), mUserData,
                mSsfListener, null);
    }

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
            // Any status other than exactly 200 goes to onError with the server's code and
            // message.
            if (result.httpStatusCode != 200) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(reqId);
                errorResponse.setUserData(userData);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                mListener.onError(errorResponse);
            } else {
                UpdateCommentMetaCounterResponse updateCommentMetaCounterResponse =
                        new UpdateCommentMetaCounterResponse();
                // The cast throws ClassCastException if a successful reply is of another type.
                CommentMetaCounterResponse commentMetaCounterResponse =
                        (CommentMetaCounterResponse) response;
                updateCommentMetaCounterResponse.setCommentId(
                        commentMetaCounterResponse.getCommentId());
                updateCommentMetaCounterResponse.setMetaKey(
                        commentMetaCounterResponse.getMetaKey());
                // The value is taken from the server's reply; the increment is not applied to it
                // locally.
                updateCommentMetaCounterResponse.setValue(commentMetaCounterResponse.getValue());
                updateCommentMetaCounterResponse
                        .setUpdatedAt(commentMetaCounterResponse.getUpdatedTime());
                // The request id and user data come from the callback's arguments.
                updateCommentMetaCounterResponse.setReqId(reqId);
                updateCommentMetaCounterResponse.setUserData(userData);
                mListener.onSuccess(updateCommentMetaCounterResponse);
            }
        }

        // Progress updates are ignored.
        @Override
        public void onProgress(int reqId, int progress, Object userData) {

        }
    };
}
