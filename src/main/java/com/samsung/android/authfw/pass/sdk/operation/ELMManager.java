/*
 * Starts license activation through the platform EnterpriseLicenseManager and passes the outcome
 * on. The constructor registers a receiver for the license status broadcast, so the object must be
 * built before activation() sends the key together with this app's package name. When the
 * broadcast arrives, the receiver logs its extras and hands the stored context and listener to
 * ProcessPass.activateLicense. The context and listener given at construction are shared by both
 * steps.
 */
package com.samsung.android.authfw.pass.sdk.operation;

import android.app.enterprise.license.EnterpriseLicenseManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.samsung.android.authfw.pass.sdk.ProcessPass;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;

public class ELMManager {

    private final static String TAG = ELMManager.class.getSimpleName();

    private Context mContext = null;
    private ActivateLicenseListener mActivateLicenseListener = null;
    EnterpriseLicenseManager mELMManager = null;

    public ELMManager(Context context, ActivateLicenseListener activateLicenseListener) {

        mELMManager = EnterpriseLicenseManager.getInstance(context);
        mContext = context;
        mActivateLicenseListener = activateLicenseListener;

        // The receiver is registered here rather than in activation(), so it is already listening
        // when the result broadcast comes back; each new instance registers its own receiver.
        IntentFilter filter = new IntentFilter("edm.intent.action.license.status");
        mContext.registerReceiver(getBroadCastReceiver(), filter);
    }

    public void activation(String key) {
        SdkLog.i(TAG, "Pass License[" + mContext.getPackageName() + "]");
        mELMManager.activateLicense(key, mContext.getPackageName());
    }

    private BroadcastReceiver getBroadCastReceiver() {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                String status = extras.getString("edm.intent.extra.license.status", null);
                // Absent extras fall back to null for strings and -1 for ints, so a missing field
                // shows up in the log as null or -1.
                int err = extras.getInt("edm.intent.extra.license.errorcode", -1);
                String perGroup = extras.getString("edm.intent.extra.license.perm_group", null);
                int result_code = extras.getInt("edm.intent.extra.license.result_type", -1);
                SdkLog.d(TAG, "Activation Result[" + "status : " + status + " ][err : " + err + " ][perGroup : " + perGroup + " ][result_type : " + result_code + " ]");
                // Runs for every status broadcast, whatever its status or error code. Those values
                // are only logged here, and ProcessPass receives the stored listener.
                ProcessPass.activateLicense(mContext, 6, mActivateLicenseListener);
            }
        };

        return broadcastReceiver;
    }

}
