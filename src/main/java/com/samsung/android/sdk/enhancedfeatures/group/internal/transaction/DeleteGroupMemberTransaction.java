/*
 * Removes a member from a group via GroupManager.deleteGroupMembers and reports the outcome to a
 * DeleteGroupMemberListener. The four-argument start stores the listener and request, and the
 * no-arg start sends the group id and member id taken from the request. The reply comes back
 * through mSsfListener, which maps a 200 status to a DeleteGroupMemberResponse and anything else
 * to an ErrorResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.DeleteGroupMemberListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.DeleteGroupMemberRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.DeleteGroupMemberResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.GroupAddResponse;

public class DeleteGroupMemberTransaction extends Transaction {

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int reqId, Object response, SsfResult ssfResult, Object usrData) {

            // Only an exact 200 is a success; every other status produces an ErrorResponse with
            // the library's result and server error fields.
            if (ssfResult.httpStatusCode != 200) {
                ErrorResponse errorResponse = new ErrorResponse();

                errorResponse.setReqId(reqId);
                errorResponse.setResultCode(ssfResult.resultCode);
                errorResponse.setServerErrorCode(ssfResult.serverErrorCode);
                errorResponse.setServerErrorMessage(ssfResult.serverErrorMsg);
                errorResponse.setUserData(usrData);

                mListener.onError(errorResponse);
            } else {
                DeleteGroupMemberResponse removeMemberResponse = new DeleteGroupMemberResponse();
                // The delete reply uses the same GroupAddResponse payload as the add call; the
                // cast throws ClassCastException if another type arrives.
                GroupAddResponse groupAddResponse = (GroupAddResponse) response;

                // Only the group id and count are copied; the reply's non-member list is not read
                // here.
                removeMemberResponse.setId(groupAddResponse.id);
                removeMemberResponse.setCount(groupAddResponse.count);
                removeMemberResponse.setReqId(reqId);
                removeMemberResponse.setUserData(usrData);

                mListener.onSuccess(removeMemberResponse);
            }
        }

        @Override
        public void onProgress(int reqId, int progress, Object userData) {

        }
    };
    private DeleteGroupMemberListener mListener;
    private DeleteGroupMemberRequest mRequest;

    public DeleteGroupMemberTransaction(Context context) {
        super(context);
    }

    /**
     * Unlike the add and delete-group transactions, mId is not set here, because both ids sent
     * come from the request.
     */
    public void start(EnhancedGroup enhancedGroup, DeleteGroupMemberRequest entry, DeleteGroupMemberListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = entry;
        start();
    }

    @Override
    public void start() {
        GroupManager.deleteGroupMembers(CommonApplication.getSsfClient(null),
                mRequest.getReqId(),
                mRequest.getId(),
                mRequest.getMemberId(),
                mSsfListener,
                mRequest.getUserData(),
                null);
    }
}
