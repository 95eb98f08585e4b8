/*
 * Runs one user identification with a chosen authenticator and delivers the outcome to a callback
 * on the main thread. The constructor starts a HandlerThread, creates a MessageHandler on its
 * looper and keeps only the last 32 bytes of the challenge. identify() asks
 * AuthenticatorDeviceOperations to start identification and passes it the handler, so progress and
 * results come back as Message codes. MessageHandler maps these codes to sendSuccess or sendError;
 * both post the callback to the main looper and then quit the handler thread.
 * IdentifyActivityWaiter is started by message 5 and polls a ready flag that message 6 sets; if
 * the flag is not set within 3 seconds, it sends message 33.
 */
package com.samsung.android.samsungpass.passservice.authentication.identify;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.authenticator.operation.AuthenticatorDeviceOperations;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UserIdentifier {
    /**
     * The ready flag is written on the handler thread (message 6) and read on a separate polling
     * thread, so AtomicBoolean makes each write visible to the poller.
     */
    public static class IdentifyActivityWaiter {
        /**
         * Time in milliseconds, measured against SystemClock.elapsedRealtime, which keeps counting
         * while the device sleeps.
         */
        private static final int WAIT_TIME = 3000;
        private final MessageHandler mHandler;
        private final AtomicBoolean mIsReady;

        /**
         * The marker argument is ignored.
         */
        public IdentifyActivityWaiter(MessageHandler messageHandler, WaiterConstructorMarker marker) {
            this(messageHandler);
        }

        private IdentifyActivityWaiter(MessageHandler messageHandler) {
            this.mHandler = messageHandler;
            this.mIsReady = new AtomicBoolean(false);
        }

        public static MessageHandler getHandler(IdentifyActivityWaiter identifyActivityWaiter) {
            return identifyActivityWaiter.mHandler;
        }

        public static void startWaiting(IdentifyActivityWaiter identifyActivityWaiter) {
            identifyActivityWaiter.waitForActivity();
        }

        // Polls until the identify activity reports ready; after WAIT_TIME ms a failure message is sent.
        private void waitForActivity() {
            // Polling runs on its own thread so the handler thread stays free to receive message
            // 6, which sets the flag this loop waits for.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This value is a deadline, not a start time. For example, if elapsedRealtime
                    // is 10000, the deadline is 13000, and after about 30 sleeps of 100 ms the
                    // check below fails and message 33 is sent.
                    long startTime = SystemClock.elapsedRealtime() + WAIT_TIME;
                    while (!isReady()) {
                        if (startTime < SystemClock.elapsedRealtime()) {
                            PSLog.e(UserIdentifier.getTag(), "Identify activity start failed");
                            // The handler maps message 33 to sendError(66).
                            getHandler(IdentifyActivityWaiter.this).obtainMessage(33).sendToTarget();
                            return;
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            // An interrupt stops polling without sending any message, so no
                            // timeout error is reported.
                            PSLog.e(UserIdentifier.getTag(), "InterruptedException : " + e.getMessage());
                            return;
                        }
                    }
                    PSLog.v(UserIdentifier.getTag(), "ready");
                }
            }).start();
        }

        public boolean isReady() {
            return this.mIsReady.get();
        }

        public void setReady(boolean ready) {
            this.mIsReady.set(ready);
        }
    }

    /**
     * An inner class rather than a static one, so it can call the enclosing UserIdentifier's
     * sendError and sendSuccess. handleMessage runs on the UserIdentifyThread looper.
     */
    public final class MessageHandler extends Handler {
        /**
         * Each handler owns one waiter and passes itself as the target for the timeout message.
         */
        private final IdentifyActivityWaiter mIdentifyActivityWaiter = new IdentifyActivityWaiter(this, null);

        /**
         * The marker argument is ignored.
         */
        public MessageHandler(Looper looper, HandlerConstructorMarker marker) {
            this(looper);
        }

        private MessageHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            PSLog.i(getTag(), "[1][" + message.what + "]");
            switch (message.what) {
                // Message 33 is also the waiter's timeout, so a late identify activity ends as
                // error 66.
                case 33 :
                case 34 :
                case 36 :
                case 37 :
                    sendError(66);
                    return;
                case 32 :
                    // If the message carries no AUTHENTICATOR_TYPE, the type given to the
                    // constructor is used instead.
                    Bundle dataBundle = new Bundle(message.getData());
                    String authenticatorType = dataBundle.getString("AUTHENTICATOR_TYPE");
                    if (authenticatorType == null) {
                        authenticatorType = getAuthenticatorType(UserIdentifier.this);
                    }
                    PSLog.i(getTag(), "identified authenticatorType:" + authenticatorType);
                    // The empty first branch means an empty type falls through to the warning and
                    // error 255, the same as a type that AuthenticatorType.contains rejects; only
                    // a known type reaches sendSuccess.
                    if (TextUtils.isEmpty(authenticatorType)) {} else if (AuthenticatorType.contains(authenticatorType)) {
                        // WrappedData may be missing, in which case null is passed, which
                        // onSuccess allows.
                        sendSuccess(authenticatorType, dataBundle.getByteArray("WrappedData"));
                        return;
                    }
                    PSLog.w(getTag(), "authenticator type is invalid : " + authenticatorType);
                    sendError(255);
                    return;
                // If message 6 arrived before message 5, the flag is already true, and the polling
                // thread logs "ready" at once without looping.
                case 5 :
                    IdentifyActivityWaiter.startWaiting(this.mIdentifyActivityWaiter);
                    return;
                // Message 35 and any unknown code both end as error 50.
                case 35 :
                    sendError(50);
                    return;
                case 6 :
                    this.mIdentifyActivityWaiter.setReady(true);
                    return;
                case 49 :
                case 50 :
                    // These messages need no handling.
                    return;
                default :
                    PSLog.e(getTag(), "Unknown message = " + message.what);
                    sendError(50);
                    return;
            }
        }
    }

    /**
     * Both methods are invoked on the main thread, and each identification calls at most one of
     * them through sendError or sendSuccess.
     */
    public interface UserAuthenticationCallback {
        void onError(int errorCode);

        void onSuccess(@NonNull String authType, @Nullable byte[] wrappedData);
    }

    private static final String TAG = "UserIdentifier";

    private final HandlerThread mEventHandlerThread;
    private final MessageHandler mMessageHandler;

    private final String mAuthenticatorType;
    private final byte[] mChallenge;
    private final String mPackageName;
    private final UserAuthenticationCallback mCallback;

    /**
     * The thread must be started before getLooper, which returns null for a HandlerThread that is
     * not alive. The challenge must be at least 32 bytes long, or trimming it throws.
     */
    public UserIdentifier(@NonNull String authenticatorType, @NonNull byte[] challenge, @NonNull String packageName, @NonNull UserAuthenticationCallback callback) {
        this.mEventHandlerThread = new HandlerThread("UserIdentifyThread");
        this.mEventHandlerThread.start();
        this.mMessageHandler = new MessageHandler(this.mEventHandlerThread.getLooper(), null);
        this.mAuthenticatorType = authenticatorType;
        this.mChallenge = removeChallengeHeader(challenge);
        this.mPackageName = packageName;
        this.mCallback = callback;
    }

    /**
     * These static accessors let the nested classes reach private state and methods of a given
     * instance.
     */
    public static String getAuthenticatorType(UserIdentifier userIdentifier) {
        return userIdentifier.mAuthenticatorType;
    }

    public static UserAuthenticationCallback getCallback(UserIdentifier userIdentifier) {
        return userIdentifier.mCallback;
    }

    public static void reportError(UserIdentifier userIdentifier, int errorCode) {
        userIdentifier.sendError(errorCode);
    }

    /**
     * quitSafely lets messages that are already due finish and then stops the looper; messages
     * sent to the handler afterwards are not delivered.
     */
    private void complete() {
        PSLog.i(TAG, "[2]");
        this.mEventHandlerThread.quitSafely();
    }

    public static void reportSuccess(UserIdentifier userIdentifier, String authType, byte[] wrappedData) {
        userIdentifier.sendSuccess(authType, wrappedData);
    }

    public static String getTag() {
        return TAG;
    }

    // Keeps only the last 32 bytes of the challenge.
    private byte[] removeChallengeHeader(byte[] challenge) {
        byte[] result = new byte[32];
        System.arraycopy(challenge, challenge.length - 32, result, 0, 32);
        return result;
    }

    /**
     * The callback is only posted, so it runs later on the main thread; complete() runs right away
     * on the calling thread, which may be the handler thread or the caller of identify().
     */
    private void sendError(final int errorCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UserIdentifier.getCallback(UserIdentifier.this).onError(errorCode);
            }
        });
        complete();
    }

    private void sendSuccess(@NonNull final String authType, @Nullable final byte[] wrappedData) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UserIdentifier.getCallback(UserIdentifier.this).onSuccess(authType, wrappedData);
            }
        });
        complete();
    }

    /**
     * Starts identification. A zero result means the outcome will come later as messages to
     * mMessageHandler; a nonzero result is reported at once as error 255, and the thread is quit.
     */
    public void identify() {
        PSLog.i(TAG, "[0]");
        // The trimmed challenge, the package name and the handler are passed on, so the device
        // operation can post its message codes to the handler.
        int identify = AuthenticatorDeviceOperations
            .create(SamsungPassApplicationContext.getApplicationContext(), 
                this.mAuthenticatorType)
            .identify(SamsungPassApplicationContext.getApplicationContext(), 
                this.mMessageHandler, 
                this.mChallenge, 
                this.mPackageName, 
                0);
        if (identify != 0) {
            PSLog.e(TAG, "identify fail." + identify);
            sendError(255);
        }
    }
}
