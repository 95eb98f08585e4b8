/*
 * Logs the nullable result of starting the checkout vault at info level under the card activity's
 * tag.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.card

import com.samsung.android.samsungpass.common.framework.logging.AppLog

object StartCheckOutVaultLogger : (Boolean?) -> Unit {
    override fun invoke(data: Boolean?) {
        AppLog.i(AutoFillFormCardActivity.TAG, "startCheckoutVault : " + data)
    }
}
