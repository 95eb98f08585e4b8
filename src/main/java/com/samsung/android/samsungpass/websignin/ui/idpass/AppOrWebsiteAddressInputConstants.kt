/*
 * Intent extra keys and type values for the result returned from the app or website address input
 * screen.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

object AppOrWebsiteAddressInputConstants {
    const val EXTRA_KEY_TYPE = "type"
    const val EXTRA_KEY_VALUE = "value"
    const val EXTRA_KEY_WEBSITE_ADDRESS = "website"

    const val TYPE_WEBSITE = "web"
    const val TYPE_APP = "app"
    const val TYPE_MANUAL = "manual"
}
