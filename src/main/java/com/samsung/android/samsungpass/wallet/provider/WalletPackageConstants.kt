/*
 * Holds the device-type code strings and package names for the pass, autofill, auth framework,
 * digital key, wallet and payment framework apps, and builds two lists from them. REFER_LIST has
 * six packages, including both wallet variants, and UPDATE_LIST has three.
 */
package com.samsung.android.samsungpass.wallet.provider

object WalletPackageConstants {
    const val DEVICE_TYPE_WALLET = "61"
    const val DEVICE_TYPE_PASS = "62"
    const val DEVICE_TYPE_DKEY = "63"

    const val BILLING_APP_PACKAGE_NAME = "com.sec.android.app.billing"

    const val PASS_PACKAGE_NAME = "com.samsung.android.samsungpass"
    const val AUTOFILL_PACKAGE_NAME = "com.samsung.android.samsungpassautofill"
    const val AUTHFW_PACKAGE_NAME = "com.samsung.android.authfw"
    const val DIGITAL_KEY_PACKAGE_NAME = "com.samsung.android.dkey"
    /**
     * These are the same two package strings that WalletGlobalProviderHelper checks before it
     * calls the wallet provider.
     */
    const val WALLET_PACKAGE_NAME = "com.samsung.android.spay"
    const val WALLET_MINI_PACKAGE_NAME = "com.samsung.android.spaymini"
    const val PAYMENT_FRAMEWORK_PACKAGE_NAME = "com.samsung.android.spayfw"

    val REFER_LIST = arrayListOf(
        WALLET_PACKAGE_NAME,
        WALLET_MINI_PACKAGE_NAME,
        PASS_PACKAGE_NAME,
        AUTOFILL_PACKAGE_NAME,
        DIGITAL_KEY_PACKAGE_NAME,
        AUTHFW_PACKAGE_NAME
    )

    val UPDATE_LIST = arrayListOf(
        PASS_PACKAGE_NAME,
        AUTOFILL_PACKAGE_NAME,
        AUTHFW_PACKAGE_NAME
    )

}
