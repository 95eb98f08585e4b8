/*
 * Adds members to an existing group through the library's GroupManager and turns its reply into
 * the SDK's own response types. The four-argument start stores the listener and request. The
 * no-arg start then copies the message and each member into a GroupListRequest and sends it with
 * mSsfListener as the callback. When the reply arrives, mSsfListener calls either onError or
 * onSuccess on the stored listener, and copies the request id and user data into the response.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.AddGroupMembersListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.AddGroupMembersRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.AddGroupMembersResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.GroupAddResponse;
import com.samsung.android.sdk.ssf.group.io.GroupListRequest;
import com.samsung.android.sdk.ssf.group.io.GroupMembersId;
import com.samsung.android.sdk.ssf.group.io.MemberRequest;

import java.util.ArrayList;
import java.util.List;

public class AddGroupMembersTransaction extends Transaction {

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int reqId, Object response, SsfResult ssfResult, Object usrData) {

            // Only an exact 200 counts as success; any other status, including other 2xx codes,
            // becomes an ErrorResponse carrying the library's result code and server error fields.
            if (ssfResult.httpStatusCode != 200) {
                ErrorResponse errorResponse = new ErrorResponse();

                errorResponse.setReqId(reqId);
                errorResponse.setResultCode(ssfResult.resultCode);
                errorResponse.setServerErrorCode(ssfResult.serverErrorCode);
                errorResponse.setServerErrorMessage(ssfResult.serverErrorMsg);
                errorResponse.setUserData(usrData);

                mListener.onError(errorResponse);
            } else {
                AddGroupMembersResponse addMemberResponse = new AddGroupMembersResponse();
                // On success the payload is expected to be a GroupAddResponse; a payload of any
                // other type makes this cast throw ClassCastException.
                GroupAddResponse groupAddResponse = (GroupAddResponse) response;

                addMemberResponse.setId(groupAddResponse.id);
                addMemberResponse.setCount(groupAddResponse.count);
                addMemberResponse.setReqId(reqId);
                addMemberResponse.setUserData(usrData);

                // Non-members are reduced to their id strings, so entries with ids "a" and "b"
                // give ["a","b"]; a null or empty list leaves non-members unset on the response.
                if (groupAddResponse.non_members != null && groupAddResponse.non_members.size() > 0) {
                    List<String> non_member = new ArrayList<String>();
                    for (GroupMembersId addRes : groupAddResponse.non_members) {
                        non_member.add(addRes.id);
                    }
                    addMemberResponse.setNonMembers(non_member);
                }
                AddGroupMembersListener addMemberListener = (AddGroupMembersListener) mListener;
                addMemberListener.onSuccess(addMemberResponse);
            }
        }

        @Override
        public void onProgress(int reqId, int progress, Object userData) {

        }
    };

    private AddGroupMembersListener mListener;
    private AddGroupMembersRequest mRequest;

    public AddGroupMembersTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedGroup enhancedGroup, AddGroupMembersRequest request, AddGroupMembersListener listener) {
        // This class declares its own mListener, which hides the inherited one, so both are set
        // for code in either class to see the listener.
        super.mListener = listener;
        mListener = listener;
        mRequest = request;
        mId = enhancedGroup.getId();
        start();
    }

    /**
     * Must run only after the four-argument start, because it dereferences mRequest, which is null
     * until then.
     */
    @Override
    public void start() {

        GroupListRequest groupRequest = new GroupListRequest();

        groupRequest.message = mRequest.getMessage();

        // AddGroupMembersRequest.Builder.build rejects a null or empty member list, so for a built
        // request this branch always runs.
        if (mRequest.getMembers() != null && mRequest.getMembers().size() != 0) {
            ArrayList<MemberRequest> memberRequestSsfList = new ArrayList<MemberRequest>();
            MemberRequest ssfMemberReq = null;
            // Each SDK MemberRequest becomes the library's class of the same name, with its id,
            // optional id and permission copied.
            for (com.samsung.android.sdk.enhancedfeatures.group.apis.request.MemberRequest serviceReq : mRequest.getMembers()) {
                ssfMemberReq = new MemberRequest();
                ssfMemberReq.id = serviceReq.getId();
                ssfMemberReq.optional_id = serviceReq.getOptionalId();
                ssfMemberReq.permission = serviceReq.getPermission();
                memberRequestSsfList.add(ssfMemberReq);
            }
            groupRequest.setMembersList(memberRequestSsfList);
        }

        GroupManager.addGroupMembers(CommonApplication.getSsfClient(null),
                mRequest.getReqId(),
                mRequest.getId(),
                mRequest.getMemberId(),
                groupRequest,
                mSsfListener,
                mRequest.getUserData(),
                null);
    }
}
