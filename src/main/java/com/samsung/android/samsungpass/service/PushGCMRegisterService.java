/*
 * Fetches a GCM token from InstanceID for the sender ID and stores it under "gcm_token" in
 * SPassPref. getToken blocks, and IntentService runs onHandleIntent on a worker thread, one intent
 * at a time. When the token is refreshed, the nested InstanceIDListenerService clears the stored
 * token and starts this service with isTokenRefreshed set. After fetching the new token, the
 * service then calls PushManager.refreshPush. A plain start, with the flag absent, only fetches
 * and stores the token.
 */
package com.samsung.android.samsungpass.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.push.PushManager;
import com.samsung.android.samsungpass.util.StringLookup;

import java.io.IOException;

public class PushGCMRegisterService extends IntentService {
    private static final String LOG_TAG = PushGCMRegisterService.class.getSimpleName();
    /**
     * Package-private so PushGCMListenerService can check message senders against the same ID.
     */
    static final String gcmSenderId = StringLookup.lookup("X0RTcn4Af3lIcBpe");

    public PushGCMRegisterService(){
        super(LOG_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.debug(LOG_TAG, "onHandleIntent");

        InstanceID instanceID = InstanceID.getInstance(this);
        try {
            // Uses the "GCM" scope with no extras. If it throws IOException, the stored token is
            // left as it was, which is "" after a refresh.
            String token = instanceID.getToken(gcmSenderId, "GCM", null);
            SPassPref.set("gcm_token", token);
            Logger.debug(LOG_TAG, "push token received");

        } catch (IOException e) {
            e.getStackTrace();
            Logger.error(LOG_TAG, "onHandleIntent IOException - " + e);
        }

        // Runs even if getToken failed, so refreshPush can run while "gcm_token" is still empty.
        if( intent.getBooleanExtra("isTokenRefreshed", false) ){
            PushManager pushManager = PushManager.getInstance();
            pushManager.refreshPush();

        }
    }

    /**
     * Public and static, so the system can instantiate it as a service without an outer instance.
     */
    public static class PushInstanceIDListenerService extends InstanceIDListenerService{
        @Override
        public void onTokenRefresh(){
            Logger.debug(LOG_TAG, "PushInstanceIDListenerService - onTokenRefresh");

            // Clear the stored token; the register service fetches a new one.
            SPassPref.set("gcm_token", "");

            Intent intent = new Intent(this, PushGCMRegisterService.class);
            // This flag is the only signal that tells onHandleIntent to call refreshPush; its
            // default false skips it.
            intent.putExtra("isTokenRefreshed", true);
            startService(intent);
        }
    }
}
