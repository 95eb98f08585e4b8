/*
 * Fetches initial content for a service and returns it as a string. The content is chosen by
 * service id instead of resource id, along with a content version and language. The three-argument
 * start saves the request and listener and calls start, which builds the SSF content request and
 * sends it through the accessory manager's initial content call. The callback mirrors the resource
 * content fetch: a non-200 status becomes an error reply, and a 200 hands the reply data, cast to
 * String, to onSuccess.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.EnhancedMate;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.GetContentListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.GetInitialContentRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.ErrorResponse;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.accessory.AccessoryManager;
import com.samsung.android.sdk.ssf.accessory.io.GetContentReq;

public class GetInitialContentTransaction extends Transaction {

    private GetInitialContentRequest mRequest;
    /**
     * Shares its listener type with the resource content fetch, so both deliver a plain string on
     * success.
     */
    private GetContentListener mListener;

    private SsfListener mSsfListener = new SsfListener() {

        @Override
        public void onProgress(int requestId, int progress, Object userData) {

        }

        @Override
        public void onResponse(int requestId, Object data, SsfResult result, Object userData) {

            // A status other than 200 goes to onError with the request id and user data attached
            // to the error reply.
            if (result.httpStatusCode != 200) {
                ErrorResponse response = new ErrorResponse();

                response.setReqId(requestId);
                response.setUserData(userData);

                response.setResultCode(result.httpStatusCode);
                response.setServerErrorCode(result.serverErrorCode);
                response.setServerErrorMessage(result.serverErrorMsg);
                mListener.onError(response);
            } else {
                mListener.onSuccess((String) data);
            }
        }
    };


    public GetInitialContentTransaction(Context pContext) {
        super(pContext);
    }


    public void start(EnhancedMate mEnhancedMate, GetInitialContentRequest pGetInitialContentRequest, GetContentListener pGetContentListener) {
        super.mListener = pGetContentListener;
        mListener = pGetContentListener;
        mRequest = pGetInitialContentRequest;
        start();
    }

    public void start() {
        // Unlike the resource content fetch, no resource id or setup value is set here, only the
        // service id, version and language.
        GetContentReq req = new GetContentReq();
        req.setServiceId(mRequest.getServiceId());
        req.setContentVersion(mRequest.getContentVersion());
        req.setLang(mRequest.getLanguage());

        AccessoryManager.getInitialContent(CommonApplication.getSsfClient(null),
                req, mRequest.getReqId(), mRequest.getUserData(), mSsfListener);
    }


}
