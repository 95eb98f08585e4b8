/*
 * Removes one member from all groups by calling GroupManager.deleteMemberFromAllGroups with the id
 * and type from the request, then reports the outcome to a DeleteMemberFromAllGroupsListener. The
 * three-argument start only stores the listener and the request before the no-argument start sends
 * the call; the group object passed in is not read. On success, the server's list of deleted group
 * entries is reduced to plain id strings.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.DeleteMemberFromAllGroupsListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.DeleteMemberFromAllGroupsRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.DeleteMemberFromAllGroupsResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.DeleteMemberResponse;
import com.samsung.android.sdk.ssf.group.io.MemberId;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class DeleteMemberFromAllGroupsTransaction extends Transaction {
    private DeleteMemberFromAllGroupsRequest mRequest;
    /**
     * Hides the inherited mListener, so start sets both this field and super.mListener.
     */
    private DeleteMemberFromAllGroupsListener mListener;

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int userId, int progress, Object userData) {
        }

        @Override
        public void onResponse(int userId, Object responseObject, SsfResult result, Object userData) {
            // Any status other than exactly 200 goes to onError, including other 2xx codes, with
            // the server's codes, message and the caller's userData.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(userId);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                errorResponse.setUserData(userData);
                mListener.onError(errorResponse);
            } else {
                DeleteMemberFromAllGroupsResponse response = new DeleteMemberFromAllGroupsResponse();
                DeleteMemberResponse deleteMemberResponse = (DeleteMemberResponse) responseObject;
                response.setGroupsCount(deleteMemberResponse.groups_count);

                // When groups_count is 0, setDeletedGroups is not called; otherwise deleted_groups
                // is walked in order. For example, two MemberId entries with ids a and b become
                // the list [a, b].
                if (response.getGroupsCount() == 0) {
                } else {
                    List<String> groupIds = new ArrayList<String>();
                    for (MemberId id : deleteMemberResponse.deleted_groups) {
                        groupIds.add(id.id);
                    }
                    response.setDeletedGroups(groupIds);
                }

                response.setReqId(userId);
                response.setUserData(userData);
                mListener.onSuccess(response);
            }
        }
    };

    public DeleteMemberFromAllGroupsTransaction(Context context) {
        super(context);
    }

    public void start(final EnhancedGroup enhancedGroup, final DeleteMemberFromAllGroupsRequest deleteMemberFromAllGroupsRequest, final DeleteMemberFromAllGroupsListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = deleteMemberFromAllGroupsRequest;
        start();
    }

    @Override
    public void start() {
        // Both the member id and the type come from the request; no group id is sent with this
        // call.
        GroupManager.deleteMemberFromAllGroups(CommonApplication.getSsfClient(null), mRequest.getReqId(), mRequest.getId(), mRequest.getType(), mSsfListener, mRequest.getUserData(), null);
    }
}
