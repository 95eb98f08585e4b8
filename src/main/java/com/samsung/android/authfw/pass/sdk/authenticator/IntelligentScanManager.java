/*
 * Wraps a remote authenticator service, reached through PassConnector, to check whether a
 * scan-based authenticator is available and enabled, and to start or cancel identification with
 * it. The caller passes an optional view and a listener. When a view is given, the code polls on a
 * handler until the view has a window token, then packs the view's window position, size and token
 * into a Bundle. It adds a challenge, either supplied or generated by the service, and calls the
 * remote startIdentify. Results arrive through a binder callback as an Intent whose OPERATION
 * extra picks success, error, help or failure, and they are posted to the main thread before
 * reaching the listener.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;

import com.samsung.android.authfw.pass.authenticator.IAuthenticator;
import com.samsung.android.authfw.pass.authenticator.IIdentifyListener;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;

/**
 * One shared instance holds the polling start time and the polling handler, so every
 * identification started through it uses the same state.
 */
class IntelligentScanManager implements Authenticator {
    /**
     * Keys of the Bundle that describes the view area to the service; the preview flag is always
     * set to true when a view is used.
     */
    private static final String KEY_ENABLE_PREVIEW = "preview";
    private static final String KEY_VIEW_X = "x";
    private static final String KEY_VIEW_Y = "y";
    private static final String KEY_VIEW_WIDTH = "width";
    private static final String KEY_VIEW_HEIGHT = "height";
    private static final String KEY_VIEW_TOKEN = "windowToken";
    private static final String TAG = IntelligentScanManager.class.getSimpleName();

    public static final int TYPE_NORMAL_SECURITY = 5;
    public static final int TYPE_HIGH_SECURITY = 15;
    public static final int ACQUIRED_GOOD = 0;
    public static final int ACQUIRED_LIGHT_REFLECTION = 1;
    public static final int ACQUIRED_MOVE_UP = 2;
    public static final int ACQUIRED_MOVE_DOWN = 3;
    public static final int ACQUIRED_MOVE_LEFT = 4;
    public static final int ACQUIRED_MOVE_RIGHT = 5;
    public static final int ACQUIRED_HOLD_PHONE_CLOSER = 6;
    public static final int ACQUIRED_HOLD_PHONE_FARTHER_AWAY = 7;
    public static final int ACQUIRED_OPEN_EYES_FULLY = 8;
    /**
     * Codes passed to onAuthenticationError. This class itself only produces
     * ERROR_UNABLE_TO_PROCESS; any other value comes from the service's ERROR_CODE extra, or is -1
     * when that extra is absent.
     */
    public static final int ERROR_HW_UNAVAILABLE = 1;
    public static final int ERROR_UNABLE_TO_PROCESS = 2;
    public static final int ERROR_TIMEOUT = 3;
    public static final int ERROR_NO_SPACE = 4;
    public static final int ERROR_CANCELED = 5;
    public static final int ERROR_FACE_CAMERA_FAILURE = 6;
    public static final int ERROR_FACE_CAMERA_UNAVAILABLE = 7;
    public static final int ERROR_IRIS_CAMERA_FAILURE = 8;
    public static final int ERROR_IRIS_CAMERA_UNAVAILABLE = 9;
    public static final int ERROR_TEMPLATE_CORRUPTED = 10;

    /**
     * Callbacks delivered through AuthenticationResultRunner run on the main thread; the
     * RemoteException path in authenticate calls onAuthenticationError directly on the calling
     * thread instead.
     */
    public interface AuthenticationListener {
        void onAuthenticationSucceeded(byte[] wrappedData);

        void onAuthenticationFailed();

        void onAuthenticationError(int errMsgId, String errString);

        void onAuthenticationHelp(int helpMsgId, String helpString);
    }

    /**
     * Lowest service version accepted by isSupported; older services are reported as unsupported
     * without asking the authenticator.
     */
    private static final int sIntelligentScanSupportVersion = 20011;
    private static IntelligentScanManager Instance = null;
    private final Context mContext;

    /**
     * Extra keys of the result Intent that the service returns, or that this class builds itself
     * for locally detected errors.
     */
    private static final String OPERATION = "OPERATION";
    private static final String WRAPPED_DATA = "WRAPPED_DATA";
    private static final String ERROR_CODE = "ERROR_CODE";
    private static final String ERROR_STRING = "ERROR_STRING";
    private static final String HELP_CODE = "HELP_CODE";
    private static final String HELP_STRING = "HELP_STRING";
    private static final String KEY_BUNDLE = "bundle";
    private static final String KEY_CHALLENGE_DATA = "challenge_data";
    /**
     * Values of the OPERATION extra; AuthenticationResultRunner maps each one to a listener
     * method.
     */
    private static final int sOp_Success = 0;
    private static final int sOp_Error = 1;
    private static final int sOp_Help = 2;
    private static final int sOp_Fail = 3;
    /**
     * Start time of the current window-token polling, set only when a view is given and checked
     * against the 3000 ms limit.
     */
    private long mAuthBegin;

    /**
     * Created lazily on the looper of the first thread that polls, then reused for every later
     * identification.
     */
    private GetterHandler mGetterHandler;

    /**
     * Binder-side receiver for one identification attempt; it also watches the service connection
     * so that a dead service still produces a final error.
     */
    private static class AuthenticationCallback extends IIdentifyListener.Stub implements IBinder.DeathRecipient {
        private final AuthenticationListener mAuthenticationListener;
        private final Handler mHandler;

        private AuthenticationCallback(Context context, AuthenticationListener listener) {
            mAuthenticationListener = listener;
            // All results are handed to the main looper, so listener methods never run on the
            // binder thread.
            mHandler = new Handler(Looper.getMainLooper());
            PassConnector passConnector = PassConnector.getInstance();
            // Registration happens in the constructor, so each finishing path (final result,
            // timeout, failed start) must remove this recipient again.
            passConnector.addDeathRecipient(context, this);
        }

        @Override
        public void onIdentifyResult(Intent result) throws RemoteException {
            // A null result is replaced by a built error Intent so the listener still gets a final
            // callback.
            if (result == null) {
                SdkLog.e(TAG, "result is null");
                result = new Intent();
                result.putExtra(OPERATION, sOp_Error);
                result.putExtra(ERROR_CODE, ERROR_UNABLE_TO_PROCESS);
                result.putExtra(ERROR_STRING, "");
            }
            // Help messages are intermediate and more results follow, so the connection stays
            // watched; any other operation, including a missing one read as -1, ends the attempt.
            if (sOp_Help != result.getIntExtra(OPERATION, -1)) {
                PassConnector.getInstance().removeDeathRecipient(this);
            }
            mHandler.post(new AuthenticationResultRunner(mAuthenticationListener, result));
        }

        @Override
        public void binderDied() {
            // The service process died before a final result, which is reported as
            // ERROR_UNABLE_TO_PROCESS.
            SdkLog.e(TAG, "binderDied");
            Intent result = new Intent();
            result.putExtra(OPERATION, sOp_Error);
            result.putExtra(ERROR_CODE, ERROR_UNABLE_TO_PROCESS);
            result.putExtra(ERROR_STRING, "");
            mHandler.post(new AuthenticationResultRunner(mAuthenticationListener, result));
        }
    }

    private static class AuthenticationResultRunner implements Runnable {
        private final AuthenticationListener mAuthenticationListener;
        private final Intent mIntent;

        private AuthenticationResultRunner(AuthenticationListener listener, Intent intent) {
            mAuthenticationListener = listener;
            mIntent = intent;
        }

        public void run() {
            // A null listener (a null argument passes the cast in startIdentify) means results are
            // only logged.
            if (mAuthenticationListener == null) {
                SdkLog.e(TAG, "mAuthenticationListener is null");
                return;
            }
            if (mIntent == null) {
                SdkLog.e(TAG, "result is null");
                authenticationError(ERROR_UNABLE_TO_PROCESS, "");
                return;
            }
            // A missing OPERATION extra reads as -1 and falls to the default branch, which becomes
            // an error.
            switch (mIntent.getIntExtra(OPERATION, -1)) {
                case sOp_Success:
                    authenticationSucceeded(mIntent.getByteArrayExtra(WRAPPED_DATA));
                    return;
                case sOp_Error:
                    authenticationError(mIntent.getIntExtra(ERROR_CODE, -1), mIntent.getStringExtra(ERROR_STRING));
                    return;
                case sOp_Help:
                    authenticationHelp(mIntent.getIntExtra(HELP_CODE, -1), mIntent.getStringExtra(HELP_STRING));
                    return;
                case sOp_Fail:
                    authenticateFailed();
                    return;
                default:
                    SdkLog.e(TAG, "not support operation");
                    authenticationError(ERROR_UNABLE_TO_PROCESS, "");
                    return;
            }
        }

        private void authenticationSucceeded(byte[] wrappedData) {
            // A success without payload cannot be used, so it is turned into an error rather than
            // a success with null.
            if (wrappedData == null) {
                SdkLog.e(TAG, "onAuthenticationSucceeded(null)");
                authenticationError(ERROR_UNABLE_TO_PROCESS, "");
                return;
            }
            SdkLog.i(TAG, "IntelligentScan Success (" + wrappedData.length + ")");
            mAuthenticationListener.onAuthenticationSucceeded(wrappedData);
        }

        private void authenticationError(int errorId, String errorString) {
            SdkLog.w(TAG, "authenticationError(" + errorId + ")");
            mAuthenticationListener.onAuthenticationError(errorId, errorString);
        }


        private void authenticationHelp(int helpId, String helpString) {
            SdkLog.w(TAG, "authenticationHelp(" + helpId + ")");
            mAuthenticationListener.onAuthenticationHelp(helpId, helpString);
        }

        private void authenticateFailed() {
            SdkLog.w(TAG, "authenticateFailed()");
            mAuthenticationListener.onAuthenticationFailed();
        }
    }

    /**
     * Later calls return the instance built on the first call and ignore their own context, which
     * must still be non-null.
     */
    public static IntelligentScanManager getInstance(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (Instance == null) {
            Instance = new IntelligentScanManager(context);
        }
        return Instance;
    }

    private IntelligentScanManager(final Context context) {
        mContext = context;
    }

    /**
     * Returns null when the remote call fails; callers treat null as not available.
     */
    private IAuthenticator getIIntelligentScanManager() {
        IAuthenticator intelligentScanManager = null;
        try {
            PassConnector passConnector = PassConnector.getInstance();
            intelligentScanManager = passConnector.getPass(mContext).getAuthenticator(4);
        } catch (RemoteException e) {
            SdkLog.e(TAG, "RemoteException : " + e.getMessage());
        }
        return intelligentScanManager;
    }

    /**
     * Checks the service version first and only then asks the authenticator itself; any
     * RemoteException yields false.
     */
    public boolean isSupported() {
        boolean isSupported = false;
        try {
            final int passVersion = PassConnector.getInstance().getPass(mContext).getPassVersion();
            // For example, a service reporting version 20010 is below 20011 and returns false,
            // while 20011 or higher goes on to the authenticator query.
            if (sIntelligentScanSupportVersion > passVersion) {
                SdkLog.d(TAG, "not support Intelligent Scan authentication");
                return isSupported;
            }
        } catch (RemoteException e) {
            SdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return isSupported;
        }
        IAuthenticator intelligentScanManager = getIIntelligentScanManager();
        if (intelligentScanManager == null) {
            SdkLog.e(TAG, "intelligentScanManager is null");
        } else {
            try {
                isSupported = intelligentScanManager.isSupported();
            } catch (RemoteException e) {
                SdkLog.e(TAG, "RemoteException : " + e.getMessage());
            }
        }
        return isSupported;
    }

    /**
     * Returns false if the authenticator cannot be reached or the remote call fails.
     */
    public boolean isEnabled() {
        boolean isEnabled = false;
        IAuthenticator intelligentScanManager = getIIntelligentScanManager();
        if (intelligentScanManager == null) {
            SdkLog.e(TAG, "intelligentScanManager is null");
        } else {
            try {
                isEnabled = intelligentScanManager.isEnabled();
            } catch (RemoteException e) {
                SdkLog.e(TAG, "RemoteException : " + e.getMessage());
            }
        }
        return isEnabled;
    }

    public void enableAuthenticator() {
        // Always throws, so callers must not rely on this method.
        throw new AssertionError("Not support function");
    }

    public void startIdentify(View view, Object listener) throws IllegalStateException, IllegalArgumentException {
        // A null challenge makes authenticate ask the service to generate one.
        startIdentify(null, view, listener);
    }

    protected void startIdentify(final byte[] challengeData, final View view, final Object argListener)
            throws IllegalStateException, IllegalArgumentException {
        SdkLog.i(TAG, "Start IntelligentScan");
        AuthenticationListener listener;
        try {
            // A listener of another type becomes IllegalArgumentException; a null one passes the
            // cast unchanged.
            listener = (AuthenticationListener) argListener;
        } catch (ClassCastException e) {
            SdkLog.e(TAG, "ClassCastException : " + e.getMessage());
            throw new IllegalArgumentException("listener class is invalid");
        }
        // Building the callback registers the death recipient before any support check, so later
        // failure paths remove it.
        AuthenticationCallback callback = new AuthenticationCallback(mContext, listener);
        // Without a view there is no area Bundle and no polling; an IllegalStateException from
        // authenticate reaches the caller directly.
        if (view == null) {
            SdkLog.w(TAG, "IntelligentScan View is null");
            authenticate(null, challengeData, callback, listener);
            return;
        }

        // Must be set before the first check, since the timeout compares against it.
        mAuthBegin = System.currentTimeMillis();
        checkAuthViewWindowToken(view, challengeData, callback, listener);
    }

    private void checkAuthViewWindowToken(final View view, final byte[] challengeData,
                                          final AuthenticationCallback callback, final AuthenticationListener listener) {
        // Falls back to the main looper when the calling thread has no looper, so retries can
        // still be queued.
        if (mGetterHandler == null) {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                SdkLog.w(TAG, "looper is null");
                looper = Looper.getMainLooper();
            }
            mGetterHandler = new GetterHandler(looper);
        }

        if (view.getWindowToken() == null) {
            // Retry until the view is attached to a window, giving up after 3 seconds
            if (System.currentTimeMillis() - mAuthBegin >= 3000) {
                SdkLog.e(TAG, "checkAuthViewWindowToken is null");
                // Clears any queued retries so no further check runs for this attempt.
                mGetterHandler.removeAllGetterCallbacks();
                PassConnector.getInstance().removeDeathRecipient(callback);
                postError(callback, listener);
            } else {
                // The retry is queued with zero delay, so it runs on the next turn of the looper
                // and repeats the time check each time.
                mGetterHandler.postGetterCallback(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            checkAuthViewWindowToken(view, challengeData, callback, listener);
                        } catch (IllegalStateException e) {
                            SdkLog.e(TAG, "IllegalStateException : " + e.getMessage());
                            postError(callback, listener);
                        }
                    }
                });
            }
            return;
        } else {
            // The token is present, so pending retries are dropped before starting the real
            // identification.
            mGetterHandler.removeAllGetterCallbacks();
            int[] coordinates = new int[2];
            // Coordinates are relative to the view's window, not the screen.
            view.getLocationInWindow(coordinates);
            int areaX = coordinates[0];
            int areaY = coordinates[1];
            int areaWidth = view.getWidth();
            int areaHeight = view.getHeight();
            final IBinder windowToken = view.getWindowToken();
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_ENABLE_PREVIEW, true);
            bundle.putInt(KEY_VIEW_X, areaX);
            bundle.putInt(KEY_VIEW_Y, areaY);
            bundle.putInt(KEY_VIEW_WIDTH, areaWidth);
            bundle.putInt(KEY_VIEW_HEIGHT, areaHeight);
            // Bundle.putBinder exists only from API 18, so older platforms send the area without
            // the token.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bundle.putBinder(KEY_VIEW_TOKEN, windowToken);
            }
            authenticate(bundle, challengeData, callback, listener);
        }
    }

    private void authenticate(final Bundle bundle, final byte[] challengeData,
                              final AuthenticationCallback callback, final AuthenticationListener listener) {
        IAuthenticator intelligentScanManager = getIIntelligentScanManager();
        // Each check fetches the remote authenticator again; the callback's death recipient is
        // removed before the throw because no result will follow.
        if (intelligentScanManager == null || !isSupported() || !isEnabled()) {
            PassConnector.getInstance().removeDeathRecipient(callback);
            throw new IllegalStateException("Not support faceprint authentication");
        }
        try {
            Intent intent = new Intent();
            if (bundle != null) {
                intent.putExtra(KEY_BUNDLE, bundle);
            }
            byte[] data = challengeData;
            // When the caller gave no challenge, the service generates one for this attempt.
            if (data == null) {
                data = PassConnector.getInstance().getPass(mContext).generateChallenge();
            }
            // Only the challenge length is logged, or "n" when the service returned none.
            SdkLog.i(TAG, "c " + ((data == null) ? "n" : data.length));
            intent.putExtra(KEY_CHALLENGE_DATA, data);
            intelligentScanManager.startIdentify(intent, callback);
        } catch (RemoteException e) {
            SdkLog.e(TAG, "RemoteException : " + e.getMessage());
            PassConnector.getInstance().removeDeathRecipient(callback);
            // A failure to start is reported at once on the current thread instead of through the
            // main-thread handler.
            if (listener == null) {
                SdkLog.e(TAG, "mAuthenticationListener is null");
            } else {
                listener.onAuthenticationError(ERROR_UNABLE_TO_PROCESS, "");
            }
        }
    }

    /**
     * Builds the same error Intent as binderDied and posts it on the callback's main-thread
     * handler, so timeout and retry failures reach the listener the same way as service results.
     */
    private static void postError(AuthenticationCallback callback, AuthenticationListener listener) {
        Intent result = new Intent();
        result.putExtra(OPERATION, sOp_Error);
        result.putExtra(ERROR_CODE, ERROR_UNABLE_TO_PROCESS);
        result.putExtra(ERROR_STRING, "");
        callback.mHandler.post(new AuthenticationResultRunner(listener, result));
    }

    /**
     * Returns false when the authenticator cannot be reached or the remote call fails, otherwise
     * the service's answer.
     */
    public boolean cancelIdentify() {
        boolean cancelled = false;
        SdkLog.i(TAG, "cancelIdentify");
        IAuthenticator intelligentScanManager = getIIntelligentScanManager();
        if (intelligentScanManager != null) {
            try {
                cancelled = intelligentScanManager.cancelIdentify();
            } catch (RemoteException e) {
                SdkLog.e(TAG, "RemoteException : " + e.getMessage());
            }
        }
        return cancelled;
    }

    /**
     * Runs queued Runnables as messages of one type, so every pending retry can be cancelled with
     * a single removeMessages call.
     */
    private static class GetterHandler extends Handler {
        private static final int MSG_INVOKE_CALLBACK = 1;

        GetterHandler(Looper looper) {
            super(looper);
        }

        /**
         * Only MSG_INVOKE_CALLBACK messages carry a Runnable; other messages are ignored.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVOKE_CALLBACK:
                    ((Runnable) msg.obj).run();
                    return;
                default:
                    return;
            }
        }

        void postGetterCallback(Runnable callback) {
            postDelayedGetterCallback(callback);
        }

        void postDelayedGetterCallback(Runnable callback) {
            // A null Runnable would fail later in handleMessage, so it is rejected when it is
            // posted.
            if (callback == null) {
                throw new NullPointerException();
            }
            Message m = Message.obtain();
            m.what = MSG_INVOKE_CALLBACK;
            m.obj = callback;
            // A zero delay queues the message behind work already on the looper instead of running
            // it inline.
            sendMessageDelayed(m, 0);
        }

        void removeAllGetterCallbacks() {
            // Removes every queued retry at once, whichever attempt queued it.
            removeMessages(MSG_INVOKE_CALLBACK);
        }
    }
}
