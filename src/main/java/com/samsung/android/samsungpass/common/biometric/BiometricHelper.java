/*
 * Routes biometric operations (enrollment, authentication, cancellation, support and enrollment
 * queries, and local-auth on/off switches) to per-modality helpers by matching an authType string
 * such as "Fingerprint", "Iris" or "Faceprint". Callers reach it through one shared instance, and
 * every face path is first gated by platformSupportsFace(). Local-auth state lives in SPassPref
 * under "fingerprint_off" and "iris_off", which setEnableLocalAuth, enableFingerprint and
 * enableAuth write. Most dispatch methods log an unrecognized type and answer false, null or
 * nothing.
 */
package com.samsung.android.samsungpass.common.biometric;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.authfw.util.DebugTestUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.MobileKeyboard;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiUtils;

public class BiometricHelper {
    static private final String TAG = BiometricHelper.class.getSimpleName();

    /**
     * Outcome codes passed as the result argument of OnBiometricAuthenticationListener.onFinished;
     * the constructor throws, so the class only holds constants.
     */
    static public class AuthResult {
        static public final int SUCCESS = 1;
        static public final int HELP = 2;
        static public final int FAIL = 3;
        static public final int ERROR = 4;
        static public final int CANCEL = 5;
        static public final int SKIP = 6;

        private AuthResult() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    /**
     * Error codes grouped by modality: iris 1–6, fingerprint 7–9 and 15, face 10–13, intelligent
     * scan 14, and 0 as the general error; the throwing constructor blocks instantiation.
     */
    static public class ErrorCode {
        static public final int BIOMETRIC_GENERAL_ERROR = 0;

        static public final int IRIS_SENSOR_NOT_RESPONDING = 1;
        static public final int IRIS_SENSOR_FAIL = 2;
        static public final int IRIS_EYE_SAFETY_TIMEOUT = 3;
        static public final int IRIS_PROXIMITY_TIMEOUT = 4;
        static public final int IRIS_EVICTED = 5;
        static public final int IRIS_NO_EYE_DETECTED = 6;

        static public final int FINGERPRINT_TIME_OUT = 7;
        static public final int FINGERPRINT_SENSOR_FAIL = 8;
        static public final int FINGERPRINT_OPERATION_DENIED = 9;

        static public final int FACE_UNABLE_TO_PROCESS = 10;
        static public final int FACE_TIME_OUT = 11;
        static public final int FACE_CAMERA_FAILURE = 12;
        static public final int FACE_CAMERA_UNAVAILABLE = 13;

        static public final int INTELLIGENT_SCAN_SENSOR_FAIL = 14;
        static public final int FINGERPRINT_USER_CANCELLED = 15;

        private ErrorCode() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    /**
     * Keeps the code given as originCode (read by getOriginErrorCode) apart from the code given as
     * errorCode (read by getErrorCode), plus a result string; listeners can also receive null
     * instead, as on the monkey-test path in authenticateBiometric.
     */
    static public class AuthResultArgs {
        private final int originErrorCode;
        private final int changedErrorCode;
        private final String resultString;

        public AuthResultArgs(final int originCode, final int errorCode, final String resultString) {
            originErrorCode = originCode;
            changedErrorCode = errorCode;
            this.resultString = resultString;
        }

        public int getErrorCode() {
            return changedErrorCode;
        }

        public int getOriginErrorCode() {
            return originErrorCode;
        }

        public String getResultString() {
            return resultString;
        }
    }

    /**
     * Receives the outcome of authenticateBiometric; result is one of the AuthResult values and
     * args may be null.
     */
    public interface OnBiometricAuthenticationListener {
        void onFinished(final String authType, final int result, final AuthResultArgs args);
    }

    public interface OnBiometricEnrollListener {
        void onFinished();
    }

    /**
     * The instance lives in a static field of this nested class, which the JVM initializes the
     * first time getInstance() touches it, so construction is lazy and thread-safe without
     * locking.
     */
    static public class InstanceHolder {
        static private final BiometricHelper INSTANCE = new BiometricHelper();

        private InstanceHolder() {
            throw new IllegalAccessError("InstanceHolder cannot be instantiated");
        }

        static public BiometricHelper getInstance() {
            return INSTANCE;
        }
    }

    private BiometricHelper() {
        AppLog.d(TAG, "BiometricHelper creator !!");
    }

    static public BiometricHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Initializes fingerprint, then iris, then face; face is skipped entirely when
     * platformSupportsFace() is false, so FaceHelper is not initialized on such devices.
     */
    public void initialize() {
        FingerprintHelper.getInstance().initialize();
        IrisHelper.getInstance().initialize();
        if (platformSupportsFace()) {
            FaceHelper.getInstance().initialize();
        }
    }

    /**
     * A null or empty authType is logged and ignored. The listener is forwarded only for
     * fingerprint; iris gets isReEnroll and face gets neither, so a caller waiting on the listener
     * for other types hears nothing through this method.
     */
    public void enrollBiometric(final Context context, final String authType, final OnBiometricEnrollListener listener, final boolean isReEnroll) {
        if (TextUtils.isEmpty(authType)) {
            AppLog.e(TAG, "enrollBiometric - authType invalid error: " + authType);
            return;
        }

        // Standalone-mode handling runs with false before dispatch, for every non-empty type
        // including unrecognized ones.
        BiometricUtils.handleBiometricsInStandaloneMode(authType, false);
        switch (authType) {
            case "Iris":
                IrisHelper.getInstance().enroll(context, isReEnroll);
                break;
            case "Faceprint":
                if (platformSupportsFace()) {
                    FaceHelper.getInstance().enroll(context);
                }
                break;
            case "Fingerprint":
                FingerprintHelper.getInstance().enroll(context, listener);
                break;
            case "ppp":
                BiometricUtils.isEnrolled3P();
                break;
            default:
                AppLog.e(TAG, "enrollBiometric() can't support with " + authType);
                break;
        }
    }

    public void unRegisterFingerprintEnrollListener() {
        FingerprintHelper.getInstance().unRegisterBiometricEnrollListener();
    }

    /**
     * Announces the fingerprint sensor location through TalkBack: positions 2, 3 and 4 select the
     * on-screen, on-back and on-right strings; any other position leaves the description empty,
     * and that empty string is still sent.
     */
    public void fingerprintIconTalkBack() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        String description = "";

        switch (SystemFeature.getFingerprintSensorPosition(context)) {
            case 2:
                description = context.getString(R.string.sensor_onscreen);
                break;
            case 3:
                description = context.getString(R.string.sensor_on_back);
                break;
            case 4:
                description = context.getString(R.string.sensor_on_right);
                break;
            default:
                break;
        }
        UiUtils.sendTalkback(context, description);
    }

    public void authenticateBiometric(final String authType, final OnBiometricAuthenticationListener listener) {
        authenticateBiometric(authType, listener, false);
    }

    /**
     * If nothing is enrolled for authType, the method only logs and returns, so listener is never
     * called and callers must not wait on it. Otherwise the result comes back through the
     * per-modality helper that receives listener.
     */
    public void authenticateBiometric(final String authType, final OnBiometricAuthenticationListener listener, final boolean isStandAloneLocalAuth) {
        // Monkey-test devices skip the sensors: listener is called at once with SUCCESS when the
        // type is enrolled and FAIL otherwise, with null args, so listener must be non-null here.
        if (DebugTestUtils.isMonkeyTestDevice()) {
            if (hasEnrolledBiometric(authType)) {
                listener.onFinished(authType, AuthResult.SUCCESS, null);
            } else {
                listener.onFinished(authType, AuthResult.FAIL, null);
            }
            return;
        }

        if (!hasEnrolledBiometric(authType)) {
            AppLog.e(TAG, "It can't authenticate with " + authType + ". Because there is no enrolled " + authType);
            return;
        }

        // Standalone handling runs only after the enrollment check passes and takes the caller's
        // flag; iris receives the same flag.
        BiometricUtils.handleBiometricsInStandaloneMode(authType, isStandAloneLocalAuth);
        switch (authType) {
            case "Iris":
                IrisHelper.getInstance().authenticate(listener, isStandAloneLocalAuth);
                break;
            case "Faceprint":
                if (platformSupportsFace()) {
                    FaceHelper.getInstance().authenticate(listener);
                }
                break;
            case "Fingerprint":
                FingerprintHelper.getInstance().authenticate(listener);
                // The sensor-position announcement follows the start of fingerprint authentication
                // and is made for fingerprint only.
                fingerprintIconTalkBack();
                break;
            default:
                AppLog.e(TAG, "authenticateBiometric() can't support with " + authType);
                break;
        }
    }

    /**
     * Face counts as supported only when isJDMDevice() is false and the system reports face
     * support; both must hold.
     */
    private boolean platformSupportsFace() {
        return !DeviceFeature.isJDMDevice() &&
                SystemFeature.isFaceSupportedDevice(SamsungPassApplicationContext.getApplicationContext());
    }

    /**
     * authType must be non-null, since a Java switch on a null String throws NullPointerException;
     * unrecognized types are only logged.
     */
    public void cancelBiometricAuthentication(final String authType) {
        switch (authType) {
            case "Fingerprint":
                FingerprintHelper.getInstance().cancelAuthentication();
                break;
            case "Faceprint":
                if (platformSupportsFace()) {
                    FaceHelper.getInstance().cancelAuthentication();
                }
                break;
            case "Iris":
                IrisHelper.getInstance().cancelAuthentication();
                break;
            default:
                AppLog.e(TAG, "cancelBiometricAuthentication() can't support with " + authType);
                break;
        }
    }

    public boolean isFingerprintOnlySupportedDevice() {
        return isBiometricSupportedDevice("Fingerprint") &&
                !isBiometricSupportedDevice("Iris");
    }

    public boolean isIrisOnlySupportedDevice() {
        return isBiometricSupportedDevice("Iris") &&
                !isBiometricSupportedDevice("Fingerprint");
    }

    public boolean isFingerprintAndIrisSupportedDevice() {
        return isBiometricSupportedDevice("Fingerprint") &&
                isBiometricSupportedDevice("Iris");
    }

    /**
     * Face support is not consulted here or in the three combinations above, so a device
     * supporting only face returns false.
     */
    public boolean isAnyBiometricSupportedDevice() {
        return isBiometricSupportedDevice("Fingerprint") ||
                isBiometricSupportedDevice("Iris");
    }

    /**
     * Iris and fingerprint defer to their helpers. Face needs platform support, helper support and
     * FrameworkUtils.findSupportedType all true, evaluated left to right so later checks are
     * skipped once one fails. A null authType throws from the switch.
     */
    public boolean isBiometricSupportedDevice(final String authType) {
        switch (authType) {
            case "Iris":
                return IrisHelper.getInstance().isIrisSupportedDevice();
            case "Faceprint":
                if (platformSupportsFace() && FaceHelper.getInstance().isFaceSupportedDevice()
                        && FrameworkUtils.findSupportedType(authType)) {
                    // The user type is queried, but its result does not affect support
                    UserHandle.isNormalType();
                    return true;
                }
                return false;
            case "Fingerprint":
                return FingerprintHelper.getInstance().isFingerprintSupportedDevice();
            default:
                AppLog.e(TAG, "isBiometricSupportedDevice() can't support with " + authType);
                break;
        }
        return false;
    }

    /**
     * Only iris has a disabled state here; every other type logs and returns false.
     */
    public boolean hasDisabledBiometric(final String authType) {
        switch (authType) {
            case "Iris":
                return IrisHelper.getInstance().hasDisabledIris();
            default:
                AppLog.e(TAG, "hasDisabledBiometric() can't support with " + authType);
                break;
        }
        return false;
    }

    /**
     * The null-or-empty check returns false before the switch, which would otherwise throw on
     * null. Face counts as enrolled only when the platform supports face; "ppp" defers to
     * BiometricUtils.isEnrolled3P().
     */
    public boolean hasEnrolledBiometric(final String authType) {
        if (TextUtils.isEmpty(authType)) {
            AppLog.e(TAG, "hasEnrolledBiometric() authType invalid: " + authType);
            return false;
        }

        switch (authType) {
            case "Iris":
                return IrisHelper.getInstance().hasEnrolledIris();
            case "Faceprint":
                return platformSupportsFace() && FaceHelper.getInstance().hasEnrolledFace();
            case "Fingerprint":
                return FingerprintHelper.getInstance().hasEnrolledFingerprint();
            case "ppp":
                return BiometricUtils.isEnrolled3P();
            default:
                AppLog.e(TAG, "hasEnrolledBiometric() can't support with " + authType);
                break;
        }
        return false;
    }


    /**
     * Only fingerprint has a help drawable; any other value, null included, logs and returns null.
     */
    public Drawable getHelpDrawable(final String authType) {
        if ("Fingerprint".equals(authType)) {
            return FingerprintHelper.getInstance().getHelpDrawable();
        }
        AppLog.e(TAG, "getHelpDrawable() can't support with " + authType);
        return null;
    }

    public boolean isFingerprintSensorOnRear() {
        return FingerprintHelper.getInstance().isSensorOnRear();
    }

    public boolean isFingerprintSensorOnHomeKey() {
        return FingerprintHelper.getInstance().isSensorOnHomeKey();
    }

    /**
     * False only when a mobile keyboard is attached and the sensor is on the home key; for
     * example, attached keyboard with a rear sensor gives !true || !false = true.
     */
    public boolean isFingerprintSupportedWithMobileKeyboard() {
        return !MobileKeyboard.mobileKeyboardAttached(SamsungPassApplicationContext.getApplicationContext()) ||
                !isFingerprintSensorOnHomeKey();
    }

    /**
     * The has-preview flag is derived from whether the view is null and set before the view is
     * passed on, so a null view clears the flag. Any type other than "Iris" is logged and ignored.
     */
    public void setIrisPreview(final String authType, final View irisPreview) {
        if ("Iris".equals(authType)) {
            IrisHelper.getInstance().setHasIrisPreview(irisPreview != null);
            IrisHelper.getInstance().setIrisPreview(irisPreview);
        } else {
            AppLog.e(TAG, "setIrisPreview() can't support with " + authType);
        }
    }

    public boolean platformSupportsIntelligentScan() {
        return IrisHelper.getInstance().platformSupportsIntelligentScan();
    }

    /**
     * All four must hold: platform intelligent-scan support, iris registered with the framework,
     * face supported on the platform, and a face enrolled.
     */
    public boolean canUseIntelligentScan() {
        return platformSupportsIntelligentScan() && FrameworkUtils.isIrisRegistered() &&
                platformSupportsFace() && FaceHelper.getInstance().hasEnrolledFace();
    }

    /**
     * Returns the same as platformSupportsIntelligentScan(); registration and enrollment are not
     * checked.
     */
    public boolean checkIfIntelligentScanNeeded() {
        return platformSupportsIntelligentScan();
    }

    public void setEnableLocalAuth(final String authType, final boolean enable) {
        setEnableLocalAuth(authType, enable, false);
    }

    /**
     * Any type other than "Fingerprint", "Faceprint" included, writes "iris_off". The stored value
     * is !enable only when the type is enrolled; otherwise it is stored as off. Example:
     * fingerprint enrolled, enable=true stores fingerprint_off=false; not enrolled, enable=true
     * stores fingerprint_off=true. authType must be non-null because equals is called on it.
     */
    public void setEnableLocalAuth(final String authType, final boolean enable, final boolean showToast) {
        boolean hasEnrolledBiometric = hasEnrolledBiometric(authType);
        String key = authType.equals("Fingerprint") ? "fingerprint_off" : "iris_off";
        SPassPref.set(key, hasEnrolledBiometric ? !enable : true);

        // The toast appears only when an enrolled type is being turned on and the caller asked for
        // it.
        if (showToast && hasEnrolledBiometric && enable) {
            Context context = SamsungPassApplicationContext.getApplicationContext();
            String message = context.getString(authType.equals("Fingerprint") ? R.string.finger_print_turned_on : R.string.iris_turned_on,
                    FeaturedString.getAppName());
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the fingerprint-off preference only when fingerprint is supported, enrolled and
     * currently marked off, then shows the turned-on toast; in every other case nothing is written
     * or shown.
     */
    public void enableFingerprint() {
        if (isBiometricSupportedDevice("Fingerprint")) {
            boolean isEnrolled = hasEnrolledBiometric("Fingerprint");
            boolean isDisabledByUser = SPassPref.getBoolean("fingerprint_off", false);
            AppLog.i(TAG, "enableFingerprint isDisabledByUser:" + isDisabledByUser);

            if (isDisabledByUser && isEnrolled) {
                SPassPref.set("fingerprint_off", false);
                Context context = SamsungPassApplicationContext.getApplicationContext();
                String message = context.getString(R.string.finger_print_turned_on, FeaturedString.getAppName());
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fingerprint is set before iris, with no toasts; a type with nothing enrolled is stored as
     * off even when enable is true.
     */
    public void setEnableLocalAuthAll(final boolean enable) {
        setEnableLocalAuth("Fingerprint", enable);
        setEnableLocalAuth("Iris", enable);
    }

    public void enableAuth() {
        enableAuth("Fingerprint");
        enableAuth("Iris");
    }

    /**
     * Acts only when the type is supported, registered, enrolled and not yet enabled. The toast
     * depends on setEnabledAuthenticator succeeding, but the off preference is cleared either way
     * once those conditions hold. Any type other than "Fingerprint" uses the iris string and
     * "iris_off".
     */
    public void enableAuth(final String authType) {
        if (!isBiometricSupportedDevice(authType)) {
            return;
        }

        boolean isRegistered = FrameworkUtils.findRegisteredType(authType);
        boolean isEnrolled = hasEnrolledBiometric(authType);
        boolean isEnabled = FrameworkUtils.findEnabledType(authType);

        if (!isEnabled && isRegistered && isEnrolled) {
            if (FrameworkUtils.setEnabledAuthenticator(authType, true)) {
                Context context = SamsungPassApplicationContext.getApplicationContext();
                String message = context.getString(authType.equals("Fingerprint") ? R.string.finger_print_turned_on : R.string.iris_turned_on,
                        FeaturedString.getAppName());
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            SPassPref.set(authType.equals("Fingerprint") ? "fingerprint_off" : "iris_off", false);
        }
    }
}
