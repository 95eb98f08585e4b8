/*
 * Runs a camera-based identification through a remote authenticator and reports the outcome to an
 * AuthenticationListener. When a View is given, startIdentify waits on a GetterHandler until the
 * view has a window token, then sends the view's position and size for a preview. authenticate
 * fetches the authenticator, checks that it is supported and enabled, adds a challenge and starts
 * the remote call. Results come back to AuthenticationCallback. It posts an
 * AuthenticationResultRunner to the main looper, which decodes the result Intent and calls the
 * matching listener method.
 */
package com.samsung.android.samsungpass.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;

import com.samsung.android.authfw.pass.authenticator.IAuthenticator;
import com.samsung.android.authfw.pass.authenticator.IIdentifyListener;

import java.util.Objects;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class IntelligentScanManager implements Authenticator {
    public static final int ACQUIRED_GOOD = 0;
    public static final int ACQUIRED_HOLD_PHONE_CLOSER = 6;
    public static final int ACQUIRED_HOLD_PHONE_FARTHER_AWAY = 7;
    public static final int ACQUIRED_LIGHT_REFLECTION = 1;
    public static final int ACQUIRED_MOVE_DOWN = 3;
    public static final int ACQUIRED_MOVE_LEFT = 4;
    public static final int ACQUIRED_MOVE_RIGHT = 5;
    public static final int ACQUIRED_MOVE_UP = 2;
    public static final int ACQUIRED_OPEN_EYES_FULLY = 8;
    public static final int ERROR_CANCELED = 5;
    /**
     * Extra keys read from the result Intents that the authenticator returns.
     */
    private static final String ERROR_CODE = "ERROR_CODE";
    public static final int ERROR_FACE_CAMERA_FAILURE = 6;
    public static final int ERROR_FACE_CAMERA_UNAVAILABLE = 7;
    public static final int ERROR_HW_UNAVAILABLE = 1;
    public static final int ERROR_IRIS_CAMERA_FAILURE = 8;
    public static final int ERROR_IRIS_CAMERA_UNAVAILABLE = 9;
    public static final int ERROR_NO_SPACE = 4;
    private static final String ERROR_STRING = "ERROR_STRING";
    public static final int ERROR_TEMPLATE_CORRUPTED = 10;
    public static final int ERROR_TIMEOUT = 3;
    public static final int ERROR_UNABLE_TO_PROCESS = 2;
    private static final String HELP_CODE = "HELP_CODE";
    private static final String HELP_STRING = "HELP_STRING";
    /**
     * Keys of the Intent and Bundle sent to the authenticator when identification starts.
     */
    private static final String KEY_BUNDLE = "bundle";
    private static final String KEY_CHALLENGE_DATA = "challenge_data";
    private static final String KEY_ENABLE_PREVIEW = "preview";
    private static final String KEY_VIEW_HEIGHT = "height";
    private static final String KEY_VIEW_WIDTH = "width";
    private static final String KEY_VIEW_X = "x";
    private static final String KEY_VIEW_Y = "y";
    private static final String OPERATION = "OPERATION";
    private static final String TAG;
    public static final int TYPE_HIGH_SECURITY = 15;
    public static final int TYPE_NORMAL_SECURITY = 5;
    private static final String WRAPPED_DATA = "WRAPPED_DATA";
    private static final int sIntelligentScanSupportVersion = 20011;
    /**
     * Values of the OPERATION extra in a result Intent; AuthenticationResultRunner chooses the
     * listener method by them.
     */
    private static final int sOp_Error = 1;
    private static final int sOp_Fail = 3;
    private static final int sOp_Help = 2;
    private static final int sOp_Success = 0;
    /**
     * Start time in milliseconds of the current identify with a view; the window-token wait gives
     * up 3000 ms after it. It is set only when a view is passed.
     */
    private long mAuthBegin;
    private final Context mContext;
    /**
     * Created on first use and then reused; its what=1 messages are the pending window-token
     * retries.
     */
    private GetterHandler mGetterHandler;
    private final SamsungPassAuthService mAuthService;
    private final SamsungPassServiceConnection mConnection;
    private final SamsungPassService mService;

    /**
     * Caller-facing callbacks; all four run on the main thread because AuthenticationResultRunner
     * is posted to the main looper.
     */
    public interface AuthenticationListener {
        void onAuthenticationError(int errMsgId, @NonNull String errString);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpMsgId, @NonNull String helpString);

        void onAuthenticationSucceeded(@NonNull byte[] wrappedData);
    }

    public IntelligentScanManager(@NonNull Context context, @NonNull SamsungPassService service, @NonNull SamsungPassServiceConnection connection, @NonNull SamsungPassAuthService authService) {
        this.mContext = context;
        this.mConnection = connection;
        this.mService = service;
        this.mAuthService = authService;
    }

    @Override // com.samsung.android.samsungpass.sdk.Authenticator
    @Keep
    public void startIdentify(View view, Object listener) throws IllegalStateException, IllegalArgumentException {
        startIdentify((byte[]) null, view, listener);
    }

    /**
     * Throws IllegalArgumentException when listener is not an AuthenticationListener. With a null
     * view the authenticator starts at once without preview data, and an IllegalStateException
     * from authenticate reaches the caller. With a view, the start may be deferred until the view
     * has a window token.
     */
    public void startIdentify(@Nullable byte[] challenge, @Nullable View view, @NonNull Object listener) throws IllegalStateException, IllegalArgumentException {
        PSdkLog.i(TAG, "Start IntelligentScan");
        AuthenticationListener authenticationListener;
        try {
            authenticationListener = (AuthenticationListener) listener;
        } catch (ClassCastException e) {
            PSdkLog.e(TAG, "ClassCastException : " + e.getMessage());
            throw new IllegalArgumentException("listener class is invalid");
        }
        // One callback object per identification; the third constructor argument is passed as
        // null.
        AuthenticationCallback authenticationCallback = new AuthenticationCallback(this.mContext, authenticationListener, null);
        if (view == null) {
            PSdkLog.w(TAG, "IntelligentScan View is null");
            authenticate(null, challenge, authenticationCallback, authenticationListener);
            return;
        }
        // Marks the start of the 3000 ms window-token wait; the null-view path above returns
        // before reaching this.
        this.mAuthBegin = System.currentTimeMillis();
        checkAuthViewWindowToken(view, challenge, authenticationCallback, authenticationListener);
    }

    /**
     * Static relay that the retry Runnable uses to re-enter the private check on the given
     * instance.
     */
    public static void dispatchCheckAuthViewWindowToken(IntelligentScanManager thiz, View view, byte[] challenge, AuthenticationCallback authenticationCallback, AuthenticationListener authenticationListener) {
        thiz.checkAuthViewWindowToken(view, challenge, authenticationCallback, authenticationListener);
    }

    /**
     * Throws IllegalStateException when no authenticator is obtained or it reports unsupported or
     * disabled. isSupported and isEnabled each look the authenticator up again, so one call makes
     * up to three getAuthenticator round trips. A RemoteException from the start becomes
     * onAuthenticationError with ERROR_UNABLE_TO_PROCESS instead of being thrown.
     */
    private void authenticate(@Nullable Bundle bundle, @Nullable byte[] challenge, @NonNull AuthenticationCallback authenticationCallback, @NonNull AuthenticationListener authenticationListener) {
        IAuthenticator authenticator = getIIntelligentScanManager();
        if (authenticator == null || !isSupported() || !isEnabled()) {
            throw new IllegalStateException("Not support faceprint authentication");
        }
        try {
            Intent intent = new Intent();
            if (bundle != null) {
                intent.putExtra(KEY_BUNDLE, bundle);
            }
            // A caller-supplied challenge takes precedence; otherwise one is taken from
            // mAuthService and sent even if that is null.
            if (challenge == null) {
                challenge = this.mAuthService.getChallenge();
            }
            // Logs only the challenge length, or n when there is none, never the bytes. For
            // example, a 32-byte challenge logs "c 32".
            StringBuilder append = new StringBuilder().append("c ");
            Object obj = "n";
            if (challenge != null) {
                obj = Integer.valueOf(challenge.length);
            }
            PSdkLog.i(TAG, append.append(obj).toString());
            intent.putExtra(KEY_CHALLENGE_DATA, challenge);
            // The outcome arrives later through authenticationCallback, not as a return value.
            authenticator.startIdentify(intent, authenticationCallback);
        } catch (RemoteException e) {
            PSdkLog.e(TAG, "RemoteException : " + e.getMessage());
            authenticationListener.onAuthenticationError(ERROR_UNABLE_TO_PROCESS, "");
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * While getWindowToken is null, this method reposts itself through mGetterHandler with zero
     * delay. The check therefore repeats on each pass of the looper until a token appears or 3000
     * ms have passed since mAuthBegin.
     */
    private void checkAuthViewWindowToken(@NonNull final View view, @Nullable final byte[] challenge, @NonNull final AuthenticationCallback authenticationCallback, @NonNull final AuthenticationListener authenticationListener) {
        if (this.mGetterHandler == null) {
            // Uses the calling thread's looper so retries run on that thread, and falls back to
            // the main looper when the thread has none; because the handler is kept, later calls
            // reuse the looper chosen the first time.
            Looper mainLooper = Looper.myLooper();
            if (mainLooper == null) {
                PSdkLog.w(TAG, "looper is null");
                mainLooper = Looper.getMainLooper();
            }
            this.mGetterHandler = new GetterHandler(mainLooper);
        }
        if (view.getWindowToken() == null) {
            // Past the deadline, the pending retries are dropped and the method returns after
            // logging; no listener method is called on this path.
            if (System.currentTimeMillis() - this.mAuthBegin >= 3000) {
                PSdkLog.e(TAG, "checkAuthViewWindowToken is null");
                this.mGetterHandler.removeAllGetterCallbacks();
                return;
            } else {
                this.mGetterHandler.postGetterCallback(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // An IllegalStateException from authenticate inside a posted retry has no
                        // caller to reach, so it is reported to the listener as
                        // ERROR_HW_UNAVAILABLE.
                        try {
                            IntelligentScanManager.dispatchCheckAuthViewWindowToken(IntelligentScanManager.this, view, challenge, authenticationCallback, authenticationListener);
                        } catch (IllegalStateException e) {
                            PSdkLog.e(TAG, "IllegalStateException : " + e.getMessage());
                            authenticationListener.onAuthenticationError(ERROR_HW_UNAVAILABLE, "");
                        }
                    }
                });
                return;
            }
        }
        // Clears retries still in the queue, so authenticate runs only once for this view even if
        // several checks were pending.
        this.mGetterHandler.removeAllGetterCallbacks();
        int[] location = new int[2];
        // Coordinates are relative to the view's window, not the screen. For example, a 300 by 400
        // view whose top-left corner sits at 40,200 gives x 40, y 200, width 300, height 400.
        view.getLocationInWindow(location);
        int viewLocationX = location[0];
        int viewLocationY = location[1];
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_ENABLE_PREVIEW, true);
        bundle.putInt(KEY_VIEW_X, viewLocationX);
        bundle.putInt(KEY_VIEW_Y, viewLocationY);
        bundle.putInt(KEY_VIEW_WIDTH, viewWidth);
        bundle.putInt(KEY_VIEW_HEIGHT, viewHeight);
        authenticate(bundle, challenge, authenticationCallback, authenticationListener);
    }

    /**
     * Asks the service for authenticator type 4 on every call, with nothing cached; a
     * RemoteException yields null, which callers treat as unavailable.
     */
    private IAuthenticator getIIntelligentScanManager() {
        try {
            ISamsungPassService service = this.mConnection.getISamsungPassService();
            return service.getAuthenticator(4);
        } catch (RemoteException e) {
            PSdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return null;
        }
    }

    @Override // com.samsung.android.samsungpass.sdk.Authenticator
    public boolean cancelIdentify() {
        PSdkLog.i(TAG, "cancelIdentify");
        IAuthenticator authenticator = getIIntelligentScanManager();
        if (authenticator == null) {
            return false;
        }
        try {
            return authenticator.cancelIdentify();
        } catch (RemoteException e) {
            PSdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return false;
        }
    }

    @Override // com.samsung.android.samsungpass.sdk.Authenticator
    public void enableAuthenticator() {
        throw new AssertionError("Not support function");
    }

    @Override // com.samsung.android.samsungpass.sdk.Authenticator
    public boolean isEnabled() {
        IAuthenticator authenticator = getIIntelligentScanManager();
        if (authenticator == null) {
            PSdkLog.e(TAG, "intelligentScanManager is null");
            return false;
        }
        try {
            return authenticator.isEnabled();
        } catch (RemoteException e) {
            PSdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return false;
        }
    }

    @Override // com.samsung.android.samsungpass.sdk.Authenticator
    public boolean isSupported() {
        IAuthenticator authenticator = getIIntelligentScanManager();
        if (authenticator == null) {
            PSdkLog.e(TAG, "intelligentScanManager is null");
            return false;
        }
        try {
            return authenticator.isSupported();
        } catch (RemoteException e) {
            PSdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return false;
        }
    }

    static {
        TAG = "IntelligentScanManager";
    }

    /**
     * Binder listener passed to the remote authenticator. Both a result and a service death become
     * an Intent posted to the main looper, so the listener never runs on the binder thread that
     * delivers the call.
     */
    public static class AuthenticationCallback extends IIdentifyListener.Stub implements IBinder.DeathRecipient {
        private static final String OPERATION = "OPERATION";
        private static final int sOp_Error = 1;
        private static final int sOp_Help = 2;
        private final AuthenticationListener mAuthenticationListener;
        private final Handler mHandler;

        /**
         * The third argument is not used.
         */
        public AuthenticationCallback(Context context, AuthenticationListener authenticationListener, ReservedSdkBase04 re4) {
            this(context, authenticationListener);
        }

        private AuthenticationCallback(@NonNull Context context, @NonNull AuthenticationListener authenticationListener) {
            this.mAuthenticationListener = authenticationListener;
            this.mHandler = new Handler(Looper.getMainLooper());
        }

        @Override // android.os.IBinder.DeathRecipient
        public void binderDied() {
            PSdkLog.e(IntelligentScanManager.getTag(), "binderDied");
            Intent intent = new Intent();
            intent.putExtra(OPERATION, sOp_Error);
            intent.putExtra(ERROR_CODE, ERROR_UNABLE_TO_PROCESS);
            intent.putExtra(ERROR_STRING, "");
            this.mHandler.post(new AuthenticationResultRunner(this.mAuthenticationListener, intent, null));
        }

        @Override // com.samsung.android.authfw.pass.authenticator.IIdentifyListener
        public void onIdentifyResult(Intent result) {
            // A null result is replaced with the same error Intent that binderDied builds, so the
            // listener still gets an error callback.
            if (result == null) {
                PSdkLog.e(IntelligentScanManager.getTag(), "result is null");
                result = new Intent();
                result.putExtra(OPERATION, sOp_Error);
                result.putExtra(ERROR_CODE, ERROR_UNABLE_TO_PROCESS);
                result.putExtra(ERROR_STRING, "");
            }
            this.mHandler.post(new AuthenticationResultRunner(this.mAuthenticationListener, result, null));
        }
    }

    /**
     * Decodes one result Intent on the main thread and calls the one listener method that matches
     * it.
     */
    public static class AuthenticationResultRunner implements Runnable {
        private final AuthenticationListener mAuthenticationListener;
        private final Intent mIntent;

        public AuthenticationResultRunner(AuthenticationListener authenticationListener, Intent intent, ReservedSdkBase05 re5) {
            this(authenticationListener, intent);
        }

        private AuthenticationResultRunner(AuthenticationListener authenticationListener, Intent intent) {
            this.mAuthenticationListener = authenticationListener;
            this.mIntent = intent;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (this.mAuthenticationListener == null) {
                PSdkLog.e(IntelligentScanManager.getTag(), "mAuthenticationListener is null");
            } else if (this.mIntent == null) {
                PSdkLog.e(IntelligentScanManager.getTag(), "result is null");
                authenticationError(ERROR_UNABLE_TO_PROCESS, "");
            } else {
                // A missing OPERATION extra reads as -1 and ends in the unsupported-operation
                // error below. For example, operation 2 reads HELP_CODE and HELP_STRING and calls
                // onAuthenticationHelp, and operation 3 calls onAuthenticationFailed.
                int operation = this.mIntent.getIntExtra(OPERATION, -1);
                if (operation == sOp_Success) {
                    authenticationSucceeded(this.mIntent.getByteArrayExtra(IntelligentScanManager.WRAPPED_DATA));
                } else if (operation == sOp_Error) {
                    // A missing ERROR_CODE extra is reported as -1.
                    authenticationError(this.mIntent.getIntExtra(IntelligentScanManager.ERROR_CODE, -1), this.mIntent.getStringExtra(IntelligentScanManager.ERROR_STRING));
                } else if (operation == sOp_Help) {
                    authenticationHelp(this.mIntent.getIntExtra(IntelligentScanManager.HELP_CODE, -1), this.mIntent.getStringExtra(IntelligentScanManager.HELP_STRING));
                } else if (operation != sOp_Fail) {
                    PSdkLog.e(IntelligentScanManager.getTag(), "not support operation");
                    authenticationError(ERROR_UNABLE_TO_PROCESS, "");
                } else {
                    authenticateFailed();
                }
            }
        }

        private void authenticateFailed() {
            PSdkLog.w(IntelligentScanManager.getTag(), "authenticateFailed()");
            this.mAuthenticationListener.onAuthenticationFailed();
        }

        private void authenticationError(int errMsgId, @NonNull String errString) {
            PSdkLog.w(IntelligentScanManager.getTag(), "authenticationError(" + errMsgId + ")");
            this.mAuthenticationListener.onAuthenticationError(errMsgId, errString);
        }

        private void authenticationHelp(int helpMsgId, @NonNull String helpString) {
            PSdkLog.w(IntelligentScanManager.getTag(), "authenticationHelp(" + helpMsgId + ")");
            this.mAuthenticationListener.onAuthenticationHelp(helpMsgId, helpString);
        }

        private void authenticationSucceeded(@Nullable byte[] wrappedData) {
            // Success without wrapped data is turned into an error with ERROR_UNABLE_TO_PROCESS,
            // so onAuthenticationSucceeded only receives a non-null array.
            if (wrappedData == null) {
                PSdkLog.e(IntelligentScanManager.getTag(), "onAuthenticationSucceeded(null)");
                authenticationError(ERROR_UNABLE_TO_PROCESS, "");
                return;
            }
            PSdkLog.i(IntelligentScanManager.getTag(), "IntelligentScan Success (" + wrappedData.length + ")");
            this.mAuthenticationListener.onAuthenticationSucceeded(wrappedData);
        }
    }

    /**
     * Every retry is a what=1 message carrying its Runnable, so removeAllGetterCallbacks can drop
     * all pending retries with a single removeMessages(1).
     */
    public static class GetterHandler extends Handler {
        public GetterHandler(Looper looper) {
            super(looper);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored.
            if (msg.what == 1) {
                ((Runnable) msg.obj).run();
            }
        }

        public void postDelayedGetterCallback(Runnable r) {
            // Rejects a null Runnable here, because handleMessage casts and runs msg.obj without a
            // check.
            Objects.requireNonNull(r);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = r;
            // A delay of 0 queues the message for a later pass of the looper rather than running
            // it immediately.
            sendMessageDelayed(msg, 0);
        }

        public void postGetterCallback(Runnable r) {
            postDelayedGetterCallback(r);
        }

        public void removeAllGetterCallbacks() {
            removeMessages(1);
        }
    }
}
