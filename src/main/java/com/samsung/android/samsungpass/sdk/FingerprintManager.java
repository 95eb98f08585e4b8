/*
 * Wraps fingerprint authentication behind an authenticator interface, so callers see one listener
 * type whichever fingerprint API does the work. The outer class asks the connected pass service
 * for the authenticator's characteristics and hands them to an operation object. Later calls such
 * as startIdentify, cancelIdentify and isInDisplaySensor all go through that operation.
 * startIdentify creates and stores the cancellation signal that cancelIdentify later fires and
 * clears. Each operation keeps the last callback it built, so a cancel can push an error to the
 * listener that is currently waiting.
 */
package com.samsung.android.samsungpass.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;
import android.os.RemoteException;
import android.os.UserHandle;
import android.view.View;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link FingerprintManager} manages fingerprint authentication.
 */
@Keep
public class FingerprintManager implements Authenticator {
    private final static String TAG = FingerprintManager.class.getSimpleName();

    /**
     * Acquired codes and error codes are two separate groups that reuse numbers (5 is both
     * TOO_FAST and ERROR_CANCELED), so a code only has meaning within its own group.
     */
    public static final int FINGERPRINT_ACQUIRED_GOOD = 0;
    public static final int FINGERPRINT_ACQUIRED_IMAGER_DIRTY = 3;
    public static final int FINGERPRINT_ACQUIRED_INSUFFICIENT = 2;
    public static final int FINGERPRINT_ACQUIRED_PARTIAL = 1;
    public static final int FINGERPRINT_ACQUIRED_TOO_FAST = 5;
    public static final int FINGERPRINT_ACQUIRED_TOO_SLOW = 4;
    public static final int FINGERPRINT_ERROR_CANCELED = 5;
    public static final int FINGERPRINT_ERROR_HW_NOT_PRESENT = 12;
    public static final int FINGERPRINT_ERROR_HW_UNAVAILABLE = 1;
    public static final int FINGERPRINT_ERROR_LOCKOUT = 7;
    public static final int FINGERPRINT_ERROR_LOCKOUT_PERMANENT = 9;
    public static final int FINGERPRINT_ERROR_NO_FINGERPRINTS = 11;
    public static final int FINGERPRINT_ERROR_NO_SPACE = 4;
    public static final int FINGERPRINT_ERROR_TEMPLATE_CORRUPTED = 1001;
    public static final int FINGERPRINT_ERROR_TIMEOUT = 3;
    public static final int FINGERPRINT_ERROR_UNABLE_TO_PROCESS = 2;
    public static final int FINGERPRINT_ERROR_USER_CANCELED = 10;
    public static final int FINGERPRINT_ERROR_VENDOR = 8;

    /*
    Sensor position values reported in the authenticator characteristics.
     */
    private static final int SENSOR_POSITION_NOT_SUPPORT = 0;
    /**
     * These values are compared with the sensor position that the operation reads from the
     * characteristics; only IN_DISPLAY and NOT_SUPPORT are checked by name in isInDisplaySensor.
     */
    private static final int SENSOR_POSITION_HOME_KEY = 1;
    private static final int SENSOR_POSITION_IN_DISPLAY = 2;
    private static final int SENSOR_POSITION_REAR = 3;
    private static final int SENSOR_POSITION_POWER_KEY = 4;

    private static FingerprintManager Instance = null;

    private final Context mContext;
    /**
     * Set once in the constructor and never reassigned; every authentication and sensor query is
     * delegated to it.
     */
    private final IFingerprintOperation mFingerprintOperation;
    private final SamsungPassServiceConnection mConnection;
    private final SamsungPassService mService;
    private final SamsungPassAuthService mAuthService;

    /**
     * Holds only a signal that startIdentify created, so cancelIdentify can reach it; it is null
     * when nothing is pending or a cancel has already run.
     */
    private CancellationSignal mCancellationSignal;

    public FingerprintManager(@NonNull Context context, @NonNull SamsungPassService service, @NonNull SamsungPassServiceConnection connection, @NonNull SamsungPassAuthService authService) {
        mContext = context;
        mConnection = connection;
        mService = service;
        mAuthService = authService;

        PSdkLog.i(TAG, "Use SemFingerprint API");
        // Stays null if the remote call throws; the operation then reports sensor position 0, and
        // isInDisplaySensor throws instead of returning an answer.
        Intent characteristics = null;
        try {
            characteristics = mConnection.getISamsungPassService().getAuthenticator(1).getCharacteristics();
        } catch (RemoteException e) {
            PSdkLog.e(TAG, "RemoteException: " + e.toString());
        }
        mFingerprintOperation = new SemFingerprintOperation(context, characteristics);

    }

    /**
     * This method starts fingerprint authentication with given {@link CancellationSignal} and
     * {@link FingerprintAuthenticateListener}.
     *
     * @param flags an optional integer passed on to the authentication process.
     * @param authListener the object to receive callback when authentication success, fails
     * This parameter cannot be null.
     */
    public void authenticate(int flags, @NonNull CancellationSignal cancel,
                             @NonNull FingerprintAuthenticateListener authListener) {
        // Skips the support and enabled checks that startIdentify makes, and does not store the
        // signal. The caller owns cancel, and cancelIdentify will not fire it.
        mFingerprintOperation.authenticate(flags, cancel, authListener);
    }

    @Override
    public boolean cancelIdentify() {
        PSdkLog.w(TAG, "cancelIdentify");
        // Runs before the signal check, so the last callback gets a synthetic error (code 51) even
        // when cancelIdentify returns false.
        mFingerprintOperation.isCanceled();
        // Returns true only when a signal from startIdentify was still held. It is cleared after
        // firing, so a second call in a row returns false.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
            return true;
        }
        return false;
    }

    @Override
    public void enableAuthenticator() throws IllegalStateException {
        // Only the system feature flag is checked here; enrolled fingerprints are not required to
        // register.
        if(!isSupported())
            throw new IllegalStateException("not support fingerprint authenticator");
        try {
            // A failed registration is logged and swallowed, so the method returns normally.
            // Callers that need to know the result should check isEnabled afterward.
            mService.registerAuthenticator("Fingerprint");
        } catch (Exception e) {
            PSdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    @Override
    public boolean isEnabled() {
        // Matches on the same literal that enableAuthenticator registers, so the two strings must
        // stay identical.
        return mService.getSamsungPassState().getEnabledAuthenticators().contains("Fingerprint");
    }

    public boolean isInDisplaySensor() {
        // Example: position 2 returns true, and 1, 3 or 4 return false. Position 0, which also
        // comes back when the characteristics are missing or lack the key, throws. A caller must
        // be ready for IllegalStateException.
        int sensorPosition = mFingerprintOperation.getSensorPosition();
        if (sensorPosition == SENSOR_POSITION_NOT_SUPPORT) {
            throw new IllegalStateException("Not support in-display check api");
        }
        return (sensorPosition == SENSOR_POSITION_IN_DISPLAY);
    }

    @Override
    public boolean isSupported() {
        // Reports hardware capability only, through the package manager feature flag, not whether
        // any fingerprint is enrolled.
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    /**
     * This method starts fingerprint authentication with given {@link CancellationSignal} and
     * {@link FingerprintAuthenticateListener}.
     *
     * @param obj the object to receive callback when authentication success, fails
     * This parameter cannot be null.
     */
    @Override
    public void startIdentify(@Nullable View preview, @NonNull Object obj) throws IllegalStateException, IllegalArgumentException {
        PSdkLog.i(TAG, "Start fingerprint authentication");
        if (preview != null) {
            PSdkLog.w(TAG, "not support fingerprint preview");
        }

        // The cast runs before the state checks, so a listener of the wrong type gives
        // IllegalArgumentException even on a device without fingerprint support.
        FingerprintAuthenticateListener authListener = null;
        try {
            authListener = (FingerprintAuthenticateListener) obj;
        } catch (ClassCastException e) {
            PSdkLog.e(TAG, "ClassCastException : " + e.getMessage());
            throw new IllegalArgumentException("listener class is invalid");
        }

        // isEnabled asks the pass service for its state, so startIdentify fails with
        // IllegalStateException until enableAuthenticator has registered the fingerprint
        // authenticator.
        if (mFingerprintOperation == null || !isSupported() || !isEnabled()) {
            throw new IllegalStateException("Not support fingerprint authentication");
        }

        // Each call replaces the stored signal, and cancelIdentify acts only on the most recent
        // one. Flags are always 0 on this path.
        mCancellationSignal = new CancellationSignal();
        mFingerprintOperation.authenticate(0, mCancellationSignal, authListener);
    }

    /**
     * An interface to get callbacks for fingerprint authentication result
     */
    public interface FingerprintAuthenticateListener {
        /**
         * The four methods match the callbacks of the underlying fingerprint API. Success carries
         * no result object, so any crypto data from the platform is not passed on.
         */
        void onAuthenticationError(int errorCode, CharSequence message);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int errorCode, CharSequence helpMsg);

        void onAuthenticationSucceeded();
    }

    public interface IFingerprintOperation {

        void authenticate(int flags, CancellationSignal cancel,
                          FingerprintAuthenticateListener authListener);

        int getSensorPosition();

        boolean hasEnrolledFingerprints();

        boolean isSupportFingerprint();

        /**
         * Despite the name, it returns nothing. In both implementations it delivers an error
         * callback with code 51 to the last callback that authenticate built.
         */
        void isCanceled();
    }

    /**
     * Backed by the platform android.hardware.fingerprint.FingerprintManager taken from the
     * context's system services. Its constructor is private.
     */
    public static final class GoogleFingerprintOperation implements IFingerprintOperation {
        private static final String TAG = GoogleFingerprintOperation.class.getSimpleName();
        private android.hardware.fingerprint.FingerprintManager mGoogleFingerprintManager;
        /**
         * Replaced on every authenticate call so that isCanceled reaches the callback tied to the
         * latest request.
         */
        private android.hardware.fingerprint.FingerprintManager.AuthenticationCallback mAuthenticationCallback;

        private GoogleFingerprintOperation(@NonNull Context context) {
            mGoogleFingerprintManager = (android.hardware.fingerprint.FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        }

        @Override
        public void authenticate(int flags, CancellationSignal cancel, FingerprintAuthenticateListener authListener) {
            PSdkLog.w(TAG, "GoogleFingerprintOperation authenticate");

            mAuthenticationCallback = new android.hardware.fingerprint.FingerprintManager.AuthenticationCallback() {
                /**
                 * Called when an unrecoverable error has been encountered and the operation is complete.
                 * No further callbacks will be made on this object.
                 *
                 * @param errorCode An integer identifying the error message
                 * @param errString A human-readable error string that can be shown in UI
                 */
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    PSdkLog.w(TAG, "GoogleFingerprintOperation - onAuthenticationError");
                    authListener.onAuthenticationError(errorCode, errString);
                }

                /**
                 * Called when a fingerprint is valid but not recognized.
                 */
                public void onAuthenticationFailed() {
                    PSdkLog.w(TAG, "GoogleFingerprintOperation - onAuthenticationFailed");
                    authListener.onAuthenticationFailed();
                }

                /**
                 * Called when a recoverable error has been encountered during authentication. The help
                 * string is provided to give the user guidance for what went wrong.
                 *
                 * @param helpCode   An integer identifying the error message
                 * @param helpString A human-readable string that can be shown in UI
                 */
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    PSdkLog.w(TAG, "GoogleFingerprintOperation - onAuthenticationHelp");
                    authListener.onAuthenticationHelp(helpCode, helpString);
                }

                /**
                 * Called when a fingerprint is recognized.
                 *
                 * @param result An object containing authentication-related data
                 */
                public void onAuthenticationSucceeded(android.hardware.fingerprint.FingerprintManager.AuthenticationResult result) {
                    PSdkLog.w(TAG, "GoogleFingerprintOperation - onAuthenticationSucceeded");
                    authListener.onAuthenticationSucceeded();
                }
            };
            // Passes no crypto object and no handler. Only the signal and flags come from the
            // caller.
            mGoogleFingerprintManager.authenticate(null, cancel, flags, mAuthenticationCallback, null);
        }

        @Override
        public int getSensorPosition() {
            PSdkLog.w(TAG, "In-display check api is only permitted upper P OS");
            // Always 0, so isInDisplaySensor throws IllegalStateException whenever this operation
            // is in use.
            return 0;
        }

        @Override
        public boolean hasEnrolledFingerprints() {
            // Delegates straight to the platform manager, which is used here without a null check.
            return mGoogleFingerprintManager.hasEnrolledFingerprints();
        }

        @Override
        public boolean isSupportFingerprint() {
            return mGoogleFingerprintManager.isHardwareDetected();
        }

        @Override
        public void isCanceled() {
            if (mAuthenticationCallback != null)
                mAuthenticationCallback.onAuthenticationError(51, "");
        }
    }

    public static final class SemFingerprintOperation implements IFingerprintOperation {
        private static final String TAG = SemFingerprintOperation.class.getSimpleName();
        private static final String KEY_SENSOR_POSITION = "key_sensor_position";
        /**
         * Obtained through createInstance and checked for null before use, since each method below
         * falls back when it is absent.
         */
        private SemFingerprintManager mSemFingerprintManager;
        private SemFingerprintManager.AuthenticationCallback mAuthenticationCallback;
        private final Context mContext;
        /**
         * May be null when the constructor's remote call failed; getSensorPosition handles that by
         * returning 0.
         */
        private final Intent mCharacteristics;

        private SemFingerprintOperation(@NonNull Context context, Intent characteristics) {
            mContext = context;
            mCharacteristics = characteristics;
            mSemFingerprintManager = SemFingerprintManager.createInstance(context);
        }

        @Override
        public void authenticate(int flags, CancellationSignal cancel, FingerprintAuthenticateListener authListener) {
            PSdkLog.w(TAG, "SemFingerprintOperation startIdentify");

            mAuthenticationCallback = new SemFingerprintManager.AuthenticationCallback() {
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    PSdkLog.w(TAG, "SemFingerprintOperation - onAuthenticationError");
                    authListener.onAuthenticationError(errorCode, errString);
                }

                public void onAuthenticationFailed() {
                    PSdkLog.w(TAG, "SemFingerprintOperation - onAuthenticationFailed");
                    authListener.onAuthenticationFailed();
                }

                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    PSdkLog.w(TAG, "SemFingerprintOperation - onAuthenticationHelp");
                    authListener.onAuthenticationHelp(helpCode, helpString);
                }

                public void onAuthenticationSucceeded(SemFingerprintManager.AuthenticationResult result) {
                    PSdkLog.w(TAG, "SemFingerprintOperation - onAuthenticationSucceeded");
                    authListener.onAuthenticationSucceeded();
                }
            };
            // When the manager is null, the callback is still stored but authentication never
            // starts, so the listener gets no callback unless isCanceled later fires one.
            if (mSemFingerprintManager != null)
                mSemFingerprintManager.authenticate(null, cancel, mAuthenticationCallback, null, UserHandle.myUserId(), null);
        }

        @Override
        public int getSensorPosition() {
            if (mCharacteristics == null) return 0;
            // A missing key gives the default 0, the same value as a missing characteristics
            // intent, and isInDisplaySensor treats both as unsupported.
            return mCharacteristics.getIntExtra(KEY_SENSOR_POSITION, 0);
        }

        @Override
        public boolean hasEnrolledFingerprints() {
            if (mSemFingerprintManager == null) {
                PSdkLog.e(TAG, "hasEnrolledFingerprints - mSemFingerprintManager is null");
                return false;
            }
            return mSemFingerprintManager.hasEnrolledFingerprints();
        }

        @Override
        public boolean isSupportFingerprint() {
            if (mSemFingerprintManager == null) {
                PSdkLog.e(TAG, "isSupportFingerprint - mSemFingerprintManager is null");
                return false;
            }
            // After the null check, the result depends only on the system feature flag, the same
            // check the outer isSupported makes.
            return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
        }

        @Override
        public void isCanceled() {
            // Does nothing if authenticate was never called; otherwise it reaches the callback
            // from the latest request, even if that request has already finished.
            if (mAuthenticationCallback != null)
                mAuthenticationCallback.onAuthenticationError(51, "");
        }
    }

}
