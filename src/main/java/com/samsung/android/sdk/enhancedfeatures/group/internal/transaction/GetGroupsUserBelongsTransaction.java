/*
 * Fetches the groups a user belongs to through GroupManager.getUserGroups and turns the reply into
 * a GetGroupsUserBelongsResponse for a GetGroupsUserBelongsListener. The three-argument start
 * stores the request, the listener and the EnhancedGroup's id, then calls the no-argument start.
 * That method picks the user id and sends the query, with mSsfListener as the callback. The
 * callback later turns a non-200 HTTP status into an ErrorResponse, and a 200 reply into one
 * GroupUserResponse per returned group.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GetGroupsUserBelongsListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.GetGroupsUserBelongsRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GetGroupsUserBelongsResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GroupUserResponse;
import com.samsung.android.sdk.enhancedfeatures.group.internal.util.GLog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.GroupUserInfoDetails;
import com.samsung.android.sdk.ssf.group.io.GroupUserInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class GetGroupsUserBelongsTransaction extends Transaction {
    private GetGroupsUserBelongsRequest mRequest;
    private GetGroupsUserBelongsListener mListener;

    public GetGroupsUserBelongsTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedGroup enhancedGroup, GetGroupsUserBelongsRequest request, GetGroupsUserBelongsListener listener) {
        // Both listener fields are set. Transaction.onFailLogin reports to the base field, while
        // the response callback uses this class's typed field, which hides the base one.
        super.mListener = listener;
        mListener = listener;
        mRequest = request;
        // mId is the fallback user id that start() uses when the request carries no id of its own.
        mId = enhancedGroup.getId();
        start();
    }

    @Override
    public void start() {
        String id = mRequest.getId();
        // TextUtils.isEmpty treats both null and "" as empty. A request without a member id
        // therefore queries the groups of the id taken from EnhancedGroup.
        if (TextUtils.isEmpty(id)) {
            GLog.i("member id is empty. using my id", TAG);
            id = mId;
        }
        GroupManager.getUserGroups(CommonApplication.getSsfClient(null), mRequest.getReqId(), id, mRequest.getType(), mSsfListener, mRequest.getUserData(), null);
    }

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int requestId, Object callbackData, SsfResult result, Object userData) {
            // Only status 200 counts as success, so any other code, including another 2xx such as
            // 201, goes to onError. The SSF result code and the server error fields are copied
            // into the ErrorResponse, and callbackData is not read.
            if (result.httpStatusCode != 200) {
                ErrorResponse response = new ErrorResponse();
                response.setReqId(requestId);
                response.setResultCode(result.resultCode);
                response.setServerErrorCode(result.serverErrorCode);
                response.setServerErrorMessage(result.serverErrorMsg);
                response.setUserData(userData);
                mListener.onError(response);
            } else {
                GetGroupsUserBelongsResponse response = new GetGroupsUserBelongsResponse();
                // On success callbackData is cast to GroupUserInfoResponse. The cast throws
                // ClassCastException if the SSF layer delivers another type.
                GroupUserInfoResponse res = (GroupUserInfoResponse) callbackData;
                response.setReqId(requestId);
                response.setUserData(userData);
                response.setCount(res.groups_count);
                // The server's groups_count, not the size of res.groups, decides whether the loop
                // runs. With a count of 0 no list is built and setGroups is never called, so the
                // response keeps whatever default its groups field has.
                if (response.getCount() != 0) {
                    List<GroupUserResponse> groups = new ArrayList<GroupUserResponse>();
                    for (GroupUserInfoDetails details : res.groups) {
                        GroupUserResponse groupUserResponse = new GroupUserResponse();
                        groupUserResponse.setId(details.id);
                        groupUserResponse.setGroupName(details.group_name);
                        groupUserResponse.setAppId(details.app_id);
                        groupUserResponse.setOwnerId(details.owner_id);
                        groupUserResponse.setSid(details.sid);
                        groupUserResponse.setOption(details.option);
                        groupUserResponse.setCreatedAt(details.created_at);
                        groupUserResponse.setMembersCount(details.members_count);
                        groupUserResponse.setStatus(details.status);
                        groupUserResponse.setType(details.type);
                        // meta_data is turned back into a JSON string with a new Gson instance for
                        // each group, so callers receive the metadata as text.
                        groupUserResponse.setMetaData(new Gson().toJson(details.meta_data));
                        groups.add(groupUserResponse);
                    }
                    response.setGroups(groups);
                }
                mListener.onSuccess(response);
            }
        }

        @Override
        public void onProgress(int reqId, int progress, Object userData) {
        }
    };
}
