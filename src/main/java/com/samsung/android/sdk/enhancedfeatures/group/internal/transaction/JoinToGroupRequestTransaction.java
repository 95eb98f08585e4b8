/*
 * Sends a request to join a group through GroupManager.requestToJoinGroup and reports the outcome
 * to a JoinGroupRequestListener. start(EnhancedGroup, ...) records the listener and the request,
 * then calls start(). That method copies the request fields into the SSF JoinGroupRequest and
 * makes the call, with mSsfListener as the callback. The EnhancedGroup argument is not read.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.JoinGroupRequestListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.JoinToGroupRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.JoinGroupRequest;

public class JoinToGroupRequestTransaction extends Transaction {
    private JoinToGroupRequest mRequest;
    private JoinGroupRequestListener mListener;

    public JoinToGroupRequestTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedGroup enhancedGroup, JoinToGroupRequest request, JoinGroupRequestListener listener) {
        // The base-class listener is set so that Transaction.onFailLogin reports to the same
        // listener that the typed field below serves.
        super.mListener = listener;
        mListener = listener;
        mRequest = request;
        start();
    }

    @Override
    public void start() {
        // Each field is copied one to one from the public request type into the SSF type. A getter
        // that returns null leaves the matching field null.
        JoinGroupRequest joinGroupRequest = new JoinGroupRequest();
        joinGroupRequest.member_id = mRequest.getMember_id();
        joinGroupRequest.type = mRequest.getType();
        joinGroupRequest.requester_id = mRequest.getRequester_id();
        joinGroupRequest.optional_id = mRequest.getOptional_id();
        joinGroupRequest.message = mRequest.getMessage();
        GroupManager.requestToJoinGroup(CommonApplication.getSsfClient(null), mRequest.getReqId(), joinGroupRequest, mSsfListener, mRequest.getUserData(), null);
    }


    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int requestId, Object callbackData, SsfResult result, Object userData) {
            // Any status other than 200 becomes an ErrorResponse carrying the SSF result code and
            // the server's error code and message.
            if (result.httpStatusCode != 200) {
                ErrorResponse response = new ErrorResponse();
                response.setReqId(requestId);
                response.setResultCode(result.resultCode);
                response.setServerErrorCode(result.serverErrorCode);
                response.setServerErrorMessage(result.serverErrorMsg);
                response.setUserData(userData);
                mListener.onError(response);
            } else {
                // A successful join carries no payload for the caller. callbackData is dropped,
                // and only the request id and user data are echoed back.
                BaseResponse response = new BaseResponse();
                response.setReqId(requestId);
                response.setUserData(userData);
                mListener.onSuccess(response);
            }
        }

        @Override
        public void onProgress(int reqId, int progress, Object userData) {
        }
    };
}
