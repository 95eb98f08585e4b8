/*
 * Deregisters the current SIM's account, either by deleting the user or by removing one service.
 * deleteAccount(int, listener) resets per-call state, reads the IMSI and picks a route. Anonymous
 * or LDU devices only clear local data; non-agent callers send a delete-service request (token
 * 145); the core apps agent deletes the user by DUID (token 140). Every path ends in notifyResult.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpUserManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.BroadcasterToCoreapps;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonFeature;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.DeleteServiceResponse;

import java.util.ArrayList;
import java.util.List;

public class DeleteAccountTransaction extends BaseTransaction implements TokenValue {

    private static final String TAG = "DeleteAccountTransaction";

    private EnhancedAccountListener mListner;
    /**
     * -1 means no failure was recorded for this call. When a DUID remains, notifyDeAuthResult uses
     * this value to choose between onSuccess and onError.
     */
    private int mErrorCode = -1;
    /**
     * Remaining service count from the last delete-service response, returned to the caller when
     * the account is kept.
     */
    private int mServiceCount = 0;
    private String mImsi;
    private int mSerivceID;
    /**
     * Returned in the response info to tell the caller whether local account data was removed
     * during this call.
     */
    private boolean mRemoveSettingAccount = false;

    public DeleteAccountTransaction(Context context) {
        super(context);
    }

    @Override
    public void onResponse(int token, Object responseVO, SsfResult response, Object requestVO) {
        if (200 == response.httpStatusCode) {
            switch (token) {
                case 140: // delete user
                    removeAuthData();
                    notifyResult();
                    break;
                case 145: // delete service
                    // The local account is cleared when no services remain or the caller is not
                    // the core apps agent. Only otherwise is the remaining service list stored. A
                    // 200 with no body records error 11000.
                    if (responseVO != null && responseVO instanceof DeleteServiceResponse) {
                        DeleteServiceResponse res = (DeleteServiceResponse) responseVO;
                        ELog.d("Remaining services: " + res.app_count, TAG);
                        mServiceCount = res.app_count;
                        if (mServiceCount == 0 || !EnhancedFeatures.isCoreAppsAgent(mContext)) {
                            removeAuthData();
                        } else if (mServiceCount > 0) {
                            AccountDBMgr.setJoinSIDs(mImsi, res.services);
                        }
                    } else {
                        ELog.i("get OK but no response", TAG);
                        mErrorCode = 11000;
                    }
                    notifyResult();
                    break;
            }
        } else {
            ELog.logErrorResponse(response, TAG);
            // Result codes 20008 and 20001 are handled as an already-deleted account: local data
            // is cleared, so the call can still end in success.
            if (response.resultCode == 20008 || response.resultCode == 20001) {
                ELog.i("account is already deleted", TAG);
                removeAuthData();
            } else {
                mErrorCode = response.resultCode;
            }
            notifyResult();
        }
    }

    /**
     * Sends a delete-user request for the one DUID stored for mImsi, under token 140 so that
     * onResponse can tell it apart from a service deletion.
     */
    protected void deleteAccount() {
        List<String> duidList = new ArrayList<String>();
        duidList.add(AccountDBMgr.getDuid(mImsi));

        EasySignUpUserManager manager = new EasySignUpUserManager();
        manager.deleteUser(duidList, 140, this);
    }

    private void deleteService() {

        EasySignUpUserManager manager = new EasySignUpUserManager();

        manager.deleteService(getAgentStatus(), mSerivceID, 145,
                this);
    }

    private void removeAuthData() {
        AccountDBMgr.removeAccount(mImsi);
        mRemoveSettingAccount = true;
    }

    /**
     * Success is judged only by local state: no stored DUID for the IMSI means deregistered,
     * whatever the server replied.
     */
    public void notifyResult() {

        if (AccountDBMgr.getDuid(mImsi) == null) {
            notifyDeAuthResult(true);
        } else {
            notifyDeAuthResult(false);
        }
    }

    public void deleteAccount(final int serviceID, final EnhancedAccountListener listener) {
        mListner = listener;
        mErrorCode = -1;
        mRemoveSettingAccount = false;

        // The do/while(false) lets the missing-SIM case break out right after reporting error 101,
        // before the IMSI is read.
        do {
            if (!SimUtil.isImsiAvailable(mContext)) {
                // SIM is not available
                notifyError(mListner, 101);
                break;
            }
            mImsi = SimUtil.getIMSI();
            mSerivceID = serviceID;
            // Anonymous instances and LDU devices send nothing to the server; local data is
            // removed and the result is reported at once.
            if (CommonApplication.getEnhancedFeaturesInstance().isAnonymous() ||
                    CommonFeature.isLduDevice(mContext)) {
                removeAuthData();
                notifyResult();
            } else {
                if (isDeleteService()) {
                    deleteService();
                } else {
                    deleteAccount();
                }
            }
        } while (false);
    }

    /**
     * On success the SDK instance is told of the deregistration, the listener gets service count
     * -1, and core apps are informed by broadcast. Listener calls here are made directly, not
     * posted.
     */
    private void notifyDeAuthResult(boolean result) {
        ELog.i("notifyDeAuthResult : result = " + result, TAG);

        if (result) {
            CommonApplication.getEnhancedFeaturesInstance().notifyDeregister();
            mListner.onSuccess(new EnhancedAccountResponseInfo(0, -1, mRemoveSettingAccount));
            BroadcasterToCoreapps.sendBroadcastDeregisterResult(mContext);
        } else { // deregistration failed
            // For non-agent callers with no recorded failure, a remaining DUID is reported through
            // onSuccess with the last known service count. Otherwise onError is reached.
            if (isDeleteService() && mErrorCode == -1) {
                // If mErrorCode is still -1 for an agent caller, onError receives -1.
                mListner.onSuccess(new EnhancedAccountResponseInfo(0, mServiceCount, mRemoveSettingAccount));
            } else {
                mListner.onError(new EnhancedAccountErrorResponse(mErrorCode, null));
            }
        }
    }

    private boolean isDeleteService() {
        return !EnhancedFeatures.isCoreAppsAgent(mContext);
    }

    /**
     * Returns 1 if any joined service ID is below 4, and 0 otherwise, including when no joined
     * list is available. For example, IDs {7, 2} give 1 and {7, 9} give 0. The result is sent with
     * the delete-service request.
     */
    private int getAgentStatus() {
        int isService = 0;

        EasySignUpInterface.getJoinServices(mContext);
        int[] all = EasySignUpInterface.getJoinServices(mContext);

        if (all != null) {
            for (int i = 0; i < all.length; i++) {
                if (all[i] < 4) {
                    ELog.i("getAgentStatus true service id : " + all[i], TAG);
                    isService = 1;
                    break;
                }
            }
        } else {
            ELog.i("error no join service list", TAG);
        }
        return isService;
    }
}
