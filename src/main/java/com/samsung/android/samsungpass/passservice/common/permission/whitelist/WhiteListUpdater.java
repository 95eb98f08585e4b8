/*
 * Runs one whitelist download as a chain of messages on a private handler thread, leaving the
 * request and the parsing to subclasses. A start call posts a token check for page 0. A valid or
 * refreshed Samsung account token leads to a request, whose raw response is handed to
 * doUpdateList, which either asks for the next page or ends with success or error. Success and
 * error call the caller's callback on that thread and then post completion, which quits the
 * thread. A network error code 18 marks the token expired and retries the same page through the
 * token check.
 */
package com.samsung.android.samsungpass.passservice.common.permission.whitelist;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.utils.ObjectUtils;

import androidx.annotation.NonNull;

abstract class WhiteListUpdater {
    /**
     * The handler switches on literal message codes matching these constants: 0 complete, 1
     * success, 2 error, 3 token check, 4 send request, 5 store data.
     */
    private static final int EVENT_COMPLETE = 0;
    static final int EVENT_ERROR = 2;
    private static final int EVENT_GET_ACCESS_TOKEN = 3;
    static final int EVENT_SEND_REQUEST = 4;
    private static final int EVENT_STORE_DATA = 5;
    static final int EVENT_SUCCESS = 1;
    private final WhiteListManager.WhiteListCallback mCallback;
    private final EventHandler mEventHandler;
    private final HandlerThread mHandlerThread;

    public abstract void doUpdateList(@NonNull String result);

    public abstract long getLatestTimeStamp();

    public abstract String getTag();

    public abstract void sendRequest(int page);

    public abstract void setLatestTimeStamp(long timeStamp);

    /**
     * Static forwarders the handler uses to reach the private steps below.
     */
    public static void invokeComplete(WhiteListUpdater whiteListUpdater) {
        whiteListUpdater.complete();
    }

    public static void invokeRefreshAccessToken(WhiteListUpdater whiteListUpdater, int page) {
        whiteListUpdater.doRefreshSamsungAccountAccessToken(page);
    }

    public static void invokeSendError(WhiteListUpdater whiteListUpdater, int errorCode) {
        whiteListUpdater.sendError(errorCode);
    }

    public static void invokeSendSuccess(WhiteListUpdater whiteListUpdater) {
        whiteListUpdater.sendSuccess();
    }

    /**
     * Each instance starts its own thread here, so an updater must reach message 0 or its thread
     * keeps running. getLooper waits until the started thread has its looper.
     */
    public WhiteListUpdater(@NonNull WhiteListManager.WhiteListCallback callback) {
        this.mCallback = callback;
        HandlerThread handlerThread = new HandlerThread("WhiteListUpdateThread", -19);
        this.mHandlerThread = handlerThread;
        handlerThread.start();
        this.mEventHandler = new EventHandler(handlerThread.getLooper());
    }

    public EventHandler getEventHandler() {
        return this.mEventHandler;
    }

    public void refresh() {
        PSLog.i(getTag(), "[0][0]");
        // The obj is the page number, 0 for the first request; EVENT_GET_ACCESS_TOKEN checks the
        // token before any request is sent.
        getEventHandler().obtainMessage(3, 0).sendToTarget();
    }

    public void get() {
        PSLog.i(getTag(), "[0][1]");
        // Clearing the stored mark before the first request makes sendRequest ask from time 0, so
        // the whole list is fetched rather than only changes since the last run.
        setLatestTimeStamp(0L);
        getEventHandler().obtainMessage(3, 0).sendToTarget();
    }

    private void doRefreshSamsungAccountAccessToken(int page) {
        // Either path ends in EVENT_SEND_REQUEST for the same page; the refresh path waits for the
        // listener, which may instead post an error.
        if (SamsungAccountManager.getInstance().isSamsungAccountAccessTokenExpired()) {
            SamsungAccountManager.getInstance().refreshAccessTokenByService(new SamsungAccountAccessTokenListener(this, page, null));
        } else {
            getEventHandler().obtainMessage(4, Integer.valueOf(page)).sendToTarget();
        }
    }

    private void sendSuccess() {
        // Runs on the handler thread, not the caller's, and completion is posted afterwards so the
        // thread quits after the callback returns.
        this.mCallback.onSuccess();
        getEventHandler().obtainMessage(0).sendToTarget();
    }

    private void sendError(int errorCode) {
        this.mCallback.onError(errorCode);
        getEventHandler().obtainMessage(0).sendToTarget();
    }

    private void complete() {
        PSLog.i(getTag(), "[2]");
        // quitSafely lets messages that are already due run and then ends the looper; messages
        // posted later, such as a late network reply, are not delivered.
        this.mHandlerThread.quitSafely();
    }

    public final class EventHandler extends Handler {

        public EventHandler(@NonNull Looper looper) {
            super(looper);
            // Rejects the main looper, keeping parsing, storage writes and callbacks off the main
            // thread.
            Preconditions.checkArgument(looper != Looper.getMainLooper(), "main looper is not allowed");
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            PSLog.v(WhiteListUpdater.this.getTag(), "handleMessage : " + msg.what);
            try {
                doHandleMessage(msg);
            } catch (RuntimeException e) {
                PSLog.w(WhiteListUpdater.this.getTag(), "handleMessage failed: " + msg.what + ", " + e.getMessage());
                // Failures in the token, request or store steps become error 255, and failures
                // while reporting still post completion so the thread quits; a failure in
                // completion itself is only logged.
                if (msg.what >= 3 && msg.what <= 5) {
                    obtainMessage(2, 255).sendToTarget();
                } else if (msg.what == 1 || msg.what == 2) {
                    obtainMessage(0).sendToTarget();
                }
            }
        }

        public void doHandleMessage(@NonNull Message msg) {
            PSLog.i(WhiteListUpdater.this.getTag(), "[1][" + msg.what + "]");
            int what = msg.what;
            if (what == 0) {
                WhiteListUpdater.invokeComplete(WhiteListUpdater.this);
                return;
            }
            if (what == 1) {
                WhiteListUpdater.invokeSendSuccess(WhiteListUpdater.this);
            } else if (what == 2) {
                // For messages 2 to 5, obj carries an error code, a page number or the raw
                // response.
                WhiteListUpdater.invokeSendError(WhiteListUpdater.this, ObjectUtils.convertToInt(msg.obj));
            } else if (what == 3) {
                WhiteListUpdater.invokeRefreshAccessToken(WhiteListUpdater.this, ObjectUtils.convertToInt(msg.obj));
            } else if (what == 4) {
                WhiteListUpdater.this.sendRequest(ObjectUtils.convertToInt(msg.obj));
            } else if (what == 5) {
                String result = ObjectUtils.convertToString(msg.obj);
                // A null body is replaced with an empty string so doUpdateList gets the non-null
                // argument its annotation requires.
                if (result == null) {
                    result = "";
                }
                WhiteListUpdater.this.doUpdateList(result);
            } else {
                // Only codes 0 to 5 are handled; this throw is caught and logged by handleMessage.
                throw new UnsupportedOperationException();
            }
        }
    }

    public static final class SamsungAccountAccessTokenListener implements SamsungAccountManager.SamsungAccountListener {
        private final int mPage;
        private final WhiteListUpdater mUpdater;

        // The marker parameter is unused; it only distinguishes this constructor from the private one.
        public SamsungAccountAccessTokenListener(WhiteListUpdater whiteListUpdater, int page, WhiteListMarker marker) {
            this(whiteListUpdater, page);
        }

        private SamsungAccountAccessTokenListener(@NonNull WhiteListUpdater updater, int page) {
            this.mUpdater = updater;
            this.mPage = page;
        }

        @Override // com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager.SamsungAccountListener
        public void onSuccess() {
            this.mUpdater.getEventHandler().obtainMessage(4, Integer.valueOf(this.mPage)).sendToTarget();
        }

        @Override // com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager.SamsungAccountListener
        public void onError(@NonNull String errorCode) {
            // These three account error codes map to error 18 for the caller; any other code
            // becomes 255.
            switch (errorCode) {
                case "SAC_0102":
                case "SAC_0402":
                case "PSA_0300":
                    this.mUpdater.getEventHandler().obtainMessage(2, 18).sendToTarget();
                    break;
                default:
                    this.mUpdater.getEventHandler().obtainMessage(2, 255).sendToTarget();
                    break;
            }
        }
    }

    public static final class NetworkOperationListener implements NetworkOperationResponseListener {
        private final int mPage;
        private final WhiteListUpdater mUpdater;

        public NetworkOperationListener(@NonNull WhiteListUpdater updater, int page) {
            this.mUpdater = updater;
            this.mPage = page;
        }

        @Override // com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener
        public void onResult(@NonNull String result) {
            // Hands the raw body to the handler as EVENT_STORE_DATA, so parsing and storage always
            // run on the updater's thread.
            this.mUpdater.getEventHandler().obtainMessage(5, result).sendToTarget();
        }

        @Override // com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener
        public void onError(int errorCode) {
            // Code 18 forces a token refresh and retries the same page through
            // EVENT_GET_ACCESS_TOKEN; all other codes end the run with that code.
            if (errorCode == 18) {
                SamsungAccountManager.getInstance().setAccessTokenExpired(true);
                this.mUpdater.getEventHandler().obtainMessage(3, Integer.valueOf(this.mPage)).sendToTarget();
            } else {
                this.mUpdater.getEventHandler().obtainMessage(2, Integer.valueOf(errorCode)).sendToTarget();
            }
        }
    }
}
