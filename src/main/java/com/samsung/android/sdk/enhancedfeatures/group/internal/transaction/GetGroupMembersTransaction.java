/*
 * Reads one page of a group's members through GroupManager.getGroupMembers, passing the group id
 * plus the display and offset values from the request. It converts the GroupMemberResponse into a
 * GetGroupMembersResponse for a GetGroupMembersListener. The paging values the server returns
 * (total, count, display, offset and pages_remain) are copied as they are. The three-argument
 * start stores the listener and the request, then the no-argument start sends the call from those
 * fields.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GetGroupMembersListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.GetGroupMembersRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GetGroupMembersResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.MemberResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.GroupMemberResponse;
import com.samsung.android.sdk.ssf.group.io.Member;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class GetGroupMembersTransaction extends Transaction {
    private GetGroupMembersRequest mRequest;
    /**
     * Hides the inherited mListener, which is why start sets both fields.
     */
    private GetGroupMembersListener mListener;

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int userId, int progress, Object userData) {
        }

        @Override
        public void onResponse(int userId, Object responseObject, SsfResult result, Object userData) {
            // A status other than exactly 200 becomes an ErrorResponse with the server's codes,
            // message and the caller's userData.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(userId);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                errorResponse.setUserData(userData);
                mListener.onError(errorResponse);
            } else {
                GetGroupMembersResponse response = new GetGroupMembersResponse();
                // Assumes the success payload is a GroupMemberResponse; another type throws
                // ClassCastException.
                GroupMemberResponse groupMemberResponse = (GroupMemberResponse) responseObject;
                response.setReqId(userId);
                response.setUserData(userData);

                response.setId(groupMemberResponse.id);
                response.setTotal(groupMemberResponse.total);
                response.setCount(groupMemberResponse.count);
                response.setDisplay(groupMemberResponse.display);
                response.setOffset(groupMemberResponse.offset);
                response.setPagesRemain(groupMemberResponse.pages_remain);

                // A null list and an empty list take the same path, and setMembers is not called.
                // Otherwise each Member becomes a MemberResponse built from its id, optional_id,
                // permission and status; for example, three members give a list of three in server
                // order.
                if (groupMemberResponse.members == null || groupMemberResponse.members.size() == 0) {

                } else {
                    List<MemberResponse> list = new ArrayList<MemberResponse>();
                    for (Member member : groupMemberResponse.members) {
                        MemberResponse memberResponse = new MemberResponse(member.id, member.optional_id, member.permission, member.status);
                        list.add(memberResponse);
                    }

                    response.setMembers(list);
                }

                mListener.onSuccess(response);
            }
        }
    };

    public GetGroupMembersTransaction(Context context) {
        super(context);
    }

    public void start(final EnhancedGroup enhancedGroup, final GetGroupMembersRequest getGroupMembersRequest, final GetGroupMembersListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = getGroupMembersRequest;
        start();
    }

    @Override
    public void start() {
        // display and offset pass straight through from the request with no range check here.
        GroupManager.getGroupMembers(CommonApplication.getSsfClient(null), mRequest.getReqId(), mRequest.getId(), mRequest.getDisplay(), mRequest.getOffset(), mSsfListener, mRequest.getUserData(), null);
    }
}
