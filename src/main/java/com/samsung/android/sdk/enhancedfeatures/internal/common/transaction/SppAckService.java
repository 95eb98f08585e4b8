package com.samsung.android.sdk.enhancedfeatures.internal.common.transaction;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;

/**
 * A started service that acks one push notification per start command through an SppAckSender. It
 * creates the sender in onCreate and destroys it in onDestroy, and stops itself as the sender
 * reports each start id done.
 */
public class SppAckService extends Service implements SppAckSender.SppAckSenderStopListener {

    private static final String TAG = "SppAckService";

    private SppAckSender mSppAckSender;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            // A null intent is skipped; a missing notification id extra is passed on as null.
            mSppAckSender.start(intent.getStringExtra(SppAckSender.EXTRA_NOTI_ID), startId);
        }

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSppAckSender = new SppAckSender(getApplicationContext(), this);
        mSppAckSender.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SDKLog.i("SERVICE DESTROYED", TAG);
        mSppAckSender.destroy();
    }

    @Override
    public void stop(int startId) {
        SDKLog.i("STOP SERVICE startId " + startId, TAG);
        // stopSelf(startId) stops the service only if startId is the most recent one received, so
        // an earlier completion does not end it while newer requests are pending.
        stopSelf(startId);
    }
}
