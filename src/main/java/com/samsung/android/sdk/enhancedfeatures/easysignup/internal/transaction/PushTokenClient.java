/*
 * Counts the push registrations it starts in mPending and calls the listener from finishOne when
 * the count reaches zero. The SPP answer comes through a broadcast receiver that is registered
 * before the request. GCM registration runs on a background AsyncTask and counts down in
 * onPostExecute. An instance keeps the context, listener and receiver of its latest getPushToken
 * call.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.network.SppPushClient;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonFeature;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;

import java.io.IOException;

/**
 * Fetches the push tokens the sign-up sends: the GCM registration id (with the app's GCM sender
 * id) and the SPP registration id (answered by broadcast). Each token that arrives is stored in
 * CommonPref; the listener is told once both requests have finished, whatever their outcome.
 */
public class PushTokenClient implements SppPushClient.ISppRegChangedListener {
    private static final String TAG = "PushTokenClient";

    public interface IPushTokenRegChangedListener {
        void onPushRegCompleted();
    }

    private Context mContext;
    private IPushTokenRegChangedListener mListener;
    private SppPushClient.SppRegReceiver mSppReceiver;
    private int mPending;

    public void getPushToken(Context context, boolean needGcm, boolean needSpp, String entryPoint,
                             IPushTokenRegChangedListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
        ELog.i("getPushToken gcm:" + needGcm + " spp:" + needSpp + " from " + entryPoint, TAG);
        // GCM counts only when it is both requested and supported; for example, needGcm and
        // needSpp both true with SUPPORT_GCM false gives 1.
        mPending = (needGcm && CommonFeature.SUPPORT_GCM ? 1 : 0) + (needSpp ? 1 : 0);
        if (mPending == 0) {
            // With nothing to fetch, the listener is called at once on the caller's thread.
            listener.onPushRegCompleted();
            return;
        }
        if (needSpp) {
            mSppReceiver = new SppPushClient.SppRegReceiver(this);
            // The receiver is registered before the request so an answer cannot arrive before
            // anything is listening. If SPP cannot register, the same path unregisters the
            // receiver and counts SPP as done.
            mContext.registerReceiver(mSppReceiver, SppPushClient.createIntentFilter());
            if (!SppPushClient.register(mContext)) {
                ELog.w("SPP is not available", TAG);
                onRegistrationChanged();
            }
        }
        if (needGcm && CommonFeature.SUPPORT_GCM) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        String senderId = CommonPref.getString(CommonPref.PREF_GCMID, null);
                        // Without a stored sender id no request is made. The task still counts
                        // down, as it also does after an IOException, so a failed GCM fetch does
                        // not hold back the listener.
                        if (!TextUtils.isEmpty(senderId)) {
                            CommonPref.setGcmRegId(GoogleCloudMessaging.getInstance(mContext).register(senderId));
                        }
                    } catch (IOException e) {
                        ELog.e("GCM registration failed: " + e, TAG);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    finishOne();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onRegistrationChanged() {
        // The null check lets only the first answer count, so a repeated or late broadcast cannot
        // lower the count a second time.
        if (mSppReceiver != null) {
            mContext.unregisterReceiver(mSppReceiver);
            mSppReceiver = null;
            finishOne();
        }
    }

    /**
     * Synchronized so that count-downs from the SPP and GCM paths do not interleave.
     */
    private synchronized void finishOne() {
        if (--mPending == 0) {
            mListener.onPushRegCompleted();
        }
    }
}
