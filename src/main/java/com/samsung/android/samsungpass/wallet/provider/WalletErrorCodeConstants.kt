/*
 * Holds three biometric-authentication integer codes and one string key for deeplink error codes.
 */
package com.samsung.android.samsungpass.wallet.provider

object WalletErrorCodeConstants {
    const val BIOMETRIC_AUTH_NO_NEED_FIDO_REG: Int = 32
    const val BIOMETRIC_AUTH_NO_REMAINING_COUNT: Int = 16
    const val BIOMETRIC_AUTH_USER_CANCELED: Int = 48
    const val DEEPLINK_ERRORCODE: String = "errCode"
}
