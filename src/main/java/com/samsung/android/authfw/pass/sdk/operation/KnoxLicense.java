/*
 * Activates two enterprise licenses one after the other, then asks the Pass service to activate
 * its own license. activation starts the ELM step, which registers a receiver for the ELM status
 * broadcast and requests activation with mElmKey. When that broadcast arrives, the receiver logs
 * the result, unregisters itself and starts the KLM step the same way with mKlmKey. The KLM status
 * broadcast in turn calls activateLicense, which reaches the Pass service through PassConnector
 * and reports to the listener through a callback. Each step follows the previous broadcast
 * whatever status it carried.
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

public class KnoxLicense {
    private static final String TAG = KnoxLicense.class.getSimpleName();
    private Context mContext = null;
    /**
     * Each receiver is kept in a field so the broadcast handler can unregister that same instance;
     * each is set only when its step starts.
     */
    private BroadcastReceiver mElmReceiver = null;
    private BroadcastReceiver mKlmReceiver = null;

    private final String mKlmKey;
    private final String mElmKey;
    private ActivateLicenseListener mActivateLicenseListener;

    public KnoxLicense(Context context, String knoxLicenseKey, String enterpriseLicenseKey, ActivateLicenseListener activateLicenseListener) {
        mContext = context;
        mKlmKey = knoxLicenseKey;
        mElmKey = enterpriseLicenseKey;
        mActivateLicenseListener = activateLicenseListener;
    }

    /**
     * Returns as soon as the ELM request is sent; the remaining steps are driven by broadcasts, so
     * no result is known here.
     */
    public void activation() {
        SdkLog.i(TAG, mContext.getPackageName() + " : Knox-Pass License activated");
        elmActivation();
    }

    private void elmActivation() {
        EnterpriseLicenseManager licenseManager = EnterpriseLicenseManager.getInstance(mContext);
        IntentFilter filter = new IntentFilter("edm.intent.action.license.status");
        mElmReceiver = getBroadCastReceiver();
        // Registering before the activation request ensures the status broadcast cannot arrive
        // before anyone listens for it.
        mContext.registerReceiver(mElmReceiver, filter);
        licenseManager.activateLicense(mElmKey, mContext.getPackageName());
    }

    private void klmActivation() {
        KnoxEnterpriseLicenseManager licenseManager = KnoxEnterpriseLicenseManager.getInstance(mContext);
        IntentFilter filter = new IntentFilter("edm.intent.action.knox_license.status");
        mKlmReceiver = getBroadCastReceiver();
        mContext.registerReceiver(mKlmReceiver, filter);
        licenseManager.activateLicense(mKlmKey, mContext.getPackageName());
    }

    /**
     * One handler class serves both steps and tells them apart by action; each instance only sees
     * the action of the filter it was registered with.
     */
    private BroadcastReceiver getBroadCastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SdkLog.d(TAG, "Intent : " + intent.getAction());
                if (intent.getAction().equals("edm.intent.action.knox_license.status")) {
                    Bundle bundle = intent.getExtras();
                    String keyString = (String) bundle.get("edm.intent.extra.knox_license.status");
                    // A missing error code or result type reads as -1; these values are only
                    // logged, so the KLM step and the final call run on failure too.
                    int errorCode = bundle.getInt("edm.intent.extra.knox_license.errorcode", -1);
                    int mResultType = bundle.getInt("edm.intent.extra.knox_license.result_type", -1);
                    SdkLog.w(TAG, "KLM Activation Result[status : " + keyString + " ][err : " + errorCode + " ][result_type : " + mResultType + " ]");
                    // Unregistering here means a repeated status broadcast cannot start the Pass
                    // activation a second time.
                    mContext.unregisterReceiver(mKlmReceiver);
                    activateLicense();
                } else if (intent.getAction().equals("edm.intent.action.license.status")) {
                    Bundle bundle = intent.getExtras();
                    String keyString = (String) bundle.get("edm.intent.extra.license.status");
                    int errorCode = bundle.getInt("edm.intent.extra.license.errorcode", -1);
                    int mResultType = bundle.getInt("edm.intent.extra.license.result_type", -1);
                    SdkLog.w(TAG, "ELM Activation Result[status : " + keyString + " ][err : " + errorCode + " ][result_type : " + mResultType + " ]");
                    mContext.unregisterReceiver(mElmReceiver);
                    klmActivation();
                }
            }
        };
    }

    private void activateLicense() {
        // The same literal 6 is given to both the callback and the service call below.
        final ActivateLicenseCallback activateLicenseCallback = new ActivateLicenseCallback(mContext, 6,
                mActivateLicenseListener);

        try {
            PassConnector.getInstance().getPass(mContext)
                    .activateLicense(6, activateLicenseCallback);
        } catch (RemoteException e) {
            // Here a RemoteException is only logged, and this method makes no call to the
            // listener.
            SdkLog.e(TAG, e.getMessage());
        }
    }
}
