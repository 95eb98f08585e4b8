/*
 * Answers biometric state questions for the rest of the app by combining three sources: device
 * enrollment through BiometricHelper, registration and enablement in the FrameworkUtils
 * authenticator, and on/off flags in SPassPref. Types are passed as the strings "Fingerprint",
 * "Iris", "Faceprint" and, for the screen-lock path, "ppp"; other strings fall through to false or
 * "None". The need…Registration methods feed checkNeedEnrollBiometric and
 * checkNeedFidoRegistration, and isEnrolled3P feeds the "ppp" branch of
 * isEnabledStateForLocalAuth. One method also shows a toast and then closes every activity when
 * face or iris is used in standalone mode.
 */
package com.samsung.android.samsungpass.common.biometric;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.biometric.BiometricManager;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.ApplicationUtils;
import com.samsung.android.samsungpass.common.util.WalletUtils;
import com.samsung.android.samsungpass.constants.AuthConstants;

import java.util.List;

public class BiometricUtils {
    private static final String TAG = BiometricUtils.class.getSimpleName();
    /**
     * Delay in milliseconds between showing the standalone-mode toast and closing all activities.
     */
    private static final int EXIT_DELAY_MILLIS = 1000;

    /**
     * True only when type is "Fingerprint", "Iris" or "Faceprint" and that type still needs setup;
     * any other string gives false. Face is checked against framework registration and device
     * support, not enrollment.
     */
    public static boolean checkNeedEnrollBiometric(String type) {
        boolean hasEnrolledFingerprint = BiometricHelper.getInstance().hasEnrolledBiometric(
                "Fingerprint");
        boolean hasEnrolledIris = BiometricHelper.getInstance().hasEnrolledBiometric(
                "Iris");

        // Each clause pairs a type match with that type's own state, so type "Iris" with no
        // enrolled iris gives true even when fingerprint is enrolled.
        return (!hasEnrolledFingerprint && "Fingerprint".equals(type)) ||
                (!hasEnrolledIris && "Iris".equals(type)) ||
                (needFaceRegistration() && "Faceprint".equals(type));
    }

    public static boolean checkNeedFidoRegistration(String type) {
        // Fingerprint only has to be unregistered in the framework, while iris and face also need
        // the device to support them; any other type returns false.
        return (needFingerprintRegistration() && "Fingerprint".equals(type)) ||
                (needIrisRegistration() && "Iris".equals(type)) ||
                (needFaceRegistration() && "Faceprint".equals(type));
    }

    public static String getNewBiometricMethod() {
        String ret = "None";
        List<String> enabledTypes = FrameworkUtils.getEnabledAuthenticators();

        // Fingerprint is checked before iris, and only one is reported: a type qualifies when it
        // is enrolled on the device but absent from the enabled list. E.g. enabled ["Iris"] with
        // fingerprint enrolled gives "Fingerprint"; enabled ["Fingerprint"] with iris enrolled
        // gives "Iris". A null list or no qualifying type leaves "None", and face is never
        // returned.
        if (enabledTypes != null) {
            if (!enabledTypes.contains("Fingerprint") &&
                    BiometricHelper.getInstance().hasEnrolledBiometric("Fingerprint")) {
                ret = "Fingerprint";
            } else if (!enabledTypes.contains("Iris") &&
                    BiometricHelper.getInstance().hasEnrolledBiometric("Iris")) {
                ret = "Iris";
            }
        }

        AppLog.i(TAG, "getNewBiometricMethod - " + ret);

        return ret;
    }

    public static void handleBiometricsInStandaloneMode(String authType, boolean isSupportIrisAndFaceInStandalone) {
        // Outside standalone mode nothing is shown or closed, whatever the type.
        if (!ApplicationUtils.isSupportStandaloneMode()) {
            return;
        }

        String message;
        // Only "Faceprint" and "Iris" lead to the toast and exit; other types return here, and a
        // null authType throws NullPointerException from the string switch.
        switch (authType) {
            case "Faceprint": {
                message = SamsungPassApplicationContext.getApplicationContext().getResources().getString(
                        R.string.face_auth_invalid_on_tablet_dex_mode);
                break;
            }
            case "Iris": {
                // Iris gets the intelligent-scan wording when the caller says iris and face are
                // both supported in standalone mode, otherwise the iris wording.
                if (isSupportIrisAndFaceInStandalone) {
                    message = SamsungPassApplicationContext.getApplicationContext().getResources().getString(
                            R.string.intelligent_scan_invalid_on_tablet_dex_mode);
                } else {
                    message = SamsungPassApplicationContext.getApplicationContext().getResources().getString(
                            R.string.iris_auth_invalid_on_tablet_dex_mode);
                }
                break;
            }
            default:
                return;
        }


        Toast.makeText(SamsungPassApplicationContext.getApplicationContext(), message, Toast.LENGTH_LONG).show();

        // Posted to the main looper, so the activities are closed on the UI thread one second
        // after the toast, whichever thread called this.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            SPassActivityManager.killAllActivity();
        }, EXIT_DELAY_MILLIS);
    }

    public static boolean isEnabledState(@AuthConstants.FrameworkAuthType.Biometrics String authType) {
        boolean isEnrolled = BiometricHelper.getInstance().hasEnrolledBiometric(authType);
        boolean isEnabled = FrameworkUtils.findEnabledType(authType);

        AppLog.i(TAG, "isEnabledState - authType : " + authType + ", isEnrolled : " +
                isEnrolled + ", isEnabled = " + isEnabled);

        return isEnrolled && isEnabled;
    }

    public static boolean isEnabledStateForLocalAuth(@AuthConstants.FrameworkAuthType.Biometrics String authType) {
        boolean isEnrolled = BiometricHelper.getInstance().hasEnrolledBiometric(authType);
        // The preferences store "off" flags, so they are negated here; a missing key counts as on.
        boolean setFingerprint = !SPassPref.getBoolean("fingerprint_off", false);
        boolean setIris = !SPassPref.getBoolean("iris_off", false);
        boolean setScreenLock3P = SPassPref.getBool(
                "switch_use_screen_lock", false);

        AppLog.i(TAG, "isEnabledStateForLocalAuth - authType : " + authType +
                ", isEnrolled : " + isEnrolled +
                ", setFingerprint : " + setFingerprint +
                ", setIris : " + setIris +
                ", set3P : " + setScreenLock3P);

        boolean result = false;

        // Nothing is enabled before framework sign-up. "ppp" depends on a device credential
        // instead of enrollment, and "Faceprint" or any other type stays false.
        if (FrameworkUtils.isSignedUp()) {
            if ("Fingerprint".equals(authType)) {
                if (isEnrolled && setFingerprint) {
                    result = true;
                }
            } else if ("Iris".equals(authType)) {
                if (isEnrolled && setIris) {
                    result = true;
                }
            } else if ("ppp".equals(authType)) {
                if (isEnrolled3P() && setScreenLock3P) {
                    result = true;
                }
            }
        }

        return result;
    }

    public static boolean isEnrolled3P() {
        // True when androidx BiometricManager reports a usable screen lock credential (PIN,
        // pattern or password) on the device.
        return BiometricManager.from(SamsungPassApplicationContext.getApplicationContext()).canAuthenticate(
                BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public static boolean isShow3pBtn() {
        boolean showPppBtn = SPassPref.getBool("switch_use_screen_lock", false);

        // After wallet migration the button also requires deeplink support for adding pass cards;
        // before it, only the preference decides.
        if (WalletUtil.getWalletMigrated()) {
            showPppBtn = showPppBtn && (WalletUtils.isSupportAddPassCardDeeplink());
        }

        return showPppBtn;
    }

    public static boolean needFaceRegistration() {
        return !FrameworkUtils.findRegisteredType("Faceprint") &&
                BiometricHelper.getInstance().isBiometricSupportedDevice("Faceprint");
    }

    public static boolean needFingerprintRegistration() {
        return !FrameworkUtils.findRegisteredType("Fingerprint");
    }

    public static boolean needIrisRegistration() {
        return !FrameworkUtils.findRegisteredType("Iris") &&
                BiometricHelper.getInstance().isBiometricSupportedDevice("Iris");
    }

}
