/*
 * Instance-level wrappers over account transactions: expiring the access or refresh token, logging
 * in with the stored token, updating the registration or its service list, and starting the
 * heartbeat service. Each transaction method builds an Intent tied to the current IMSI from
 * SimUtil and passes it, with the caller's listener, to a newly created transaction object. A
 * SecurityException during that step becomes error 104 (DEVICE_PERMISSIONS_DENIED), posted through
 * CommonApplication.post if the listener is non-null. The class has no fields besides TAG, so
 * instances are interchangeable.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.ExpireToken;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.HeartBeatTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.LoginTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.UpdateTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;

import java.util.ArrayList;

public class EnhancedAccountManager {
    private static final String TAG = EnhancedAccountManager.class.getSimpleName();

    /**
     * The "type" extra selects which token ExpireToken expires; invalidateRefreshAccessToken
     * differs only in sending "refresh_token".
     */
    public void invalidateAccessToken(Context context, final EnhancedAccountListener listener) {

        try {
            Intent intent = new Intent();
            intent.putExtra("imsi", SimUtil.getIMSI());
            intent.putExtra("type", "access_token");
            (new ExpireToken(context)).expireToken(intent, listener);
        } catch (SecurityException e) {
            SDKLog.e("security exception at invalidateAccessToken " + e.getMessage(), TAG);
            if (listener != null) {
                CommonApplication.post(new Runnable() {
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }
        }
    }

    public void invalidateRefreshAccessToken(Context context, final EnhancedAccountListener listener) {
        try {
            Intent intent = new Intent();
            intent.putExtra("imsi", SimUtil.getIMSI());
            intent.putExtra("type", "refresh_token");
            (new ExpireToken(context)).expireToken(intent, listener);
        } catch (SecurityException e) {
            SDKLog.e("security exception at invalidateRefreshAccessToken " + e.getMessage(), TAG);
            if (listener != null) {
                CommonApplication.post(new Runnable() {
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }
        }
    }

    /**
     * Stores 0 as the last heartbeat time, then starts HeartBeatTransaction as a service. There is
     * no try/catch, so anything startService throws reaches the caller.
     */
    public void startHeartBeat(Context context) {
        EPref.putLong("last_heart_beat_time", 0L);
        Intent intent = new Intent(context, HeartBeatTransaction.class);
        // setFlags replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.startService(intent);
    }

    /**
     * Sends the same request as EnhancedAccountEx.refreshAccessToken with a listener: ACTION_LOGIN
     * plus the access token stored in AccountDBMgr for the current IMSI.
     */
    public void login(Context context, final EnhancedAccountListener listener) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.samsung.android.coreapps.easysignup.ACTION_LOGIN");
            intent.putExtra("accessToken", AccountDBMgr.getAccessToken(SimUtil.getIMSI()));
            (new LoginTransaction(context)).login(intent, listener);
        } catch (SecurityException e) {
            SDKLog.e("security exception at invalidateRefreshAccessToken " + e.getMessage(), TAG);
            if (listener != null) {
                CommonApplication.post(new Runnable() {
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }
        }
    }

    /**
     * Sends only the IMSI to UpdateTransaction. updateService uses the same transaction but adds
     * the ACTION_JOIN action and a service id list.
     */
    public void updateGcmId(Context context, final EnhancedAccountListener listener) {
        try {
            Intent intent = new Intent();
            intent.putExtra("imsi", SimUtil.getIMSI());
            (new UpdateTransaction(context)).update(intent, listener);
        } catch (SecurityException e) {
            SDKLog.e("security exception at invalidateRefreshAccessToken " + e.getMessage(), TAG);
            if (listener != null) {
                CommonApplication.post(new Runnable() {
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }
        }
    }

    public void updateService(Context context, ArrayList<Integer> list, final EnhancedAccountListener listener) {
        try {
            Intent intent = new Intent("com.samsung.android.coreapps.easysignup.ACTION_JOIN");
            intent.putExtra("imsi", SimUtil.getIMSI());
            // The list is passed as given, so the transaction receives whatever the caller
            // supplied, including null.
            intent.putIntegerArrayListExtra("service_id_list", list);
            (new UpdateTransaction(context)).update(intent, listener);
        } catch (SecurityException e) {
            SDKLog.e("security exception at invalidateRefreshAccessToken " + e.getMessage(), TAG);
            if (listener != null) {
                CommonApplication.post(new Runnable() {
                    public void run() {
                        listener.onError(new EnhancedAccountErrorResponse(104, null));
                    }
                });
            }
        }
    }
}
