/*
 * Decides which biometric setup step applies and publishes it as a BiometricState on a
 * PublishSubject. checkBiometricState tries its checks in a fixed order and emits only the first
 * that holds, reading device support and enrollment from the injected BiometricHelper and enabled
 * state from BiometricUtils.
 */
package com.samsung.android.samsungpass.intro

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import javax.inject.Inject

@HiltViewModel
class RegisterBiometricViewModelImpl @Inject constructor(private val biometricHelper: BiometricHelper) :
    ViewModel(), RegisterBiometricViewModel {

    /**
     * A PublishSubject keeps no last value, so a state emitted before anyone subscribes is lost.
     */
    override val stateSubject: io.reactivex.rxjava3.subjects.PublishSubject<BiometricState> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    override fun checkBiometricState() {
        // Order matters: an enabled biometric wins first, then an existing enrollment, then device
        // support; a device with fingerprint enrolled but neither type enabled gets
        // ACTION_REGISTER_ON_PASS whatever sensors it has.
        when {
            hasEnabledBiometric() -> stateSubject.onNext(BiometricState.ENABLED)
            hasEnrolledBiometric() -> stateSubject.onNext(BiometricState.ACTION_REGISTER_ON_PASS)
            supportFingerprintOnly() -> stateSubject.onNext(BiometricState.ACTION_REGISTER_FINGERPRINT_ON_DEVICE)
            supportIrisOnly() -> stateSubject.onNext(BiometricState.ACTION_REGISTER_IRIS_ON_DEVICE)
            supportFingerprintAndIris() -> stateSubject.onNext(BiometricState.ACTION_REGISTER_FINGER_OR_IRIS_ON_DEVICE)
            notSupportAny() -> stateSubject.onNext(BiometricState.NOT_SUPPORT)
            else -> stateSubject.onNext(BiometricState.UNKNOWN)
        }
    }

    private fun supportFingerprintOnly(): Boolean = biometricHelper.isFingerprintOnlySupportedDevice
    private fun supportIrisOnly(): Boolean = biometricHelper.isIrisOnlySupportedDevice
    private fun supportFingerprintAndIris(): Boolean = biometricHelper.isFingerprintAndIrisSupportedDevice

    /**
     * Either type being enrolled is enough.
     */
    private fun hasEnrolledBiometric(): Boolean =
        biometricHelper.hasEnrolledBiometric("Fingerprint") ||
            biometricHelper.hasEnrolledBiometric("Iris")

    private fun hasEnabledBiometric(): Boolean =
        BiometricUtils.isEnabledState("Fingerprint") ||
            BiometricUtils.isEnabledState("Iris")

    private fun notSupportAny(): Boolean = biometricHelper.isIrisOnlySupportedDevice.not()

    companion object {
        private const val TAG = "RegisterBiometricViewModelImpl"
    }
}
