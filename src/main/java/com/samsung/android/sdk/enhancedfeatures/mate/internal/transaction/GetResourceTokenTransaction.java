/*
 * Asks the server for a token for one resource and returns the token with its expiration time. The
 * three-argument start stores the request and listener, then start calls the accessory manager
 * with the resource id, request id, user data and an inner callback. That callback builds an error
 * reply for any status other than 200. For a 200 it copies the token and expiration time from the
 * reply body into a token response before calling onSuccess.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.EnhancedMate;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.GetResourceTokenListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.GetResourceTokenRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.GetResourceTokenResponse;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.accessory.AccessoryManager;
import com.samsung.android.sdk.ssf.accessory.io.GetResourceTokenResp;

public class GetResourceTokenTransaction extends Transaction {

    private GetResourceTokenRequest mRequest;

    private GetResourceTokenListener mListener;

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int requestId, int progress, Object userData) {

        }

        @Override
        public void onResponse(int requestId, Object data, SsfResult result, Object userData) {
            // Only 200 counts as success; the server error code and message are passed through
            // unchanged.
            if (result.httpStatusCode != 200) {
                ErrorResponse response = new ErrorResponse();

                response.setReqId(requestId);
                response.setUserData(userData);

                response.setResultCode(result.httpStatusCode);
                response.setServerErrorCode(result.serverErrorCode);
                response.setServerErrorMessage(result.serverErrorMsg);
                mListener.onError(response);
            } else {
                GetResourceTokenResponse response = new GetResourceTokenResponse();

                // A null body still leads to onSuccess, with the token left null and the
                // expiration time zero.
                GetResourceTokenResp obj = (GetResourceTokenResp) data;

                response.setReqId(requestId);
                response.setUserData(userData);

                if (obj != null) {
                    response.setResourceToken(obj.getResourceToken());
                    response.setExpirationTime(obj.getExpirationTime());
                }

                mListener.onSuccess(response);

            }
        }
    };


    public GetResourceTokenTransaction(Context pContext) {
        super(pContext);
    }

    public void start(EnhancedMate mEnhancedMate, GetResourceTokenRequest pGetSERequest, GetResourceTokenListener pGetResourceTokenListener) {
        // Stored in the base class too; the callback calls the typed field set on the next line.
        super.mListener = pGetResourceTokenListener;
        mListener = pGetResourceTokenListener;
        mRequest = pGetSERequest;
        start();
    }

    public void start() {

        // Only the resource id goes to the server here, without building a separate request object
        // first.
        AccessoryManager.getResourceToken(CommonApplication.getSsfClient(null), mRequest.getResourceId(), mRequest.getReqId(), mRequest.getUserData(), mSsfListener);
    }
}
