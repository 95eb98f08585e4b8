/*
 * Integer codes that a PasskeyError carries, grouped by base offset, plus a lazily built map from
 * each offset code to its name.
 */
package com.samsung.android.samsungpass.passservice.passkey

object PasskeyErrorCode {
    /**
     * The base offsets keep the groups apart: application codes run 10001 to 10009, and auth
     * framework codes run 20001 to 20002.
     */
    private const val APPLICATION_ERROR = 10000
    private const val AUTH_FRAMEWORK_ERROR = 20000

    const val SAMSUNG_ACCOUNT_IS_EMPTY = APPLICATION_ERROR + 1
    const val KMX_REQUEST_CODE_IS_DIFFERENT = APPLICATION_ERROR + 2
    const val KMX_RESULT_DATA_IS_EMPTY = APPLICATION_ERROR + 3
    const val KMX_CONNECTION_DISCONNECTED = APPLICATION_ERROR + 4
    const val KMX_CONNECTION_TIME_OUT = APPLICATION_ERROR + 5
    const val KMX_USER_KEY_EMPTY = APPLICATION_ERROR + 6
    const val KMX_REQUEST_DATA_IS_EMPTY = APPLICATION_ERROR + 7
    const val PASSKEY_NOT_SUPPORTED = APPLICATION_ERROR + 8
    const val PIN_MODE_ENABLED = APPLICATION_ERROR + 9

    const val AUTH_FRAMEWORK_RESULT_EMPTY = AUTH_FRAMEWORK_ERROR + 1
    const val AUTH_PASSKEY_NOT_SUPPORTED = AUTH_FRAMEWORK_ERROR + 2

    /**
     * This one is a String, so it cannot serve as a PasskeyError code and is absent from MESSAGE.
     */
    const val SERVER_NEED_TO_USER_KEY = "KEY.400.101"
    const val SA_CLIENT_HASH_INVALID = 3213

    /**
     * The map is built on first access. Code 3213 is missing from it, so such an error without a
     * message reads UNKNOWN.
     */
    val MESSAGE by lazy {
        mapOf(
            SAMSUNG_ACCOUNT_IS_EMPTY to "SAMSUNG_ACCOUNT_IS_EMPTY",
            KMX_REQUEST_CODE_IS_DIFFERENT to "KMX_REQUEST_CODE_IS_DIFFERENT",
            KMX_RESULT_DATA_IS_EMPTY to "KMX_RESULT_DATA_IS_EMPTY",
            KMX_CONNECTION_DISCONNECTED to "KMX_CONNECTION_DISCONNECTED",
            KMX_CONNECTION_TIME_OUT to "KMX_CONNECTION_TIME_OUT",
            KMX_USER_KEY_EMPTY to "KMX_USER_KEY_EMPTY",
            KMX_REQUEST_DATA_IS_EMPTY to "KMX_REQUEST_DATA_IS_EMPTY",
            PASSKEY_NOT_SUPPORTED to "PASSKEY_NOT_SUPPORTED",
            PIN_MODE_ENABLED to "PIN_MODE_ENABLED",

            AUTH_FRAMEWORK_RESULT_EMPTY to "AUTH_FRAMEWORK_RESULT_EMPTY",
            AUTH_PASSKEY_NOT_SUPPORTED to "AUTH_PASSKEY_NOT_SUPPORTED"
        )
    }
}
