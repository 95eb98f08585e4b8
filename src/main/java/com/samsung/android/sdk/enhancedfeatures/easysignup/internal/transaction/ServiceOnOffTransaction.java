/*
 * service reads the on/off choice and the service ids from the intent, checks authentication for
 * the SIM's IMSI, and asks EasySignUpServiceManager to switch those services. onResponse then
 * rewrites the stored join list from the same fields. Those fields are set in service and read
 * back in onResponse, so service must run first. One object therefore serves one request at a
 * time.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpServiceManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfResult;

import java.util.ArrayList;

/**
 * Turns services on (ACTION_SERVICE_ON) or off for the signed-up account on the server, then
 * records the services the account has joined.
 */
public class ServiceOnOffTransaction extends BaseTransaction implements TokenValue {
    private static final String TAG = "ServiceOnOffTransaction";

    private EnhancedAccountListener mListener;
    private ArrayList<Integer> mServiceIds;
    private boolean mOn;
    private String mImsi;

    public ServiceOnOffTransaction(Context context) {
        super(context);
    }

    public void service(Intent intent, EnhancedAccountListener listener) {
        mListener = listener;
        mImsi = SimUtil.getIMSI();
        // Any action other than ACTION_SERVICE_ON, including a null action, means off.
        mOn = "com.samsung.android.coreapps.easysignup.ACTION_SERVICE_ON".equals(intent.getAction());
        mServiceIds = intent.getIntegerArrayListExtra("service_id_list");
        // Without a list extra, the single service_id extra is used instead. When that is missing
        // too, the list holds -1.
        if (mServiceIds == null) {
            mServiceIds = new ArrayList<>();
            mServiceIds.add(intent.getIntExtra("service_id", -1));
        }
        int code = checkAuthentication(mImsi);
        if (code != 0) {
            notifyError(mListener, code);
            return;
        }
        // The token is 170 for on and 180 for off.
        new EasySignUpServiceManager().serviceOnOff(mImsi, mServiceIds, mOn, mOn ? 170 : 180, this);
    }

    @Override
    public void onResponse(int token, Object response, SsfResult result, Object extra) {
        // A non-200 status reports result.resultCode and leaves the stored join list as it was.
        if (result.httpStatusCode != 200) {
            ELog.logErrorResponse(result, TAG);
            notifyError(mListener, result.resultCode);
            return;
        }
        // The new list is the joined services minus the requested ids, with the requested ids
        // added back when turning on. Example: joined {1,2,3} and ids [2,4] give [1,3] for off and
        // [1,3,2,4] for on.
        ArrayList<Integer> joined = new ArrayList<>();
        for (int sid : EasySignUpInterface.getJoinServices(mContext)) {
            if (!mServiceIds.contains(sid)) {
                joined.add(sid);
            }
        }
        if (mOn) {
            joined.addAll(mServiceIds);
        }
        int[] sids = new int[joined.size()];
        for (int i = 0; i < sids.length; i++) {
            sids[i] = joined.get(i);
        }
        AccountDBMgr.setJoinSIDs(mImsi, sids);
        // The listener may be null; success then only updates the stored list.
        if (mListener != null) {
            mListener.onSuccess(null);
        }
    }
}
