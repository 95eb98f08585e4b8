/*
 * Deletes an accessory on the server by resource id and reports the outcome to the caller's
 * listener. The three-argument start stores the request and listener, then the no-argument start
 * passes the resource id, request id and user data to the accessory manager along with an inner
 * SSF callback. When the reply arrives, that callback turns any status other than 200 into an
 * error reply. A 200 becomes a bare base reply carrying only the request id and user data.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.EnhancedMate;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.DeregisterAccessoryListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.DeregisterAccessoryRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.ErrorResponse;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.accessory.AccessoryManager;

public class DeregisterAccessoryTransaction extends Transaction{

    private DeregisterAccessoryListener mListener;

    private DeregisterAccessoryRequest mRequest;
    /**
     * Routes the server result to the stored listener. It reads that listener only when the reply
     * comes, so the listener must be set before start sends the call.
     */
    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int requestId, int progress, Object userData) {
        }

        @Override
        public void onResponse(int requestId, Object data, SsfResult result, Object userData) {
            // Only status 200 counts as success; any other code, including other 2xx codes, goes
            // to onError with the server error code and message copied unchanged.
            if(result.httpStatusCode!=200)
            {
                ErrorResponse response = new ErrorResponse();
                response.setReqId(requestId);
                response.setResultCode(result.httpStatusCode);
                response.setServerErrorCode(result.serverErrorCode);
                response.setServerErrorMessage(result.serverErrorMsg);
                response.setUserData(userData);
                mListener.onError(response);
            }
            else{
                BaseResponse response = new BaseResponse();
                response.setReqId(requestId);
                response.setUserData(userData);
                mListener.onSuccess(response);
            }


        }
    };

    public void start(EnhancedMate mEnhancedMate, DeregisterAccessoryRequest pRequest, DeregisterAccessoryListener pListener) {
        // The listener is stored on the base class as well as in the typed field that the callback
        // calls.
        super.mListener = pListener;
        mListener = pListener;
        mRequest = pRequest;
        start();
    }


    public DeregisterAccessoryTransaction(Context pContext) {
        super(pContext);
    }

    /**
     * Needs the request stored by the three-argument start, since it reads the resource id,
     * request id and user data from it.
     */
    public void start() {
        AccessoryManager.deleteAccessory(CommonApplication.getSsfClient(null),
                mRequest.getResourceId(),
                mRequest.getReqId(),
                mRequest.getUserData(),
                mSsfListener);
    }
}
