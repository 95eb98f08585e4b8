/*
 * Exposes the group feature as one shared object that checks device authentication, then hands
 * each group operation to a new transaction object. Each public operation follows the same path:
 * isNotAuth checks the device and reports a failure to the caller's listener; otherwise a
 * transaction is built from the current context and started with this object, the request and the
 * listener. Results come back through that listener, not as return values. Incoming pushes for
 * this feature arrive through the registered EnhancedFeatureInterface and start a server fetch of
 * pending push info. That fetch converts each entry to a GroupPushMessage and hands the list to
 * whichever EnhancedGroupPushListener is set when the response arrives.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.AddGroupMembersListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.CheckGroupMembersListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.CreateGroupListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.DeleteGroupListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.DeleteGroupMemberListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.DeleteGroupsMadeByUserListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.DeleteMemberFromAllGroupsListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.DenyGroupRequestListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.EnhancedGroupPushListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GetGroupInfoListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GetGroupMembersListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GetGroupsByGuidListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GetGroupsMadeByUserListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GetGroupsUserBelongsListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GroupListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.JoinGroupRequestListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.ReplaceMsisdnWithDuidListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.ResponsePushListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.UpdateGroupListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.UpdateGroupMembersListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.AddGroupMembersRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.BaseRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.CheckGroupMembersRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.CreateGroupRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.DeleteGroupMemberRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.DeleteGroupRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.DeleteGroupsMadeByUserRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.DeleteMemberFromAllGroupsRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.DenyToGroupRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.GetGroupInfoRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.GetGroupMembersRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.GetGroupsByGuidRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.GetGroupsMadeByUserRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.GetGroupsUserBelongsRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.JoinToGroupRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.ReplaceMsisdnWithDuidRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.ResponsePushRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.UpdateGroupMembersRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.UpdateGroupRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GroupPushMessage;
import com.samsung.android.sdk.enhancedfeatures.group.internal.listener.RequestPushListener;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.AddGroupMembersTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.CheckGroupMemberTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.CreateGroupTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.DeleteGroupMemberTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.DeleteGroupTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.DeleteGroupsMadeByUserTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.DeleteMemberFromAllGroupsTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.DenyToJoinGroupRequestTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.GetGroupInfoTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.GetGroupMembersTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.GetGroupsByGuidTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.GetGroupsMadeByUserTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.GetGroupsUserBelongsTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.JoinToGroupRequestTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.ReplaceMsisdnWithDuidTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.RequestPushTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.ResponsePushTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.UpdateGroupMembersTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.transaction.UpdateGroupTransaction;
import com.samsung.android.sdk.enhancedfeatures.group.internal.util.GLog;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.EnhancedFeatureInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;
import com.samsung.android.sdk.ssf.group.io.GroupsPushInfo;
import com.samsung.android.sdk.ssf.group.io.PushInfo;
import com.samsung.android.sdk.ssf.group.util.GroupLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Only getInstance can create instances, because the constructor is private. Callers must get an
 * instance before using any operation, and they must handle a null result.
 */
public class EnhancedGroup {

    private static final String TAG = EnhancedGroup.class.getSimpleName();

    /**
     * The shared instance is read and replaced only inside the synchronized static getInstance
     * overloads. It holds one EnhancedFeatures at a time.
     */
    private static EnhancedGroup sInstance = null;

    private EnhancedFeatures mEnhancedFeatures;
    /**
     * There is a single push listener slot, and addPushListener overwrites it. While it is null,
     * incoming pushes do not trigger a fetch, and requestGroupPushInfo only logs an error.
     */
    private EnhancedGroupPushListener mListener;

    /**
     * This is the custom user id. When it is null or empty, getId falls back to the device DUID.
     */
    private String mId;
    /**
     * This is passed through unchanged, and getInstance may overwrite it with null.
     */
    private String mOptionalId;

    /**
     * This is the callback object handed to the feature host in the constructor. Only
     * onPushReceive does work; registration events are only logged.
     */
    private EnhancedFeatureInterface enhancedFeatureInterface = new EnhancedFeatureInterface() {

        @Override
        public void onPushReceive(Context context, Intent intent, int pushType) {
            // The intent and pushType are not read. A push only signals that the pending push info
            // should be fetched from the server.
            GLog.d("Received Group Push", TAG);
            if(mListener != null) {
                requestGroupPushInfo();
            }
        }

        @Override
        public void onRegister() {
            GLog.d("onRegister", TAG);
        }

        @Override
        public void onDeregister() {
            GLog.d("onDeregister", TAG);
        }
    };

    /**
     * The id is resolved on each call, not cached. With mId null or "", it returns the DUID for
     * the current context; otherwise it returns mId as set.
     */
    public String getId() {
        if (TextUtils.isEmpty(mId)) {
            return EasySignUpInterface.getDuid(mEnhancedFeatures.getContext());
        } else {
            return mId;
        }
    }

    public String getOptionalId() {
        return mOptionalId;
    }

    public Context getContext() {
        return mEnhancedFeatures.getContext();
    }

    public String getAppId() {
        return mEnhancedFeatures.getAppId();
    }

    public void setOptionalId(String optionalId) {
        mOptionalId = optionalId;
    }

    /**
     * An empty string here has the same effect as null, because getId treats both as absent.
     */
    public void setCustomId(String customId) {
        mId = customId;
    }

    /**
     * Each construction registers the callback under the group push type. This includes the case
     * where getInstance replaces the shared instance for a different EnhancedFeatures.
     */
    private EnhancedGroup(EnhancedFeatures enhancedFeatures, String customId, String optionalId) {
        mEnhancedFeatures = enhancedFeatures;
        mId = customId;
        mOptionalId = optionalId;

        // 7 is the group feature's push type
        mEnhancedFeatures.registerFeature(7, enhancedFeatureInterface);
    }

    /**
     * This passes null for both ids. On an existing instance built from the same EnhancedFeatures,
     * it therefore clears any custom or optional id set earlier.
     */
    public synchronized static EnhancedGroup getInstance(EnhancedFeatures enhancedFeatures) {
        return getInstance(enhancedFeatures, null, null);
    }

    public synchronized static EnhancedGroup getInstance(EnhancedFeatures enhancedFeatures, String customId, String optionalId) {
        // A null or anonymous EnhancedFeatures yields null and leaves any existing instance
        // untouched.
        if (enhancedFeatures == null) {
            GroupLog.i("EnhancedFeatures instance null", TAG);
            return null;
        } else if ( enhancedFeatures.isAnonymous() ) {
            GroupLog.i("EnhancedGroup is not available for anonymous type", TAG);
            return null;
        }

        // The instance is rebuilt only when the stored EnhancedFeatures is not equal to the
        // argument. An equal one keeps the instance, its push listener and its registration, and
        // only the two ids are overwritten.
        if (sInstance == null) {
            sInstance = new EnhancedGroup(enhancedFeatures, customId, optionalId);
        } else {
            if ( ! sInstance.getEnhancedFeatures().equals(enhancedFeatures) ) {
                sInstance = new EnhancedGroup(enhancedFeatures, customId, optionalId);
            } else {
                sInstance.setCustomId(customId);
                sInstance.setOptionalId(optionalId);
            }
        }

        return sInstance;
    }

    private EnhancedFeatures getEnhancedFeatures() {
        return mEnhancedFeatures;
    }

    /**
     * If the device is not authenticated, the listener receives the error and no transaction is
     * created. Otherwise the call returns right away, and the outcome arrives on the listener.
     */
    public void createGroup(CreateGroupRequest createGroupRequest, CreateGroupListener listener ) {
        if ( isNotAuth(listener) )
            return;

        // A fresh transaction is created per call, so concurrent operations share no transaction
        // object. Passing this lets the transaction read the id, context and app id from this
        // object.
        CreateGroupTransaction createGroupTransaction = new CreateGroupTransaction(getContext() );
        createGroupTransaction.start(this, createGroupRequest, listener);
    }

    public void updateGroup( UpdateGroupRequest updateGroupRequest, UpdateGroupListener listener ) {
        if ( isNotAuth(listener) )
            return;

        UpdateGroupTransaction updateGroupTransaction = new UpdateGroupTransaction(getContext());
        updateGroupTransaction.start(this, updateGroupRequest, listener);
    }

    /**
     * This has the same auth-then-transaction flow as createGroup. A null listener still blocks
     * the call when the device is unauthenticated; the failure is then only logged.
     */
    public void getGroupInfo(GetGroupInfoRequest getGroupInfoRequest, GetGroupInfoListener listener ) {
        if ( isNotAuth(listener) )
            return;

        GetGroupInfoTransaction getGroupInfoTransaction = new GetGroupInfoTransaction(getContext());
        getGroupInfoTransaction.start(this, getGroupInfoRequest, listener);
    }

    public void deleteGroup(DeleteGroupRequest deleteGroupRequest, DeleteGroupListener listener) {
        if ( isNotAuth(listener) )
            return;

        DeleteGroupTransaction deleteGroupTransaction = new DeleteGroupTransaction(getContext());
        deleteGroupTransaction.start(this, deleteGroupRequest, listener);
    }

    /**
     * This reads the members of one group. The request selects the group, and the result is
     * delivered on the listener.
     */
    public void getGroupMembers(GetGroupMembersRequest getGroupMembersRequest, GetGroupMembersListener listener ) {
        if ( isNotAuth(listener) )
            return;

        GetGroupMembersTransaction getGroupMembersTransaction = new GetGroupMembersTransaction(getContext());
        getGroupMembersTransaction.start(this, getGroupMembersRequest, listener);
    }

    public void addGroupMembers(AddGroupMembersRequest addGroupMemberRequest, AddGroupMembersListener listener ) {
        if ( isNotAuth(listener) )
            return;

        AddGroupMembersTransaction addGroupMembersTransaction = new AddGroupMembersTransaction(getContext());
        addGroupMembersTransaction.start(this, addGroupMemberRequest, listener);
    }

    /**
     * This works like addGroupMembers, but goes through UpdateGroupMembersTransaction with its own
     * request and listener types.
     */
    public void updateGroupMembers(UpdateGroupMembersRequest updateGroupMembersRequest, UpdateGroupMembersListener listener ) {
        if ( isNotAuth(listener) )
            return;

        UpdateGroupMembersTransaction updateGroupMembersTransaction = new UpdateGroupMembersTransaction(getContext());
        updateGroupMembersTransaction.start(this, updateGroupMembersRequest, listener);
    }

    public void deleteGroupMember(DeleteGroupMemberRequest deleteGroupMemberRequest, DeleteGroupMemberListener listener) {
        if ( isNotAuth(listener) )
            return;

        DeleteGroupMemberTransaction deleteGroupMemberTransaction = new DeleteGroupMemberTransaction(getContext());
        deleteGroupMemberTransaction.start(this, deleteGroupMemberRequest, listener);
    }

    public void checkGroupMembers(CheckGroupMembersRequest checkGroupMembersRequest, CheckGroupMembersListener listener) {
        if ( isNotAuth(listener) )
            return;

        CheckGroupMemberTransaction checkGroupMemberTransaction = new CheckGroupMemberTransaction(getContext());
        checkGroupMemberTransaction.start(this, checkGroupMembersRequest, listener);
    }

    /**
     * The request and listener types are specific to this operation, which pairs them with its
     * matching transaction.
     */
    public void getGroupsMadeByUser(GetGroupsMadeByUserRequest getGroupsMadeByUserRequest, GetGroupsMadeByUserListener listener ) {
        if ( isNotAuth(listener) )
            return;

        GetGroupsMadeByUserTransaction getGroupsMadeByUserTransaction = new GetGroupsMadeByUserTransaction(getContext());
        getGroupsMadeByUserTransaction.start(this, getGroupsMadeByUserRequest, listener);
    }

    /**
     * This is backed by GetGroupsUserBelongsRequest and GetGroupsUserBelongsTransaction, despite
     * the method name.
     */
    public void getGroupsByUserId(GetGroupsUserBelongsRequest getGroupsUserBelongsRequest, GetGroupsUserBelongsListener listener ) {
        if ( isNotAuth(listener) )
            return;

        GetGroupsUserBelongsTransaction getGroupsUserBelongsTransaction = new GetGroupsUserBelongsTransaction(getContext());
        getGroupsUserBelongsTransaction.start(this, getGroupsUserBelongsRequest, listener);
    }

    /**
     * Callers use this to answer a push message they received. It goes through the same auth check
     * as other operations.
     */
    public void responseGroupPushInfo(ResponsePushRequest responsePushRequest, ResponsePushListener listener ) {
        if ( isNotAuth(listener) )
            return;

        ResponsePushTransaction responsePushTransaction = new ResponsePushTransaction(getContext());
        responsePushTransaction.start(this, responsePushRequest, listener);
    }

    public void deleteGroupsMadeByUser(DeleteGroupsMadeByUserRequest deleteGroupsMadeByUserRequest, DeleteGroupsMadeByUserListener listener) {
        if ( isNotAuth(listener) )
            return;

        DeleteGroupsMadeByUserTransaction deleteGroupsMadeByUserTransaction = new DeleteGroupsMadeByUserTransaction(getContext());
        deleteGroupsMadeByUserTransaction.start(this, deleteGroupsMadeByUserRequest, listener);
    }

    /**
     * Like the other operations, this starts a dedicated transaction only after the auth check
     * passes.
     */
    public void replaceMsisdnWithDuid(ReplaceMsisdnWithDuidRequest replaceMsisdnWithDuidRequest, ReplaceMsisdnWithDuidListener listener) {
        if ( isNotAuth(listener) )
            return;

        ReplaceMsisdnWithDuidTransaction replaceMsisdnWithDuidTransaction = new ReplaceMsisdnWithDuidTransaction(getContext());
        replaceMsisdnWithDuidTransaction.start(this, replaceMsisdnWithDuidRequest, listener);
    }

    public void deleteMemberFromAllGroups(DeleteMemberFromAllGroupsRequest deleteMemberFromAllGroupsRequest, DeleteMemberFromAllGroupsListener listener) {
        if ( isNotAuth(listener) )
            return;

        DeleteMemberFromAllGroupsTransaction deleteMemberFromAllGroupsTransaction = new DeleteMemberFromAllGroupsTransaction(getContext());
        deleteMemberFromAllGroupsTransaction.start(this, deleteMemberFromAllGroupsRequest, listener);
    }

    /**
     * The deny counterpart, denyTojoinGroupRequest, follows the same flow.
     */
    public void joinGroupRequest(JoinToGroupRequest joinToGroupRequest, JoinGroupRequestListener listener){
        if ( isNotAuth(listener) )
            return;

        JoinToGroupRequestTransaction joinToGroupRequestTransaction = new JoinToGroupRequestTransaction(getContext());
        joinToGroupRequestTransaction.start(this, joinToGroupRequest, listener);
    }

    /**
     * Like the other operations, this checks isNotAuth before starting the transaction.
     */
    public void denyTojoinGroupRequest(DenyToGroupRequest denyToGroupRequest, DenyGroupRequestListener listener){
        if ( isNotAuth(listener) )
            return;

        DenyToJoinGroupRequestTransaction denyToJoinGroupRequestTransaction = new DenyToJoinGroupRequestTransaction(getContext());
        denyToJoinGroupRequestTransaction.start(this, denyToGroupRequest, listener);
    }

    /**
     * This is the last of the request/listener operations and has the same shape as the rest.
     */
    public void getGroupsByGuid(GetGroupsByGuidRequest getGroupsByGuidRequest, GetGroupsByGuidListener listener) {
        if ( isNotAuth(listener) )
            return;

        GetGroupsByGuidTransaction getGroupsByGuidTransaction = new GetGroupsByGuidTransaction(getContext());
        getGroupsByGuidTransaction.start(this, getGroupsByGuidRequest, listener);
    }

    /**
     * This fetches pending group push info from the server and delivers it to the push listener.
     * Push receipt calls it automatically when a listener is set, and callers may also call it
     * directly.
     */
    public void requestGroupPushInfo() {

        // Without a listener, nothing is sent and no callback runs; only an error log is written.
        if( mListener == null ) {
            GLog.e("PushListener is not added!", TAG);
        } else {
            RequestPushListener listener = new RequestPushListener() {
                @Override
                public void onSuccess(Object result) {

                    // The list starts empty, so a null or empty push_info still produces an empty
                    // list for the listener.
                    List<GroupPushMessage> pushMessages = new ArrayList<>();
                    // The result is cast without a type check, so the transaction must deliver a
                    // GroupsPushInfo here.
                    GroupsPushInfo groupsPushInfo = (GroupsPushInfo) result;

                    if (groupsPushInfo.push_info != null && groupsPushInfo.push_info.size() != 0) {
                        // Each PushInfo becomes one GroupPushMessage with its fields copied one to
                        // one. List order follows the server's push_info order.
                        for(PushInfo pushInfo : groupsPushInfo.push_info) {
                            GroupPushMessage pushMessage = new GroupPushMessage();
                            pushMessage.setId(pushInfo.id);
                            pushMessage.setPushType(pushInfo.push_type);
                            pushMessage.setRequesterId(pushInfo.requester_id);
                            pushMessage.setOptional_id(pushInfo.optional_id);
                            pushMessage.setMessage(pushInfo.message);
                            pushMessage.setGroupName(pushInfo.group_name);
                            pushMessage.setDevice2fa(pushInfo.device_2fa);
                            pushMessage.setRequestedAt(pushInfo.requested_at);

                            pushMessages.add(pushMessage);
                        }
                    }

                    GLog.i("RequestGroupPush success, push message received(" + pushMessages.size() + ")", TAG);

                    // Reads mListener when the response arrives, so the listener current at that
                    // moment is the one notified. This may differ from the one registered when the
                    // request was sent, and nothing is delivered if none is set. An empty list is
                    // still delivered.
                    EnhancedGroupPushListener pushListener = mListener;
                    if (pushListener != null) {
                        pushListener.onReceivePushMessage(pushMessages);
                    }
                }

                @Override
                public void onError(ErrorResponse errorResponse) {
                    // Only the three error fields are logged here; the full ErrorResponse object
                    // is forwarded below.
                    GLog.e("RequestGroupPush Failed, resultCode:"
                                    + errorResponse.getResultCode()
                                    + ", serverErrorCode:"
                                    + errorResponse.getServerErrorCode()
                                    + ", serverErrorMessage:"
                                    + errorResponse.getServerErrorMessage(), TAG);
                    EnhancedGroupPushListener pushListener = mListener;
                    if (pushListener != null) {
                        pushListener.onError(errorResponse);
                    }
                }
            };

//            ReqId 생성하는 로직
            int id = (int)(System.currentTimeMillis() % Integer.MAX_VALUE);
            // The request id is the current millis modulo Integer.MAX_VALUE, so it fits in an int
            // and is never negative. For example, 4294967300 ms gives 4294967300 minus 2 times
            // 2147483647, which is 6. Two calls in the same millisecond get the same id.
            BaseRequest request = new BaseRequest.Builder<>().setReqId(id).setUserData(null).build();

            // On failure, the internal listener's onError receives the auth error, and it forwards
            // that error to the current push listener.
            if (isNotAuth(listener))
                return;

            // The transaction is started with a request that carries only a request id and null
            // user data.
            RequestPushTransaction requestPushTransaction = new RequestPushTransaction(getContext());
            requestPushTransaction.start(this, request, listener);
        }
    }

    /**
     * This replaces any earlier listener; passing null turns off both automatic and manual
     * fetches. It does not itself start a fetch.
     */
    public void addPushListener(EnhancedGroupPushListener listener) {
        mListener = listener;
    }

    /**
     * This returns true when the device is not authenticated, and the caller must then stop. The
     * listener, if present, is not called inline; it gets an ErrorResponse from a Runnable given
     * to CommonApplication.post.
     */
    private boolean isNotAuth(GroupListener listener) {
        if ( !EasySignUpInterface.isAuth(getContext()) ) {
            SDKLog.e("Device was not authenticated.", TAG);

            // With a null listener, the failure is only logged and nobody is told.
            if (listener != null) {
                final GroupListener groupListener = listener;

                // Only the result code is set on this ErrorResponse; the server error fields are
                // left at whatever ErrorResponse defaults to.
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorResponse errorResponse = new ErrorResponse();
                        // -117: device not authenticated
                        errorResponse.setResultCode(-117);
                        groupListener.onError(errorResponse);
                    }
                });
            }

            return true;
        }

        // An authenticated device returns false, and the caller then starts its transaction
        // without reporting anything to the listener.
        return false;
    }

}
