/*
 * Wraps the iris SDK manager in a process-wide singleton that checks hardware and enrollment,
 * starts and cancels iris authentication, and opens enrollment screens. initialize() must run
 * first, because every query and authenticate call treats a null mIrisManager as unsupported or
 * skips the SDK call. authenticate sends the request to IntelligentScanHelper when intelligent
 * scan is asked for and the platform supports it. Otherwise it starts SDK authentication with a
 * fresh CancellationSignal and the FrameworkUtils challenge. The shared callback stores any FIDO
 * result in FrameworkUtils and reports to the single registered listener through
 * onFinished("Iris", code, args).
 */
package com.samsung.android.samsungpass.common.biometric;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.samsung.android.camera.sdk.iris.SIrisManager;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.base.common.platform.SystemProperties;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.security.Signature;
import java.util.Arrays;

class IrisHelper {
    private static final String ACTION_ENROLL_INTELLIGENT_SCAN = "com.samsung.settings.REGISTER_INTELLIGENT_SCAN";
    private static final String ACTION_ENROLL_IRIS = "com.samsung.settings.REGISTER_IRIS";
    /**
     * Request code for the enrollment activity; enroll passes the same value as the literal 100.
     */
    private static final int ACTIVITY_REQUEST_ENROLL_IRIS = 100;
    private static final String TAG = "IrisHelper";
    /**
     * Holds one listener at a time. It is set by the direct authenticate path and cleared on
     * cancel, and every callback checks it for null before reporting.
     */
    private BiometricHelper.OnBiometricAuthenticationListener mBiometricAuthListener;
    /**
     * Signal for the current SDK authentication. Each direct authenticate replaces it, and cancel
     * cancels it and sets it to null.
     */
    private CancellationSignal mIrisCancelSignal;
    private SIrisManager mIrisManager;
    private View mIrisPreview;
    /**
     * Remembered from the last public authenticate call so that cancelAuthentication goes down the
     * same path that started the session.
     */
    private boolean mUseIntelligentScan;
    /**
     * Defaults to true. It chooses the SDK view type and decides whether the preview view is
     * handed to the SDK.
     */
    private boolean mHasIrisPreview = true;
    /**
     * One callback instance is shared by every SDK authenticate call, so results always go to
     * whichever listener is registered when they arrive.
     */
    private final SIrisManager.AuthenticationCallback mAuthenticationCallback = new SIrisManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationSucceeded(SIrisManager.AuthenticationResult authenticationResult) {
            AppLog.i("IrisHelper", "onAuthenticationSucceeded");
            // Clears any stored FIDO result first, so a success without crypto data cannot leave a
            // previous session's result in place.
            FrameworkUtils.setFidoResult((byte[]) null);
            if (authenticationResult != null) {
                SIrisManager.CryptoObject cryptoObject = authenticationResult.getCryptoObject();
                if (cryptoObject != null) {
                    byte[] fidoResultData = cryptoObject.getFidoResultData();
                    AppLog.d("IrisHelper", "Iris FIDO result : " + (fidoResultData != null ? fidoResultData.length + " bytes" : "null"));
                    if (fidoResultData != null) {
                        FrameworkUtils.setFidoResult(fidoResultData);
                    }
                } else {
                    AppLog.e("IrisHelper", "cryptoObject is null");
                }
            } else {
                AppLog.e("IrisHelper", "result is null");
            }
            if (IrisHelper.this.mBiometricAuthListener != null) {
                // Reports code 1 even when the result or its crypto object was missing; in that
                // case the stored FIDO result stays null.
                IrisHelper.this.mBiometricAuthListener.onFinished("Iris", 1, (BiometricHelper.AuthResultArgs) null);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            AppLog.i("IrisHelper", "onAuthenticationFailed");
            if (IrisHelper.this.mBiometricAuthListener != null) {
                // A failed match is reported as code 3 with no arguments.
                IrisHelper.this.mBiometricAuthListener.onFinished("Iris", 3, (BiometricHelper.AuthResultArgs) null);
            }
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence charSequence) {
            // Help messages are only logged and never reach the listener.
            AppLog.i("IrisHelper", "onAuthenticationHelp: " + helpCode + " " + charSequence);
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence charSequence) {
            AppLog.i("IrisHelper", "onAuthenticationError: " + errorCode + " " + charSequence);
            // Map the iris error code to the result reason reported to the listener
            int reason;
            // Worked cases: error 9 gives reason 3, and error 13 or 14 gives reason 5. Error 4
            // returns without notifying the listener. Any code not listed, such as 3 or 5, falls
            // to the default reason 1.
            switch (errorCode) {
                case 1:
                case 7:
                case 8:
                    reason = 2;
                    break;
                case 2:
                case 6:
                case 10:
                case 11:
                    reason = 0;
                    break;
                case 4:
                    AppLog.i("IrisHelper", "onAuthenticationError - skip event : " + errorCode);
                    return;
                case 9:
                    reason = 3;
                    break;
                case 12:
                    reason = 4;
                    break;
                case 13:
                case 14:
                    reason = 5;
                    break;
                case 15:
                    reason = 6;
                    break;
                default:
                    reason = 1;
                    break;
            }
            if (IrisHelper.this.mBiometricAuthListener != null) {
                // Code 4 carries the raw error code, the mapped reason and the message text.
                IrisHelper.this.mBiometricAuthListener.onFinished("Iris", 4, new BiometricHelper.AuthResultArgs(errorCode, reason, charSequence.toString()));
            }
        }

        @Override
        public void onIRImage(byte[] image, int width, int height) {
        }
    };

    /**
     * Private; the only instance is the one InstanceHolder creates.
     */
    private IrisHelper() {
        AppLog.d("IrisHelper", "IrisHelper creator !!");
    }

    public static IrisHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public void setIrisPreview(View view) {
        this.mIrisPreview = view;
    }

    public void setHasIrisPreview(boolean hasIrisPreview) {
        this.mHasIrisPreview = hasIrisPreview;
    }

    /**
     * Returns false on JDM devices, when initialize has not set a manager (or failed to), and when
     * the SDK reports no hardware.
     */
    public boolean isIrisSupportedDevice() {
        SIrisManager sIrisManager;
        if (DeviceFeature.isJDMDevice() || (sIrisManager = this.mIrisManager) == null || !sIrisManager.isHardwareDetected()) {
            return false;
        }
        return true;
    }

    /**
     * Direct iris authentication is used when intelligent scan is not requested or the platform
     * lacks it. When it is requested and supported but no preview was set, this only logs: no
     * listener is registered and nothing is reported. The flag is stored first so that a later
     * cancel follows the same route.
     */
    public void authenticate(BiometricHelper.OnBiometricAuthenticationListener onBiometricAuthenticationListener, boolean useIntelligentScan) {
        this.mUseIntelligentScan = useIntelligentScan;
        if (!useIntelligentScan || !platformSupportsIntelligentScan()) {
            authenticate(onBiometricAuthenticationListener);
        } else if (this.mIrisPreview != null) {
            IntelligentScanHelper.getInstance().authenticate(this.mIrisPreview, onBiometricAuthenticationListener);
        } else {
            AppLog.e("IrisHelper", "authenticate - IntelligentScan error : IrisPreview is null");
        }
    }

    private void authenticate(BiometricHelper.OnBiometricAuthenticationListener onBiometricAuthenticationListener) {
        AppLog.i("IrisHelper", "authenticate : " + this.mHasIrisPreview);
        // Cancels any session still in flight before creating a new signal, so only one SDK
        // authentication is active at a time.
        CancellationSignal cancellationSignal = this.mIrisCancelSignal;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            this.mIrisCancelSignal = null;
        }
        this.mIrisCancelSignal = new CancellationSignal();
        if (this.mIrisManager != null) {
            // View type 5 is used with a preview and 4 without one.
            this.mIrisManager.setIrisViewType(this.mHasIrisPreview ? 5 : 4);
            this.mIrisManager.enableIRImageCallback(true);
            byte[] challenge = FrameworkUtils.getChallenge();
            SIrisManager.CryptoObject cryptoObject = null;
            // Without a challenge the SDK receives a null crypto object, and success then carries
            // no FIDO data.
            if (challenge != null) {
                AppLog.d("IrisHelper", "authenticate : challenge = " + Arrays.toString(challenge));
                cryptoObject = new SIrisManager.CryptoObject((Signature) null, challenge);
            }
            // The preview view is passed only when mHasIrisPreview is true; otherwise the SDK gets
            // null.
            this.mIrisManager.authenticate(cryptoObject, this.mIrisCancelSignal, 0, this.mAuthenticationCallback, null, this.mHasIrisPreview ? this.mIrisPreview : null);
        }
        // Registered even when mIrisManager is null; in that case no SDK call was made and no
        // callback will arrive.
        registerBiometricAuthListener(onBiometricAuthenticationListener);
    }

    private void cancelIrisAuthentication() {
        AppLog.i("IrisHelper", "cancelIrisAuthentication");
        CancellationSignal cancellationSignal = this.mIrisCancelSignal;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            this.mIrisCancelSignal = null;
        }
        // Also drops the preview. A later intelligent-scan authenticate therefore needs
        // setIrisPreview again, or it only logs an error.
        this.mIrisPreview = null;
        unRegisterBiometricAuthListener();
    }

    private void registerBiometricAuthListener(BiometricHelper.OnBiometricAuthenticationListener onBiometricAuthenticationListener) {
        this.mBiometricAuthListener = onBiometricAuthenticationListener;
    }

    private void unRegisterBiometricAuthListener() {
        this.mBiometricAuthListener = null;
    }

    /**
     * Reuses the flag from the last authenticate and re-checks platform support each time.
     */
    public void cancelAuthentication() {
        if (!this.mUseIntelligentScan || !platformSupportsIntelligentScan()) {
            cancelIrisAuthentication();
        } else {
            IntelligentScanHelper.getInstance().cancelAuthentication();
        }
    }

    /**
     * The context must be an AppCompatActivity, because the cast throws ClassCastException and
     * only ActivityNotFoundException is caught. If no fragment with the enroll tag exists, nothing
     * is launched and nothing is logged; otherwise the result returns to that fragment under
     * request code 100.
     */
    public void enroll(Context context, boolean intelligentScan) {
        Intent intent = new Intent();
        if (intelligentScan) {
            intent.setAction(ACTION_ENROLL_INTELLIGENT_SCAN);
        } else {
            intent.setAction(ACTION_ENROLL_IRIS);
        }
        try {
            Fragment fragment = ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(BiometricEnrollActivity.BiometricEnrollFragment.TAG);
            if (fragment != null) {
                fragment.startActivityForResult(intent, 100);
                AppLog.d("IrisHelper", "Iris enroll startActivity from BiometricEnrollFragment");
            }
        } catch (ActivityNotFoundException e) {
            AppLog.e("IrisHelper", "enroll - " + e);
        }
    }

    /**
     * Returns true only when the biometrics system feature exists and either the service package's
     * versionCode is at least 3 or the chip name matches exynos9810. Example: feature present,
     * version 2, another chip gives false.
     */
    public boolean platformSupportsIntelligentScan() {
        boolean hasSystemFeature = SamsungPassApplicationContext.getApplicationContext().getPackageManager().hasSystemFeature("com.samsung.android.biometrics");
        AppLog.d("IrisHelper", "platformSupportsIntelligentScan : " + hasSystemFeature);
        if (hasSystemFeature) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent; control
                // then falls through to the chip check.
                if (SamsungPassApplicationContext.getApplicationContext().getPackageManager().getPackageInfo("com.samsung.android.biometrics.service", 0).versionCode >= 3) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                AppLog.e("IrisHelper", "platformSupportIntelligentScan: false - not able to fetch version code");
            }
            // This check is reached only when the version is below 3 or the package could not be
            // read.
            if ("exynos9810".equalsIgnoreCase(SystemProperties.getDeviceChipName())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasEnrolledIris() {
        SIrisManager sIrisManager = this.mIrisManager;
        // Returns false rather than throwing when the manager was never obtained.
        return sIrisManager != null && sIrisManager.hasEnrolledIrises();
    }

    public boolean hasDisabledIris() {
        boolean hasDisabled = false;
        SIrisManager sIrisManager = this.mIrisManager;
        if (sIrisManager != null && sIrisManager.hasDisabledIrises()) {
            hasDisabled = true;
        }
        AppLog.d("IrisHelper", "hasDisabledIris : " + hasDisabled);
        return hasDisabled;
    }

    /**
     * Any exception is caught and logged. If getSIrisManager throws, mIrisManager keeps its
     * earlier value, so on a first call every hardware and enrollment check returns false.
     * IntelligentScanHelper is initialized only when the platform supports intelligent scan.
     */
    public void initialize() {
        try {
            this.mIrisManager = SIrisManager.getSIrisManager(SamsungPassApplicationContext.getApplicationContext());
            if (platformSupportsIntelligentScan()) {
                IntelligentScanHelper.getInstance().initialize();
            }
        } catch (Exception e) {
            AppLog.e("IrisHelper", "initialize - e : " + e.toString());
        }
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, which the JVM performs
     * once and under its class-initialization lock.
     */
    public static class InstanceHolder {
        private static final IrisHelper INSTANCE = new IrisHelper();

        private InstanceHolder() {
            // Throws so that the holder itself can never be instantiated.
            throw new IllegalAccessError("InstanceHolder cannot be instantiated");
        }

        public static IrisHelper getInstance() {
            return INSTANCE;
        }
    }
}
