/*
 * Queries groups by GUID. The request's GUID is encrypted with the current SSF access token before
 * GroupManager.getGroupsByGUID sends it. The reply is rebuilt as a two-level structure for a
 * GetGroupsByGuidListener: each entry of all_groups becomes a GroupsGuidResponse holding an id, a
 * count and a list of GroupUserResponse items, one per group. The three-argument start stores the
 * listener, the request and the group object's id, then the no-argument start builds and sends the
 * request; the callback reads the stored listener.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.google.gson.Gson;
import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GetGroupsByGuidListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.GetGroupsByGuidRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GetGroupsByGuidResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GroupUserResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GroupsGuidResponse;
import com.samsung.android.sdk.enhancedfeatures.group.internal.util.EncryptUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.GetGroupsUserBelongsByGuidRequest;
import com.samsung.android.sdk.ssf.group.io.GroupGuidInfoResponse;
import com.samsung.android.sdk.ssf.group.io.GroupUserInfoDetails;
import com.samsung.android.sdk.ssf.group.io.GroupUserInfoResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class GetGroupsByGuidTransaction extends Transaction {
    private GetGroupsByGuidRequest mRequest;
    /**
     * Hides the inherited mListener, so start assigns it alongside super.mListener.
     */
    private GetGroupsByGuidListener mListener;

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int userId, int progress, Object userData) {
        }

        @Override
        public void onResponse(int userId, Object responseObject, SsfResult result, Object userData) {
            // Any status other than exactly 200, including other 2xx codes, goes to onError with
            // the server's codes and message.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(userId);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                errorResponse.setUserData(userData);
                mListener.onError(errorResponse);
            } else {
                GetGroupsByGuidResponse response = new GetGroupsByGuidResponse();
                GroupGuidInfoResponse groupGuidInfoResponse = (GroupGuidInfoResponse) responseObject;
                response.setReqId(userId);
                response.setUserData(userData);

                // members_count is copied even when all_groups is absent.
                response.setMemberCount(groupGuidInfoResponse.members_count);

                // A null all_groups skips the conversion, and setGroups is not called; otherwise
                // every entry is converted in server order.
                if (groupGuidInfoResponse.all_groups == null || groupGuidInfoResponse.all_groups.size() < 0) {
                } else {
                    List<GroupsGuidResponse> alllist = new ArrayList<GroupsGuidResponse>();
                    for (GroupUserInfoResponse groupUserInfoResponse : groupGuidInfoResponse.all_groups) {
                        GroupsGuidResponse groupGuidResponse = new GroupsGuidResponse();
                        groupGuidResponse.setId(groupUserInfoResponse.id);
                        groupGuidResponse.setCount(groupUserInfoResponse.groups_count);

                        // The inner list is built only when groups_count is positive, so a count
                        // of 0 or below leaves setGroups uncalled for that entry even if groups
                        // has items, and a positive count needs groups to be non-null. For
                        // example, an entry with groups_count 2 and two details yields a
                        // GroupsGuidResponse with count 2 and two GroupUserResponse items.
                        if (groupUserInfoResponse.groups_count <= 0) {

                        } else {
                            List<GroupUserResponse> list = new ArrayList<GroupUserResponse>();
                            for (GroupUserInfoDetails groupUserInfoResponseData : groupUserInfoResponse.groups) {
                                // Each item also carries status, and meta_data is re-serialized to
                                // JSON text with a new Gson for each group.
                                GroupUserResponse groupUserResponseData = new GroupUserResponse();
                                groupUserResponseData.setId(groupUserInfoResponseData.id);
                                groupUserResponseData.setGroupName(groupUserInfoResponseData.group_name);
                                groupUserResponseData.setAppId(groupUserInfoResponseData.app_id);
                                groupUserResponseData.setOwnerId(groupUserInfoResponseData.owner_id);
                                groupUserResponseData.setSid(groupUserInfoResponseData.sid);
                                groupUserResponseData.setOption(groupUserInfoResponseData.option);
                                groupUserResponseData.setCreatedAt(groupUserInfoResponseData.created_at);
                                groupUserResponseData.setMembersCount(groupUserInfoResponseData.members_count);
                                groupUserResponseData.setStatus(groupUserInfoResponseData.status);
                                groupUserResponseData.setType(groupUserInfoResponseData.type);
                                groupUserResponseData.setMetaData(new Gson().toJson(groupUserInfoResponseData.meta_data));

                                list.add(groupUserResponseData);
                            }
                            groupGuidResponse.setGroups(list);
                        }
                        // The outer entry is added whether or not its inner list was built.
                        alllist.add(groupGuidResponse);
                    }
                    response.setGroups(alllist);
                }

                mListener.onSuccess(response);
            }
        }
    };

    public GetGroupsByGuidTransaction(Context context) {
        super(context);
    }

    public void start(final EnhancedGroup enhancedGroup, final GetGroupsByGuidRequest getGroupsByGuidRequest, final GetGroupsByGuidListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = getGroupsByGuidRequest;
        mId = enhancedGroup.getId();
        start();
    }

    @Override
    public void start() {
        GetGroupsUserBelongsByGuidRequest getGroupsUserBelongsByGuidRequest = new GetGroupsUserBelongsByGuidRequest();
        // EncryptUtil.encrypt takes the raw GUID and whatever access token is current when start()
        // runs; only its result is placed in the request, never the raw GUID.
        String accessToken = CommonApplication.getSsfClient(null).getAccessToken();
        String encrypt = EncryptUtil.encrypt(mRequest.getGuid(), accessToken);
        getGroupsUserBelongsByGuidRequest.setGuid(encrypt);
        getGroupsUserBelongsByGuidRequest.setType(mRequest.getType());

        GroupManager.getGroupsByGUID(CommonApplication.getSsfClient(null), mRequest.getReqId(), getGroupsUserBelongsByGuidRequest, mSsfListener, mRequest.getUserData(), null);
    }
}
