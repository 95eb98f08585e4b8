/*
 * Sends the local MSISDN, read from EasySignUpInterface, with a member type to
 * GroupManager.replaceMsisdnWithDuid. It then hands the returned DUID and group count to a
 * ReplaceMsisdnWithDuidListener. start(EnhancedGroup, ...) stores the request and the listener and
 * calls start(), and mSsfListener converts the reply.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup;
import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.ReplaceMsisdnWithDuidListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.request.ReplaceMsisdnWithDuidRequest;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ReplaceMsisdnWithDuidResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.GroupMemberRequest;
import com.samsung.android.sdk.ssf.group.io.MemberResponse;

public class ReplaceMsisdnWithDuidTransaction extends Transaction {
    private ReplaceMsisdnWithDuidRequest mRequest;
    private ReplaceMsisdnWithDuidListener mListener;

    public ReplaceMsisdnWithDuidTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedGroup enhancedGroup, ReplaceMsisdnWithDuidRequest request, ReplaceMsisdnWithDuidListener listener) {
        // The base field serves Transaction.onFailLogin, and the typed field below serves the
        // response callback.
        super.mListener = listener;
        mListener = listener;
        mRequest = request;
        start();
    }

    @Override
    public void start() {
        GroupMemberRequest groupMemberRequest = new GroupMemberRequest();
        // The member id never comes from the request. It is read through EasySignUpInterface from
        // mContext at send time, so the request supplies only the type, request id and user data.
        groupMemberRequest.member_id = EasySignUpInterface.getMsisdn(mContext);
        groupMemberRequest.type = mRequest.getType();
        GroupManager.replaceMsisdnWithDuid(CommonApplication.getSsfClient(null), mRequest.getReqId(), groupMemberRequest, mSsfListener, mRequest.getUserData(), null);
    }

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onResponse(int requestId, Object callbackData, SsfResult result, Object userData) {
            // Any status other than 200 is reported through onError, with the SSF result code and
            // the server's error code and message copied in.
            if (result.httpStatusCode != 200) {
                ErrorResponse response = new ErrorResponse();
                response.setReqId(requestId);
                response.setResultCode(result.resultCode);
                response.setServerErrorCode(result.serverErrorCode);
                response.setServerErrorMessage(result.serverErrorMsg);
                response.setUserData(userData);
                mListener.onError(response);
            } else {
                ReplaceMsisdnWithDuidResponse response = new ReplaceMsisdnWithDuidResponse();
                // callbackData is cast to MemberResponse, and only its duid and groups_count are
                // passed on to the listener.
                MemberResponse memberResponse = (MemberResponse) callbackData;
                response.setDuid(memberResponse.duid);
                response.setGroupsCount(memberResponse.groups_count);
                response.setReqId(requestId);
                response.setUserData(userData);
                mListener.onSuccess(response);
            }
        }

        @Override
        public void onProgress(int reqId, int progress, Object userData) {
        }
    };
}
