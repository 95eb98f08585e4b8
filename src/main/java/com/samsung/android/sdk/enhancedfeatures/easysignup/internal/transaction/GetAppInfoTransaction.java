/*
 * Requests the app and service details registered for the account's devices and delivers them to
 * one listener. getAppInfo checks authentication against the SIM's IMSI, rejects an empty id, then
 * sends the request with this object as the reply callback; any failure before sending goes
 * through notifyError. onResponse later turns a successful GetAppRespInfo reply into a tree of
 * EnhancedAccountAppInfo device, app, service and package objects, or reports an error code.
 * mListener is the state the two steps share, so getAppInfo must run first, and a second call
 * replaces the listener that a reply still pending will reach.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountAppInfoListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountAppInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpAuthManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.GetAppRespInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fetches the app info of the account's devices and reports it to the listener.
 *
 */
public class GetAppInfoTransaction extends BaseTransaction implements TokenValue{
	private final String TAG = GetAppInfoTransaction.class.getSimpleName();
    /**
     * Listener of the latest getAppInfo call; onResponse reports to whichever listener is stored
     * when the reply arrives.
     */
    private EnhancedAccountAppInfoListener mListener;

    public GetAppInfoTransaction(Context context) {
        super(context);
    }

    public void getAppInfo(String adid, EnhancedAccountAppInfoListener listener) {
        mListener = listener;
        // A non-zero result from checkAuthentication is passed straight to the listener as the
        // error code, and no request is sent.
        int auth = this.checkAuthentication(SimUtil.getIMSI());
        if (auth != 0) {
            notifyError(mListener, auth);
        } else if (TextUtils.isEmpty(adid)){
            ELog.i("getAppInfo. empty msisdn.", TAG);
            notifyError(mListener, -1);
        } else if(!new EasySignUpAuthManager().getAppInfo(SimUtil.getIMSI(), adid, 270, this)){
        	ELog.d("Its seems SSF SDK error", TAG);
        	notifyError(mListener, -1);
        }        
    }

    @Override
    public void onResponse(int what, Object data, SsfResult result, Object extra) {
        // On success case
        if (200 == result.httpStatusCode) {
            // A null body and a body of any other type both fall to the else branch and are
            // reported as 11000.
            if (data != null && data instanceof GetAppRespInfo) {
                GetAppRespInfo respInfo = (GetAppRespInfo) data;
                // A reply with no devices counts as failure even with HTTP 200; the listener gets
                // the server's resultCode, not a fixed code.
                if (respInfo.duids == null || respInfo.duids.length == 0) {
                    notifyError(mListener, result.resultCode);// No matter what, we are returning failure
                } else {
                    // Create device list
                    ArrayList<EnhancedAccountAppInfo.DeviceInfo> deviceList = new ArrayList<>();
                    for (GetAppRespInfo.DuidInfo duid : respInfo.duids) {
                        // The app list starts as null and is set only when the device has at least
                        // one app, so a device with no apps reaches the listener with a null app
                        // list rather than an empty one.
                        EnhancedAccountAppInfo.DeviceInfo deviceInfo = new EnhancedAccountAppInfo.DeviceInfo(duid.duid, duid.st,
                        		duid.device_type_value,
                        		duid.model_number, duid.device_idx, null);
                        if (duid.apps != null && duid.apps.length != 0) {
                            ArrayList<EnhancedAccountAppInfo.AppInfo> appList = new ArrayList<>();
                            // Look for apps for particular devices
                            for (GetAppRespInfo.AppInfo appRespList : duid.apps) {
                                EnhancedAccountAppInfo.AppInfo appInfo = new EnhancedAccountAppInfo.AppInfo(appRespList.appid, null,
                                        null, null);
                                if (appRespList.services != null && appRespList.services.length > 0) {
                                    ArrayList<EnhancedAccountAppInfo.ServiceInfo> serviceList = new ArrayList<>();
                                    // If there is a Service created for that app.
                                    for (GetAppRespInfo.ServiceInfo serviceInfoResp : appRespList.services) {
                                    	// Null service entries are skipped, so services [null, s1]
                                    	// yield a list of one ServiceInfo, and an array holding
                                    	// only nulls still sets an empty, non-null list.
                                    	if (null != serviceInfoResp) {
	                                    	EnhancedAccountAppInfo.ServiceInfo serviceInfo = new EnhancedAccountAppInfo.ServiceInfo(
	                                    			serviceInfoResp.sid, serviceInfoResp.st);
	                                        serviceList.add(serviceInfo);
                                    	}
                                    }
                                    appInfo.setServiceInfoList(serviceList);
                                }
                                if (appRespList.resources != null
                                        && appRespList.resources.length > 0) {
                                    // Arrays.asList only wraps the response array; the new
                                    // ArrayList copies its element references into a list of its
                                    // own.
                                    appInfo.setResourceList(new ArrayList<>(Arrays
                                            .asList(appRespList.resources)));
                                }
                                // Package info stays null when the reply carries no pkg block.
                                if (appRespList.pkg != null) {
                                    appInfo.setPackageInfo(new EnhancedAccountAppInfo.PkgInfo(
                                            appRespList.pkg.pv, appRespList.pkg.vc,
                                            appRespList.pkg.os, appRespList.pkg.ov));
                                }
                                appList.add(appInfo);
                            }
                            deviceInfo.setAppInfoList(appList);
                            deviceList.add(deviceInfo);
                        } else {
                            deviceList.add(deviceInfo);
                        }
                    }// End of device loop
                    EnhancedAccountAppInfo appAccountInfo = new EnhancedAccountAppInfo(deviceList);
                    // With a null listener the success is silent and the built result is dropped.
                    if (null != mListener) {
                        mListener.onSuccess(appAccountInfo);
                    }
                }
            } else {
                ELog.i("get OK but no response", TAG);
                notifyError(mListener, 11000);
            }
        } else {
            ELog.logErrorResponse(result, TAG);
            // Non-200 replies pass the server's resultCode to the listener after the response is
            // logged.
            notifyError(mListener, result.resultCode);
        }
    }
}
