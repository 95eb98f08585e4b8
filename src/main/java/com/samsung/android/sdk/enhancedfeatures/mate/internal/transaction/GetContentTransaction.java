/*
 * Fetches content for one resource by id, content version, language and setup value, and returns
 * the body as a string. The three-argument start saves the request and listener. start then fills
 * an SSF content request and passes it to the accessory manager with the request id and user data.
 * The callback sends a non-200 status to onError and otherwise casts the reply data to String for
 * onSuccess.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.EnhancedMate;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.GetContentListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.GetContentRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.ErrorResponse;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.accessory.AccessoryManager;
import com.samsung.android.sdk.ssf.accessory.io.GetContentReq;

public class GetContentTransaction extends Transaction {
    private GetContentRequest mRequest;
    private GetContentListener mListener;

    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int requestId, int progress, Object userData) {

        }

        @Override
        public void onResponse(int requestId, Object data, SsfResult result, Object userData) {

            // Only 200 is success; the server error code and message are copied into the error
            // reply unchanged.
            if (result.httpStatusCode != 200) {
                ErrorResponse response = new ErrorResponse();

                response.setReqId(requestId);
                response.setUserData(userData);

                response.setResultCode(result.httpStatusCode);
                response.setServerErrorCode(result.serverErrorCode);
                response.setServerErrorMessage(result.serverErrorMsg);
                mListener.onError(response);
            } else {
                // The body is given as a plain string with no response wrapper, so the request id
                // and user data are not passed along with it. A null body arrives as null.
                mListener.onSuccess((String) data);
            }
        }
    };


    public GetContentTransaction(Context pContext) {
        super(pContext);
    }

    public void start(EnhancedMate mEnhancedMate, GetContentRequest pGetContentRequest, GetContentListener pGetContentListener) {
        super.mListener = pGetContentListener;
        mListener = pGetContentListener;
        mRequest = pGetContentRequest;
        start();
    }

    /**
     * Needs the request stored by the three-argument start; all four fields of the SSF request
     * come from it.
     */
    public void start() {

        GetContentReq getContentReq = new GetContentReq();

        getContentReq.setResourceId(mRequest.getResourceId());
        getContentReq.setContentVersion(mRequest.getContentVersion());
        getContentReq.setLang(mRequest.getLanguage());
        getContentReq.setSetup(mRequest.getSetup());

        AccessoryManager.getContentByResourceId(CommonApplication.getSsfClient(null),
                getContentReq, mRequest.getReqId(), mRequest.getUserData(), mSsfListener);
    }

}
