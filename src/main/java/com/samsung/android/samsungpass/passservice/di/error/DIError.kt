/*
 * Carries a numeric error code and an optional message as a throwable whose message is "code :
 * message". For example, DIError(-10005, "x") reads "-10005 : x", and a null message shows as
 * "null". The class extends Error, not Exception, so catch (e: Exception) blocks such as those in
 * DIDatabaseHelper do not catch it. The codes fall into several ranges: negative values from
 * -10000 to -50000, values in the 1200s, 19008, six-digit 126xxx values, 503 and small two-digit
 * values.
 */
package com.samsung.android.samsungpass.passservice.di.error

class DIError(val errorCode: Int, val errorMessage: String?) :
    Error("$errorCode : $errorMessage") {
    companion object {
        /**
         * The codes are plain Ints, so nothing checks that an errorCode is one of these constants.
         */
        const val ERROR_CODE_RESPONSE_NULL = -10000
        const val ERROR_CODE_VERIFICATION_FAIL = -10002
        const val ERROR_CODE_VERIFICATION_RESULT_NOT_TRUE = -10001
        const val ERROR_CODE_CANNOT_GET_PHONE_NUMBER = -10003
        const val ERROR_CODE_REFRESH_TIME_IS_TOO_SHORT = -10004
        const val ERROR_CODE_WRONG_PARAMETER = -10005
        const val ERROR_CODE_VERIFICATION_FAIL_OVER_ERROR = -20007
        const val ERROR_CODE_VERIFICATION_CANCELED = -20008
        const val ERROR_CODE_VERIFICATION_NO_FINGERPRINT = -20009
        const val ERROR_CODE_VERIFICATION_LOCAL_ERROR = -20010
        const val ERROR_CODE_STILL_LOCKOUT = -20011
        const val ERROR_CODE_NOT_SUPPORTED = -30000
        const val ERROR_CODE_LOAD_FAIL = -40000
        const val UNKNOWN_ERROR = -50000
        const val CI_RESULT_CI_FAIL = 1201
        const val CI_RESULT_SYSTEM_ERROR = 1202
        const val CI_RESULT_WRONG_SESSION = 1203
        const val CI_RESULT_DIFFERENT_INFO = 1204
        const val BAD_ACCESS_TOKEN = 19008
        const val ERROR_KICA_SERVER_ERROR_WRONG_NAME = 126300
        const val ERROR_CODE_PHONE_NUMBER_INVALID = 126301
        const val PROVIDER_NOT_FOUNT = 126001
        const val PROVIDER_INVALID = 126002
        const val BAD_REQUEST = 126400
        const val INTERNAL_SERVER_ERROR = 126500
        /**
         * This value is the same number as the HTTP 503 status.
         */
        const val SERVICE_UNAVAILABLE = 503
        const val ERROR_CODE_UVI_ERROR = 32
        const val ERROR_CODE_REMOVE_ALL_BIOMETRICS = 34
        const val ERROR_CODE_UVI_MISMATCH = 71
        const val ERROR_CODE_VERIFICATION_METHOD_MISMATCH = 72
    }
}
