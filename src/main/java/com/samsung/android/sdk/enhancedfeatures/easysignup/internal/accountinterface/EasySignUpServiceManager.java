package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.account.ServiceManager;
import com.samsung.android.sdk.ssf.account.io.AliveReqInfo;
import com.samsung.android.sdk.ssf.account.io.PushMessageRequest;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper over ServiceManager. Every call uses the client for a null key except serviceOnOff,
 * which selects the client by deviceId.
 */
public class EasySignUpServiceManager {
    private static final String TAG = EasySignUpServiceManager.class.getSimpleName();
    private ConnectTimeout commonRetryPolicy = new ConnectTimeout(20000, 0, 1.0F);

    /**
     * Fetches the latest policy information.
     * @param mcc Set on the client as its sales code.
     * @param mnc Set on the client as its model number.
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public boolean readPolicy(String mcc, String mnc, int requestId, SsfListener ssfListener) {
        // The read depends on the sales code and model number set on the client just before it, so
        // keep these setters ahead of the call. The client must not be null.
        SsfClient ssfClient = CommonApplication.getSsfClient(null);
        ssfClient.setSalesCode(mcc);
        ssfClient.setModelNumber(mnc);

        // This is the only method here that returns its result. The others only log it.
        boolean isReadPolicy = ServiceManager.readPolicy(ssfClient, requestId, ssfListener);
        ELog.i("readPolicy:" + isReadPolicy, TAG);
        return isReadPolicy;
    }

    /**
     * Sends a keep-alive message to SSF server
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     * @param aliveParams List of an element based on the AliveParam class.
     */
    public void heartBeat(int requestId, ArrayList<AliveReqInfo.AliveParam> aliveParams, SsfListener ssfListener) {
        AliveReqInfo aliveReqInfo = new AliveReqInfo(aliveParams);
        // The heartbeat result is only logged, and nothing retries on false.
        boolean isHeartBeat = ServiceManager.updateAlive(CommonApplication.getSsfClient(null), aliveReqInfo, requestId, ssfListener);
        ELog.i("heartBeat:" + isHeartBeat, TAG);
    }

    /**
     * Enables or disables a specific service for the user.
     * @param deviceId Selects the SSF client to use.
     * @param sids List of integer values. Each value indicates a service identification number.
     * @param active Boolean value to turn the service on or off.
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void serviceOnOff(String deviceId, List<Integer> sids, boolean active, int requestId, SsfListener ssfListener) {
        // deviceId only selects the client and is not sent in the request.
        boolean isServiceOnOff = ServiceManager.updateService(CommonApplication.getSsfClient(deviceId), sids, active, requestId, ssfListener);
        ELog.i("serviceOnOff:" + isServiceOnOff, TAG);
    }


    /**
     * Sends a Push message.
     * @param pushRequest The push message to send.
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void SendMessage(String class_version, PushMessageRequest pushRequest, int requestId, SsfListener ssfListener) {
        // class_version is sent as a request argument, not used to pick the client. This is the
        // only call here that passes the retry policy.
        boolean isSendMessage = ServiceManager.sendPushMessage(CommonApplication.getSsfClient(null), class_version, pushRequest, requestId, ssfListener, commonRetryPolicy);
        ELog.i("sendPushMessage:" + isSendMessage, TAG);
    }

    /**
     * Activates or deactivates the user.
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void setDeactivateUser(boolean active, int requestId, SsfListener ssfListener) {
        // The active flag is passed through unchanged.
        boolean isSetActivateUser = ServiceManager.updateActivate(
                CommonApplication.getSsfClient(null), active, requestId, ssfListener);
        ELog.i("setActivateUser : " + isSetActivateUser, TAG);
    }
}
