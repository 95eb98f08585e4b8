/*
 * Fetches group push information for the EnhancedGroup's id through
 * GroupManager.requestGroupPushInfo and passes the reply to a RequestPushListener.
 * start(EnhancedGroup, BaseRequest, listener) records the listener, the request and the id, then
 * calls start(). That method sends the query with mSsfListener as the callback.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.BaseRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.group.internal.listener.RequestPushListener;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;

public class RequestPushTransaction extends Transaction {
    private BaseRequest mRequest;
    private RequestPushListener mListener;

    public RequestPushTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedGroup enhancedGroup, BaseRequest request, RequestPushListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = request;
        // mId must be set before start() runs, because start() sends it as the target id.
        mId = enhancedGroup.getId();
        start();
    }

    @Override
    public void start() {
        GroupManager.requestGroupPushInfo(CommonApplication.getSsfClient(null), mRequest.getReqId(), mId, mSsfListener, mRequest.getUserData(), null);
    }

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int requestId, Object callbackData, SsfResult result, Object userData) {
            // Any status other than 200 becomes an ErrorResponse with the SSF result code and the
            // server's error details.
            if (result.httpStatusCode != 200) {
                ErrorResponse response = new ErrorResponse();
                response.setReqId(requestId);
                response.setResultCode(result.resultCode);
                response.setServerErrorCode(result.serverErrorCode);
                response.setServerErrorMessage(result.serverErrorMsg);
                response.setUserData(userData);
                mListener.onError(response);
            } else {
                // The success path forwards callbackData unchanged, without wrapping it or adding
                // the request id and user data. The listener therefore has to handle the raw SSF
                // result object.
                mListener.onSuccess(callbackData);
            }
        }

        @Override
        public void onProgress(int reqId, int progress, Object userData) {
        }
    };
}
