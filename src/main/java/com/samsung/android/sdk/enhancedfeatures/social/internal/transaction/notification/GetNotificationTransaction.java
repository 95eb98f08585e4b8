/*
 * Fetches the current user's notifications through the SSF SocialManager and hands them to a
 * GetNotificationListener. The public start(...) records the request id, user data and listener,
 * then calls the no-argument start(), which sends the query. On HTTP 200 the callback copies the
 * total and each NotificationDetails into a NotificationInfo list inside a
 * GetNotificationResponse. Any other status becomes an ErrorResponse. Both kinds of response carry
 * the request id and user data echoed by the callback.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.notification;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.notification.GetNotificationListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.NotificationInfo;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.notification.GetNotificationResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;
import com.samsung.android.sdk.ssf.social.io.NotificationDetails;
import com.samsung.android.sdk.ssf.social.io.NotificationResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class GetNotificationTransaction extends Transaction {
    /**
     * Typed as GetNotificationListener so onSuccess accepts a GetNotificationResponse; the base
     * field holds the same object.
     */
    private GetNotificationListener mListener;

    public GetNotificationTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedSocial mt, BaseRequest request, GetNotificationListener listener) {
        super.mListener = listener;
        this.mListener = listener;
        // A null request is accepted and is sent with request id -1 and null user data.
        if (request == null) {
            this.mReqId = -1;
            this.mUserData = null;
        } else {
            this.mReqId = request.getReqId();
            this.mUserData = request.getUserData();
        }

        start();
    }

    public void start() {
        // The query takes no filter or paging arguments here, only the request id and user data
        // stored by the five-argument start.
        SocialManager.getNotification(CommonApplication.getSsfClient(null), mReqId, mUserData, mSsfListener, null);
    }

    private SsfListener mSsfListener = new SsfListener() {
        public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
            // Non-200 replies skip all list mapping and pass the SSF result code, server error
            // code and message to onError.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(reqId);
                errorResponse.setUserData(userData);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                mListener.onError(errorResponse);
            } else {
                GetNotificationResponse getNotificationResponse = new GetNotificationResponse();
                // The payload is cast to NotificationResponse. A different runtime type would
                // throw ClassCastException in the callback.
                NotificationResponse notificationResponse = (NotificationResponse) response;

                // The total is copied whether or not any list entries came back.
                getNotificationResponse.setTotal(notificationResponse.getTotal());

                // A null or empty list leaves the response's list unset, so the listener then sees
                // whatever default GetNotificationResponse holds rather than a fresh empty list.
                if (notificationResponse.getNotificationList() != null  && notificationResponse.getNotificationList().size() > 0) {
                    List<NotificationInfo> notificationInfoList = new ArrayList<NotificationInfo>();
                    // Each NotificationDetails becomes one NotificationInfo in the same order,
                    // with ten fields copied one to one. For example, three details give a
                    // three-entry list in server order.
                    for (NotificationDetails notificationDetails : notificationResponse.getNotificationList()) {
                        NotificationInfo notificationInfo = new NotificationInfo();
                        notificationInfo.setId(notificationDetails.getId());
                        notificationInfo.setPubId(notificationDetails.getPubId());
                        notificationInfo.setFrom(notificationDetails.getFrom());
                        notificationInfo.setEntity(notificationDetails.getEntity());
                        notificationInfo.setMsg(notificationDetails.getMsg());
                        notificationInfo.setValue(notificationDetails.getValue());
                        // The seen flag is read through isSeen and stored with setSeen.
                        notificationInfo.setSeen(notificationDetails.isSeen());
                        notificationInfo.setGroupId(notificationDetails.getGroupId());
                        notificationInfo.setCreatedTime(notificationDetails.getCreatedTime());
                        notificationInfo.setUpdatedTime(notificationDetails.getUpdatedTime());
                        notificationInfoList.add(notificationInfo);
                    }
                    getNotificationResponse.setNotificationList(notificationInfoList);
                }
                // The request id and user data come from the callback arguments.
                getNotificationResponse.setReqId(reqId);
                getNotificationResponse.setUserData(userData);
                mListener.onSuccess(getNotificationResponse);
            }
        }

        // Progress reports are dropped.
        public void onProgress(int reqId, int percent, Object userData) {

        }
    };
}
