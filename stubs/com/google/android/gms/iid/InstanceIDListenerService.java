// Stand-in for Google Play services' instance ID listener service (play-services-iid, not served
// here): the base of a service told when the push token must be fetched again. Nothing tells it here.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
