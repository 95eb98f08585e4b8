/*
 * Holds the fixed path segments, API versions, integer codes, query parameter names and user data
 * type values used by the server API layer. All of them are internal compile-time constants, so
 * uses are inlined and nothing here holds state.
 */
package com.samsung.android.samsungpass.remote.server.api.constants

object ServerConstants {

    // path
    internal const val PATH_SERVICE_TYPE_PASS = "pass"

    internal const val PATH_SERVICE_TYPE_WALLET = "wallet"

    internal const val ACCOUNT_API = "account"

    internal const val POLICY_API = "policy"

    /**
     * The pass default is v2 while the wallet default is v1, so the two version constants cannot
     * be swapped.
     */
    internal const val DEFAULT_API_VERSION = "v2"

    internal const val DEFAULT_WALLET_API_VERSION = "v1"

    internal const val ACCOUNT_API_VERSION_V2 = "v2"

    internal const val POLICY_API_VERSION_V1 = "v1"

    /**
     * The three MUM_TYPE codes are plain ints 0, 1 and 2 with no shared type, so the compiler will
     * not reject any other int.
     */
    internal const val MUM_TYPE_NORMAL = 0

    internal const val MUM_TYPE_KNOX = 1

    internal const val MUM_TYPE_SECURE_FOLDER = 2

    // QUERY STRING
    internal const val QUERY_BIN = "bin"

    internal const val QUERY_AUTHNR_TYPE = "authnrTypes"

    internal const val QUERY_NONCE = "nonce"

    internal const val QUERY_SITE_ID = "siteId"

    internal const val QUERY_ENABLE_REJECT_POLICY = "enableRejectPolicy"

    /**
     * Unlike most keys here this one is snake_case, so each string must match the server's
     * spelling exactly.
     */
    internal const val QUERY_ACCESS_TOKEN = "access_token"

    internal const val QUERY_DEVICE_ID = "deviceId"

    internal const val QUERY_TARGET_DEVICE_ID = "targetDeviceId"

    internal const val QUERY_SEID = "seid"
    /**
     * Both this and QUERY_SEID resolve to "seid", so either name produces the same query key.
     */
    internal const val QUERY_SE_ID = "seid"

    internal const val QUERY_UID = "uid"

    internal const val QUERY_LAST_TIME_STAMP = "lastTimestamp"

    internal const val QUERY_LAST_MESSAGE_ID = "lastMsgId"

    internal const val QUERY_MAX_COUNT = "maxCount"

    internal const val QUERY_ORDER_BY = "orderBy"

    internal const val QUERY_COUNT = "count"

    internal const val QUERY_PAGE_NUMBER = "pageNum"

    internal const val QUERY_USER_DATA_TYPE = "userDataType"
    internal const val QUERY_REQUEST_ID = "reqId"

    internal const val QUERY_APP_ID = "appId"

    /**
     * Upper-case values, unlike the camelCase keys above.
     */
    internal const val USER_DATA_TYPE_AUTOFILL = "AUTOFILL"
    internal const val USER_DATA_TYPE_PASSKEY = "PASSKEY"
}
