/*
 * Activates two enterprise licenses one after the other, then asks the Pass service to activate
 * its own license. activation() stores both keys and starts the ELM step. The ELM status broadcast
 * starts the KLM step, and the KLM status broadcast starts the service call. Each step registers a
 * fresh receiver before it starts activation and unregisters that receiver when the matching
 * status arrives. The chain moves on whatever status, error code or result type a broadcast
 * carries, and those values are only logged.
 */
package com.samsung.android.authfw.pass.sdk.operation;

import android.app.enterprise.license.EnterpriseLicenseManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.sdk.callback.ActivateLicenseCallback;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.sec.enterprise.knox.license.KnoxEnterpriseLicenseManager;

public class LicenseManager {
    private static final String TAG = LicenseManager.class.getSimpleName();
    private Context mContext = null;
    /**
     * Receives the outcome of the final service step through ActivateLicenseCallback.
     */
    private ActivateLicenseListener mActivateLicenseListener = null;
    private BroadcastReceiver mElmReceiver = null;
    private BroadcastReceiver mKlmReceiver = null;
    private String mKlmKey = null;
    private String mElmKey = null;

    public LicenseManager(Context context, ActivateLicenseListener l) {
        mContext = context;
        mActivateLicenseListener = l;
    }

    /**
     * The keys are kept in fields because the KLM key is used only later, from inside the ELM
     * status receiver.
     */
    public void activation(final String klmKey, final String elmKey) {
        SdkLog.i(TAG, "Pass License[" + mContext.getPackageName() + "]");

        mKlmKey = klmKey;
        mElmKey = elmKey;
        elmActivation();
    }

    private void elmActivation() {
        EnterpriseLicenseManager elm = EnterpriseLicenseManager.getInstance(mContext);

        IntentFilter intentFilter = new IntentFilter("edm.intent.action.license.status");
        mElmReceiver = getBroadCastReceiver();
        // The receiver is registered before activateLicense is called so that a status broadcast
        // sent right away is not missed.
        mContext.registerReceiver(mElmReceiver, intentFilter);
        elm.activateLicense(mElmKey, mContext.getPackageName());
    }

    private void klmActivation() {
        KnoxEnterpriseLicenseManager klm = KnoxEnterpriseLicenseManager.getInstance(mContext);

        IntentFilter intentFilter = new IntentFilter("edm.intent.action.knox_license.status");
        mKlmReceiver = getBroadCastReceiver();
        mContext.registerReceiver(mKlmReceiver, intentFilter);
        klm.activateLicense(mKlmKey, mContext.getPackageName());
    }

    /**
     * Builds one receiver type for both steps and tells them apart by the intent action, so each
     * instance reacts only to the action its filter admits. An extra missing from the bundle is
     * logged as -1.
     */
    private BroadcastReceiver getBroadCastReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SdkLog.d(TAG, "Intent : " + intent.getAction());

                if (intent.getAction().equals("edm.intent.action.knox_license.status")) {
                    Bundle b = intent.getExtras();

                    String resultStatus = (String)b.get("edm.intent.extra.knox_license.status");
                    int errorCode = b.getInt("edm.intent.extra.knox_license.errorcode", -1);
                    int resultType = b.getInt("edm.intent.extra.knox_license.result_type", -1);

                    SdkLog.w(TAG, "KLM Activation Result[status : " + resultStatus + " ][err : " + errorCode
                            + " ][result_type : " + resultType + " ]");

                    // Unregisters the KLM receiver, then hands off to the Pass service, which ends
                    // the chain.
                    mContext.unregisterReceiver(mKlmReceiver);
                    activateLicense();
                } else if (intent.getAction().equals("edm.intent.action.license.status")) {
                    Bundle b = intent.getExtras();

                    String resultStatus = (String)b.get("edm.intent.extra.license.status");
                    int errorCode = b.getInt("edm.intent.extra.license.errorcode", -1);
                    int resultType = b.getInt("edm.intent.extra.license.result_type", -1);

                    SdkLog.w(TAG, "ELM Activation Result[status : " + resultStatus + " ][err : " + errorCode
                            + " ][result_type : " + resultType + " ]");

                    // Unregistering before the KLM step means this receiver cannot fire again for
                    // a later ELM broadcast.
                    mContext.unregisterReceiver(mElmReceiver);
                    klmActivation();
                }
            }
        };
        return receiver;
    }

    /**
     * Sends the license activation to the Pass service reached through PassConnector, passing the
     * same value 6 to both the callback and the call. A RemoteException is only logged.
     */
    private void activateLicense() {
        final ActivateLicenseCallback activateLicenseCallback = new ActivateLicenseCallback(mContext, 6,
                mActivateLicenseListener);

        try {
            PassConnector.getInstance().getPass(mContext)
                    .activateLicense(6, activateLicenseCallback);
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }
}
