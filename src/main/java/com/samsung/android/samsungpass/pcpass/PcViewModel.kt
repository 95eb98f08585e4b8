/*
 * Contract for a verification screen's state: fields parsed from a deep link, the current stage
 * and error code, checks that return pass/fail or a PcConstants code, and an update check
 * delivered as a Single.
 */
package com.samsung.android.samsungpass.pcpass

import android.net.Uri

import io.reactivex.rxjava3.core.Single

interface PcViewModel {

    var uri: Uri?
    var requestSeId: String
    var responseSeId: String
    var iv: String
    var deviceId: Long
    var time: Long
    var verifyState: PcVerifyState
    var errorCode: Int

    fun checkCondition(uri: Uri?): Int

    fun assignIntentData(uri: Uri?): Boolean

    fun isAuthFwSupport(): Boolean

    fun isBiometricAvailable(): Boolean

    fun isAuthAvailable(): Boolean

    fun validateTime(): Boolean

    fun validateCertificate(cert: String, caList: MutableList<String>): Boolean

    fun validateExtensionParams(): Boolean

    fun validateDsk(): Boolean

    fun checkUpdateAvailable(): Single<Int>
}
