/*
 * Wraps one completion result (request code, error code, optional Bundle) and validates it:
 * checkError throws a PasskeyError when the error code is not -1 or a required key is missing.
 */
package com.samsung.android.samsungpass.passservice.passkey

import android.os.Bundle

data class EvServiceData(
    val requestCode: Int,
    val evError: Int,
    private val _resultData: Bundle?
) {
    /**
     * A null payload yields a new empty Bundle on each read.
     */
    val resultData: Bundle
        get() = _resultData ?: Bundle()

    /**
     * Returns true or throws on the first failing check, so it never returns false.
     */
    fun checkError(vararg requireData: String): Boolean {
        if (evError != -1) {
            throw PasskeyError(PasskeyErrorSource.KMX_SDK, evError)
        }

        requireData.forEach {
            if (_resultData?.containsKey(it) != true) {
                throw PasskeyError(
                    source = PasskeyErrorSource.SAMSUNG_PASS_APP,
                    errorCode = PasskeyErrorCode.KMX_RESULT_DATA_IS_EMPTY,
                    message = "KMX_RESULT_DATA_IS_EMPTY $requestCode : $it is empty"
                )
            }
        }

        return true
    }
}
