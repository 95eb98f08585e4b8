/*
 * Sets out the contract for a biometric sensor wrapper. authenticate starts a scan and reports
 * each outcome through AuthenticationListener.onFinished, with a request type string, an
 * AuthResult code and optional AuthResultArgs. cancelAuthentication stops the scan. AuthResult and
 * ErrorCode only hold integer constants, and their private constructors keep them from being
 * created.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.biometrics

interface Biometrics {
    interface AuthenticationListener {
        fun onFinished(authRequestType: String, authResultType: Int, authResultArgs: AuthResultArgs?)
    }

    class AuthResult private constructor() {
        companion object {
            const val SUCCESS: Int = 1
            const val HELP: Int = 2
            const val FAIL: Int = 3
            const val ERROR: Int = 4
            const val CANCEL: Int = 5
            const val SKIP: Int = 6
        }
    }

    class ErrorCode private constructor() {
        companion object {
            const val BIOMETRIC_GENERAL_ERROR: Int = 0
            const val IRIS_SENSOR_NOT_RESPONDING: Int = 1
            const val IRIS_SENSOR_FAIL: Int = 2
            const val IRIS_EYE_SAFETY_TIMEOUT: Int = 3
            const val IRIS_PROXIMITY_TIMEOUT: Int = 4
            const val IRIS_EVICTED: Int = 5
            const val IRIS_NO_EYE_DETECTED: Int = 6
            const val FINGERPRINT_TIME_OUT: Int = 7
            const val FINGERPRINT_SENSOR_FAIL: Int = 8
            const val FINGERPRINT_OPERATION_DENIED: Int = 9
            /**
             * Codes are not in numeric order: permanent lockout is 16, after
             * FINGERPRINT_USER_CANCELLED at 15.
             */
            const val FINGERPRINT_OPERATION_DENIED_PERMANENT: Int = 16
            const val FACE_UNABLE_TO_PROCESS: Int = 10
            const val FACE_TIME_OUT: Int = 11
            const val FACE_CAMERA_FAILURE: Int = 12
            const val FACE_CAMERA_UNAVAILABLE: Int = 13
            const val INTELLIGENT_SCAN_SENSOR_FAIL: Int = 14
            const val FINGERPRINT_USER_CANCELLED: Int = 15
        }
    }

    /**
     * BiometricManager reads originErrorCode only for HELP results, errorCode only for ERROR
     * results, and resultString for both as the dialog text.
     */
    class AuthResultArgs(val originErrorCode: Int, val errorCode: Int, val resultString: String)

    fun authenticate(isDexMode: Boolean, authenticationListener: AuthenticationListener)

    fun cancelAuthentication()

    companion object {
        /**
         * Sixty seconds, in milliseconds.
         */
        const val DELAYED_TIME_OUT: Long = 60000
        const val MSG_TIME_OUT: Int = 1001
    }
}
