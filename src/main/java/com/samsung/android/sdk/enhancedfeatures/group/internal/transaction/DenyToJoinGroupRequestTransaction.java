/*
 * Rejects a request to join a group by sending a DenyJoinGroupRequest through
 * GroupManager.denyRequestToJoinGroup. The callback is mapped to onError or onSuccess of a
 * DenyGroupRequestListener. The three-argument start stores the listener and the request, then the
 * no-argument start copies the caller's fields into the body and sends it.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.DenyGroupRequestListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.DenyToGroupRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.DenyJoinGroupRequest;

import java.net.HttpURLConnection;

public class DenyToJoinGroupRequestTransaction extends Transaction {
    private DenyToGroupRequest mRequest;
    /**
     * Hides the inherited mListener, so both fields are assigned in start.
     */
    private DenyGroupRequestListener mListener;

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int userId, int progress, Object userData) {
        }

        @Override
        public void onResponse(int userId, Object responseObject, SsfResult result, Object userData) {
            // Anything but exactly HTTP 200 is reported as an error, carrying the result code,
            // server error code, message and userData.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(userId);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                errorResponse.setUserData(userData);
                mListener.onError(errorResponse);
            } else {

                // Success carries no payload: responseObject is ignored and only reqId and
                // userData reach the listener.
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setReqId(userId);
                baseResponse.setUserData(userData);
                mListener.onSuccess(baseResponse);
            }
        }
    };

    public DenyToJoinGroupRequestTransaction(Context context) {
        super(context);
    }

    public void start(final EnhancedGroup enhancedGroup, final DenyToGroupRequest denyToGroupRequest, final DenyGroupRequestListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = denyToGroupRequest;
        start();
    }

    @Override
    public void start() {
        // The group id goes as a separate argument, while the member id, requester id and message
        // go in the body built here from the stored request.
        DenyJoinGroupRequest request = new DenyJoinGroupRequest();
        request.member_id = mRequest.getMember_id();
        request.requester_id = mRequest.getRequester_id();
        request.message = mRequest.getMessage();
        GroupManager.denyRequestToJoinGroup(CommonApplication.getSsfClient(null), mRequest.getReqId(), mRequest.getGroupId(), request, mSsfListener, mRequest.getUserData(), null);
    }
}
