/*
 * Fetches one group's details with GroupManager.getGroupInfo, using the id in the request. It
 * copies the returned GroupInfo field by field into a GroupResponse for a GetGroupInfoListener.
 * The three-argument start stores the listener and the request, then the no-argument start sends
 * the call; the SsfListener runs later and reads the stored listener.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.google.gson.Gson;
import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GetGroupInfoListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.GetGroupInfoRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GroupResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.GroupInfo;

import java.net.HttpURLConnection;

public class GetGroupInfoTransaction extends Transaction {
    private GetGroupInfoRequest mRequest;
    /**
     * Hides the inherited mListener; start assigns both so each holds the same listener.
     */
    private GetGroupInfoListener mListener;

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int userId, int progress, Object userData) {
        }

        @Override
        public void onResponse(int userId, Object responseObject, SsfResult result, Object userData) {
            // Only status 200 counts as success, so other 2xx codes are also reported through
            // onError.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(userId);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                errorResponse.setUserData(userData);
                mListener.onError(errorResponse);
            } else {
                GroupResponse response = new GroupResponse();
                // Assumes the success payload is a GroupInfo; another type would throw
                // ClassCastException here.
                GroupInfo groupInfo = (GroupInfo) responseObject;

                response.setAppId(groupInfo.app_id);
                response.setGroupName(groupInfo.group_name);
                response.setId(groupInfo.id);
                response.setOption(groupInfo.option);
                response.setOwnerId(groupInfo.owner_id);
                response.setSid(groupInfo.sid);
                response.setType(groupInfo.type);
                response.setCreatedAt(groupInfo.created_at);
                response.setMembersCount(groupInfo.members_count);
                response.setReqId(userId);
                response.setUserData(userData);
                // meta_data is turned back into JSON text with a new Gson instance, so the caller
                // receives a string rather than the parsed object.
                response.setMetaData(new Gson().toJson(groupInfo.meta_data));
                mListener.onSuccess(response);
            }
        }
    };

    public GetGroupInfoTransaction(Context context) {
        super(context);
    }

    public void start(final EnhancedGroup enhancedGroup, final GetGroupInfoRequest getGroupInfoRequest, final GetGroupInfoListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = getGroupInfoRequest;
        start();
    }

    @Override
    public void start() {
        // Only the request id, the group id and userData are sent; mRequest must already be set by
        // the three-argument start.
        GroupManager.getGroupInfo(CommonApplication.getSsfClient(null), mRequest.getReqId(), mRequest.getId(), mSsfListener, mRequest.getUserData(), null);
    }
}
