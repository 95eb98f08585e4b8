/*
 * Deletes the groups the user made by passing the request to GroupManager.deleteMyGroups. It turns
 * the asynchronous callback into either an ErrorResponse or a DeleteGroupsMadeByUserResponse for
 * the caller's listener. The three-argument start stores the listener, the request and the group
 * object's id in fields, then calls the no-argument start, which sends the call from those fields
 * alone. The anonymous SsfListener reads the same listener field when the reply arrives, so the
 * fields must be set before the call goes out.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.DeleteGroupsMadeByUserListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.DeleteGroupsMadeByUserRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.DeleteGroupsMadeByUserResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.DeletedGroupInfo;
import com.samsung.android.sdk.ssf.group.io.GroupDeleteResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class DeleteGroupsMadeByUserTransaction extends Transaction {
    private DeleteGroupsMadeByUserRequest mRequest;
    /**
     * Typed listener that hides the inherited field of the same name, which is why start assigns
     * both super.mListener and this one.
     */
    private DeleteGroupsMadeByUserListener mListener;

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int userId, int progress, Object userData) {
        }

        @Override
        public void onResponse(int userId, Object responseObject, SsfResult result, Object userData) {
            // Only a status of exactly 200 counts as success, so a 201 or 204 still goes to
            // onError with the result and server codes copied across; the first callback argument
            // becomes reqId, and userData is handed back as received.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(userId);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                errorResponse.setUserData(userData);
                mListener.onError(errorResponse);
            } else {
                DeleteGroupsMadeByUserResponse deleteGroupsMadeByUserResponse = new DeleteGroupsMadeByUserResponse();
                // The success payload is assumed to be a GroupDeleteResponse; any other type
                // throws ClassCastException here.
                GroupDeleteResponse groupDeleteResponse = (GroupDeleteResponse) responseObject;

                deleteGroupsMadeByUserResponse.setGroupsCount(groupDeleteResponse.getGroups_count());
                // A count of 0 skips the list, so setGroups is not called; any other count walks
                // getGroups(), which must then be non-null. For example, a count of 2 with two
                // entries yields two Group objects, each holding an id and its deleted flag.
                if (deleteGroupsMadeByUserResponse.getGroupsCount() != 0) {
                    List<DeleteGroupsMadeByUserResponse.Group> list = new ArrayList<DeleteGroupsMadeByUserResponse.Group>();
                    for (DeletedGroupInfo deletedGroupInfo : groupDeleteResponse.getGroups()) {
                        DeleteGroupsMadeByUserResponse.Group group = new DeleteGroupsMadeByUserResponse.Group();
                        group.setId(deletedGroupInfo.getId());
                        group.setDeleted(deletedGroupInfo.getDeleted());
                        list.add(group);
                    }

                    deleteGroupsMadeByUserResponse.setGroups(list);
                }

                deleteGroupsMadeByUserResponse.setReqId(userId);
                deleteGroupsMadeByUserResponse.setUserData(userData);
                mListener.onSuccess(deleteGroupsMadeByUserResponse);
            }
        }
    };

    public DeleteGroupsMadeByUserTransaction(Context context) {
        super(context);
    }

    public void start(final EnhancedGroup enhancedGroup, final DeleteGroupsMadeByUserRequest deleteGroupsMadeByUserRequest, final DeleteGroupsMadeByUserListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = deleteGroupsMadeByUserRequest;
        // mId is inherited and is sent to deleteMyGroups between the request id and the type.
        mId = enhancedGroup.getId();
        start();
    }

    @Override
    public void start() {
        // Reads only fields, so calling it before the three-argument start would dereference a
        // null mRequest.
        GroupManager.deleteMyGroups(CommonApplication.getSsfClient(null), mRequest.getReqId(), mId, mRequest.getType(), mSsfListener, mRequest.getUserData(), null);
    }
}
