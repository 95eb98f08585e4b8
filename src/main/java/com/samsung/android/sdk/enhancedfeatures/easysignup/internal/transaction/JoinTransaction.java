/*
 * Runs a device sign-up ("join") flow driven by an Intent. join() resets the per-request fields,
 * copies the intent extras into fields and maps the action to a token, and then startAuth picks a
 * path: authenticate through AuthTransaction, then fetch any missing push tokens through
 * PushTokenClient, then send the join request; or skip straight to the join request. The server
 * replies arrive in onResponse, which stores the account and may follow up with a get-user
 * request. Every outcome ends in notifyResult, which judges success by whether an access token is
 * stored for the IMSI. Fields carry state between these asynchronous callbacks.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountActivateUserListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpUserManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.GldDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.network.SppPushClient;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.BroadcasterToCoreapps;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.SLog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonFeature;
import com.samsung.android.sdk.enhancedfeatures.internal.common.ServerInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.DeviceUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PackageUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.GetUserResponse;
import com.samsung.android.sdk.ssf.account.io.JoinResponse;
import com.samsung.android.sdk.ssf.account.io.PushInfo;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This instance is passed as the callback to AuthTransaction, PushTokenClient and
 * EasySignUpUserManager, so their results come back through onDeviceRegCompleted,
 * onPushRegCompleted and onResponse.
 */
public class JoinTransaction extends BaseTransaction implements AuthTransaction.IDeviceRegChangedListener, PushTokenClient.IPushTokenRegChangedListener, TokenValue{

    private static final String TAG = "JoinTransaction";

    /**
     * Receives the final success or error; it is set in join() and read in notifyJoinResult and
     * the null-intent path.
     */
    private EnhancedAccountListener mListener;
    private String mImsi;

    /**
     * Passed through unchanged to AuthTransaction in requestAuth.
     */
    private String mRequestedAuthType;
    /**
     * When this is "JOIN", startAuth skips authentication and the device-id check and calls
     * requestJoin directly.
     */
    private String mAuthType;

    private String mAuthCode;
    private String mMoNumber;
    private String mMoPrefix;
    private String mGuid;
    private String mSaDuid;
    private String mRequestedMsisdn;

    /**
     * Defaults to true when the extra is absent. When it is false, or the flow came from EULA,
     * service id 0 is added to the stored list after a successful join.
     */
    private boolean mRegDisclaimerAgreed;
    private boolean mFromEULA;
    private boolean mIsMOSupport;
    private boolean mIsAgreeMarketing;
    private boolean mIsAnonymous;
    private String mEntryPoint;
    /**
     * Set only when the entry point is "EULA"; sendEULAResult sends the what=900 result to it.
     */
    private Messenger mAutoMOResponse;
    /**
     * 10 for ACTION_JOIN, 110 for ACTION_SPP_REG_DONE, -1 otherwise; startAuth goes on only for
     * 10.
     */
    private int mToken;
    /**
     * Used only in the failure log line of notifyJoinResult.
     */
    private String mErrorState;
    private ArrayList<Integer> mServiceIdList;
    /**
     * Stays -1 until a step sets it; it goes to notifyError on failure and into the EULA result
     * bundle.
     */
    private int mErrorCode;

    /**
     * mRegDisclaimerAgreed, mAutoMOResponse, mToken and mErrorState are left at Java defaults here
     * and are filled in by obtainEventMessage or the error paths.
     */
    public JoinTransaction(Context context) {
        super(context);

        mImsi = null;
        mRequestedAuthType = null;

        mAuthType = null;
        mAuthCode = null;
        mMoNumber = null;
        mMoPrefix = null;
        mGuid = null;
        mSaDuid = null;
        mRequestedMsisdn = null;
        mFromEULA = false;
        mIsMOSupport = false;
        mIsAgreeMarketing = false;
        mIsAnonymous = false;
        mEntryPoint = null;
        mServiceIdList = new ArrayList<>();
        mErrorCode = -1;
    }

    /**
     * Clears the values tied to a single request before each join, so a reused instance does not
     * send stale IMSI, auth type or service ids; obtainEventMessage then overwrites most other
     * fields from the intent.
     */
    private void initValues() {
        mImsi = null;
        mAuthType = null;
        mMoNumber = null;
        mGuid = null;
        mSaDuid = null;
        mRequestedMsisdn = null;
        mIsAgreeMarketing = false;
        mServiceIdList = new ArrayList<>();
        mErrorCode = -1;
    }

    /**
     * With a null intent the error goes straight to the listener with code -1, bypassing
     * notifyResult, so no push rollback or EULA message happens.
     */
    public void join(Intent intent, EnhancedAccountListener callback) {
        mListener = callback;
        initValues();
        if (intent != null) {
            obtainEventMessage(intent);
            startAuth();
        } else {
            ELog.e("Unknown Intent.", TAG);
            notifyError(mListener, -1);
        }
    }

    /**
     * Missing string extras become null and missing booleans take the defaults given here, for
     * example "extra_reg_disclaimer_agreed" becomes true.
     */
    private void obtainEventMessage(Intent intent) {
        ELog.i("action = " + intent.getAction(), TAG);
        mIsAgreeMarketing = intent.getBooleanExtra("agreeMarketing", false);
        ELog.i("mIsAgreeMarketing : " + mIsAgreeMarketing, TAG);

        mEntryPoint = intent.getStringExtra("AuthRequestFrom");
        ELog.i("mEntryPoint : " + mEntryPoint, TAG);

        mImsi = intent.getStringExtra("imsi");
        ELog.i("mI : " + SDKLog.debugStr(mImsi), TAG);
        mRegDisclaimerAgreed = intent.getBooleanExtra("extra_reg_disclaimer_agreed", true);
        ELog.i("mRegDisclaimerAgreed = " + mRegDisclaimerAgreed, TAG);
        mFromEULA = false;
        // Only the EULA entry point reads the reply messenger and starts with MO support on;
        // onDeviceRegCompleted may later replace mIsMOSupport with the value from the auth result.
        if (!TextUtils.isEmpty(mEntryPoint) && "EULA".equals(mEntryPoint)) {
            mFromEULA = true;
            mAutoMOResponse = intent.getParcelableExtra("auto_mo_handler");
            mIsMOSupport = true;
        }
        ELog.i("mFromEULA = " + mFromEULA, TAG);
        mRequestedAuthType = intent.getStringExtra("extra_requested_auth_type");
        mAuthCode = intent.getStringExtra("auth_code");
        mAuthType = intent.getStringExtra("auth_type");
        mGuid = intent.getStringExtra("extra_guid");
        mSaDuid = intent.getStringExtra("extra_sa_duid");
        mRequestedMsisdn = intent.getStringExtra("extra_requested_msisdn");

        ELog.i("mAuthType = " + mAuthType, TAG);
        ELog.i("mRequestedAuthType = " + mRequestedAuthType, TAG);

        // Replaces the list created in initValues when the extra is present. This list is sent
        // with the join request and stored with the account.
        ArrayList<Integer> serviceIdList = intent.getIntegerArrayListExtra("service_id_list");
        if (serviceIdList != null) {
            mServiceIdList = serviceIdList;
        }
        // For example, ACTION_JOIN gives 10 and startAuth runs; any other action gives 110 or -1,
        // and startAuth ends at once in "Join.Idle".
        mToken = action2token(intent.getAction());
        mIsAnonymous = intent.getBooleanExtra("is_anonymous", false);
        ELog.i("id:" + mServiceIdList + " token:" + mToken
                + " anonymous:" + mIsAnonymous, TAG);
    }

    /**
     * A null action falls through to -1, because equals is called on the literal.
     */
    public int action2token(String action) {
        int token = -1;
        if ("com.samsung.android.coreapps.easysignup.ACTION_JOIN".equals(action)) {
            token = 10;
        } else if ("com.samsung.android.coreapps.easysignup.ACTION_SPP_REG_DONE".equals(action)) {
            token = 110;
        }
        return token;
    }

    /**
     * requestId is the id passed with each request: 120 from requestJoin and 230 from
     * requestGetUser. Any non-200 status takes the error branch below.
     */
    @Override
    public void onResponse(int requestId, Object result, SsfResult status, Object object) {
        if (200 == status.httpStatusCode) {
            switch (requestId) {
                case 120:
                    if (result != null && result instanceof JoinResponse) {
                        JoinResponse response = (JoinResponse) result;

                        // Adding id 0 here changes only the list stored with the account, since
                        // the join request carrying mServiceIdList has already been sent.
                        if (mFromEULA || !mRegDisclaimerAgreed) {
                            mServiceIdList.add(Integer.valueOf(0));
                        }

                        SsfClient ssfClient = CommonApplication.getSsfClient(mImsi);
                        ssfClient.setServer(ServerInterface.getDPServer());
                        ssfClient.setSAServer(ServerInterface.getSAServer());
                        // The client is configured with the device unique id and tokens from the
                        // response before any account data is persisted.
                        ssfClient.setConfigureInfo(response.getDeviceUniqueId(),
                                response.getAccessToken(), response.getRefreshToken());
                        ssfClient.setServerURL(response.getServerUrls());
                        // Anonymous joins point the file, quota and message proxy endpoints at
                        // localhost.
                        if (mIsAnonymous) {
                            ssfClient.setFileServerUrl("http://localhost/");
                            ssfClient.setQuotaServerUrl("http://localhost/");
                            ssfClient.setPrimaryMessageProxy("http://localhost/");
                        }

                        // If the server URLs cannot be stored, non-ship builds throw at once. Ship
                        // builds start a deactivate request, set 12003, and still let notifyResult
                        // decide by whatever access token is already stored.
                        if (!GldDBMgr.setGldData(mContext, response.getServerUrls())) {
                            if (!DeviceUtils.isShipBinary()) {
                                ELog.e(response.toString(), TAG);
                                throw new IllegalStateException("invalid server url");
                            }
                            deactivateUser();
                            mErrorCode = 12003;
                            notifyResult();
                            break;
                        }
                        ssfClient.setDeviceId(CommonPref.getDeviceId());
                        // Storing the response is what lets notifyResult find an access token for
                        // mImsi and report success.
                        AccountDBMgr.addAccount(mImsi, response, mServiceIdList);
                        CommonPref.putInt("updated_app_version", PackageUtils.getAppVersionCode());
                        SLog.single("ENTR", mEntryPoint);
                        ELog.i("[JoinState] result = 0", TAG);

                        // When the IMSI equals this constant on a non-anonymous, non-LDU device,
                        // the result is held back until the get-user reply (id 230) arrives.
                        if ("0000000000000000".equals(mImsi) && !mIsAnonymous &&
                                !CommonFeature.isLduDevice(mContext)) {
                            requestGetUser();
                            break;
                        }
                    } else {
                        // A 200 status without a JoinResponse body sets 11000 but still goes
                        // through notifyResult.
                        ELog.i("get OK but no response, JOIN", TAG);
                        mErrorCode = 11000;
                    }
                    notifyResult();
                    break;

                // Stores the MSISDN joined with the device index, for example "123" and 2 become
                // "123:2".
                case 230:
                    if (result != null && result instanceof GetUserResponse) {
                        GetUserResponse response = (GetUserResponse) result;
                        AccountDBMgr.setMsisdn(mImsi, response.getMsisdn() + ":" + response.getDevice_idx());
                        mErrorCode = 0;
                    } else {
                        ELog.i("get OK but no response, GET_USER", TAG);
                        mErrorCode = 11000;
                    }
                    notifyResult();
                    break;
                // Unknown ids are only logged; no result is reported for them.
                default: {
                    ELog.d("Unknown token: " + requestId, TAG);
                    break;
                }
            }
        } else {
            ELog.logErrorResponse(status, TAG);

            // Any failing id other than 120 is labelled "GET USER". A result code of 20001 removes
            // the stored account and notifies deregistration before the result is reported.
            mErrorState = (120 == requestId) ? "JOIN" : "GET USER";
            mErrorCode = status.resultCode;
            if (mErrorCode == 20001) {
                AccountDBMgr.removeAccount(mImsi);
                CommonApplication.getEnhancedFeaturesInstance().notifyDeregister();
                ELog.i("[JoinState] notifyDeregister : result = 0", TAG);
            }
            notifyResult();
        }
    }

    /**
     * Runs without waiting: the outcome is only logged, and the caller reports its result right
     * after starting it.
     */
    private void deactivateUser() {
        new ActivateUserTransaction(mContext).setDeactiveUser(true, new EnhancedAccountActivateUserListener() {
            @Override
            public void onSuccess() {
                ELog.i("set deactive user successfully", TAG);
            }

            @Override
            public void onError(EnhancedAccountErrorResponse result) {
                ELog.i("failed to set deactive user ", TAG);
            }
        });
    }

    /**
     * Error codes set here are 101 when no SIM IMSI is available and 107 when no device id is
     * stored. The "JOIN" auth type and anonymous joins go to requestJoin without authentication;
     * all other joins go through requestAuth.
     */
    protected void startAuth() {
        ELog.i("startAuth start", TAG);
        if (mToken == 10) {
            if (!SimUtil.isImsiAvailable(mContext)) {
                ELog.w("Sim is not ready", TAG);
                mErrorCode = 101;
                mErrorState = "Join.Idle";
                notifyResult();
            } else {
                // An IMSI supplied in the intent takes priority over the one read from the SIM.
                if (mImsi == null) {
                    mImsi = SimUtil.getIMSI();
                }

                if ("JOIN".equals(mAuthType)) {
                    requestJoin();
                } else {
                    if (TextUtils.isEmpty(CommonPref.getDeviceId())) {
                        ELog.w("device id is not ready", TAG);
                        mErrorCode = 107;
                        mErrorState = "Join.Idle";
                        notifyResult();
                    } else {
                        SsfClient ssfClient = CommonApplication.getSsfClient(mImsi);
                        if (ssfClient != null) {
                            // Sets the DP and SA servers only if the client has none yet, and
                            // always refreshes the device id before authenticating.
                            if (TextUtils.isEmpty(ssfClient.getServer())) {
                                ssfClient.setServer(ServerInterface.getDPServer());
                                ssfClient.setSAServer(ServerInterface.getSAServer());
                            }
                            ssfClient.setDeviceId(CommonPref.getDeviceId());
                        }
                        if (mIsAnonymous) {
                            requestJoin();
                        } else {
                            requestAuth();
                        }
                    }
                }
            }
        } else {
            mErrorState = "Join.Idle";
            notifyResult();
        }
    }


    /**
     * Packs the request fields into an intent for AuthTransaction, which reports back through
     * onDeviceRegCompleted.
     */
    private void requestAuth() {
        ELog.i("requestAuth start", TAG);

        Intent intent = new Intent();
        intent.putExtra("imsi", mImsi);
        intent.putExtra("extra_auth_type", mAuthType);
        intent.putExtra("extra_requested_auth_type", mRequestedAuthType);
        intent.putExtra("extra_requested_msisdn", mRequestedMsisdn);
        intent.putExtra("auth_code", mAuthCode);
        intent.putExtra("extra_mo_number", mMoNumber);
        intent.putExtra("extra_mo_prefix", mMoPrefix);
        intent.putExtra("AuthRequestFrom", mEntryPoint);
        intent.putExtra("extra_guid", mGuid);
        intent.putExtra("extra_sa_duid", mSaDuid);

        new AuthTransaction().authenticate(mContext, intent, this);

    }

    /**
     * The two flags ask PushTokenClient only for the tokens that are empty; the join then
     * continues in onPushRegCompleted. If both tokens are already stored, the join request is sent
     * at once.
     */
    private void requestPushTokens() {
        ELog.i("requestPushTokens start", TAG);

        boolean isGcmEmpty = TextUtils.isEmpty(CommonPref.getGcmRegId());
        boolean isSppEmpty = TextUtils.isEmpty(CommonPref.getSppRegId());

        if (isGcmEmpty || isSppEmpty) {
            new PushTokenClient().getPushToken(mContext, isGcmEmpty, isSppEmpty, mEntryPoint, this);
        } else {
            ELog.d("Both tokens are activated."
                    + "GCM: " + isGcmEmpty + " SPP: " + isSppEmpty, TAG);
            requestJoin();
        }
    }

    /**
     * Fails with 102 only when the join is not anonymous and both ids are null. An anonymous join
     * with no ids sends an empty push list. SPP is added before GCM.
     */
    public void requestJoin() {
        ELog.i("requestJoin start", TAG);

        if (!mIsAnonymous && (CommonPref.getGcmRegId() == null && CommonPref.getSppRegId() == null)) {
            mErrorCode = 102;
            mErrorState = "Join";
            notifyResult();
        } else {
            ArrayList<PushInfo> pushTokenList = new ArrayList<>();
            if (CommonPref.getSppRegId() != null) {
                pushTokenList.add(new PushInfo(CommonPref.getSppRegId(), "SPP"));
            }

            if (CommonPref.getGcmRegId() != null) {
                pushTokenList.add(new PushInfo(CommonPref.getGcmRegId(), "GCM"));
            }
            String deviceId = CommonPref.getDeviceId();
            CommonPref.setDeviceId(deviceId);
            PushInfo[] pushInfo = pushTokenList.toArray(new PushInfo[0]);
            // Id 120 routes the reply to the first case of onResponse; the service ids are sent as
            // an int array.
            new EasySignUpUserManager().join(deviceId, mImsi, DeviceUtils.getDefaultLocale(),
                    pushInfo, CommonUtils.convertToIntArray(mServiceIdList), 120, mSaDuid, mGuid, this);
        }
    }

    /**
     * Id 230 routes the reply to the get-user case of onResponse.
     */
    private void requestGetUser() {
        new EasySignUpUserManager().getUser(mImsi, 230, this);
    }

    /**
     * Success depends only on a stored access token, not on mErrorCode. For example, if the join
     * stored the account and the later get-user call fails with 11000, this still reports success.
     */
    private void notifyResult() {
        if (AccountDBMgr.getAccessToken(mImsi) != null) {
            startHeartBeat(mContext);
            startGetPolicy(mContext);
            notifyJoinResult(true);
        }else{
            notifyJoinResult(false);
        }
    }

    /**
     * On Android 8.0 and later the heartbeat is scheduled as an alarm at the current time; on
     * earlier versions the service is started directly.
     */
    private void startHeartBeat(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            HeartBeatTransaction.registerAlarm(context, System.currentTimeMillis());
        } else {
            context.startService(new Intent(context, HeartBeatTransaction.class));
        }
    }

    /**
     * Same version split as startHeartBeat, for the policy fetch.
     */
    private void startGetPolicy(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            GetPolicyTransaction.registerAlarm(context, System.currentTimeMillis());
        } else {
            context.startService(new Intent(context, GetPolicyTransaction.class));
        }
    }

    /**
     * On success it clears the MO SMS flag, notifies registration, calls the listener and
     * broadcasts. On failure it reports mErrorCode and removes both push registrations. EULA
     * callers get the result message either way.
     */
    private void notifyJoinResult(boolean result) {
        ELog.i("notifyJoinResult : result = " + result, TAG);
        if (result) {
            EPref.remove("is_mo_sms_sent");
            ELog.i("[Registered]["+CommonPref.getDeviceId() + "]["+AccountDBMgr.getDuid(SimUtil.getIMSI())+"]", TAG);
            CommonApplication.getEnhancedFeaturesInstance().notifyRegister();
            // The first value is 1 for a EULA-originated join and 0 otherwise.
            mListener.onSuccess(new EnhancedAccountResponseInfo(mFromEULA ? 1 : 0, 0));
            BroadcasterToCoreapps.sendBroadcastServiceOnResult(mContext, true);
        } else {
            notifyError(mListener, mErrorCode);

            if(DeviceUtils.isEngBinary()){
                ELog.e("join failed. state : "+ mErrorState + ", code : " + mErrorCode , TAG);
            }else {
                ELog.wtf("join failed. state : "+ mErrorState + ", code : " + mErrorCode , TAG);
            }

            // Rollback
            if (!TextUtils.isEmpty(CommonPref.getGcmRegId())) {
                unregisterGcm(mContext);
            }

            // SPP is deregistered in this thread and its id is cleared right here, while the GCM
            // id is cleared inside unregisterGcm's background task.
            if (!TextUtils.isEmpty(CommonPref.getSppRegId())) {
                SppPushClient.deregister(mContext);
                CommonPref.setSppRegId(null);
            }
        }
        if (mFromEULA) {
            sendEULAResult(result);
        }
    }

    /**
     * A failed join sends the error code set along the way, and a success may carry -1 or 0.
     * Nothing is sent when no messenger was supplied, and a RemoteException is only logged.
     */
    public void sendEULAResult(boolean result) {
        Message msg = Message.obtain();
        msg.what = 900;
        Bundle data = new Bundle();
        data.putBoolean("extra_is_mo_support", mIsMOSupport);
        data.putBoolean("extra_auth_result", result);
        data.putInt("extra_error_code", mErrorCode);
        msg.setData(data);
        if (mAutoMOResponse != null) {
            try {
                mAutoMOResponse.send(msg);
                ELog.d("Send reuslt: " + result, TAG);
            } catch (RemoteException e) {
                ELog.d("Failed Send reuslt: " + result, TAG);
            }
        }
    }

    /**
     * The unregister call runs on the AsyncTask thread pool. The stored GCM id is cleared even if
     * unregister throws an IOException, and nothing runs when no id is stored.
     */
    public static void unregisterGcm(final Context context) {

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    GoogleCloudMessaging.getInstance(context).unregister();
                } catch (IOException e) {
                    ELog.e("UnregisterGCM. error: " + e, TAG);
                }
                CommonPref.setGcmRegId(null);
                return null;
            }
        };

        if (!TextUtils.isEmpty(CommonPref.getGcmRegId())) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            ELog.d("GCM RegID was null. So no need to unregister.", TAG);
        }
    }

    /**
     * requestJoin reads the push ids from CommonPref again, so it picks up the tokens that were
     * just registered.
     */
    @Override
    public void onPushRegCompleted() {
        ELog.i("Push token registration completed.", TAG);
        requestJoin();
    }

    /**
     * An "extra_auth_result" of 0 means authentication passed: the returned MSISDN is stored and
     * the push tokens are requested next. Any other value fails with the bundle's error code, or
     * 100 if it has none; a null bundle fails with -1.
     */
    @Override
    public void onDeviceRegCompleted(Bundle data) {
        ELog.i("onDeviceRegCompleted start", TAG);
        if(data != null) {
            if (data.getInt("extra_auth_result") == 0) {
                String mMsisdnToBeRejoined = data.getString("key_msisdn");
                AccountDBMgr.setMsisdn(mImsi, mMsisdnToBeRejoined);
                if (mFromEULA) {
                    // Only EULA joins take the MO support flag from the auth result, defaulting to
                    // true.
                    mIsMOSupport = data.getBoolean("extra_is_mo_support", true);
                    ELog.d("AuthTransaction PASS. But value  " + mIsMOSupport, TAG);
                }
                requestPushTokens();

            } else {
                mErrorCode = data.getInt("extra_error_code", 100);
                mErrorState = "Join.AuthState";
                notifyResult();
            }
        }else{
            ELog.d("Data was null.", TAG);
            mErrorCode = -1;
            mErrorState = "Join.AuthState";
            notifyResult();
        }
    }
}
