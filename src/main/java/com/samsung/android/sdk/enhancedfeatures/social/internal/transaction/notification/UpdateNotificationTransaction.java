/*
 * Marks one notification as seen or unseen through the SSF SocialManager and reports the outcome
 * to a SocialCommonListener. The public start(...) stores the request, its id and user data, then
 * calls the no-argument start(), which sends the notification id and seen flag. The asynchronous
 * reply in mSsfListener becomes an ErrorResponse or a BaseResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.notification;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.social.apis.EnhancedSocial;
import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialCommonListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.request.notification.UpdateNotificationRequest;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.transaction.Transaction;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.social.SocialManager;

import java.net.HttpURLConnection;

public class UpdateNotificationTransaction extends Transaction {
    private UpdateNotificationRequest mRequest;
    /**
     * Same object as the base listener field, typed so the callback can call onSuccess and
     * onError.
     */
    private SocialCommonListener mListener;

    public UpdateNotificationTransaction(Context context) {
        super(context);
    }

    /**
     * The request must not be null, because its request id and user data are read immediately.
     * Unlike the read-only transactions, there is no -1 fallback.
     */
    public void start(EnhancedSocial mt, UpdateNotificationRequest request, SocialCommonListener listener) {
        super.mListener = listener;
        this.mListener = listener;
        this.mRequest = request;
        this.mReqId = request.getReqId();
        this.mUserData = request.getUserData();

        start();
    }

    public void start() {
        // Sends the notification id and seen flag taken from the stored request, together with the
        // request id copied into the base field.
        SocialManager.updateNotification(CommonApplication.getSsfClient(null), mRequest.getNotificationId(), mRequest.getSeen(), mReqId, mUserData, mSsfListener, null);
    }

    private SsfListener mSsfListener = new SsfListener() {
        public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
            // Only HTTP 200 is success. Other codes carry the SSF result and server error details
            // to onError.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setReqId(reqId);
                errorResponse.setUserData(userData);
                errorResponse.setResultCode(result.resultCode);
                errorResponse.setServerErrorCode(result.serverErrorCode);
                errorResponse.setServerErrorMessage(result.serverErrorMsg);
                mListener.onError(errorResponse);
            } else {
                BaseResponse baseResponse = new BaseResponse();
                // A success carries just the echoed request id and user data.
                baseResponse.setReqId(reqId);
                baseResponse.setUserData(userData);
                mListener.onSuccess(baseResponse);
            }
        }

        // Progress reports are ignored.
        public void onProgress(int reqId, int percent, Object userData) {

        }
    };
}
