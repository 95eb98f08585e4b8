/*
 * Connects face authentication in the Pass service, reached over binder through PassConnector, to
 * an app-supplied listener. Each query fetches the remote face manager again. It gets null when
 * the service reports a version below sFaceSupportVersion or a RemoteException occurs, and callers
 * treat null as unsupported. startIdentify gets a challenge from the service and passes it to the
 * remote manager together with a callback stub that also watches for service death. Every outcome,
 * whether sent by the service or built locally on failure, is packed into an Intent, posted to the
 * main looper and decoded by AuthenticateResultRunner into exactly one listener call.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.samsung.android.authfw.pass.authenticator.IFaceprintAuthenticateListener;
import com.samsung.android.authfw.pass.authenticator.IFaceprintManager;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;

public class FaceprintManager implements Authenticator {
    private static final String TAG = FaceprintManager.class.getSimpleName();

    /**
     * Intent extra key that holds one of the four sOp_ codes; both the service's result Intents
     * and the ones built locally here use it.
     */
    private static final String OPERATION = "OPERATION";
    /**
     * Operation codes read from OPERATION. The value of sOp_Help, 2, is also reused as the error
     * code of every locally generated error.
     */
    private static final int sOp_Success = 0;
    private static final int sOp_Error = 1;
    private static final int sOp_Help = 2;
    private static final int sOp_Fail = 3;
    // minimum Pass version that provides face authentication
    private static final int sFaceSupportVersion = 20009;

    /**
     * Locally generated errors carry code 2, the same value as FACE_ERROR_UNABLE_TO_PROCESS; other
     * error codes come from the service and are passed on unchanged.
     */
    public static final int FACE_ERROR_UNABLE_TO_PROCESS = 2;
    public static final int FACE_ERROR_TIMEOUT = 3;
    public static final int FACE_ERROR_NO_SPACE = 4;
    public static final int FACE_ERROR_CANCELED = 5;
    public static final int FACE_ERROR_LOCKOUT = 10001;
    public static final int FACE_ERROR_CAMERA_FAILURE = 10003;
    public static final int FACE_ERROR_CAMERA_UNAVAILABLE = 10005;

    /**
     * The HELP_CODE extra is handed to onAuthenticationHelp as it stands, so these values are not
     * checked or mapped here.
     */
    public static final int FACE_ACQUIRED_GOOD = 0;
    public static final int FACE_ACQUIRED_INVALID = 2;
    public static final int FACE_ACQUIRED_LOW_QUALITY = 3;
    public static final int FACE_ACQUIRED_FAKE = 4;
    public static final int FACE_ACQUIRED_TOO_BIG = 5;
    public static final int FACE_ACQUIRED_TOO_SMALL = 6;
    public static final int FACE_ACQUIRED_MISALIGNED = 7;

    /**
     * Created by the first getInstance call and then kept, so its context is the one every later
     * call uses.
     */
    private static FaceprintManager Instance = null;

    /**
     * Extra keys read from a result Intent; a missing code extra reads as -1.
     */
    private static final String ERROR_CODE = "ERROR_CODE";
    private static final String ERROR_STRING = "ERROR_STRING";
    private static final String HELP_CODE = "HELP_CODE";
    private static final String HELP_STRING = "HELP_STRING";
    private static final String WRAPPED_DATA = "WRAPPED_DATA";

    private final Context mContext;

    /**
     * A later call with another context still returns the instance built with the first one; that
     * context is only checked for null.
     */
    public static FaceprintManager getInstance(Context mContext) {
        if (null == mContext) {
            throw new IllegalArgumentException("context is null");
        }

        if (null == Instance) {
            Instance = new FaceprintManager(mContext);
        }

        return Instance;
    }

    private FaceprintManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Asks the service for its version on every call and fetches the face manager only when the
     * version is at least 20009. For example, version 20008 gives 20009 > 20008, so the result is
     * null, while 20009 fetches the manager.
     */
    private IFaceprintManager getIFaceprintManager() {
        IFaceprintManager iFaceprintManager = null;

        try {
            int ver = PassConnector.getInstance().getPass(mContext).getPassVersion();
            if (sFaceSupportVersion > ver) {
                SdkLog.w(TAG, "not support face authentication");
            } else {
                iFaceprintManager = PassConnector.getInstance().getPass(mContext).getFaceprintManager();
            }
        } catch (RemoteException e) {
            SdkLog.e(TAG, "RemoteException : " + e.getMessage());
        }

        return iFaceprintManager;
    }

    /**
     * Returns false when the remote manager is unavailable or the remote call throws, so false
     * does not tell these cases apart from real lack of support.
     */
    @Override
    public boolean isSupported() {
        boolean isSupport = false;
        IFaceprintManager iFaceprintManager = getIFaceprintManager();

        if (null == iFaceprintManager) {
            SdkLog.e(TAG, "faceprintManager is null");
        } else {
            try {
                isSupport = iFaceprintManager.isSupported();
            } catch (RemoteException e) {
                SdkLog.e(TAG, "RemoteException : " + e.getMessage());
            }
        }

        return isSupport;
    }

    /**
     * Same pattern as isSupported: no manager or a RemoteException gives false.
     */
    @Override
    public boolean isEnabled() {
        boolean isEnabled = false;
        IFaceprintManager iFaceprintManager = getIFaceprintManager();

        if (null == iFaceprintManager) {
            SdkLog.e(TAG, "faceprintManager is null");
        } else {
            try {
                isEnabled = iFaceprintManager.isEnabled();
            } catch (RemoteException e) {
                SdkLog.e(TAG, "RemoteException : " + e.getMessage());
            }
        }

        return isEnabled;
    }

    /**
     * Throws only when face is unsupported; a failing registration is logged and swallowed, so the
     * caller gets no signal of it.
     */
    @Override
    public void enableAuthenticator() throws IllegalStateException {
        if (!isSupported()) {
            throw new IllegalStateException("not support faceprint authenticator");
        }

        try {
            PassService.getInstance(mContext).registerAuthenticator("Faceprint");
        } catch (Exception e) {
            SdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * The steps run in this order: cast the listener, fetch the manager, check support and
     * enablement, build the callback, which registers for service death, get a challenge, then
     * start. Results arrive later through the listener, never as a return value.
     */
    @Override
    public void startIdentify(View view, Object listener) throws IllegalStateException, IllegalArgumentException {
        // preview is not supported
        SdkLog.i(TAG, "Start face authentication");
        if (null != view) {
            SdkLog.w(TAG, "not support faceprint preview");
        }

        FaceprintAuthenticateListener faceprintAuthenticateListener = null;

        try {
            // A null listener passes this cast; the runner later logs it and makes no listener
            // call.
            faceprintAuthenticateListener = (FaceprintAuthenticateListener) listener;
        } catch (ClassCastException e) {
            SdkLog.e(TAG, "ClassCastException : " + e.getMessage());
            throw new IllegalArgumentException("listener class is invalid");
        }

        IFaceprintManager iFaceprintManager = getIFaceprintManager();

        // isSupported and isEnabled each fetch the remote manager again, so one start queries the
        // service version three times.
        if (null == iFaceprintManager || !isSupported() || !isEnabled()) {
            throw new IllegalStateException("Not support faceprint authentication");
        }

        FaceprintManager.FaceprintAuthenticateCallback faceprintAuthenticateCallback = null;
        try {
            // The callback is built before any remote call because its constructor registers the
            // death recipient; a RemoteException below can then be reported through it.
            faceprintAuthenticateCallback =
                    new FaceprintAuthenticateCallback(mContext, faceprintAuthenticateListener);

            byte[] challengeData = PassConnector.getInstance().getPass(mContext).generateChallenge();

            // Logs only the challenge length, or "n" for null; a null challenge is still forwarded
            // to the remote manager.
            SdkLog.i(TAG, "c " + (null == challengeData ? "n" : challengeData.length));

            iFaceprintManager.startIdentify(challengeData, faceprintAuthenticateCallback);
        } catch (RemoteException e) {
            SdkLog.e(TAG, "RemoteException : " + e.getMessage());
            // When starting fails, the death recipient is removed so a later service death cannot
            // report a second time. binderDied is then called directly so the listener still gets
            // error 2 on the main thread.
            if (null != faceprintAuthenticateCallback) {
                PassConnector.getInstance().removeDeathRecipient(faceprintAuthenticateCallback);
                faceprintAuthenticateCallback.binderDied();
            }
        }
    }

    /**
     * Returns false when the manager is unavailable or the call throws; otherwise it returns the
     * service's answer.
     */
    @Override
    public boolean cancelIdentify() {
        SdkLog.w(TAG, "cancelIdentify");
        IFaceprintManager iFaceprintManager = getIFaceprintManager();
        boolean isSuccess = false;

        if (null != iFaceprintManager) {
            try {
                isSuccess = iFaceprintManager.cancelIdentify();
            } catch (RemoteException e) {
                SdkLog.e(TAG, "RemoteException : " + e.getMessage());
            }
        }

        return isSuccess;
    }

    public interface FaceprintAuthenticateListener {
        void onAuthenticationSucceeded(byte[] result);

        void onAuthenticationError(int errorCode, String message);

        void onAuthenticationHelp(int helpCode, String helpString);

        void onAuthenticationFailed();
    }

    /**
     * Runs on the main looper and turns one result Intent into exactly one listener call, or none
     * when the listener is null.
     */
    private static class AuthenticateResultRunner implements Runnable {
        private final Intent mIntent;
        private final FaceprintManager.FaceprintAuthenticateListener mFaceprintAuthenticateListener;

        private AuthenticateResultRunner(FaceprintManager.FaceprintAuthenticateListener faceprintAuthenticateListener,
                                         Intent data) {
            mFaceprintAuthenticateListener = faceprintAuthenticateListener;
            mIntent = data;
        }

        @Override
        public void run() {
            if (null == mFaceprintAuthenticateListener) {
                SdkLog.e(TAG, "FaceprintAuthenticateListener is null");
            } else if (null == mIntent) {
                SdkLog.e(TAG, "result is null");
                // A null Intent, an unknown operation and a success without data all become
                // onAuthenticationError(2, ""). For example, a missing OPERATION extra reads as
                // -1, falls to the default case and gives error 2.
                authenticationError(sOp_Help, "");
            } else {
                int operation = mIntent.getIntExtra(OPERATION, -1);

                switch (operation) {
                    case sOp_Success:
                        authenticationSucceeded(mIntent.getByteArrayExtra(WRAPPED_DATA));
                        break;
                    case sOp_Error:
                        // Codes and strings are passed through as the service sent them; a missing
                        // ERROR_CODE gives -1 and a missing ERROR_STRING gives null.
                        authenticationError(mIntent.getIntExtra(ERROR_CODE, -1), mIntent.getStringExtra(ERROR_STRING));
                        break;
                    case sOp_Help:
                        authenticationHelp(mIntent.getIntExtra(HELP_CODE, -1), mIntent.getStringExtra(HELP_STRING));
                        break;
                    case sOp_Fail:
                        authenticateFailed();
                        break;
                    default:
                        SdkLog.e(TAG, "not support operation");
                        authenticationError(sOp_Help, "");
                        break;
                }
            }
        }

        /**
         * A success without a payload is turned into an error rather than delivered as success.
         */
        private void authenticationSucceeded(final byte[] data) {
            if (null == data) {
                SdkLog.e(TAG, "onAuthenticationSucceeded(null)");
                authenticationError(sOp_Help, "");
            } else {
                SdkLog.i(TAG, "Face authentication success (" + data.length + ")");
                mFaceprintAuthenticateListener.onAuthenticationSucceeded(data);
            }
        }

        private void authenticationError(final int errorCode, final String message) {
            SdkLog.w(TAG, "onAuthenticationError(" + errorCode + ")");
            mFaceprintAuthenticateListener.onAuthenticationError(errorCode, message);
        }

        private void authenticationHelp(final int helpCode, final String helpString) {
            SdkLog.w(TAG, "onAuthenticationHelp(" + helpCode + ")");
            mFaceprintAuthenticateListener.onAuthenticationHelp(helpCode, helpString);
        }

        private void authenticateFailed() {
            SdkLog.w(TAG, "onAuthenticationFailed()");
            mFaceprintAuthenticateListener.onAuthenticationFailed();
        }
    }

    /**
     * Binder stub that the service calls with results. It also registers itself as a death
     * recipient when constructed, so service death turns into an error for the listener.
     */
    private static class FaceprintAuthenticateCallback extends IFaceprintAuthenticateListener.Stub
            implements IBinder.DeathRecipient {
        private final FaceprintManager.FaceprintAuthenticateListener mFaceAuthenticateListener;
        private final Handler mHandler;

        private FaceprintAuthenticateCallback(Context mContext,
                                              FaceprintManager.FaceprintAuthenticateListener faceAuthenticateListener) {
            mFaceAuthenticateListener = faceAuthenticateListener;
            // Listener calls are posted to the main looper whatever binder thread delivered the
            // result, and they run in posting order.
            mHandler = new Handler(Looper.getMainLooper());

            PassConnector.getInstance().addDeathRecipient(mContext, this);
        }

        @Override
        public void onAuthenticationResult(Intent data) throws RemoteException {
            // A null result is replaced by the same error Intent that binderDied builds, so the
            // listener sees error 2 with an empty message.
            if (null == data) {
                SdkLog.e(TAG, "result is null");
                data = new Intent();
                data.putExtra(OPERATION, sOp_Error);
                data.putExtra(ERROR_CODE, sOp_Help);
                data.putExtra(ERROR_STRING, "");
            }

            // help results are intermediate; keep watching the binder until a final result arrives
            if (sOp_Help != data.getIntExtra(OPERATION, -1)) {
                // After a final result the death recipient is removed, so a later service death is
                // not reported as a second outcome.
                PassConnector.getInstance().removeDeathRecipient(this);
            }

            mHandler.post(new AuthenticateResultRunner(mFaceAuthenticateListener, data));
        }

        /**
         * Service death is reported as error 2 with an empty message. This only happens while the
         * death recipient is still registered, that is, before any non-help result has arrived.
         * startIdentify also calls it when starting fails.
         */
        @Override
        public void binderDied() {
            SdkLog.e(TAG, "binderDied");

            Intent data = new Intent();
            data.putExtra(OPERATION, sOp_Error);
            data.putExtra(ERROR_CODE, sOp_Help);
            data.putExtra(ERROR_STRING, "");
            mHandler.post(new AuthenticateResultRunner(mFaceAuthenticateListener, data));
        }
    }
}
