// Stand-in for Google Cloud Messaging's listener service (play-services-gcm, not served here): the
// base of a service that is handed each GCM message. No GCM service delivers messages here.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
