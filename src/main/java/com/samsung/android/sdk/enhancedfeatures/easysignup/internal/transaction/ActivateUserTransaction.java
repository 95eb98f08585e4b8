/*
 * Sends an activate or deactivate request for the current user and reports the outcome to a
 * listener. setDeactiveUser records the mode and the listener, then passes this object to
 * EasySignUpServiceManager as the callback. onResponse later reads those same two fields to pick
 * its branch and its target.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountActivateUserListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpServiceManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfResult;

public class ActivateUserTransaction extends BaseTransaction {
    private static final String TAG = "ActivateUserTransaction";

    private EnhancedAccountActivateUserListener mListener;
    /**
     * Defaults to true, so the deactivate branch is taken unless setDeactiveUser stored false.
     */
    private boolean mDeactiveUser = true;

    public ActivateUserTransaction(Context context) {
        super(context);
    }

    /**
     * de-activate / activate result
     */
    @Override
    public void onResponse(int token, Object responseVO, SsfResult response, Object requestVO) {
        // On HTTP 200 during deactivation, the local account for the current IMSI is removed
        // before the body is checked. A 200 with no body then still reports error -1, although the
        // removal has already happened. Errors go through notifyError and are posted; success is
        // called directly on the thread delivering onResponse.
        if (200 == response.httpStatusCode) {
            if (mDeactiveUser) {
                ELog.i("Deactive user ... ", TAG);
                AccountDBMgr.removeAccount(SimUtil.getIMSI());
            } else {
                ELog.i("Active user ... ", TAG);
            }

            if (responseVO != null) {
                if (mListener != null) {
                    mListener.onSuccess();
                }
            } else {
                ELog.i("get OK but no response", TAG);
                notifyError(mListener, -1);
            }
        } else {
            ELog.logErrorResponse(response, TAG);
            notifyError(mListener, response.resultCode);
        }
    }

    public void setDeactiveUser(boolean deactive, EnhancedAccountActivateUserListener listener) {

        ELog.i("setDeactiveUser " + deactive, TAG);
        this.mListener = listener;
        this.mDeactiveUser = deactive;

        EasySignUpServiceManager manager = new EasySignUpServiceManager();

        manager.setDeactivateUser(deactive, 0, this);
    }

}
