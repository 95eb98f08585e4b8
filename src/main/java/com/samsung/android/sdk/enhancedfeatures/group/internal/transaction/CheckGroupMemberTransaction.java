/*
 * Asks the server which of the given ids belong to a group and hands the answer back as SDK
 * MemberResponse objects. The four-argument start stores the listener and request, then the no-arg
 * start reduces each requested member to a bare MemberId and calls GroupManager.checkGroupMembers.
 * The reply comes back through mSsfListener, which reports any status other than 200 to onError
 * and otherwise converts the library's member list for onSuccess.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.CheckGroupMembersListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.CheckGroupMembersRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.MemberRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.CheckGroupMembersResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.MemberResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.Member;
import com.samsung.android.sdk.ssf.group.io.MemberId;
import com.samsung.android.sdk.ssf.group.io.MemberListRequest;
import com.samsung.android.sdk.ssf.group.io.MemberResponseList;

import java.util.ArrayList;
import java.util.List;

public class CheckGroupMemberTransaction extends Transaction {

    /**
     * The callback reads mListener when a reply arrives, not when the request was sent, so if
     * start runs again before an earlier reply returns, that reply goes to the newer listener.
     */
    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int reqId, Object response, SsfResult ssfResult, Object usrData) {

            // A status other than exactly 200 is treated as failure, whatever the payload.
            if (ssfResult.httpStatusCode != 200) {
                ErrorResponse errorResponse = new ErrorResponse();

                errorResponse.setReqId(reqId);
                errorResponse.setResultCode(ssfResult.resultCode);
                errorResponse.setServerErrorCode(ssfResult.serverErrorCode);
                errorResponse.setServerErrorMessage(ssfResult.serverErrorMsg);
                errorResponse.setUserData(usrData);

                mListener.onError(errorResponse);
            } else {
                CheckGroupMembersResponse checkMemberResponse = new CheckGroupMembersResponse();
                MemberResponseList memberResponseList = (MemberResponseList) response;

                // When the reply lists no members, setMembers is never called and the response
                // keeps its own default.
                if (memberResponseList.members != null && memberResponseList.members.size() != 0) {
                    List<MemberResponse> memberResponseServiceList = new ArrayList<MemberResponse>();
                    MemberResponse msdkMemberResponse = null;
                    for (Member ssfResponse : memberResponseList.members) {
                        // Each library Member maps to a MemberResponse built from id, optional id,
                        // permission and status, in that argument order.
                        msdkMemberResponse = new MemberResponse(
                                ssfResponse.id,
                                ssfResponse.optional_id,
                                ssfResponse.permission,
                                ssfResponse.status);

                        memberResponseServiceList.add(msdkMemberResponse);
                    }
                    checkMemberResponse.setMembers(memberResponseServiceList);
                }

                checkMemberResponse.setReqId(reqId);
                checkMemberResponse.setUserData(usrData);

                CheckGroupMembersListener checkMemberListener = (CheckGroupMembersListener) mListener;
                checkMemberListener.onSuccess(checkMemberResponse);
            }
        }

        @Override
        public void onProgress(int reqId, int progress, Object userData) {

        }
    };

    private CheckGroupMembersListener mListener;
    private CheckGroupMembersRequest mRequest;

    public CheckGroupMemberTransaction(Context context) {
        super(context);
    }

    /**
     * Unlike the create and delete transactions, no group fields are read from enhancedGroup here;
     * the group id comes from the request.
     */
    public void start(EnhancedGroup enhancedGroup, CheckGroupMembersRequest entry, CheckGroupMembersListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = entry;
        start();
    }

    @Override
    public void start() {
        // Stays null when the request has no members, and that null is passed to checkGroupMembers
        // as is.
        MemberListRequest memberRequest = null;
        if (mRequest.getMembers() != null && mRequest.getMembers().size() != 0) {
            List<MemberId> serviceMemberRequestList = new ArrayList<MemberId>();
            MemberId serviceMemberRequest;
            for (MemberRequest request : mRequest.getMembers()) {
                serviceMemberRequest = new MemberId();
                // Only the id is sent; the optional id and permission on each MemberRequest are
                // not copied, unlike in the add and create transactions.
                serviceMemberRequest.id = request.getId();
                serviceMemberRequestList.add(serviceMemberRequest);
            }
            memberRequest = new MemberListRequest(serviceMemberRequestList);
        }

        GroupManager.checkGroupMembers(CommonApplication.getSsfClient(null),
                mRequest.getReqId(),
                mRequest.getId(),
                memberRequest,
                mSsfListener,
                mRequest.getUserData(),
                null);
    }
}
