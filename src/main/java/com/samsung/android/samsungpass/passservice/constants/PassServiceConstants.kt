/*
 * Holds the string constants shared across the pass service: two intent action names, Intent extra
 * keys that carry authentication requests and results, and keys for signing and assertion data.
 * The string values are what travel between components, so changing one breaks any sender or
 * receiver that still uses the old string, even if the constant name stays the same.
 */
package com.samsung.android.samsungpass.passservice.constants

object PassServiceConstants {
    /**
     * These two are fully qualified action strings, unlike the bare extra and key names below; the
     * first sits under the authfw namespace, the second under samsungpass.
     */
    const val ACTION_EXTERNAL_AUTHENTICATION: String = "com.samsung.android.authfw.samsungpass.EXTERNAL_AUTHENTICATION"
    const val ACTION_MDL_AUTHENTICATION: String = "com.samsung.android.samsungpass.MDL_AUTHENTICATION"
    const val EXTRA_AUTHENTICATION_LOCAL_RESULT_CODE: String = "AUTHENTICATION_LOCAL_RESULT_CODE"
    const val EXTRA_AUTHENTICATION_RESULT_CODE: String = "AUTHENTICATION_RESULT_CODE"
    const val EXTRA_AUTHENTICATION_WALLET_DIALOG_STYLE: String = "AUTHENTICATION_WALLET_DIALOG_STYLE"
    const val EXTRA_AUTHENTICATOR_TYPE: String = "AUTHENTICATOR_TYPE"
    const val EXTRA_CERTIFICATE_NAME: String = "CERTIFICATE_NAME"
    const val EXTRA_FIDO_RESULT: String = "FIDO_RESULT"
    const val EXTRA_HIDE_SAMSUNGPASS_BI: String = "HIDE_SAMSUNGPASS_BI"
    const val EXTRA_NEED_LOCK_OUT_DIALOG: String = "NEED_LOCK_OUT_DIALOG"
    const val EXTRA_NEED_LOCK_OUT_ERROR: String = "NEED_LOCK_OUT_ERROR"
    const val EXTRA_PARTNER_APP_ID: String = "PARTNER_APP_ID"
    const val EXTRA_PPP_NOT_ALLOWED: String = "PPP_NOT_ALLOWED"
    const val EXTRA_REQUEST: String = "REQUEST"
    /**
     * These two values keep the EXTRA_ prefix inside the string itself, unlike the other extras.
     */
    const val EXTRA_REQUEST_CODE: String = "EXTRA_REQUEST_CODE"
    const val EXTRA_RESULT_CODE: String = "EXTRA_RESULT_CODE"
    const val EXTRA_SUPPORT_INTELLIGENT_SCAN: String = "SUPPORT_INTELLIGENT_SCAN"
    const val EXTRA_USE_DOCOMO_LOCKOUT: String = "USE_DOCOMO_LOCKOUT"
    const val KEY_ALGORITHM: String = "KEY_ALGORITHM"
    const val KEY_ASK_ASSERTION: String = "KEY_ASK_ASSERTION"
    const val KEY_ASK_HASH: String = "KEY_ASK_HASH"
    const val KEY_ASK_HASH_SIGNATURE: String = "KEY_ASK_HASH_SIGNATURE"
    const val KEY_CERTIFICATES: String = "KEY_CERTIFICATES"
    const val KEY_PSK_ASSERTION: String = "KEY_PSK_ASSERTION"
    const val KEY_PSK_HASH: String = "KEY_PSK_HASH"
    const val KEY_PSK_HASH_SIGNATURE: String = "KEY_PSK_HASH_SIGNATURE"
    const val KEY_SIGN_DATA: String = "KEY_SIGN_DATA"
    /**
     * The value drops the KEY_ prefix that every other KEY_ constant's string carries.
     */
    const val KEY_SIGNATURE: String = "SIGNATURE"
    const val KEY_TYPE: String = "KEY_TYPE"
}
