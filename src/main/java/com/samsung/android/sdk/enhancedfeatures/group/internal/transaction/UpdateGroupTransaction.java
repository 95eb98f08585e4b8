/*
 * Changes a group's name, owner, option and metadata through GroupManager.updateGroup and reports
 * the result to an UpdateGroupListener. start(EnhancedGroup, ...) stores the listener and the
 * request and takes the app id from EnhancedGroup. start() then combines that app id with the
 * request's fields into a GroupUpdateRequest and sends it.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.UpdateGroupListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.UpdateGroupRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.GroupUpdateRequest;

public class UpdateGroupTransaction extends Transaction {
    private UpdateGroupRequest mRequest;
    private UpdateGroupListener mListener;

    public UpdateGroupTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedGroup enhancedGroup, UpdateGroupRequest request, UpdateGroupListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = request;
        // The app id comes from EnhancedGroup, not from the request, so it must be captured here
        // before start() builds the body.
        mAppId = enhancedGroup.getAppId();
        start();
    }

    @Override
    public void start() {
        GroupUpdateRequest groupUpdateRequest = new GroupUpdateRequest();
        groupUpdateRequest.app_id = mAppId;
        groupUpdateRequest.owner_id = mRequest.getOwnerId();
        groupUpdateRequest.group_name = mRequest.getGroupName();
        groupUpdateRequest.option = mRequest.getOption();
        groupUpdateRequest.meta_data = mRequest.getMetaData();
        // In this call the listener argument comes before the request body, unlike the other
        // GroupManager calls in these transactions.
        GroupManager.updateGroup(CommonApplication.getSsfClient(null), mRequest.getReqId(), mRequest.getId(), mSsfListener, groupUpdateRequest, mRequest.getUserData(), null);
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
                // Success returns only the request id and user data; callbackData is not read.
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
