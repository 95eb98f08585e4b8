/*
 * Handles the result of a FIDO deregistration request and, on success, starts preparing a new
 * registration, while also acting as the verifier presenter. It wraps a VerifierContract.Presenter
 * and forwards its presenter calls to it, so the view, auth type and fail counters stay in that
 * presenter and not here. The framework reports back through onSuccess, onFailure or
 * onFidoCommonFailure. On success, control moves to FrameworkOperation.prepareForRegister with the
 * presenter's registration listener, so the registration result goes to that listener and not to
 * this one.
 */
package com.samsung.android.samsungpass.verifier

import android.os.Bundle
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkOperation
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.inbox.PartnerAuthArgs
import com.samsung.android.samsungpass.common.verifier.VerifierIntentData
import com.samsung.android.samsungpass.verifier.view.VerifierContract

/**
 * Used both as the framework listener and as a Presenter, so callbacks below can call getView or
 * getAuthType on itself and reach the wrapped presenter. It holds no state beyond that reference,
 * so listeners built on the same presenter share its view and counters.
 */
internal class DeRegListener(private val presenter: VerifierContract.Presenter) : FrameworkOperation.FidoListener,
    VerifierContract.Presenter {
    override fun onFailure(errorCode: Int) {
        // Error code 19 takes the same common-error path as onFidoCommonFailure. Any other code,
        // for example 7, ends in the register-failed dialog.
        if (errorCode == 19) {
            handleFidoCommonError(errorCode)
            return
        }
        createRegisterFailedDialog()
    }

    override fun onFidoCommonFailure(errorCode: Int) {
        handleFidoCommonError(errorCode)
    }

    override fun onSuccess() {
        // With no view attached, the method only logs and returns, so no registration is prepared
        // and the user gets no result.
        if (getView() == null) {
            AppLog.i(TAG, "mDeRegListener - onSuccess() : mBaseView is null")
            return
        }

        // Deregistration is only the first step here: preparation for registration starts for the
        // presenter's current auth type, and the framework reports to the presenter's registration
        // listener.
        FrameworkOperation.prepareForRegister(getAuthType(), getRegListener())
    }

    /**
     * Except for onPrepareSuccess, each override below passes the same arguments to the wrapped
     * presenter and returns its result, so that presenter defines their behavior.
     */
    override fun setBaseView(baseView: VerifierContract.BaseView?) {
        presenter.setBaseView(baseView)
    }

    override fun samsungAccountConfirmed(requestCode: Int) {
        presenter.samsungAccountConfirmed(requestCode)
    }

    override fun onDialogResult(requestCode: Int, resultCode: Int, resultDoNotShowCheck: Boolean) {
        presenter.onDialogResult(requestCode, resultCode, resultDoNotShowCheck)
    }

    override fun onSAButtonClicked() {
        presenter.onSAButtonClicked()
    }

    override fun onSavedInstanceState(data: Bundle?) {
        presenter.onSavedInstanceState(data)
    }

    override fun setFullScreenView(fullScreenView: VerifierContract.FullScreenView?) {
        presenter.setFullScreenView(fullScreenView)
    }

    override fun setDialogView(dialogView: VerifierContract.DialogView?) {
        presenter.setDialogView(dialogView)
    }

    override fun checkRestartCondition(isActivityRecreated: Boolean): Boolean {
        return presenter.checkRestartCondition(isActivityRecreated)
    }

    override fun getPartnerAuthArgs(): PartnerAuthArgs? {
        return presenter.getPartnerAuthArgs()
    }

    override fun getDeviceStatus(): Int {
        return presenter.getDeviceStatus()
    }

    /**
     * Returns the presenter's registration listener, not this object; onSuccess uses it to send
     * the registration result elsewhere.
     */
    override fun getRegListener(): FrameworkOperation.FidoListener? {
        return presenter.getRegListener()
    }

    override fun setScreenOnOrientationChange() {
        presenter.setScreenOnOrientationChange()
    }

    override fun dexCheckAndCancelAllBiometricAuthOnFocusLost() {
        presenter.dexCheckAndCancelAllBiometricAuthOnFocusLost()
    }

    override fun cancelAllBiometricAuthentication() {
        presenter.cancelAllBiometricAuthentication()
    }

    override fun getAuthListener(): FrameworkOperation.FidoListener? {
        return presenter.getAuthListener()
    }

    override fun frameworkResultRegAuthFinish() {
        presenter.frameworkResultRegAuthFinish()
    }

    override fun getRegFailCount(): Int {
        return presenter.getRegFailCount()
    }

    override fun increaseRegFailCount(authType: String?) {
        presenter.increaseRegFailCount(authType)
    }

    override fun dataCheckOrPrepareVerify(): Boolean {
        return presenter.dataCheckOrPrepareVerify()
    }

    override fun getRegRetryCount(authType: String?): Int {
        return presenter.getRegRetryCount(authType)
    }

    override fun isLocalAuthAvailableState(authType: String?): Boolean {
        return presenter.isLocalAuthAvailableState(authType)
    }

    override fun isAuthAvailableState(authType: String?): Boolean {
        return presenter.isAuthAvailableState(authType)
    }

    override fun isMultiAuthentication(): Boolean {
        return presenter.isMultiAuthentication()
    }

    override fun fingerprintChanged(): Boolean {
        return presenter.fingerprintChanged()
    }

    override fun irisReseted(): Boolean {
        return presenter.irisReseted()
    }

    override fun fingerprintAdded(): Boolean {
        return presenter.fingerprintAdded()
    }

    override fun fingerprintReseted(): Boolean {
        return presenter.fingerprintReseted()
    }

    override fun setSArequestCode(requestCode: Int) {
        presenter.setSArequestCode(requestCode)
    }

    /**
     * Reached from onFailure for every code except 19, so the dialog is whatever the wrapped
     * presenter builds.
     */
    override fun createRegisterFailedDialog() {
        presenter.createRegisterFailedDialog()
    }

    /**
     * Reached from onFidoCommonFailure and from onFailure with code 19.
     */
    override fun handleFidoCommonError(errorCode: Int) {
        presenter.handleFidoCommonError(errorCode)
    }

    override fun onPause() {
        presenter.onPause()
    }

    override fun onStop() {
        presenter.onStop()
    }

    override fun resetRegFailCount() {
        presenter.resetRegFailCount()
    }

    override fun setInternalCancellation(internalCancellation: Boolean) {
        presenter.setInternalCancellation(internalCancellation)
    }

    override fun setExternalCancellation(externalCancellation: Boolean) {
        presenter.setExternalCancellation(externalCancellation)
    }

    override fun getDialogView(): VerifierContract.DialogView? {
        return presenter.getDialogView()
    }

    override fun onResume() {
        presenter.onResume()
    }

    override fun onDestroy() {
        presenter.onDestroy()
    }

    override fun initializeLayout(verifierIntentData: VerifierIntentData?) {
        presenter.initializeLayout(verifierIntentData)
    }

    override fun getVerifierType(): Int {
        return presenter.getVerifierType()
    }

    override fun localAuthSuccess() {
        presenter.localAuthSuccess()
    }

    override fun isDesktopMode(): Boolean {
        return presenter.isDesktopMode()
    }

    override fun isFingerprintOnForHoneyBoard(): Boolean {
        return presenter.isFingerprintOnForHoneyBoard()
    }

    override fun isSALockedScreen(): Boolean {
        return presenter.isSALockedScreen()
    }

    override fun modifyNavBarIfFingerprintOnly(modify: Boolean) {
        presenter.modifyNavBarIfFingerprintOnly(modify)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    /**
     * onSuccess reads the view through this delegate, so a presenter with no view stops the
     * hand-off to registration.
     */
    override fun getView(): VerifierContract.BaseView? {
        return presenter.getView()
    }

    override fun resetBiometricChangedState() {
        presenter.resetBiometricChangedState()
    }

    /**
     * Prepare results that reach this listener are ignored; after deregistration, the next step
     * starts only in onSuccess.
     */
    override fun onPrepareSuccess() {
        // do nothing
    }

    override fun isLocalAuthNotRemaingCount(authType: String?): Boolean {
        return presenter.isLocalAuthNotRemaingCount(authType)
    }

    override fun setAuthType(authType: String?) {
        presenter.setAuthType(authType)
    }

    /**
     * Read by onSuccess to choose the authenticator that registration is prepared for.
     */
    override fun getAuthType(): String? {
        return presenter.getAuthType()
    }

    override fun getFullScreenView(): VerifierContract.FullScreenView? {
        return presenter.getFullScreenView()
    }

    override fun frameworkResultPrepareRegAuthSuccess() {
        presenter.frameworkResultPrepareRegAuthSuccess()
    }

    companion object {
        /**
         * Simple class name, used as the log tag in onSuccess.
         */
        private val TAG = DeRegListener::class.java.simpleName
    }
}
