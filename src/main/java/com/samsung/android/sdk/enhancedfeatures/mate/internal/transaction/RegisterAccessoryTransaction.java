/*
 * Registers one accessory with the server and reports the outcome to a RegisterAccessoryListener.
 * The three-argument start stores the request and listener, then start() builds an SSF
 * RegisterAccessoryReq from the CP service ID, serial number and optional custom text. The app
 * version, MCC, country, CSC and model are taken from the device, not from the request. The reply
 * reaches mSsfListener, which builds an ErrorResponse, or a RegisterAccessoryResponse that carries
 * the resource ID, the CP service ID and any resource status attributes. As in the other
 * transactions, start() needs mRequest, so it must follow the three-argument overload.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ServerUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CscUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PackageUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.EnhancedMate;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.RegisterAccessoryListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.RegisterAccessoryRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.StatusFilter;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.RegisterAccessoryResponse;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.accessory.AccessoryManager;
import com.samsung.android.sdk.ssf.accessory.io.CpCustomInfo;
import com.samsung.android.sdk.ssf.accessory.io.RegisterAccessoryReq;
import com.samsung.android.sdk.ssf.accessory.io.RegisterAccessoryResp;
import com.samsung.android.sdk.ssf.accessory.io.ResourceStatusInfo;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegisterAccessoryTransaction extends Transaction {
    /**
     * Sent as the application version when the package version name is null.
     */
    private final String APP_VERSION_NONE = "none";
    private RegisterAccessoryRequest mRequest;
    private RegisterAccessoryListener mListener;

    public RegisterAccessoryTransaction(Context context) {
        super(context);
    }

    /**
     * Both the base and subclass listener fields are set before start(), so the callback always
     * has a typed listener to call.
     */
    public void start(EnhancedMate enhancedmate, RegisterAccessoryRequest req, RegisterAccessoryListener listener) {
        super.mListener = listener;
        mListener = listener;
        mRequest = req;
        start();
    }

    @Override
    public void start() {
        RegisterAccessoryReq _request = new RegisterAccessoryReq();
        _request.setServiceId(mRequest.getCpServiceId());
        _request.setSerialNo(mRequest.getSerialNo());
        // Custom info is attached only when its text is non-empty; a null info object, null text
        // or "" sends none.
        if (mRequest.getCpCustomInfo() != null && !TextUtils.isEmpty(mRequest.getCpCustomInfo().getCpCustomText())) {
            CpCustomInfo cpCustomInfo = new CpCustomInfo();
            cpCustomInfo.setCpCustomText(mRequest.getCpCustomInfo().getCpCustomText());
            _request.setCpCustomInfo(cpCustomInfo);
        }
        // For example, a null version name becomes "none", while any non-null string, even an
        // empty one, is sent as is.
        String applicationVersion = PackageUtils.getAppVersionName();
        if (applicationVersion == null) {
            applicationVersion = APP_VERSION_NONE;
        }

        // The device's unique ID is sent with every registration.
        _request.setDeviceID(ServerUtil.getUniqueDeviceId());
        // getISO3Country gives the three-letter code of the default locale, for example "USA" for
        // Locale.US, and throws MissingResourceException when the locale has no such code.
        AccessoryManager.registerAccessory(CommonApplication.getSsfClient(null), _request, applicationVersion,
                SimUtil.getMCC(mContext, null), Locale.getDefault().getISO3Country().toUpperCase(), CscUtil.getCSC(), Build.MODEL,
                mRequest.getReqId(), mRequest.getUserData(), mSsfListener);
    }

    private SsfListener mSsfListener = new SsfListener() {

        @Override
        public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
            // Any status other than 200, or a 200 without a response body, is reported through
            // onError with the HTTP status as the result code.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK || response == null) {
                ErrorResponse errResponse = new ErrorResponse();
                errResponse.setReqId(reqId);
                errResponse.setResultCode(result.httpStatusCode);
                errResponse.setServerErrorCode(result.serverErrorCode);
                errResponse.setServerErrorMessage(result.serverErrorMsg);
                errResponse.setUserData(userData);

                mListener.onError(errResponse);
            } else {
                RegisterAccessoryResponse registerResponse = new RegisterAccessoryResponse();
                // The cast is safe to dereference because the null check above has already sent a
                // missing body to onError.
                RegisterAccessoryResp resp = (RegisterAccessoryResp) response;

                registerResponse.setReqId(reqId);
                registerResponse.setUserData(userData);
                registerResponse.setResourceId(resp.getResourceId());
                registerResponse.setCpServiceId(resp.getCpServiceId());
                // A null or empty status list leaves the response's resource status unset rather
                // than setting an empty list.
                if (resp.getResourceStatus() != null && resp.getResourceStatus().size() > 0) {
                    List<StatusFilter> statusFilter = new ArrayList<StatusFilter>();

                    // Each ResourceStatusInfo becomes one StatusFilter with the same attribute
                    // name and value, in the server's order.
                    for (ResourceStatusInfo resourceStatusInfo : resp.getResourceStatus()){
                        StatusFilter status = new StatusFilter();
                        status.setAttributeName(resourceStatusInfo.getAttributeName());
                        status.setAttributeValue(resourceStatusInfo.getAttributeValue());
                        statusFilter.add(status);
                    }

                    registerResponse.setResourceStatus(statusFilter);
                }
                mListener.onSuccess(registerResponse);
            }
        }

        // Progress callbacks are ignored, so only onSuccess or onError reach the caller.
        @Override
        public void onProgress(int reqID, int progress, Object userData) {

        }
    };
}
