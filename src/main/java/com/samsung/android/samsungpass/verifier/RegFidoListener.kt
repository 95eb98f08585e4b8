/*
 * Handles FIDO registration results for the verifier screen while also acting as its presenter. It
 * wraps a VerifierContract.Presenter and its presenter methods forward to it, so the view, auth
 * type and fail counters stay in that presenter. Preparation success is passed on as
 * frameworkResultPrepareRegAuthSuccess, and a result arrives as onSuccess, onFailure or
 * onFidoCommonFailure. Success clears both fail counters, tells the view and logs an analytics
 * event.
 */
package com.samsung.android.samsungpass.verifier

import android.os.Bundle
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkOperation
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.inbox.PartnerAuthArgs
import com.samsung.android.samsungpass.common.verifier.VerifierIntentData
import com.samsung.android.samsungpass.verifier.view.VerifierContract

/**
 * Used both as the framework listener and as a Presenter, so the callbacks below call presenter
 * methods on itself and reach the wrapped presenter.
 */
internal class RegFidoListener(private val presenter: VerifierContract.Presenter) :
    FrameworkOperation.FidoListener, VerifierContract.Presenter {
    override fun onSuccess() {
        AppLog.d(TAG, "mRegListener onSuccess")
        // Without a view the result is only logged: the counters stay as they are and no analytics
        // event is written.
        if (getView() == null) {
            AppLog.i(TAG, "mRegListener - onSuccess() : mBaseView is null")
            return
        }

        // The presenter's registration fail count and the fail count kept by FrameworkUtils are
        // both cleared before the view is told of success.
        resetRegFailCount()
        FrameworkUtils.resetFailCount()
        // Reads the view from the presenter again; the null check above is what the !! depends on.
        getView()!!.frameworkResultRegSuccess()

        // Logged after the view has been told. getAuthType must be set by now, because !! throws
        // on null. Example: auth type "Iris" records event "6201" on screen "620" as a success.
        insertSamsungAnalyticsEventLogForReg(true, getAuthType()!!)
    }

    /**
     * Every error code, 19 included, shows the register-failed dialog here; only DeRegListener
     * sends 19 to the common-error path.
     */
    override fun onFailure(errorCode: Int) {
        createRegisterFailedDialog()
    }

    /**
     * Failures the framework marks as common go straight to the presenter's shared handler.
     */
    override fun onFidoCommonFailure(errorCode: Int) {
        handleFidoCommonError(errorCode)
    }

    override fun frameworkResultRegAuthFinish() {
        presenter.frameworkResultRegAuthFinish()
    }

    /**
     * Preparation success is forwarded under the presenter's own method name, so the presenter
     * handles it.
     */
    override fun onPrepareSuccess() {
        frameworkResultPrepareRegAuthSuccess()
    }

    /**
     * Each override from here on passes the same arguments to the wrapped presenter and returns
     * its result.
     */
    override fun isDesktopMode(): Boolean {
        return presenter.isDesktopMode()
    }

    /**
     * Reached from onFailure for any error code.
     */
    override fun createRegisterFailedDialog() {
        presenter.createRegisterFailedDialog()
    }

    override fun handleFidoCommonError(errorCode: Int) {
        presenter.handleFidoCommonError(errorCode)
    }

    override fun getPartnerAuthArgs(): PartnerAuthArgs? {
        return presenter.getPartnerAuthArgs()
    }

    override fun setFullScreenView(fullScreenView: VerifierContract.FullScreenView?) {
        presenter.setFullScreenView(fullScreenView)
    }

    override fun onResume() {
        presenter.onResume()
    }

    override fun setExternalCancellation(externalCancellation: Boolean) {
        presenter.setExternalCancellation(externalCancellation)
    }

    override fun setBaseView(baseView: VerifierContract.BaseView?) {
        presenter.setBaseView(baseView)
    }

    override fun getVerifierType(): Int {
        return presenter.getVerifierType()
    }

    override fun onSAButtonClicked() {
        presenter.onSAButtonClicked()
    }

    override fun dataCheckOrPrepareVerify(): Boolean {
        return presenter.dataCheckOrPrepareVerify()
    }

    /**
     * Called from onSuccess; the count itself lives in the wrapped presenter.
     */
    override fun resetRegFailCount() {
        presenter.resetRegFailCount()
    }

    override fun increaseRegFailCount(authType: String?) {
        presenter.increaseRegFailCount(authType)
    }

    override fun isAuthAvailableState(authType: String?): Boolean {
        return presenter.isAuthAvailableState(authType)
    }

    override fun isSALockedScreen(): Boolean {
        return presenter.isSALockedScreen()
    }

    override fun getDeviceStatus(): Int {
        return presenter.getDeviceStatus()
    }

    override fun setAuthType(authType: String?) {
        presenter.setAuthType(authType)
    }

    override fun cancelAllBiometricAuthentication() {
        presenter.cancelAllBiometricAuthentication()
    }

    override fun isLocalAuthAvailableState(authType: String?): Boolean {
        return presenter.isLocalAuthAvailableState(authType)
    }

    override fun isLocalAuthNotRemaingCount(authType: String?): Boolean {
        return presenter.isLocalAuthNotRemaingCount(authType)
    }

    override fun modifyNavBarIfFingerprintOnly(modify: Boolean) {
        presenter.modifyNavBarIfFingerprintOnly(modify)
    }

    override fun getRegFailCount(): Int {
        return presenter.getRegFailCount()
    }

    override fun localAuthSuccess() {
        presenter.localAuthSuccess()
    }

    override fun setScreenOnOrientationChange() {
        presenter.setScreenOnOrientationChange()
    }

    override fun setSArequestCode(requestCode: Int) {
        presenter.setSArequestCode(requestCode)
    }

    override fun checkRestartCondition(isActivityRecreated: Boolean): Boolean {
        return presenter.checkRestartCondition(isActivityRecreated)
    }

    override fun isFingerprintOnForHoneyBoard(): Boolean {
        return presenter.isFingerprintOnForHoneyBoard()
    }

    override fun getDialogView(): VerifierContract.DialogView? {
        return presenter.getDialogView()
    }

    override fun onSavedInstanceState(data: Bundle?) {
        presenter.onSavedInstanceState(data)
    }

    /**
     * Returns the presenter's registration listener, which need not be this object.
     */
    override fun getRegListener(): FrameworkOperation.FidoListener? {
        return presenter.getRegListener()
    }

    override fun isMultiAuthentication(): Boolean {
        return presenter.isMultiAuthentication()
    }

    override fun onDestroy() {
        presenter.onDestroy()
    }

    override fun getFullScreenView(): VerifierContract.FullScreenView? {
        return presenter.getFullScreenView()
    }

    /**
     * onSuccess uses this both for its null check and for its view callback.
     */
    override fun getView(): VerifierContract.BaseView? {
        return presenter.getView()
    }

    override fun onStop() {
        presenter.onStop()
    }

    override fun irisReseted(): Boolean {
        return presenter.irisReseted()
    }

    override fun onPause() {
        presenter.onPause()
    }

    /**
     * Supplies the type passed to the registration analytics in onSuccess; null here makes
     * onSuccess throw.
     */
    override fun getAuthType(): String? {
        return presenter.getAuthType()
    }

    override fun setInternalCancellation(internalCancellation: Boolean) {
        presenter.setInternalCancellation(internalCancellation)
    }

    /**
     * Target of onPrepareSuccess.
     */
    override fun frameworkResultPrepareRegAuthSuccess() {
        presenter.frameworkResultPrepareRegAuthSuccess()
    }

    override fun setDialogView(dialogView: VerifierContract.DialogView?) {
        presenter.setDialogView(dialogView)
    }

    override fun getAuthListener(): FrameworkOperation.FidoListener? {
        return presenter.getAuthListener()
    }

    override fun fingerprintAdded(): Boolean {
        return presenter.fingerprintAdded()
    }

    override fun fingerprintReseted(): Boolean {
        return presenter.fingerprintReseted()
    }

    override fun resetBiometricChangedState() {
        presenter.resetBiometricChangedState()
    }

    override fun getRegRetryCount(authType: String?): Int {
        return presenter.getRegRetryCount(authType)
    }

    override fun fingerprintChanged(): Boolean {
        return presenter.fingerprintChanged()
    }

    override fun dexCheckAndCancelAllBiometricAuthOnFocusLost() {
        presenter.dexCheckAndCancelAllBiometricAuthOnFocusLost()
    }

    override fun initializeLayout(verifierIntentData: VerifierIntentData?) {
        presenter.initializeLayout(verifierIntentData)
    }

    override fun samsungAccountConfirmed(requestCode: Int) {
        presenter.samsungAccountConfirmed(requestCode)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onDialogResult(requestCode: Int, resultCode: Int, resultDoNotShowCheck: Boolean) {
        presenter.onDialogResult(requestCode, resultCode, resultDoNotShowCheck)
    }

    companion object {
        /**
         * Simple class name, used as the log tag in onSuccess.
         */
        private val TAG = RegFidoListener::class.java.simpleName
    }
}
