/*
 * Creates a group owned by the current EnhancedGroup identity and returns the server's record of
 * it. The four-argument start takes the app id, owner id and optional id from the EnhancedGroup
 * into inherited fields. The no-arg start merges these with the name, option, meta-data, members,
 * message, service id and type from the CreateGroupRequest into a GroupInfoRequest for
 * GroupManager.createGroup. On a 200 reply, mSsfListener copies the returned group details and
 * non-member ids into a CreateGroupResponse; any other status goes to onError.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.google.gson.Gson;
import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.CreateGroupListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.CreateGroupRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.CreateGroupResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.GroupInfoDetails;
import com.samsung.android.sdk.ssf.group.io.GroupInfoRequest;
import com.samsung.android.sdk.ssf.group.io.GroupMembersId;
import com.samsung.android.sdk.ssf.group.io.MemberRequest;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupTransaction extends Transaction {

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int reqId, Object response, SsfResult ssfResult, Object usrData) {

            // Any status other than exactly 200 is reported as an error, with the library's result
            // code and server error fields copied over.
            if (ssfResult.httpStatusCode != 200) {
                ErrorResponse errorResponse = new ErrorResponse();

                errorResponse.setReqId(reqId);
                errorResponse.setResultCode(ssfResult.resultCode);
                errorResponse.setServerErrorCode(ssfResult.serverErrorCode);
                errorResponse.setServerErrorMessage(ssfResult.serverErrorMsg);
                errorResponse.setUserData(usrData);

                mListener.onError(errorResponse);
            } else {
                CreateGroupResponse createGroupResponse = new CreateGroupResponse();
                // The success payload is expected to be a GroupInfoDetails; a payload of another
                // type makes this cast throw ClassCastException.
                GroupInfoDetails groupServiceInfoDetails = (GroupInfoDetails) response;

                createGroupResponse.setAppId(groupServiceInfoDetails.app_id);
                createGroupResponse.setGroupName(groupServiceInfoDetails.group_name);
                createGroupResponse.setId(groupServiceInfoDetails.id);
                createGroupResponse.setOption(groupServiceInfoDetails.option);
                createGroupResponse.setOwnerId(groupServiceInfoDetails.owner_id);
                createGroupResponse.setSid(groupServiceInfoDetails.sid);
                createGroupResponse.setType(groupServiceInfoDetails.type);
                createGroupResponse.setReqId(reqId);
                createGroupResponse.setUserData(usrData);

                // serializes the meta-data object into its JSON form
                Gson meta_data = new Gson();
                // The request sends meta-data as the caller's string, but the reply's meta_data is
                // run through Gson, so the caller receives Gson's JSON text for whatever the
                // server returned.
                createGroupResponse.setMetaData(meta_data.toJson(groupServiceInfoDetails.meta_data));

                // Non-members are reduced to their id strings, so entries with ids "x" and "y"
                // give ["x","y"]; a null or empty list leaves the field unset.
                if (groupServiceInfoDetails.non_members != null && !groupServiceInfoDetails.non_members.isEmpty()) {
                    List<String> non_member = new ArrayList<String>();
                    for (GroupMembersId groupAddResponse : groupServiceInfoDetails.non_members) {
                        non_member.add(groupAddResponse.id);
                    }
                    createGroupResponse.setNonMembers(non_member);
                }
                mListener.onSuccess(createGroupResponse);
            }
        }

        @Override
        public void onProgress(int reqId, int progress, Object userData) {

        }
    };
    private CreateGroupListener mListener;
    private CreateGroupRequest mRequest;

    public CreateGroupTransaction(Context context) {
        super(context);
    }

    /**
     * Unlike the member transactions, this one reads three identity values from enhancedGroup, and
     * start relies on them being set first.
     */
    public void start(EnhancedGroup enhancedGroup, CreateGroupRequest entry, CreateGroupListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = entry;
        mAppId = enhancedGroup.getAppId();
        mId = enhancedGroup.getId();
        mOptionalId = enhancedGroup.getOptionalId();
        start();
    }

    @Override
    public void start() {
        GroupInfoRequest groupServiceCreationRequest = new GroupInfoRequest();

        groupServiceCreationRequest.app_id = mAppId;
        // The creator becomes the owner: the EnhancedGroup id stored by the four-argument start is
        // sent as owner_id.
        groupServiceCreationRequest.owner_id = mId;
        groupServiceCreationRequest.group_name = mRequest.getGroupName();
        groupServiceCreationRequest.optional_id = mOptionalId;
        // Option and service id are ints on CreateGroupRequest.Builder, so when they are never set
        // they are sent as 0.
        groupServiceCreationRequest.option = mRequest.getOption();
        groupServiceCreationRequest.meta_data = mRequest.getMetaData();

        List<MemberRequest> ssfRequests = new ArrayList<MemberRequest>();
        MemberRequest serviceRequest = null;

        // The builder starts with an empty list, but setMembers(null) can replace it with null,
        // which this check guards against.
        if (mRequest.getMembers() != null && !mRequest.getMembers().isEmpty()) {
            for (com.samsung.android.sdk.enhancedfeatures.group.apis.request.MemberRequest member : mRequest.getMembers()) {
                // Null entries in the member list are skipped rather than failing, so a list of
                // three with one null sends two members.
                if (member != null) {
                    serviceRequest = new MemberRequest();
                    serviceRequest.id = member.getId();
                    serviceRequest.optional_id = member.getOptionalId();
                    serviceRequest.permission = member.getPermission();
                    ssfRequests.add(serviceRequest);
                }
            }
        }
        // Always set to a non-null list, even when it is empty, unlike the add transaction, which
        // leaves the member list unset when there are no members.
        groupServiceCreationRequest.members = ssfRequests;
        groupServiceCreationRequest.message = mRequest.getMessage();
        groupServiceCreationRequest.sid = mRequest.getServiceId();
        groupServiceCreationRequest.type = mRequest.getType();

        GroupManager.createGroup(CommonApplication.getSsfClient(null),
                mRequest.getReqId(),
                mSsfListener,
                groupServiceCreationRequest,
                mRequest.getUserData(),
                null);
    }
}
