package com.samsung.android.samsungpass.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CancellationSignal;
import android.util.Size;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.Signature;

/**
 * IrisManager
 * This class provides a iris service
 */

public class IrisManager implements Authenticator {

    /**
     * The operation has been evicted.
     */
    public static final int IRIS_ERROR_EVICTED = 13;

    /**
     * The operation has been evicted because of a video call.
     */
    public static final int IRIS_ERROR_EVICTED_DUE_TO_VIDEO_CALL = 14;

    /**
     * This constant represents that the iris hardware is not available.
     */
    public static final int IRIS_ERROR_HW_UNAVAILABLE = 0;

    /**
     * This constant represents that an error occured that can not be resolved by user
     */
    public static final int IRIS_ERROR_UNABLE_TO_PROCESS = 1;

    /**
     * This constant represents that the current iris operation cannot be completed
     * within a pre-defined timeframe.
     */
    public static final int IRIS_ERROR_TIMEOUT = 2;

    /**
     * This constant represents that a iris operation has been canceled.
     */
    public static final int IRIS_ERROR_CANCELED = 4;

    /**
     * This constant represents that iris operation has been temporarily locked out due to too
     * many unsuccessful iris authentication attempts.
     */
    public static final int IRIS_ERROR_LOCKOUT = 6;

    /**
     * This constant represents that starting the ir camera preview failed.
     */
    public static final int IRIS_ERROR_START_IR_CAMERA_PREVIEW_FAIL = 7;

    /**
     * This constant represents that opening the ir camera failed.
     */
    public static final int IRIS_ERROR_OPEN_IR_CAMERA_FAIL = 8;


    /**
     * This constant represents that authentication is stopped by an eye safety timeout.
     */
    public static final int IRIS_ERROR_EYE_SAFETY_TIMEOUT = 9;


    /**
     * This constant represents a iris operation failed because of the authentication view size.
     */
    public static final int IRIS_ERROR_AUTH_VIEW_SIZE = 10;

    /**
     * This constant represents a iris operation failed because the
     * ID of the Window that contains the iris UI is invalid.
     */
    public static final int IRIS_ERROR_AUTH_WINDOW_TOKEN = 11;

    /**
     * This constant represents that authentication is stopped by a proximity timeout.
     */
    public static final int IRIS_ERROR_PROXIMITY_TIMEOUT = 12;

    /**
     * This constant represents that authentication is stopped because there is no eye.
     */
    public static final int IRIS_ERROR_NO_EYE_DETECTED = 15;


    /**
     * The user’s eyes has been acquired successfully.
     */
    public static final int IRIS_ACQUIRED_GOOD = 0;

    /**
     * The user’s eyes has been acquired partially.
     */
    public static final int IRIS_ACQUIRED_PARTIAL = 1;

    /**
     * The user’s eyes has been acquired insufficiently.
     */
    public static final int IRIS_ACQUIRED_INSUFFICIENT = 2;

    /**
     * Asks the user to move their phone closer to their eyes.
     */
    public static final int IRIS_ACQUIRED_MOVE_CLOSER = 3;

    /**
     * Asks the user to move their phone farther their eyes.
     */
    public static final int IRIS_ACQUIRED_MOVE_FARTHER = 4;

    /**
     * Asks the user to move their phone left to their eyes.
     */
    public static final int IRIS_ACQUIRED_MOVE_LEFT = 5;

    /**
     * Asks the user to move their phone right to their eyes.
     */
    public static final int IRIS_ACQUIRED_MOVE_RIGHT = 6;

    /**
     * Asks the user to move their phone above their eyes.
     */
    public static final int IRIS_ACQUIRED_MOVE_UP = 7;

    /**
     * Asks the user to move their phone below their eyes.
     */
    public static final int IRIS_ACQUIRED_MOVE_DOWN = 8;

    /**
     * Asks the user to open eyes widely.
     */
    public static final int IRIS_ACQUIRED_OPEN_EYES_WIDER = 9;

    /**
     * Asks the user to look at iris authenticate screen.
     */
    public static final int IRIS_ACQUIRED_EYE_NOT_PRESENT = 10;

    /**
     * Asks the user to go somewhere darker.
     */
    public static final int IRIS_ACQUIRED_MOVE_SOMEWHERE_DARKER = 11;

    /**
     * Also the fallback for any intelligent scan help code that has no mapping.
     */
    public static final int IRIS_ACQUIRED_CHANGE_YOUR_POSITION = 12;

    private static final String TAG = "IrisManager";

    private static IrisManager Instance;
    private final Context mContext;
    private final SamsungPassService mService;
    private final SamsungPassAuthService mAuthService;
    private final SamsungIrisManager mSamsungIrisManager;
    private final IntelligentScanManager mIntelligentScanManager;
    private CancellationSignal mCancellationSignal;
    private IrisAuthenticateCallback mIrisAuthenticateCallback;



    /**
     * Exposed so the static nested callback classes log under the same tag as this class.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * The iris manager comes from its shared instance here, whether or not the device reports iris
     * support; support is checked later, in startIdentify.
     */
    public IrisManager(@NonNull Context context, @NonNull SamsungPassService service,
                       @NonNull SamsungPassAuthService authService, @NonNull final IntelligentScanManager intelligentScanManager) {
        mContext = context;
        mService = service;
        mAuthService = authService;
        mSamsungIrisManager = SamsungIrisManager.getInstance(context);
        mIntelligentScanManager = intelligentScanManager;
    }

    /**
     * The intelligent scan path hands cancellation to that manager. Otherwise the last iris
     * callback, if any was ever set, is sent UNABLE_TO_PROCESS before the signal is cancelled.
     * Returns true only when a pending signal was cancelled.
     */
    @Keep
    @Override
    public boolean cancelIdentify() {

        PSdkLog.w(TAG, "cancelIdentify");

        if (mIntelligentScanManager.isEnabled()) {
            return mIntelligentScanManager.cancelIdentify();
        }
        else {
            if (mIrisAuthenticateCallback != null) {
                mIrisAuthenticateCallback.onAuthenticationError(IRIS_ERROR_UNABLE_TO_PROCESS, "");
            }
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
                // Clearing the signal makes a repeated call return false instead of cancelling the
                // same signal twice.
                mCancellationSignal = null;
                return true;
            }
        }

        return false;
    }

    /**
     * Throws when the device lacks the iris feature; a failure while registering is only logged,
     * so the caller gets no error for it.
     */
    @Override
    public void enableAuthenticator() {
        if (!isSupported()) {
            throw new IllegalStateException("not support fingerprint authenticator");
        }

        try {
            mService.registerAuthenticator("Iris");
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    public Size getMinimumIrisViewSize() {
        return mSamsungIrisManager.getMinimumIrisViewSize();
    }

    @Override
    public boolean isEnabled() {
        // The name must match the one registered in enableAuthenticator, or iris never counts as
        // enabled.
        return mService.getSamsungPassState().getEnabledAuthenticators().contains("Iris");
    }

    public boolean isIntelligentScan() {
        return mIntelligentScanManager.isEnabled();
    }

    @Override
    public boolean isSupported() {
        return mContext.getPackageManager().hasSystemFeature("com.samsung.android.camera.iris");
    }

    /**
     * Intelligent scan, when enabled, takes the request before any iris support or enabled check.
     * Only the plain iris path throws IllegalStateException for a device or state that cannot do
     * iris.
     */
    @Keep
    @SuppressLint("NewApi")
    @Override
    public void startIdentify(@Nullable View rootView, @NonNull Object listener) throws IllegalArgumentException, IllegalStateException {

        IrisAuthenticateListener irisAuthenticateListener;
        try {
            // A listener of the wrong type becomes IllegalArgumentException, so callers see the
            // declared exception and not ClassCastException.
            irisAuthenticateListener = (IrisAuthenticateListener)listener;
        } catch (ClassCastException e) {
            PSdkLog.e(TAG, "ClassCastException : " + e.getMessage());
            throw new IllegalArgumentException("listener class is invalid");
        }

        if (mIntelligentScanManager.isEnabled()) {
            // This path sets no cancellation signal or iris callback; cancelIdentify reaches it
            // through the intelligent scan manager.
            mIntelligentScanManager.startIdentify(rootView, new IntelligentScanListener(this, irisAuthenticateListener));
            return;
        }

        PSdkLog.i(TAG, "Start Iris authentication");

        if (mSamsungIrisManager == null || !isSupported() || !isEnabled()) {
            throw new IllegalStateException("Not support iris authentication");
        }

        final byte[] challenge = mAuthService.getChallenge();

        // Only the length, or "n" for null, is logged, so challenge bytes never reach the log.
        PSdkLog.i(TAG, "c " + (challenge == null ? "n" : challenge.length));

        // No Signature is used; the challenge rides in the crypto object, and success data is read
        // back from it as FIDO result data.
        final SamsungIrisManager.CryptoObject irisCryptoObject = new SamsungIrisManager.CryptoObject((Signature) null, challenge);
        // Each start replaces the previous signal and callback without cancelling them, so
        // cancelIdentify only reaches the latest request.
        mCancellationSignal = new CancellationSignal();
        mIrisAuthenticateCallback = new IrisAuthenticateCallback(this, irisAuthenticateListener);
        mSamsungIrisManager.authenticate(irisCryptoObject, mCancellationSignal, 0, mIrisAuthenticateCallback, null, rootView);
    }

    /**
     * Both the plain iris path and intelligent scan report through this interface, always with
     * IRIS_ERROR_* and IRIS_ACQUIRED_* codes.
     */
    public interface IrisAuthenticateListener {

        void onAuthenticationError(int errorCode, CharSequence helpString);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpCode, CharSequence helpString);

        void onAuthenticationSucceeded(byte[] data);
    }

    /**
     * Adapts intelligent scan callbacks to the iris listener, renumbering error and help codes and
     * passing strings and data through.
     */
    public static class IntelligentScanListener implements IntelligentScanManager.AuthenticationListener {

        private final IrisManager mIrisManager;
        private final IrisAuthenticateListener mIrisAuthenticateListener;

        public IntelligentScanListener(@NonNull final IrisManager irisManager, @NonNull final IrisAuthenticateListener irisAuthenticateListener) {
            mIrisManager = irisManager;
            mIrisAuthenticateListener = irisAuthenticateListener;
        }

        // Maps intelligent scan error codes to iris error codes
        private int getIrisErrorCode(final int errorCode) {
            // Every branch overwrites this start value. Example: scan code 8 gives
            // IRIS_ERROR_OPEN_IR_CAMERA_FAIL (8); an unmatched code such as 2 gives
            // IRIS_ERROR_UNABLE_TO_PROCESS (1).
            int irisErrorCode = 0;
            switch (errorCode) {
                case 1:
                case 4:
                case 6:
                case 7:
                    irisErrorCode = IrisManager.IRIS_ERROR_HW_UNAVAILABLE;
                    break;

                case 3:
                    irisErrorCode = IrisManager.IRIS_ERROR_TIMEOUT;
                    break;

                case 5:
                    irisErrorCode = IrisManager.IRIS_ERROR_CANCELED;
                    break;

                case 8:
                case 9:
                    irisErrorCode = IrisManager.IRIS_ERROR_OPEN_IR_CAMERA_FAIL;
                    break;

                default:
                    irisErrorCode = IrisManager.IRIS_ERROR_UNABLE_TO_PROCESS;
                    break;
            }

            PSdkLog.d(IrisManager.getTag(), "ErrorCode : " + errorCode + ", " + irisErrorCode);

            return irisErrorCode;
        }

        // Maps intelligent scan help codes to iris acquired codes
        private int getIrisHelpCode(final int helpCode) {
            // Scan help codes number differently from iris codes. Example: scan 2 gives
            // IRIS_ACQUIRED_MOVE_UP (7), scan 6 gives MOVE_CLOSER (3), and anything above 8 or
            // negative gives CHANGE_YOUR_POSITION (12).
            int irisHelpCode = 0;
            switch (helpCode) {
                case 0:
                    irisHelpCode = IrisManager.IRIS_ACQUIRED_GOOD;
                    break;
                case 1:
                    irisHelpCode = IrisManager.IRIS_ACQUIRED_MOVE_SOMEWHERE_DARKER;
                    break;
                case 2:
                    irisHelpCode = IrisManager.IRIS_ACQUIRED_MOVE_UP;
                    break;
                case 3:
                    irisHelpCode = IrisManager.IRIS_ACQUIRED_MOVE_DOWN;
                    break;
                case 4:
                    irisHelpCode = IrisManager.IRIS_ACQUIRED_MOVE_LEFT;
                    break;
                case 5:
                    irisHelpCode = IrisManager.IRIS_ACQUIRED_MOVE_RIGHT;
                    break;
                case 6:
                    irisHelpCode = IrisManager.IRIS_ACQUIRED_MOVE_CLOSER;
                    break;
                case 7:
                    irisHelpCode = IrisManager.IRIS_ACQUIRED_MOVE_FARTHER;
                    break;
                case 8:
                    irisHelpCode = IrisManager.IRIS_ACQUIRED_OPEN_EYES_WIDER;
                    break;
                default:
                    irisHelpCode = IrisManager.IRIS_ACQUIRED_CHANGE_YOUR_POSITION;
                    break;
            }

            PSdkLog.d(IrisManager.getTag(), "HelpCode : " + helpCode + ", " + irisHelpCode);

            return irisHelpCode;
        }

        @Override
        public void onAuthenticationError(final int errorCode, @NonNull final String errString) {
            mIrisAuthenticateListener.onAuthenticationError(getIrisErrorCode(errorCode), errString);
        }

        @Override
        public void onAuthenticationFailed() {
            mIrisAuthenticateListener.onAuthenticationFailed();
        }

        @Override
        public void onAuthenticationHelp(final int helpCode, @NonNull final String helpString) {
            mIrisAuthenticateListener.onAuthenticationHelp(getIrisHelpCode(helpCode), helpString);
        }

        @Override
        public void onAuthenticationSucceeded(@NonNull final byte[] data) {
            mIrisAuthenticateListener.onAuthenticationSucceeded(data);
        }
    }

    /**
     * Iris callbacks already use iris numbering, so codes pass through unchanged; only a success
     * without result data is turned into an error.
     */
    public static class IrisAuthenticateCallback extends SamsungIrisManager.AuthenticationCallback {

        private final IrisManager mIrisManager;
        private final IrisAuthenticateListener mIrisAuthenticateListener;

        public IrisAuthenticateCallback(@NonNull final IrisManager irisManager, @NonNull final IrisAuthenticateListener irisAuthenticateListener) {
            mIrisManager = irisManager;
            mIrisAuthenticateListener = irisAuthenticateListener;
        }

        @Override
        public void onAuthenticationError(final int errorCode, final CharSequence errString) {
            PSdkLog.w(IrisManager.getTag(), "onAuthenticationError(" + errorCode + ")");

            mIrisAuthenticateListener.onAuthenticationError(errorCode, errString);
        }

        @Override
        public void onAuthenticationFailed() {
            PSdkLog.w(IrisManager.getTag(), "onAuthenticationFailed()");

            mIrisAuthenticateListener.onAuthenticationFailed();
        }

        @Override
        public void onAuthenticationHelp(final int helpCode, final CharSequence helpString) {
            PSdkLog.w(IrisManager.getTag(), "onAuthenticationHelp(" + helpCode + ")");

            mIrisAuthenticateListener.onAuthenticationHelp(helpCode, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(SamsungIrisManager.AuthenticationResult result) {
            // A success without result data is reported as UNABLE_TO_PROCESS with an empty
            // message, so the listener never gets null data. Only the length is logged.
            final byte[] data = result.getCryptoObject().getFidoResultData();
            if (data == null) {
                PSdkLog.w(IrisManager.getTag(), "onAuthenticationSucceeded(null)");
                onAuthenticationError(IRIS_ERROR_UNABLE_TO_PROCESS, "");
            } else {
                PSdkLog.i(IrisManager.getTag(), "Iris authentication success (" + data.length + ")");
                mIrisAuthenticateListener.onAuthenticationSucceeded(data);
            }
        }
    }
}
