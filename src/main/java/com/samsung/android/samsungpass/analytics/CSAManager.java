/*
 * Singleton that records analytics events when the user's statistics switch is on. sendLog checks
 * the switch and initializes AnalyticsTracker on first use. When the wallet has been migrated it
 * also passes the event to the wallet provider. It then posts the event name and a send-time flag
 * in a Message to a background HandlerThread, where InternalHandler calls trackEvent or
 * trackEventWithTime. The worker thread and handler are shared, created lazily by getHandler.
 * release stops them, and the next sendLog starts new ones.
 */
package com.samsung.android.samsungpass.analytics;

import android.app.Application;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.wallet.provider.CNWalletCSAProviderHelper;

import androidx.annotation.NonNull;

import tracking.AnalyticsTracker;

public class CSAManager {
    /**
     * Key passed to AnalyticsTracker.initialize in init.
     */
    private static final String APP_KEY = "<APP_KEY>";
    /**
     * Bundle key that sendLog writes and handleMessage reads; both must use this constant.
     */
    private static final String KEY_EVENT_NAME = "eventName";
    private static final String KEY_SEND_TIME = "sendTime";
    private static final int MSG_TYPE_SEND_LOG = 0;
    private static final String TAG = "CSAManager";
    /**
     * volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile CSAManager mInstance;
    private Application mApplication;
    private InternalHandler mInternalHandler;
    private HandlerThread mWorkerThread;
    /**
     * Read without a lock in sendLog; init checks it again under its lock, so the tracker is
     * initialized once even when two threads race.
     */
    private volatile boolean isInit = false;

    public static class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the worker thread's looper, so the tracker calls happen off the caller's thread.
         */
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            BaseBundle data = msg.getData();
            if (data == null) {
                CommonLog.e(CSAManager.TAG, "handleMessage:" + msg.what);
                return;
            }
            String eventName = data.getString(CSAManager.KEY_EVENT_NAME);
            // A null or empty event name is logged and dropped.
            if (TextUtils.isEmpty(eventName)) {
                CommonLog.e(CSAManager.TAG, "eventName is invalid");
                return;
            }
            boolean sendTime = data.getBoolean(CSAManager.KEY_SEND_TIME, false);
            CommonLog.d(CSAManager.TAG, "sendLog, eventName: " + eventName);
            // Example: sendLog("1002", true) reaches here with sendTime true and calls
            // trackEventWithTime(now, "1002").
            if (sendTime) {
                AnalyticsTracker.getInstance().trackEventWithTime(System.currentTimeMillis(), eventName);
            } else {
                AnalyticsTracker.getInstance().trackEvent(eventName);
            }
        }
    }

    /**
     * Same as sendLog(eventName, false): the event is tracked without a timestamp.
     */
    public void sendLog(String eventName) {
        sendLog(eventName, false);
    }

    /**
     * Steps run in this order: switch check, one-time init, wallet copy sent on the caller's
     * thread, then the local event queued; with the switch off, nothing is initialized or sent
     * anywhere.
     */
    public void sendLog(String eventName, boolean sendTime) {
        if (!isCSAEnable()) {
            CommonLog.i(TAG, "provide service statistics switch is close");
            return;
        }
        if (!isInit) {
            init();
        }
        if (WalletUtil.getWalletMigrated()) {
            CommonLog.d(TAG, "sendLog to wallet");
            CNWalletCSAProviderHelper.INSTANCE.sendPassCSAData(mApplication, eventName, sendTime);
        }
        Message msg = Message.obtain();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_EVENT_NAME, eventName);
        bundle.putBoolean(KEY_SEND_TIME, sendTime);
        msg.setData(bundle);
        // getHandler may start a new worker thread here if none is running.
        getHandler().sendMessage(msg);
    }

    /**
     * A null app leaves mApplication null, and init and the wallet calls then receive null.
     */
    private CSAManager(Application app) {
        if (app != null) {
            mApplication = app;
        }
    }

    /**
     * Synchronized so two callers cannot start two threads; it builds a new thread and handler
     * when none exists or the old thread has died, as after release.
     */
    private synchronized InternalHandler getHandler() {
        if (mWorkerThread == null || !mWorkerThread.isAlive()) {
            mWorkerThread = new HandlerThread(TAG);
            mWorkerThread.start();
            mInternalHandler = new InternalHandler(mWorkerThread.getLooper());
        }
        return mInternalHandler;
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static CSAManager getInstance() {
        if (mInstance == null) {
            synchronized (CSAManager.class) {
                if (mInstance == null) {
                    mInstance = new CSAManager((Application) SamsungPassApplicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Synchronized and idempotent; isInit is set only after initialization and setRandomKey are
     * done.
     */
    public synchronized void init() {
        if (isInit) {
            CommonLog.i(TAG, "already initialized.");
            return;
        }
        AnalyticsTracker.initialize(mApplication, APP_KEY);
        CommonLog.i(TAG, "BuildConfig.DEBUG = " + BuildConfig.DEBUG);
        AnalyticsTracker.setRandomKey(mApplication, "Random_12");
        isInit = true;
    }

    public boolean isCSAEnable() {
        // Before the local switch is stored, take the state from the wallet once
        if (!SPassPref.contains("switch_provide_service_statistics") && WalletUtil.getWalletMigrated()) {
            // The wallet's value is stored through setCSAEnable, so later calls find the local key
            // and read it directly.
            boolean enableInWallet = CNWalletCSAProviderHelper.INSTANCE.getMenuSwitch(mApplication, "provide_service_statistics");
            CommonLog.d(TAG, "SPassPref init state, enableInWallet = " + enableInWallet);
            setCSAEnable(enableInWallet);
            return enableInWallet;
        }
        // Defaults to true when the key was never stored and the wallet has not been migrated.
        return SPassPref.getBool("switch_provide_service_statistics", true);
    }

    /**
     * quitSafely stops the looper after messages already due, and removeCallbacksAndMessages drops
     * the rest still pending. isInit is not reset, so a later sendLog restarts the thread without
     * initializing the tracker again.
     */
    public synchronized void release() {
        if (mWorkerThread != null && mWorkerThread.isAlive()) {
            mWorkerThread.quitSafely();
        }
        mWorkerThread = null;
        if (mInternalHandler != null) {
            mInternalHandler.removeCallbacksAndMessages(null);
            mInternalHandler = null;
        }
    }

    /**
     * Writes the key that isCSAEnable reads, which also stops the one-time wallet lookup there.
     */
    public void setCSAEnable(boolean value) {
        SPassPref.setBool("switch_provide_service_statistics", value);
    }
}
