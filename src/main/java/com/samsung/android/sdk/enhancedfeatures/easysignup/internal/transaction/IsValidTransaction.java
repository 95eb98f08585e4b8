/*
 * Checks a token against the server and turns the reply into an EnhancedAccountUserResponse for an
 * EnhancedAccountUserListener. isValid first runs checkAuthentication with the SIM IMSI and
 * reports any non-zero result as an error without contacting the server. Otherwise it sends the
 * token under token value 210, and onResponse copies the reply's status, device type, service
 * conditions, child devices and two package entries into the listener's response.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountUserListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountUserResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpUserManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.ChildCondition;
import com.samsung.android.sdk.ssf.account.io.IsValidResponse;
import com.samsung.android.sdk.ssf.account.io.PackageInfo;
import com.samsung.android.sdk.ssf.account.io.ServiceCondition;

import java.util.ArrayList;

public class IsValidTransaction extends BaseTransaction implements TokenValue {

    private static final String TAG = "IsValidTransaction";
    private EnhancedAccountUserListener mListener;

    public IsValidTransaction(Context context) {
        super(context);
    }

    /**
     * The listener is stored before the check so a failed check can still report through it.
     */
    public void isValid(String fsidToken, EnhancedAccountUserListener listener) {
        mListener = listener;

        // checkAuthentication returns 0 to allow the request; any other value is passed on
        // unchanged as the error code.
        int error = checkAuthentication(SimUtil.getIMSI());
        if (error != 0) {
            notifyError(mListener, error);
            return;
        }

        EasySignUpUserManager userManager = new EasySignUpUserManager();
        userManager.isValid(fsidToken, 210, this);
    }

    @Override
    public void onResponse(int token, Object item, SsfResult result, final Object clientObject) {
        // The reply's token is not checked. A 200 without an IsValidResponse reports the result's
        // resultCode rather than a fixed code.
        if (200 == result.httpStatusCode) {

            if (item == null || !(item instanceof IsValidResponse)) {
                ELog.d("Response was not proper...", TAG);
                notifyError(mListener, result.resultCode);
                return;
            }

            IsValidResponse isValid = (IsValidResponse) item;

            // children and serviceList are always non-null, and are empty when the reply carries
            // no entries.
            ArrayList<EnhancedAccountUserResponse.Child> children = new ArrayList<>();
            ChildCondition[] childConditions = isValid.getChild();

            if (childConditions != null && childConditions.length > 0) {
                // Each child keeps its own service list, which is empty when the child has no
                // service array.
                for (ChildCondition condition : childConditions) {
                    ServiceCondition[] serviceList = condition.getSvc();
                    ArrayList<EnhancedAccountUserResponse.ServiceInfo> svcList = new ArrayList<>();
                    if (serviceList != null) {
                        for (ServiceCondition svc : serviceList) {
                            svcList.add(new EnhancedAccountUserResponse.ServiceInfo(svc.getServiceId(),
                                    svc.getcondition()));
                        }
                    }
                    children.add(new EnhancedAccountUserResponse.Child(condition.getDuid(), condition.getDeviceIdx(), svcList,
                            condition.getDeviceTypeValue()));
                }
            }
            ServiceCondition[] sconditions =
                    isValid.getSvc();

            ArrayList<EnhancedAccountUserResponse.ServiceInfo> serviceList = new ArrayList<>();
            if (sconditions != null && sconditions.length > 0) {
                for (ServiceCondition condition : sconditions) {
                    serviceList.add(new EnhancedAccountUserResponse.ServiceInfo(
                            condition.getServiceId(), condition.getcondition()));
                }
            }

            // Two separate package entries are copied, the ESU package and the general package;
            // each stays null when the reply omits it, and esuP is reused for the second one.
            PackageInfo esuP = isValid.getEsuPkg();
            EnhancedAccountUserResponse.PackageInfo esuPackage = null;
            if (esuP != null) {
                esuPackage = new EnhancedAccountUserResponse.PackageInfo(esuP.appid, esuP.vc);
            }

            esuP = isValid.getPkg();
            EnhancedAccountUserResponse.PackageInfo packageInfo = null;
            if (esuP != null) {
                packageInfo = new EnhancedAccountUserResponse.PackageInfo(esuP.appid, esuP.vc);
            }

            EnhancedAccountUserResponse user = new EnhancedAccountUserResponse(
                    isValid.getSt(),
                    isValid.getStatusDescription(),
                    isValid.getDeviceTypeValue(),
                    serviceList, children,
                    esuPackage,
                    packageInfo);

            // A null listener gets no callback here, so the built response is dropped.
            if (mListener != null) {
                mListener.onSuccess(user);
            }

        } else {
            // Non-200 replies log the error details and report the SsfResult's resultCode.
            ELog.logErrorResponse(result, TAG);
            notifyError(mListener, result.resultCode);
        }
    }
}
