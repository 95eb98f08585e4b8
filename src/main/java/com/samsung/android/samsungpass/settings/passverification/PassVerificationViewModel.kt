/*
 * Holds no state of its own. It reads and writes the FrameworkUtils flags and queries device,
 * biometric and desktop helpers for the screen. Each method that takes a switch applies its result
 * to it and does nothing when the switch is null.
 */
package com.samsung.android.samsungpass.settings.passverification

import androidx.lifecycle.ViewModel
import androidx.preference.SwitchPreferenceCompat
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper

class PassVerificationViewModel : ViewModel() {

    companion object {
        const val TAG = "PassVerificationViewModel"
    }

    /**
     * The switch is enabled exactly when the device is not in desktop mode.
     */
    fun enableVerifyWithPassByDesktopMode(verifyWithPass: SwitchPreferenceCompat?) {
        if (verifyWithPass != null) {
            val desktopMode =
                DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
            verifyWithPass.isEnabled = !desktopMode.isDesktopMode
        }
    }

    /**
     * Checks run in order: a device that supports only fingerprint gets "Fingerprint", then a
     * fingerprint that is both registered and enrolled gets "Fingerprint". Otherwise the result is
     * "Iris", even if no iris is enrolled.
     */
    fun getTurnOnBiometricType(): String {
        if (BiometricHelper.getInstance().isFingerprintOnlySupportedDevice) return "Fingerprint"
        if (isRegisteredAndEnrolled("Fingerprint")) return "Fingerprint"
        return "Iris"
    }

    /**
     * True only when the type is registered with FrameworkUtils and also enrolled on the device.
     */
    fun isRegisteredAndEnrolled(authType: String): Boolean {
        val findRegisteredType = FrameworkUtils.findRegisteredType(authType)
        val hasEnrolledBiometric = BiometricHelper.getInstance()
            .hasEnrolledBiometric(authType)
        return findRegisteredType && hasEnrolledBiometric
    }

    fun setVerifyWithPassTrue(verifyWithPass: SwitchPreferenceCompat?) {
        // Writing the flag first lets the following sync see it. The switch still ends unchecked
        // if auth for login is not enabled.
        FrameworkUtils.setFlagUseInSamsungAccount(true)
        updateVerifyWithPassSwitch(verifyWithPass)
    }

    fun supportVerifyWithPass(): Boolean {
        // Devices for which isChinaDevice() is true never offer the switch.
        if (DeviceFeature.isChinaDevice()) return false
        return SamsungAccountHelper.getInstance().isEnabledUseInSAFeature
    }

    fun updateVerifyWithPassSwitch(verifyWithPass: SwitchPreferenceCompat?) {
        if (verifyWithPass != null) {
            verifyWithPass.isChecked = FrameworkUtils.hasEnabledAuthForSALogin()
                    && FrameworkUtils.getFlagUseInSamsungAccount()
        }
    }
}
