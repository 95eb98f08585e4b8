package com.samsung.android.samsungpass.helper.biometric;

import android.content.Context;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;

/**
 * The older screens' view of the device's biometrics, answered by the program's BiometricHelper
 * and the platform's sensor layout.
 */
public final class BiometricManager {
    private static final BiometricManager INSTANCE = new BiometricManager();

    /** Told when the fingerprint enrollment screen that enroll() started has closed. */
    public interface EnrollListener extends BiometricHelper.OnBiometricEnrollListener {
    }

    private BiometricManager() {
    }

    public static BiometricManager getInstance() {
        return INSTANCE;
    }

    /** The device has a fingerprint sensor and no iris sensor. */
    public boolean isFingerprintOnly() {
        return BiometricHelper.getInstance().isFingerprintOnlySupportedDevice();
    }

    /** The fingerprint sensor lies on the front, in the display area; a device without one has none. */
    public boolean isSensorOnFront() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        SemFingerprintManager manager = SemFingerprintManager.createInstance(context);
        return manager != null && manager.getCharacteristics() != null
                && SystemFeature.getFingerPrintSensorAreaInDisplay(context) != null;
    }

    public boolean isEnrolled(String authType) {
        return BiometricHelper.getInstance().hasEnrolledBiometric(authType);
    }

    public boolean isSupported(String authType) {
        return BiometricHelper.getInstance().isBiometricSupportedDevice(authType);
    }

    public boolean isFingerprintSupported() {
        return isSupported("Fingerprint");
    }

    /** More than one of fingerprint, iris and face is supported. */
    public boolean hasMultipleBiometrics() {
        int count = 0;
        for (String authType : new String[]{"Fingerprint", "Iris", "Faceprint"}) {
            if (isSupported(authType)) {
                count++;
            }
        }
        return count > 1;
    }

    /** Opens the device's enrollment screen; only fingerprint reports back to the listener. */
    public void enroll(Context context, String authType, EnrollListener listener) {
        BiometricHelper.getInstance().enrollBiometric(context, authType, listener, false);
    }

    public void cancelEnroll() {
        BiometricHelper.getInstance().unRegisterFingerprintEnrollListener();
    }

    public void release() {
        BiometricHelper.getInstance().unRegisterFingerprintEnrollListener();
    }

    /** The device supports any of fingerprint, iris and face. */
    public boolean hasBiometric() {
        return isSupported("Fingerprint") || isSupported("Iris") || isSupported("Faceprint");
    }
}
