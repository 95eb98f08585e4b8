/*
 * Sends a member list for the group named by the request's id to GroupManager.updateGroupMembers
 * and reports the outcome to an UpdateGroupMembersListener. start(EnhancedGroup, ...) stores the
 * listener and the request, then calls start(). That method converts each public MemberRequest
 * into the SSF MemberRequest of the same simple name and sends the list, with mSsfListener as the
 * callback.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.UpdateGroupMembersListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.UpdateGroupMembersRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.GroupListRequest;
import com.samsung.android.sdk.ssf.group.io.MemberRequest;

import java.util.ArrayList;

public class UpdateGroupMembersTransaction extends Transaction {
    private UpdateGroupMembersRequest mRequest;
    private UpdateGroupMembersListener mListener;

    public UpdateGroupMembersTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedGroup enhancedGroup, UpdateGroupMembersRequest request, UpdateGroupMembersListener listener) {
        // The base field serves Transaction.onFailLogin, and the typed field below serves the
        // response callback.
        super.mListener = listener;
        mListener = listener;
        mRequest = request;
        start();
    }

    @Override
    public void start() {
        GroupListRequest groupListRequest = new GroupListRequest();
        // A null or empty member list leaves the GroupListRequest with no members list set,
        // instead of an empty one. The update is still sent.
        if (mRequest.getMembers() != null && mRequest.getMembers().size() != 0) {
            ArrayList<MemberRequest> requests = new ArrayList<MemberRequest>();
            // The public MemberRequest is written fully qualified because the SSF io MemberRequest
            // is imported under the same simple name. Each entry maps id, optional id and
            // permission one to one and keeps the list order.
            for (com.samsung.android.sdk.enhancedfeatures.group.apis.request.MemberRequest memberRequest : mRequest.getMembers()) {
                MemberRequest memberR = new MemberRequest();
                memberR.id = memberRequest.getId();
                memberR.optional_id = memberRequest.getOptionalId();
                memberR.permission = memberRequest.getPermission();
                requests.add(memberR);
            }
            groupListRequest.setMembersList(requests);
        }
        // The group id comes from the request, not from EnhancedGroup, which start(EnhancedGroup,
        // ...) does not read.
        GroupManager.updateGroupMembers(CommonApplication.getSsfClient(null), mRequest.getReqId(), mRequest.getId(), groupListRequest, mSsfListener, mRequest.getUserData(), null);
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
