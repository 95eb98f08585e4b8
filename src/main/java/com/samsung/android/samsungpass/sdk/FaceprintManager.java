/*
 * Exposes face authentication through the Authenticator interface by delegating to a remote
 * IAuthenticator, fetched with id 3 from mConnection each time it is needed. isSupported and
 * isEnabled query that remote object, enableAuthenticator registers "Faceprint" with mService, and
 * startIdentify sends the challenge from mAuthService together with a
 * FaceprintAuthenticateCallback. Results arrive as Intents. FaceprintAuthenticateCallback posts
 * each one to the main looper, where AuthenticateResultRunner reads the OPERATION extra and calls
 * the matching FaceprintAuthenticateListener method. A remote start failure and a malformed result
 * both become error 2 on the main thread.
 */
package com.samsung.android.samsungpass.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.samsung.android.authfw.pass.authenticator.IAuthenticator;
import com.samsung.android.authfw.pass.authenticator.IIdentifyListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FaceprintManager implements Authenticator {
    private static final String ERROR_CODE = "ERROR_CODE";
    private static final String ERROR_STRING = "ERROR_STRING";
    public static final int FACE_ACQUIRED_FAKE = 4;
    public static final int FACE_ACQUIRED_GOOD = 0;
    public static final int FACE_ACQUIRED_INVALID = 2;
    public static final int FACE_ACQUIRED_LOW_QUALITY = 3;
    public static final int FACE_ACQUIRED_MISALIGNED = 7;
    public static final int FACE_ACQUIRED_TOO_BIG = 5;
    public static final int FACE_ACQUIRED_TOO_SMALL = 6;
    public static final int FACE_ERROR_CAMERA_FAILURE = 10003;
    public static final int FACE_ERROR_CAMERA_UNAVAILABLE = 10005;
    public static final int FACE_ERROR_CANCELED = 5;
    public static final int FACE_ERROR_LOCKOUT = 10001;
    public static final int FACE_ERROR_NO_SPACE = 4;
    public static final int FACE_ERROR_TIMEOUT = 3;
    /**
     * Error code used for every error raised locally: a null result Intent, a missing wrapped-data
     * array, an unknown operation, or a remote failure while starting.
     */
    public static final int FACE_ERROR_UNABLE_TO_PROCESS = 2;
    private static final String HELP_CODE = "HELP_CODE";
    private static final String HELP_STRING = "HELP_STRING";
    /**
     * Extra name under which startIdentify passes the challenge bytes to the remote authenticator.
     */
    private static final String KEY_CHALLENGE_DATA = "challenge_data";
    private static final String OPERATION = "OPERATION";
    private static final String TAG = FaceprintManager.class.getSimpleName();
    private static final String WRAPPED_DATA = "WRAPPED_DATA";
    private static final int sFaceSupportVersion = 20009;
    /**
     * Values of the OPERATION extra that AuthenticateResultRunner dispatches on.
     */
    private static final int sOp_Error = 1;
    private static final int sOp_Fail = 3;
    private static final int sOp_Help = 2;
    private static final int sOp_Success = 0;
    private final Context mContext;
    private final SamsungPassAuthService mAuthService;
    private final SamsungPassServiceConnection mConnection;
    private final SamsungPassService mService;

    public interface FaceprintAuthenticateListener {
        void onAuthenticationError(int errorCode, @NonNull String errorString);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpCode, @NonNull String helpString);

        void onAuthenticationSucceeded(@NonNull byte[] wrappedData);
    }

    public FaceprintManager(@NonNull Context context, @NonNull SamsungPassService samsungPassService, @NonNull SamsungPassServiceConnection samsungPassServiceConnection, @NonNull SamsungPassAuthService samsungPassAuthService) {
        this.mContext = context;
        this.mConnection = samsungPassServiceConnection;
        this.mService = samsungPassService;
        this.mAuthService = samsungPassAuthService;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Asks the service for the authenticator with id 3 on every call. A RemoteException is logged
     * and turned into null, which every caller checks before use. Other exceptions are not caught
     * here.
     */
    private IAuthenticator getIFaceprintManager() {
        try {
            return this.mConnection.getISamsungPassService().getAuthenticator(3);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException : " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Returns false when the remote authenticator is unavailable or the call throws
     * RemoteException. Otherwise it returns the remote result.
     */
    @Override
    public boolean cancelIdentify() {
        PSdkLog.w(TAG, "cancelIdentify");
        IAuthenticator faceprintManager = getIFaceprintManager();
        if (faceprintManager == null) {
            return false;
        }
        try {
            return faceprintManager.cancelIdentify();
        } catch (RemoteException e) {
            PSdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return false;
        }
    }

    /**
     * Throws IllegalStateException only when isSupported is false, which also covers an
     * unavailable remote authenticator. If registration itself fails, the exception is logged and
     * swallowed, so neither a return value nor an exception tells the caller that it failed.
     */
    @Override
    public void enableAuthenticator() throws IllegalStateException {
        if (isSupported()) {
            try {
                this.mService.registerAuthenticator("Faceprint");
            } catch (Exception e) {
                PSdkLog.e(TAG, "Exception : " + e.getMessage());
            }
        } else {
            throw new IllegalStateException("not support faceprint authenticator");
        }
    }

    @Override
    public boolean isEnabled() {
        IAuthenticator faceprintManager = getIFaceprintManager();
        if (faceprintManager == null) {
            PSdkLog.e(TAG, "faceprintManager is null");
            return false;
        }
        try {
            return faceprintManager.isEnabled();
        } catch (RemoteException e) {
            PSdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return false;
        }
    }

    /**
     * Like isEnabled, returns false both when the remote authenticator is missing and when the
     * query throws. A false result therefore does not tell "unsupported" apart from "unreachable".
     */
    @Override
    public boolean isSupported() {
        IAuthenticator faceprintManager = getIFaceprintManager();
        if (faceprintManager == null) {
            PSdkLog.e(TAG, "faceprintManager is null");
            return false;
        }
        try {
            return faceprintManager.isSupported();
        } catch (RemoteException e) {
            PSdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return false;
        }
    }

    /**
     * Checks run in order: listener type, then the presence, support and enablement of the
     * authenticator, and each fails with an exception before anything is sent. isSupported and
     * isEnabled each fetch the remote authenticator again, so one call makes three lookups. A null
     * obj passes the cast, and AuthenticateResultRunner later drops its results with only a log
     * line.
     */
    @Override
    public void startIdentify(@Nullable View view, @NonNull Object obj) throws IllegalStateException, IllegalArgumentException {
        PSdkLog.i(TAG, "Start face authentication");
        if (view != null) {
            PSdkLog.w(TAG, "not support faceprint preview");
        }
        FaceprintAuthenticateListener faceprintAuthenticateListener;
        try {
            faceprintAuthenticateListener = (FaceprintAuthenticateListener) obj;
        } catch (ClassCastException e) {
            PSdkLog.e(TAG, "ClassCastException : " + e.getMessage());
            throw new IllegalArgumentException("listener class is invalid");
        }
        IAuthenticator faceprintManager = getIFaceprintManager();
        // A false result here throws IllegalStateException at once, whereas the remote failure
        // below is reported through the listener.
        if (faceprintManager == null || !isSupported() || !isEnabled()) {
            throw new IllegalStateException("Not support faceprint authentication");
        }
        try {
            IIdentifyListener.Stub faceAuthFailCallback = new FaceprintAuthenticateCallback(this.mContext, faceprintAuthenticateListener);
            // The challenge may be null. In that case the log line prints n instead of a length,
            // and putExtra stores the null under challenge_data.
            byte[] challenge = this.mAuthService.getChallenge();
            Intent intent = new Intent();
            PSdkLog.i(TAG, "c " + (challenge == null ? "n" : Integer.valueOf(challenge.length)));
            intent.putExtra(KEY_CHALLENGE_DATA, challenge);
            faceprintManager.startIdentify(intent, faceAuthFailCallback);
        } catch (RemoteException e) {
            // If starting fails, the listener receives error 2 (FACE_ERROR_UNABLE_TO_PROCESS).
            PSdkLog.e(TAG, "RemoteException : " + e.getMessage());
            new Handler(Looper.getMainLooper()).post(new AuthenticateResultRunner(faceprintAuthenticateListener, null));
        }
    }

    /**
     * Binder callback that the remote authenticator calls with each result. It does no parsing
     * itself: it replaces a null Intent with an error Intent (operation 1, code 2, empty string)
     * and posts the Intent to a main-looper Handler, so listener methods run on the main thread.
     */
    public static class FaceprintAuthenticateCallback extends IIdentifyListener.Stub {
        /**
         * These copies must stay equal to the outer OPERATION and sOp_Error values, because
         * AuthenticateResultRunner reads the fallback Intent with the outer ones.
         */
        private static final String OPERATION = "OPERATION";
        private static final int sOp_Error = 1;
        private static final int sOp_Fail = 3;
        private static final int sOp_Help = 2;
        private static final int sOp_Success = 0;
        private final FaceprintAuthenticateListener mFaceAuthenticateListener;
        private final Handler mHandler;

        private FaceprintAuthenticateCallback(@NonNull Context context, @NonNull FaceprintAuthenticateListener faceprintAuthenticateListener) {
            this.mFaceAuthenticateListener = faceprintAuthenticateListener;
            this.mHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void onIdentifyResult(Intent intent) {
            if (intent == null) {
                PSdkLog.e(FaceprintManager.getTag(), "result is null");
                intent = new Intent();
                intent.putExtra(OPERATION, sOp_Error);
                intent.putExtra(FaceprintManager.ERROR_CODE, FACE_ERROR_UNABLE_TO_PROCESS);
                intent.putExtra(FaceprintManager.ERROR_STRING, "");
            }
            this.mHandler.post(new AuthenticateResultRunner(this.mFaceAuthenticateListener, intent));
        }
    }

    /**
     * Runs on the main thread and turns one result Intent into exactly one listener call, or into
     * none when the listener is null. For example, an Intent with OPERATION 1, ERROR_CODE 10001
     * and ERROR_STRING s leads to onAuthenticationError(10001, s). OPERATION 0 with no
     * WRAPPED_DATA becomes onAuthenticationError(2, "").
     */
    public static class AuthenticateResultRunner implements Runnable {
        private final FaceprintAuthenticateListener mFaceprintAuthenticateListener;
        private final Intent mIntent;

        private AuthenticateResultRunner(FaceprintAuthenticateListener faceprintAuthenticateListener, Intent intent) {
            this.mFaceprintAuthenticateListener = faceprintAuthenticateListener;
            this.mIntent = intent;
        }

        private void authenticateFailed() {
            PSdkLog.w(FaceprintManager.getTag(), "onAuthenticationFailed()");
            this.mFaceprintAuthenticateListener.onAuthenticationFailed();
        }

        private void authenticationError(int errorCode, String errorString) {
            PSdkLog.w(FaceprintManager.getTag(), "onAuthenticationError(" + errorCode + ")");
            this.mFaceprintAuthenticateListener.onAuthenticationError(errorCode, errorString);
        }

        private void authenticationHelp(int helpCode, String helpString) {
            PSdkLog.w(FaceprintManager.getTag(), "onAuthenticationHelp(" + helpCode + ")");
            this.mFaceprintAuthenticateListener.onAuthenticationHelp(helpCode, helpString);
        }

        /**
         * A success without a payload is turned into error 2, so onAuthenticationSucceeded only
         * ever receives a non-null array.
         */
        private void authenticationSucceeded(@Nullable byte[] wrappedData) {
            if (wrappedData == null) {
                PSdkLog.e(FaceprintManager.getTag(), "onAuthenticationSucceeded(null)");
                authenticationError(FACE_ERROR_UNABLE_TO_PROCESS, "");
                return;
            }
            PSdkLog.i(FaceprintManager.getTag(), "Face authentication success (" + wrappedData.length + ")");
            this.mFaceprintAuthenticateListener.onAuthenticationSucceeded(wrappedData);
        }

        @Override
        public void run() {
            if (this.mFaceprintAuthenticateListener == null) {
                PSdkLog.e(FaceprintManager.getTag(), "FaceprintAuthenticateListener is null");
                return;
            }
            if (this.mIntent == null) {
                PSdkLog.e(FaceprintManager.getTag(), "result is null");
                authenticationError(FACE_ERROR_UNABLE_TO_PROCESS, "");
                return;
            }
            // A missing OPERATION reads as -1, which matches no case and falls into the
            // unsupported branch, giving error 2.
            int operation = this.mIntent.getIntExtra(OPERATION, -1);
            if (operation == sOp_Success) {
                authenticationSucceeded(this.mIntent.getByteArrayExtra(FaceprintManager.WRAPPED_DATA));
            } else if (operation == sOp_Error) {
                // Missing codes arrive as -1 and missing strings as null, since getStringExtra is
                // called without a default.
                authenticationError(this.mIntent.getIntExtra(FaceprintManager.ERROR_CODE, -1), this.mIntent.getStringExtra(FaceprintManager.ERROR_STRING));
            } else if (operation == sOp_Help) {
                authenticationHelp(this.mIntent.getIntExtra(FaceprintManager.HELP_CODE, -1), this.mIntent.getStringExtra(FaceprintManager.HELP_STRING));
            } else if (operation != sOp_Fail) {
                PSdkLog.e(FaceprintManager.getTag(), "not support operation");
                authenticationError(FACE_ERROR_UNABLE_TO_PROCESS, "");
            } else {
                authenticateFailed();
            }
        }
    }
}
