// Stand-in for the card-manage service of the device's billing app (another app, which no
// registry serves). It answers every request on its Messenger with response code 402: nothing is
// paid for here, so no card operation succeeds.
package com.sec.android.app.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class BillingCardManageService extends Service {
    public static final int RESPONSE_CODE_UNPAID = 402;

    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.replyTo == null) {
                return;
            }
            Message reply = Message.obtain(null, msg.what);
            Bundle data = new Bundle();
            data.putInt("BUNDLE_KEY_RESPONSE_CODE", RESPONSE_CODE_UNPAID);
            reply.setData(data);
            try {
                msg.replyTo.send(reply);
            } catch (RemoteException e) {
                // The caller is gone; there is no one left to answer.
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }
}
