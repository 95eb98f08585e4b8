/*
 * Fetches a GCM token for senderId through InstanceID on the IntentService worker thread and
 * stores it under "gcm_token" in SPassPref. The nested listener service handles a token refresh by
 * clearing the stored token and restarting this service with isTokenRefreshed set. After the new
 * fetch, PushManager.refreshPush then runs.
 */
package com.samsung.android.samsungpass.common.push;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.encoding.StringDecoder;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.push.PushManager;

import java.io.IOException;

public class GcmTokenRegister extends IntentService {

    /**
     * Decoded once at class load. GcmMsgReceiver shares it to filter incoming messages by sender.
     */
    public static final String senderId = StringDecoder.decode("X0RTcn4Af3lIcBpe");

    public GcmTokenRegister() {
        super("GcmTokenRegister");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger2.info("GcmTokenRegister", "onHandleIntent");

        InstanceID instanceID = InstanceID.getInstance(this);
        try {
            // getToken blocks on network I/O, which is acceptable here because onHandleIntent runs
            // off the main thread.
            String token = instanceID.getToken(senderId, "GCM", null);
            SPassPref.set("gcm_token", token);
            Logger2.info("GcmTokenRegister", "push token received");
        } catch (IOException e) {
            e.getStackTrace();
            Logger2.error("GcmTokenRegister", "onHandleIntent IOException - " + e);
        }

        // The flag is checked after the try, so refreshPush runs even when the token fetch failed.
        boolean isTokenRefreshed = intent.getBooleanExtra("isTokenRefreshed", false);
        if (isTokenRefreshed) {
            PushManager.getInstance().refreshPush();
        }
    }

    public static class PushInstanceIDListenerService extends InstanceIDListenerService {
        @Override
        public void onTokenRefresh() {
            Logger2.info("GcmTokenRegister", "PushInstanceIDListenerService - onTokenRefresh");
            // The stale token is blanked first, so it is not read as current until a new one is
            // stored.
            SPassPref.set("gcm_token", "");
            Intent intent = new Intent(this, GcmTokenRegister.class);
            intent.putExtra("isTokenRefreshed", true);
            startService(intent);
        }
    }
}
