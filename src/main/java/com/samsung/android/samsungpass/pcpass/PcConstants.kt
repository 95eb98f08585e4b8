/*
 * Integer result codes and KeyStorage key names shared by the verification flow; @Keep stops code
 * shrinking from removing or renaming them.
 */
package com.samsung.android.samsungpass.pcpass

import androidx.annotation.Keep

@Keep
object PcConstants {
    /**
     * These are the results that checkUpdateAvailable emits; UPDATE_CHECK_AVAILABLE_PASS has the
     * same value as NO_ERROR, so codes from the two groups must not be compared with each other.
     */
    const val UPDATE_CHECK_AVAILABLE_PASS = 0
    const val UPDATE_CHECK_AVAILABLE_WALLET = 1
    const val UPDATE_CHECK_NOT_AVAILABLE = 2
    /**
     * Failure codes are negative and distinct, running from -1 to -20.
     */
    const val ERROR_NEED_FW_UPDATE = -1
    const val ERROR_NEED_SIGN_UP = -2
    const val ERROR_PARAMETER_INAPPROPRIATE = -3
    const val ERROR_PARAMETER_TIME_EXPIRED = -4
    const val ERROR_CERTIFICATE_NOT_VALIDATE = -5
    const val ERROR_CERTIFICATE_EXPIRED = -6
    const val ERROR_TARGET_DEVICE_NOT_FOUND = -7
    const val ERROR_CERT_NOT_FOUND = -8
    const val ERROR_EVENT_NOT_FOUND = -9
    const val ERROR_EXTENSION_PARAMS_NOT_VALID = -10
    const val ERROR_BIOMETRIC_NOT_AVAILABLE = -11
    const val ERROR_AUTH_NOT_AVAILABLE = -12
    const val ERROR_AUTH_CANCEL = -13
    const val ERROR_AUTH_FAIL = -14
    const val ERROR_AUTH_ERROR = -15
    const val ERROR_DSK_NOT_VALID = -16
    const val ERROR_UPLOAD_DSK_ERROR = -17
    const val ERROR_UNKNOWN = -18
    const val ERROR_NETWORK_NOT_CONNECTED = -19
    const val ERROR_CANT_START_WALLET = -20

    const val NO_ERROR = 0

    /**
     * Keys under which the certificate, CA list, IV and DSK are stored in KeyStorage.
     */
    const val KEY_STORAGE_KEY_CERT = "cert"
    const val KEY_STORAGE_KEY_CA = "ca"
    const val KEY_STORAGE_KEY_IV = "iv"
    const val KEY_STORAGE_KEY_DSK = "dsk"
}
