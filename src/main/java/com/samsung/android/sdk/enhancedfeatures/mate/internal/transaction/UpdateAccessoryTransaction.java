/*
 * Updates an accessory already on the server and reports the outcome to an
 * UpdateAccessoryListener. The three-argument start stores the request and listener, then start()
 * sends the request's resource ID and optional custom text through
 * AccessoryManager.updateAccessory. Unlike registration and the validity check, no device ID,
 * version, country or model is sent. mSsfListener turns the reply into an ErrorResponse or a plain
 * BaseResponse. start() depends on mRequest having been set first.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.EnhancedMate;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.UpdateAccessoryListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.UpdateAccessoryRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.ErrorResponse;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.accessory.AccessoryManager;
import com.samsung.android.sdk.ssf.accessory.io.CpCustomInfo;
import com.samsung.android.sdk.ssf.accessory.io.UpdateAccessoryReq;

import java.net.HttpURLConnection;

public class UpdateAccessoryTransaction extends Transaction {
    private UpdateAccessoryRequest mRequest;
    private UpdateAccessoryListener mListener;

    public UpdateAccessoryTransaction(Context context) {
        super(context);
    }

    /**
     * Sets the base and typed listener fields and the request before start() reads them.
     */
    public void start(EnhancedMate enhancedmate, UpdateAccessoryRequest req, UpdateAccessoryListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = req;
        start();
    }

    @Override
    public void start() {
        UpdateAccessoryReq _request = new UpdateAccessoryReq();
        // The resource ID identifies which registered accessory is changed, such as one returned
        // by registration.
        _request.setResourceId(mRequest.getResourceId());
        // Custom text is included only when it is non-empty; otherwise the update goes without
        // custom info.
        if (mRequest.getCpCustomInfo() != null && !TextUtils.isEmpty(mRequest.getCpCustomInfo().getCpCustomText())) {
            CpCustomInfo cpCustomInfo = new CpCustomInfo();
            cpCustomInfo.setCpCustomText(mRequest.getCpCustomInfo().getCpCustomText());
            _request.setCpCustomInfo(cpCustomInfo);
        }

        AccessoryManager.updateAccessory(CommonApplication.getSsfClient(null), _request, mRequest.getReqId(),
                mRequest.getUserData(), mSsfListener);
    }

    private SsfListener mSsfListener = new SsfListener() {

        @Override
        public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
            // Any status other than 200 goes to onError with the HTTP status and the server's
            // error code and message.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errResponse = new ErrorResponse();
                errResponse.setReqId(reqId);
                errResponse.setResultCode(result.httpStatusCode);
                errResponse.setServerErrorCode(result.serverErrorCode);
                errResponse.setServerErrorMessage(result.serverErrorMsg);
                errResponse.setUserData(userData);

                mListener.onError(errResponse);
            } else {
                // The response body is not read; success carries only the request ID and user
                // data.
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setReqId(reqId);
                baseResponse.setUserData(userData);
                mListener.onSuccess(baseResponse);
            }
        }

        // Progress updates are ignored.
        @Override
        public void onProgress(int reqID, int progress, Object userData) {

        }
    };
}
