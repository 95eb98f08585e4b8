/*
 * Answers a group push through GroupManager.responseGroupPushInfo, sending the request's id, the
 * EnhancedGroup's id and an action. It reports success or failure to a ResponsePushListener.
 * start(EnhancedGroup, ...) stores the listener, the request and the id. start() then builds the
 * GroupAction and sends it, with mSsfListener as the callback.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.ResponsePushListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.ResponsePushRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.GroupAction;

public class ResponsePushTransaction extends Transaction {
    private ResponsePushRequest mRequest;
    private ResponsePushListener mListener;

    public ResponsePushTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedGroup enhancedGroup, ResponsePushRequest request, ResponsePushListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = request;
        // The id is captured here because start() sends it as the second id, next to
        // mRequest.getId().
        mId = enhancedGroup.getId();
        start();
    }

    @Override
    public void start() {
        // The action is the only request value that goes into the body; both ids travel as
        // separate call arguments.
        GroupAction action = new GroupAction();
        action.action = mRequest.getAction();
        GroupManager.responseGroupPushInfo(CommonApplication.getSsfClient(null), mRequest.getReqId(), mRequest.getId(), mId, action, mSsfListener, mRequest.getUserData(), null);
    }

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int requestId, Object callbackData, SsfResult result, Object userData) {
            // Any status other than 200 is reported through onError, with the SSF result code and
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
                // Success is reported as a bare BaseResponse holding the request id and user data;
                // callbackData is not read.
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
