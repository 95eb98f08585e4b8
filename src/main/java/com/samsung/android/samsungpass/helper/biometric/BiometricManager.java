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
}
