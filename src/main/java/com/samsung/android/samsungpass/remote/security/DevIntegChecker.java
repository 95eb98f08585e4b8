/*
 * Listens for the system scan status broadcast and records its outcome in preferences. A finished
 * scan with result 2 stores true under the scan-result key, and result 1 stores false; any other
 * result leaves the stored flag as it was. Callers pair registerListener with unregisterListener,
 * and the receiver field is the state the two share.
 */
package com.samsung.android.samsungpass.remote.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

public class DevIntegChecker {

    private static final String TAG = "DevIntegChecker";

    private final Context mContext = SamsungPassApplicationContext.getApplicationContext();

    private static final String ACTION_SYSSCOPESTATUS = "com.sec.intent.action.SYSSCOPESTATUS";
    private static final String SCAN_STATUS = "status";
    private static final String SCAN_RESULT = "Result";
    private static final String SCAN_COMPLETED = "SysScope scanning finished";
    private static final int NOT_SCANED = -1;
    private static final int OK = 1;
    private static final int NOK = 2;
    /**
     * Starts at NOT_SCANED (-1) and changes only when a broadcast says scanning finished. A
     * missing result extra reads as 0, which matches neither OK nor NOK.
     */
    private int sysScopeStatus = NOT_SCANED;

    private BroadcastReceiver mSysScopeReceiver = null;

    private void registerSysScopeReceiver(boolean regist) {
        if (regist) {
            // A second registration while a receiver exists does nothing, so the receiver is never
            // registered twice.
            if (mSysScopeReceiver != null) {
                return;
            }
            mSysScopeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    AppLog.i(TAG, "onReceive Intent Sysscope");
                    if (action.equals(ACTION_SYSSCOPESTATUS)) {
                        AppLog.i(TAG, "Sysscope Broadcast: " + intent.getStringExtra(SCAN_STATUS) + "  : " + intent.getIntExtra(SCAN_RESULT, 0));
                        // Broadcasts with any other status are logged but change nothing.
                        if (SCAN_COMPLETED.equals(intent.getStringExtra(SCAN_STATUS))) {
                            sysScopeStatus = intent.getIntExtra(SCAN_RESULT, 0);
                            if (sysScopeStatus == NOK) {
                                SPassPref.set("key_sysscope_scan_result", true);
                            } else if (sysScopeStatus == OK) {
                                SPassPref.set("key_sysscope_scan_result", false);
                            }
                        }
                    }
                }
            };
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_SYSSCOPESTATUS);
            // Registered as exported so that broadcasts sent from outside this app can reach the
            // receiver.
            mContext.registerReceiver(mSysScopeReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            if (mSysScopeReceiver != null) {
                mContext.unregisterReceiver(mSysScopeReceiver);
                // Clearing the field lets a later registerListener build and register a new
                // receiver. The null check makes a repeated unregister harmless.
                mSysScopeReceiver = null;
            }
        }
    }

    public void registerListener() {
        registerSysScopeReceiver(true);
    }

    public void unregisterListener() {
        registerSysScopeReceiver(false);
    }
}
