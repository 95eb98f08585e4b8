/*
 * Sends usage log entries through a single VasLog for the "wallet" service, created lazily by
 * getInstance and dropped by reset. Sending runs asynchronously on the RxJava io scheduler, and
 * the instance itself is the VasLog listener, so upload outcomes arrive only as log lines in
 * onSuccess and onFailed.
 */
package com.samsung.android.samsungpass.passservice.common.stats;

import android.content.Context;

import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.sdk.vas.VasException;
import com.samsung.android.sdk.vas.VasLog;
import com.samsung.android.sdk.vas.VasLogListener;
import com.samsung.android.spay.swalletsdk.SWalletSdk;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Completable;

public class SamsungPassStats implements VasLogListener {
    private static final String TAG = "SamsungPayUserLog";
    private static final String SERVICE_NAME = "wallet";
    private VasLog vasLog;
    private static SamsungPassStats instance;

    /**
     * If VasLog setup throws VasException, vasLog may stay null; getInstance then builds a new
     * instance on the next call.
     */
    private SamsungPassStats(Context context) {
        try {
            SWalletSdk swalletSdk = new SWalletSdk();
            this.vasLog = new VasLog(context, "wallet");
            this.vasLog.setSid(context, swalletSdk.getDeviceIdForLogging(context));
            this.vasLog.setListener(this);
            this.vasLog.setServerLevel(VasLog.ServerLevel.PRD);
        } catch (VasException e) {
            PSLog.e("SamsungPayUserLog", e.getMessage());
        }

    }

    @NonNull
    public static synchronized SamsungPassStats getInstance(Context context) {
        if (instance == null || instance.vasLog == null) {
            // The application context is kept so the singleton does not hold on to the caller's
            // context.
            instance = new SamsungPassStats(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Detaches the listener before dropping the instance, so the next getInstance builds a fresh
     * one.
     */
    public static synchronized void reset() {
        if (instance != null && instance.vasLog != null) {
            instance.vasLog.setListener(null);
        }

        instance = null;
    }

    @Override
    public void onFailed(VasException exception) {
        PSLog.v("SamsungPayUserLog", "onFailed : " + exception);
    }

    @Override
    public void onSuccess() {
        PSLog.v("SamsungPayUserLog", "onSuccess");
    }

    /**
     * Returns 0 whether the entry was queued or ignored; nothing is sent unless vasLog exists and
     * the wallet is marked migrated. Errors thrown by the send are caught by the subscription and
     * only logged.
     */
    public int sendNow(String type, String data) {
        synchronized (this) {
            PSLog.v("SamsungPayUserLog", "type :: " + type + " data :: " + data);
            if (vasLog != null && WalletUtil.getWalletMigrated()) {
                Completable.fromRunnable(() ->  vasLog.send(type, data)).subscribeOn(Schedulers
                    .io()).subscribe(() -> { }, e -> PSLog.e("SamsungPayUserLog", "send failed : " + e));
            } else {
                PSLog.w("SamsungPayUserLog", "sendNow is ignored");
            }
            return 0;
        }
    }
}
