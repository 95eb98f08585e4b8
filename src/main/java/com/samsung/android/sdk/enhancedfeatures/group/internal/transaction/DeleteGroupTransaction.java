/*
 * Deletes a group through GroupManager.deleteGroup and tells a DeleteGroupListener whether it
 * worked. The four-argument start stores the listener and request and takes mId from the
 * EnhancedGroup before the no-arg start sends the call. A 200 reply yields a bare BaseResponse;
 * any other status yields an ErrorResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.DeleteGroupListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.DeleteGroupRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;

public class DeleteGroupTransaction extends Transaction {

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int reqId, Object response, SsfResult ssfResult, Object usrData) {

            // Any status other than exactly 200 is reported through onError, with the library's
            // result code and server error fields.
            if (ssfResult.httpStatusCode != 200) {
                ErrorResponse errorResponse = new ErrorResponse();

                errorResponse.setReqId(reqId);
                errorResponse.setResultCode(ssfResult.resultCode);
                errorResponse.setServerErrorCode(ssfResult.serverErrorCode);
                errorResponse.setServerErrorMessage(ssfResult.serverErrorMsg);
                errorResponse.setUserData(usrData);

                mListener.onError(errorResponse);
            } else {
                // Success carries no data from the reply; only the request id and user data are
                // echoed back, and the response payload is ignored.
                BaseResponse baseResponse = new BaseResponse();

                baseResponse.setReqId(reqId);
                baseResponse.setUserData(usrData);

                mListener.onSuccess(baseResponse);
            }
        }

        @Override
        public void onProgress(int reqId, int progress, Object userData) {

        }
    };
    private DeleteGroupListener mListener;
    private DeleteGroupRequest mRequest;

    public DeleteGroupTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedGroup enhancedGroup, DeleteGroupRequest entry, DeleteGroupListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = entry;
        // Must be set before start runs, since the delete call sends this id alongside the group
        // id from the request.
        mId = enhancedGroup.getId();
        start();
    }

    @Override
    public void start() {
        // Both ids are Strings passed by position, so swapping mRequest.getId() and mId would
        // still compile but send the wrong values.
        GroupManager.deleteGroup(CommonApplication.getSsfClient(null),
                mRequest.getReqId(),
                mRequest.getId(),
                mId,
                mSsfListener,
                mRequest.getUserData(),
                null);
    }
}
