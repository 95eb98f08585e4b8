/*
 * Bound Android service that returns one of two binder objects depending on the bind Intent's
 * action. Each binder is created on the first bind that names its action and is reused for later
 * binds to the same service instance. Creation is guarded by a shared lock.
 */
package com.samsung.android.samsungpass.passservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.samsung.android.pass.IPassService;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.service.SamsungPassServiceImpl;

public class PassService extends Service {
    private static final String TAG = "PassService";
    private static final String sPassServiceInterface = "com.samsung.android.pass.IPassService";
    private static final Object mServiceOperationMapLock = new Object();
    private IPassService.Stub mPassPartnerOperation;
    private SamsungPassServiceImpl mSamsungPassServiceImpl;

    /**
     * The system will not recreate this service after killing it unless start intents are pending.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY
        return 2;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bind without an Intent or action gets a null binder, so the client receives no
        // interface.
        if (intent == null || intent.getAction() == null) {
            return null;
        }
        String action = intent.getAction();
        PSLog.d(TAG, "PassService - onBind: action : " + action);
        IBinder binder = null;
        try {
            if ("com.samsung.android.samsungpass.sdk.ISamsungPassService".equals(action)) {
                // The lock is static, so lazy creation is serialized across all instances of this
                // service.
                synchronized (mServiceOperationMapLock) {
                    if (this.mSamsungPassServiceImpl == null) {
                        this.mSamsungPassServiceImpl = new SamsungPassServiceImpl(getApplicationContext());
                    }
                }
                PSLog.i(TAG, "onBind:SamsungPassService");
                binder = this.mSamsungPassServiceImpl;
            } else if (sPassServiceInterface.equals(action)) {
                synchronized (mServiceOperationMapLock) {
                    if (this.mPassPartnerOperation == null) {
                        this.mPassPartnerOperation = new PassPartnerOperation(getApplicationContext());
                    }
                }
                PSLog.i(TAG, "onBind:PassService");
                binder = this.mPassPartnerOperation;
            }
            // Any action matching neither case leaves binder null, and null is returned.
            return binder;
        } catch (NullPointerException e) {
            PSLog.e(TAG, "NullPointerException while binding PassService: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PSLog.d(TAG, "onDestroy()");
    }
}
