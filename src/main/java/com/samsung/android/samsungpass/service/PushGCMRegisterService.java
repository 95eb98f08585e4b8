package com.samsung.android.samsungpass.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.samsung.android.samsungpass.util.PassLogger;
import com.samsung.android.samsungpass.util.PreferenceStore;
import com.samsung.android.samsungpass.util.PushMessageHandler;
import com.samsung.android.samsungpass.util.StringLookup;

import java.io.IOException;

public class PushGCMRegisterService extends IntentService {
    private static final String LOG_TAG = PushGCMRegisterService.class.getSimpleName();
    static final String gcmSenderId = StringLookup.lookup("X0RTcn4Af3lIcBpe");

    public PushGCMRegisterService(){
        super(LOG_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PassLogger.debug(LOG_TAG, "onHandleIntent");

        InstanceID instanceID = InstanceID.getInstance(this);
        try {
            String token = instanceID.getToken(gcmSenderId, "GCM", null);
            PreferenceStore.put("gcm_token", token);
            PassLogger.debug(LOG_TAG, "push token received");

        } catch (IOException e) {
            e.getStackTrace();
            PassLogger.error(LOG_TAG, "onHandleIntent IOException - " + e);
        }

        if( intent.getBooleanExtra("isTokenRefreshed", false) ){
            PushMessageHandler pushMessageHandler = PushMessageHandler.getInstance();
            pushMessageHandler.refreshToken();

        }
    }

    public static class PushInstanceIDListenerService extends InstanceIDListenerService{
        @Override
        public void onTokenRefresh(){
            PassLogger.debug(LOG_TAG, "PushInstanceIDListenerService - onTokenRefresh");

            // Clear the stored token; the register service fetches a new one.
            PreferenceStore.put("gcm_token", "");

            Intent intent = new Intent(this, PushGCMRegisterService.class);
            intent.putExtra("isTokenRefreshed", true);
            startService(intent);
        }
    }
}
