/*
 * Registers and deregisters with the external push service by starting its request service with
 * explicit intents, and receives the broadcast that reports the outcome. register and deregister
 * build the same intent, which carries the stored push app id and this package's name, and differ
 * only in the request type extra. SppRegReceiver is meant to be registered with the filter from
 * createIntentFilter. It ignores broadcasts whose app id differs from the stored one, saves the
 * registration id on success, and then notifies its listener in every case. The stored app id pref
 * must be set before either call, because both the request and the receiver's match depend on it.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.network;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;

public class SppPushClient {

    private static final String TAG = SppPushClient.class.getSimpleName();

    private static final String SPP_PACKAGE = "com.sec.spp.push";
    private static final String SPP_ACTION = "com.sec.spp.push.PUSH_CLIENT_SERVICE_ACTION";
    private static final String SPP_REQ_SERVICE = "com.sec.spp.push.RequestService";

    private static final String ACTION_SPP_REG_CHANGED = "com.sec.spp.RegistrationChangedAction";

    private static final String EXTRA_APPID = "appId";
    private static final String EXTRA_USERDATA = "userdata";
    private static final String EXTRA_REQTYPE = "reqType";

    /**
     * Values placed in the reqType extra that choose which request the intent carries.
     */
    private static final int PUSH_REQ_TYPE_REGISTRATION = 1;
    private static final int PUSH_REQ_TYPE_DEREGISTRATION = 2;

    public static IntentFilter createIntentFilter() {
        return new IntentFilter(ACTION_SPP_REG_CHANGED);
    }

    public static boolean register(Context ctx) {
        Intent intent = newSppIntent(ctx);
        intent.putExtra(EXTRA_REQTYPE, PUSH_REQ_TYPE_REGISTRATION);
        // startService returns the started component, or null when no matching service is found.
        // So true only means the request was handed over, not that registration succeeded; the
        // outcome arrives later through SppRegReceiver.
        ComponentName serviceName = ctx.startService(intent);
        ELog.i("Register SPP Service " + serviceName, TAG);
        return serviceName != null;
    }

    public static boolean deregister(Context ctx) {
        Intent intent = newSppIntent(ctx);
        intent.putExtra(EXTRA_REQTYPE, PUSH_REQ_TYPE_DEREGISTRATION);
        ComponentName serviceName = ctx.startService(intent);
        ELog.i("deregister SPP Service " + serviceName, TAG);
        return serviceName != null;
    }

    private static Intent newSppIntent(Context ctx) {
        Intent intent = new Intent(SPP_ACTION);
        // The explicit component means only the named push package can handle the request.
        intent.setComponent(new ComponentName(SPP_PACKAGE, SPP_REQ_SERVICE));
        ELog.d("pref value of SPP ID is " + EPref.getString("PREFS_SPPID", ""), TAG);
        intent.putExtra(EXTRA_APPID, EPref.getString("PREFS_SPPID", ""));
        // The package name is sent as userdata so the request identifies the calling app.
        intent.putExtra(EXTRA_USERDATA, ctx.getPackageName());
        return intent;
    }

    public static class SppRegReceiver extends BroadcastReceiver {

        private static final String EXTRA_APP_ID = "appId";
        private static final String EXTRA_PUSH_STATUS = "com.sec.spp.Status";
        private static final String EXTRA_REGID = "RegistrationID";
        private static final String EXTRA_ERROR = "Error";

        /**
         * A missing status extra reads as -1, which differs from this value and so takes the error
         * branch.
         */
        private static final int PUSH_REGISTRATION_SUCCESS = 0;

        private ISppRegChangedListener mListener;

        public SppRegReceiver(ISppRegChangedListener listener) {
            mListener = listener;
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {

            ELog.i("SPP Reg Changed = " + intent.getAction(), TAG);

            String appId = intent.getStringExtra(EXTRA_APP_ID);

            String sppId = EPref.getString("PREFS_SPPID", "");
            ELog.d("pref value of SPP ID is " + sppId, TAG);
            // Every broadcast with the filtered action arrives here, so only those carrying this
            // app's stored app id are handled. TextUtils.equals also treats two nulls as equal.
            if (TextUtils.equals(sppId, appId)) {
                int status = intent.getIntExtra(EXTRA_PUSH_STATUS, -1);
                if (status == PUSH_REGISTRATION_SUCCESS) {
                    String regId = intent.getStringExtra(EXTRA_REGID);
                    ELog.d("Registration Success : " + regId, TAG);
                    // Only a success overwrites the stored registration id; an error leaves the
                    // previous value in place.
                    CommonPref.setSppRegId(regId);
                } else {
                    int error = intent.getIntExtra(EXTRA_ERROR, 0);
                    ELog.e("Registration Error : " + error + ", status = " + status, TAG);
                }

                ELog.i("callback onRegistrationChanged : " + mListener, TAG);
                // The listener is called on success and on error alike, with no arguments, so it
                // can learn the outcome only from the stored registration id.
                if (mListener != null) {
                    mListener.onRegistrationChanged();
                }
            }
        }
    }

    public interface ISppRegChangedListener {

        void onRegistrationChanged();
    }
}
