/*
 * Asks the server whether each accessory in a request, given as a service ID and serial number
 * pair, is valid, and reports the result to a ValidAccessoryListener. The three-argument start
 * stores the request and listener and then calls start(), which builds the SSF
 * ValidResourceRequest and sends it through AccessoryManager.isValidAccessory. The version,
 * country and model values sent come from the caller's request, not from the device. The reply
 * arrives later in mSsfListener, which turns it into an ErrorResponse or a ValidAccessoryResponse.
 * start() reads mRequest, so it must only run after the three-argument overload has set it.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ServerUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.EnhancedMate;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.ValidAccessoryListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.ResourceInfo;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.ValidAccessoryRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.AccessoryDetails;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.ValidAccessoryResponse;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.accessory.AccessoryManager;
import com.samsung.android.sdk.ssf.accessory.io.AccessoryInfo;
import com.samsung.android.sdk.ssf.accessory.io.AccessoryInfoDetails;
import com.samsung.android.sdk.ssf.accessory.io.ValidResourceRequest;
import com.samsung.android.sdk.ssf.accessory.io.ValidResourceResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class IsValidAccessoryTransaction extends Transaction {
    /**
     * Set only by the three-argument start and read by start(); it is null until then.
     */
    private ValidAccessoryRequest mRequest;
    /**
     * Hides the base class field of the same name, so the callback below uses this typed listener.
     */
    private ValidAccessoryListener mListener;

    public IsValidAccessoryTransaction(Context context) {
        super(context);
    }

    public void start(EnhancedMate enhancedmate, ValidAccessoryRequest req, ValidAccessoryListener listener) {
        // Both the base field and this class's field get the same listener, so code that works
        // through the base type sees it too.
        super.mListener = listener;
        mListener = listener;
        mRequest = req;
        start();
    }

    @Override
    public void start() {
        ValidResourceRequest _request = new ValidResourceRequest();
        List<AccessoryInfoDetails> resourceInfoList = new ArrayList<AccessoryInfoDetails>();

        // A null or empty list skips the loop and setAccessoryDetails, so the request is sent with
        // no accessory list at all.
        if (mRequest.getAccessoryDetails() != null && mRequest.getAccessoryDetails().size() > 0) {
            // Each caller ResourceInfo becomes one SSF AccessoryInfoDetails in the same order,
            // with only the service ID and serial number copied.
            for (ResourceInfo acc : mRequest.getAccessoryDetails()) {
                AccessoryInfoDetails accessoryDetails = new AccessoryInfoDetails();
                accessoryDetails.setServiceId(acc.getServiceId());
                accessoryDetails.setSerialNo(acc.getSerialNo());
                resourceInfoList.add(accessoryDetails);
            }
            _request.setAccessoryDetails(resourceInfoList);
        }
        // The device's unique ID is set whether or not any accessories were given.
        _request.setUniqueID(ServerUtil.getUniqueDeviceId());

        // The request ID and user data go out with the call; the ones the callback receives are
        // copied into whichever response it builds.
        AccessoryManager.isValidAccessory(CommonApplication.getSsfClient(null), _request,
                mRequest.getApplicationVersion(), mRequest.getMobileCountryCode(), mRequest.getCountry(),
                mRequest.getCustomerSalesCode(), mRequest.getModelNumber(),
                mRequest.getReqId(), mRequest.getUserData(), mSsfListener);
    }

    /**
     * Built as a field initializer, so it exists before start() hands it to AccessoryManager.
     */
    private SsfListener mSsfListener = new SsfListener() {

        @Override
        public void onResponse(int reqId, Object response, SsfResult result, Object userData) {
            // Only an exact 200 counts as success; for example, a 201 or 204 is reported through
            // onError with that status as the result code.
            if (result.httpStatusCode != HttpURLConnection.HTTP_OK) {
                ErrorResponse errResponse = new ErrorResponse();
                errResponse.setReqId(reqId);
                errResponse.setResultCode(result.httpStatusCode);
                errResponse.setServerErrorCode(result.serverErrorCode);
                errResponse.setServerErrorMessage(result.serverErrorMsg);
                errResponse.setUserData(userData);

                mListener.onError(errResponse);
            } else {
                ValidAccessoryResponse validAccResp = new ValidAccessoryResponse();
                // Unlike registration, a 200 with a null body is not an error here; it still
                // reaches onSuccess.
                ValidResourceResponse resp = (ValidResourceResponse) response;

                validAccResp.setReqId(reqId);
                validAccResp.setUserData(userData);

                // When the body is null or lists no accessories, the success response is sent with
                // its accessory details left unset.
                if (resp != null && resp.getAccessoryInfo() != null && resp.getAccessoryInfo().size() > 0) {
                    List<AccessoryDetails> accessoryDetails = new ArrayList<AccessoryDetails>();
                    for (AccessoryInfo info : resp.getAccessoryInfo()) {
                        AccessoryDetails accDetails = new AccessoryDetails();
                        accDetails.setServiceId(info.getServiceId());
                        accDetails.setSerialNo(info.getSerialNo());
                        // The registration state, expiry and registration count fields are copied
                        // straight across from the server's AccessoryInfo.
                        accDetails.registeredState = info.registeredState;
                        accDetails.expired = info.expired;
                        accDetails.expiryTimeStamp = info.expiryTimeStamp;
                        accDetails.registrationCount = info.registrationCount;
                        accDetails.MaxRegistrationCount = info.MaxRegistrationCount;
                        accessoryDetails.add(accDetails);
                    }
                    validAccResp.setAccessoryDetails(accessoryDetails);
                }

                mListener.onSuccess(validAccResp);
            }
        }

        // Progress updates are dropped; the caller hears only the final onSuccess or onError.
        @Override
        public void onProgress(int reqID, int progress, Object userData) {

        }
    };
}
