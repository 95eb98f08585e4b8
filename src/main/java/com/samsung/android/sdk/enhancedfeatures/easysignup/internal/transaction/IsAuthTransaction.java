/*
 * Checks with the server whether this device is authenticated for a given id token and reports the
 * result to an EnhancedAccountAuthInfoListener. isAuth resets per-call state, checks preconditions
 * and sends one request: phones send the IMEI with the current SIM's IMSI under token 20, and
 * other devices send the Android ID under token 21. onResponse receives the reply and, on a
 * token-20 failure, re-enters doIsAuthPhoneType with the next IMSI until one succeeds or the list
 * runs out. A successful reply goes through handleSuccessResponse, which stores the adjusted
 * device id and builds the registered-service result. getServiceInfo separately maps a service id
 * to a name and icon.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.R;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountAuthInfoListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountRegisteredServiceInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountServiceInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.IsAuthenticatedErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpAuthManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.ServerInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.DeviceUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PackageUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.AuthResponse;
import com.samsung.android.sdk.ssf.account.io.IsAuthRequest;

import java.util.ArrayList;

public class IsAuthTransaction extends BaseTransaction implements TokenValue {

    private final String TAG = "IsAuthTransaction";
    /**
     * Services with a sid below 5 are counted only when the app entry carrying them has exactly
     * this app id.
     */
    private static final String COREAPPS_AGENT_APP_ID = "3z5w443l4l";

    /**
     * SIM IMSIs read once per isAuth call; mImsiIndex walks through them as token-20 replies fail.
     */
    private ArrayList<String> mImsiList;
    private int mImsiIndex;
    /**
     * IMSI sent in the request now in flight; handleSuccessResponse uses it to pick the SsfClient
     * to update.
     */
    private String mImsi;
    /**
     * Holds the id token passed to isAuth and is sent as the request's guid.
     */
    private String mGuid;

    private String mImei;
    private String mAndroidId;

    private EnhancedAccountAuthInfoListener mListener;
    private EnhancedAccountRegisteredServiceInfo mSuccessResponse;


    /**
     * IMEI and Android ID are read once here, so every later isAuth call on this instance reuses
     * them.
     */
    public IsAuthTransaction(Context context) {
        super(context);
        mImei = DeviceUtils.getDeviceId(DeviceUtils.DEVICE_ID_TYPE_IMEI);
        mAndroidId = DeviceUtils.getDeviceId(DeviceUtils.DEVICE_ID_TYPE_ANDROID_ID);
    }

    /**
     * Each call overwrites the listener and per-call state, so a second call before the first
     * reply arrives redirects that reply's outcome to the new listener.
     */
    public void isAuth(String idToken, EnhancedAccountAuthInfoListener listener) {
        mListener = listener;

        mImsi = null;
        mSuccessResponse = null;
        mImsiIndex = 0;
        mGuid = idToken;

        // With no listener the call just logs and returns, and nothing is ever reported.
        if (mListener == null) {
            ELog.e("Listener was null", TAG);
            return;
        }

        // A stored device id must already exist; otherwise the listener gets error 107 and no
        // request is sent.
        if (TextUtils.isEmpty(CommonPref.getDeviceId())) {
            ELog.w("device id is not ready", TAG);
            notifyError(mListener, 107);
            return;
        }

        // Reading SIM data can throw SecurityException; that case reports error 104.
        try {
          mImsiList = SimUtil.getImsiList(mContext);
        } catch (SecurityException e) {
            ELog.d("Security exception: " + e.getMessage(), TAG);
            notifyError(mListener, 104);
            return;
        }


        // Both phone and non-phone paths need at least one SIM entry, so an absent or empty list
        // reports error 101.
        if (mImsiList == null || mImsiList.isEmpty()) {
            ELog.d("Don't have any sim...", TAG);
            notifyError(mListener, 101);
            return;
        }

        if (DeviceUtils.isPhoneType(mContext)) {
            doIsAuthPhoneType();
        } else {
            doIsAuthNoPhoneType();
        }
    }

    private void doIsAuthNoPhoneType() {
        // Non-phone devices send this fixed IMSI with the Android ID under token 21. The same value
        // later selects the SsfClient in handleSuccessResponse.
        mImsi = "0000000000000000";
        IsAuthRequest isAuth = new IsAuthRequest();
        isAuth.setImsi(mImsi);
        isAuth.setType("recovery");
        isAuth.setDeviceId(mAndroidId);
        isAuth.setGuid(mGuid);

        EasySignUpAuthManager mngr = new EasySignUpAuthManager();
        if (!mngr.isAuth(isAuth, 21, this)) {
            ELog.e("isAuth : serverURL is missing in isAuthenticated()", TAG);
            notifyError(mListener, 12003);
        }
    }

    /**
     * An empty entry at the current index stops the whole call with error 101 instead of moving on
     * to the next SIM.
     */
    private void doIsAuthPhoneType() {
        mImsi = mImsiList.get(mImsiIndex);

        if (TextUtils.isEmpty(mImsi)) {
            ELog.e("IsAuthState. enter. imsi is not available", TAG);
            notifyError(mListener, 101);
            return;
        }

        IsAuthRequest isAuth = new IsAuthRequest();
        isAuth.setImsi(mImsi);
        isAuth.setType("recovery");
        isAuth.setDeviceId(mImei);
        isAuth.setGuid(mGuid);

        final EasySignUpAuthManager authManager = new EasySignUpAuthManager();
        // A false return means the request was not sent, so no onResponse follows and error 12003
        // is reported here.
        if (!authManager.isAuth(isAuth, 20, this)) {
            ELog.e("isAuth : serverURL is missing in isAuthenticated()", TAG);
            notifyError(mListener, 12003);
        }
    }

    /**
     * Any status other than HTTP 200 forwards the SsfResult's resultCode as the error; a 200
     * carrying no AuthResponse reports 11000.
     */
    @Override
    public void onResponse(int token, Object item, SsfResult result, final Object clientObject) {

        if (200 == result.httpStatusCode) {

            if (item == null || !(item instanceof AuthResponse)) {
                ELog.i("get OK but no response", TAG);
                notifyError(mListener, 11000);
                return;
            }

            switch (token) {

                case 21:
                {
                    AuthResponse response = (AuthResponse) item;
                    ELog.d("AuthResponse: (NoPhoneType) " + response, TAG);
                    // Only an auth status of 1 counts as success; with a single fixed IMSI there
                    // is nothing to retry, so any other status reports 100 at once.
                    if (response.getAuthStatus() == 1) {
                        handleSuccessResponse(response, mAndroidId, mImsi);
                    } else {
                        notifyError(mListener, 100);
                    }
                }
                break;

                case 20:
                {
                    AuthResponse resp = (AuthResponse) item;
                    ELog.d("AuthResponse: " + resp, TAG);

                    if (resp.getAuthStatus() == 1) {
                        handleSuccessResponse(resp, mImei, mImsi);
                        return;
                    }

                    // Try the next SIM before giving up
                    mImsiIndex++;

                    // With two SIMs, a failed reply for index 0 moves the index to 1 and sends a
                    // new request; a failed reply for index 1 leaves 2, which equals the size, so
                    // the error below is reported.
                    if (mImsiIndex < mImsiList.size()) {
                        doIsAuthPhoneType();
                        return;
                    }

                    ELog.d("Device was not authenticated.", TAG);
                    // Auth type comes from the last SIM's reply: "MO" when it carries MO auth
                    // data, otherwise "MT".
                    String authType  = resp.getAuthInfo().getMoAuth() != null ? "MO" : "MT";
                    notifyError(mListener,
                            new IsAuthenticatedErrorResponse(100, null, authType));
                }
                break;

                // An unknown token is only logged, so the listener gets no callback for this
                // reply.
                default:
                    ELog.d("Got wrong token: " + token, TAG);
                    break;
            }
        } else {
            ELog.logErrorResponse(result, TAG);
            notifyError(mListener, result.resultCode);
        }
    }

    /**
     * Ids below 5, negative ones included, are resolved from local resources; larger ids are read
     * from the installed app registered for that id, and the result is null when none is found.
     */
    public EnhancedAccountServiceInfo getServiceInfo(int id) {
        EnhancedAccountServiceInfo info;
        if (id < 5) {
            info = getFromLocalInfo(id);
        } else {
            ApplicationInfo appInfo = PackageUtils.getSDKServiceAppInfo(id);
            if (appInfo != null) {
                info = new EnhancedAccountServiceInfo(
                        id,
                        PackageUtils.readString(appInfo, "coreapps_service_name"),
                        PackageUtils.readDrawable(appInfo, "coreapps_service_icon"));
            } else {
                info = null;
                ELog.d("I am not able to find this service in your device.", TAG);
            }
        }
        return info;
    }

    private EnhancedAccountServiceInfo getFromLocalInfo(int id) {

        EnhancedAccountServiceInfo info;

        switch (id) {
            case 0:
                info = new EnhancedAccountServiceInfo( 0,
                        mContext.getResources().getString(R.string.profile_sharing),
                        mContext.getResources().getDrawable(R.drawable.efsdk_enhanced_features_01_profile_sharing));
                break;
            case 1:
                info = new EnhancedAccountServiceInfo( 1,
                        mContext.getResources().getString(R.string.enhanced_messaging),
                        mContext.getResources().getDrawable(R.drawable.efsdk_popup_features_03_messaging_sharing));
                break;
            case 2:
                info = new EnhancedAccountServiceInfo( 2,
                        mContext.getResources().getString(R.string.simple_sharing),
                        mContext.getResources().getDrawable(R.drawable.efsdk_enhanced_features_02_simple_sharing));
                break;
            // Ids 3 and 4, and negative ids, fall through here; for example id 3 yields the name
            // "3" and a null icon.
            default:
                info = new EnhancedAccountServiceInfo( id, id + "", null);
        }
        return info;
    }

    /**
     * Takes the reply, the device id that was sent and the IMSI used, and always ends by calling
     * notifySucces.
     */
    private void handleSuccessResponse(AuthResponse resp, String deviceId, String imsi) {
        String newDeviceId = resp.getDeviceTypeValue();

        // The server's device type replaces the first two characters of the device id
        if ("01".equals(newDeviceId) ||
                "02".equals(newDeviceId) ||
                "03".equals(newDeviceId)) {
            ELog.e("deviceid :" + newDeviceId + "." + deviceId, TAG);
            // For example a device id beginning "35" with device type "02" becomes "02" followed
            // by the id from index 2 onward; other device type values leave the id unchanged.
            deviceId = newDeviceId + deviceId.substring(2);
        }

        //Set device id
        CommonPref.setDeviceId(deviceId);
        // The SsfClient for this IMSI gets the new device id, and the default servers only when it
        // has none set.
        SsfClient ssfClient = CommonApplication.getSsfClient(imsi);
        if (ssfClient != null) {
            if (TextUtils.isEmpty(ssfClient.getServer())) {
                ssfClient.setServer(ServerInterface.getDPServer());
                ssfClient.setSAServer(ServerInterface.getSAServer());
            }

            ssfClient.setDeviceId(deviceId);
        }

        String msisdn = null;
        AuthResponse.TwoFAAuth[] mts = resp.getTwofaAuth();

        // msisdn is taken from the first two-factor entry whose status is 1, and stays null when
        // none matches.
        if (mts != null && mts.length != 0) {
            for (AuthResponse.TwoFAAuth mt : mts) {
                if (mt.getStatus() == 1) {
                    msisdn = mt.getMsisdn();
                    break;
                }
            }
        }

        ELog.d("msisdn: " + msisdn, TAG);
        ArrayList<Integer> sids = null;
        AuthResponse.AppStatus[] statuses = resp.getAppStatus();

        // sids is null only when the reply has no app status entries; when entries exist but no
        // service qualifies it is an empty list.
        if (statuses != null && statuses.length > 0) {
            sids = new ArrayList<>();
            for (AuthResponse.AppStatus as : statuses) {
                AuthResponse.Services[] services = as.getServices();
                if (services != null && services.length > 0) {
                    for (AuthResponse.Services service : services) {
                        // Only service statuses 1 and 2 count, and sids are added as found with no
                        // deduplication, so one sid listed under several apps appears several
                        // times.
                        if (service.getStatus() == 1 ||
                                service.getStatus() == 2) {
                            // Built-in services count only when registered by the core apps agent
                            if (service.getSid() < 5) {
                                if (COREAPPS_AGENT_APP_ID.equals(as.getAppid())) {
                                    sids.add(service.getSid());
                                }
                            } else {
                                sids.add(service.getSid());
                            }
                        }
                    }
                }
            }
        }

        // Precedence is "MO" when MO auth data is present, then "2FA" when a two-factor msisdn was
        // found, otherwise "MT".
        final String authType = resp.getAuthInfo().getMoAuth() != null ?
                "MO" :
                ((msisdn != null) ? "2FA" :
                        "MT");


        // The listener receives null when neither an msisdn nor a sid list was found.
        if (msisdn == null && sids == null) {
            mSuccessResponse = null;
        } else {
            mSuccessResponse = new EnhancedAccountRegisteredServiceInfo(msisdn, sids, authType);
        }

        notifySucces();
    }

    /**
     * Passes mSuccessResponse as is, which may be null.
     */
    private void notifySucces() {
        if (mListener != null) {
            mListener.onSuccess(mSuccessResponse);
        } else {
            ELog.d("Listener was null", TAG);
        }
    }

}
