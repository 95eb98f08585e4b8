/*
 * Lists the groups made by the user via GroupManager.getMyGroups, passing the request's type and
 * the inherited mId taken from the group object. It maps the GroupInfoResponse into a
 * GetGroupsMadeByUserResponse of GroupResponse items for a GetGroupsMadeByUserListener. The
 * three-argument start fills the request, listener and id fields, and the no-argument start sends
 * the call from them. Error replies reach onError with the server's codes and message.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.google.gson.Gson;
import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GetGroupsMadeByUserListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.GetGroupsMadeByUserRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GetGroupsMadeByUserResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GroupResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.GroupInfoDetails;
import com.samsung.android.sdk.ssf.group.io.GroupInfoResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class GetGroupsMadeByUserTransaction extends Transaction {
    private GetGroupsMadeByUserRequest mRequest;
    /**
     * Hides the inherited mListener, so both it and super.mListener are set in start.
     */
    private GetGroupsMadeByUserListener mListener;

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int userId, int progress, Object userData) {
        }

        @Override
        public void onResponse(int userId, Object responseObject, SsfResult result, Object userData) {
            // Only exactly HTTP 200 is treated as success; every other status is reported as an
            // ErrorResponse.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(userId);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                errorResponse.setUserData(userData);
                mListener.onError(errorResponse);
            } else {
                GetGroupsMadeByUserResponse response = new GetGroupsMadeByUserResponse();
                // Assumes the success payload is a GroupInfoResponse; another type throws
                // ClassCastException.
                GroupInfoResponse groupInfoResponse = (GroupInfoResponse) responseObject;

                response.setCount(groupInfoResponse.groups_count);
                response.setReqId(userId);
                response.setUserData(userData);
                // Only a count of 0 skips the list, leaving setGroups uncalled; any other value
                // walks groups, which must then be non-null. For example, groups_count 3 with
                // three details yields three GroupResponse items in server order.
                if (response.getCount() == 0) {
                } else {
                    List<GroupResponse> list = new ArrayList<GroupResponse>();
                    for (GroupInfoDetails groupInfoDetails : groupInfoResponse.groups) {
                        GroupResponse groupResponse = new GroupResponse();
                        groupResponse.setId(groupInfoDetails.id);
                        groupResponse.setGroupName(groupInfoDetails.group_name);
                        groupResponse.setAppId(groupInfoDetails.app_id);
                        groupResponse.setOwnerId(groupInfoDetails.owner_id);
                        groupResponse.setSid(groupInfoDetails.sid);
                        groupResponse.setOption(groupInfoDetails.option);
                        groupResponse.setCreatedAt(groupInfoDetails.created_at);
                        groupResponse.setMembersCount(groupInfoDetails.members_count);
                        groupResponse.setType(groupInfoDetails.type);
                        // meta_data becomes a JSON string via a new Gson for each group; status is
                        // not copied here, unlike in the GUID lookup.
                        groupResponse.setMetaData(new Gson().toJson(groupInfoDetails.meta_data));
                        list.add(groupResponse);
                    }
                    response.setGroups(list);
                }

                mListener.onSuccess(response);
            }
        }
    };

    public GetGroupsMadeByUserTransaction(Context context) {
        super(context);
    }

    public void start(final EnhancedGroup enhancedGroup, final GetGroupsMadeByUserRequest getGroupsMadeByUserRequest, final GetGroupsMadeByUserListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = getGroupsMadeByUserRequest;
        // mId must be set before start() runs, since it is sent as the id argument to getMyGroups.
        mId = enhancedGroup.getId();
        start();
    }

    @Override
    public void start() {
        // Here the arguments are type then id, the reverse of deleteMyGroups, which takes id then
        // type.
        GroupManager.getMyGroups(CommonApplication.getSsfClient(null), mRequest.getReqId(), mRequest.getType(), mId, mSsfListener, mRequest.getUserData(), null);
    }
}
