/*
 * Logs errors from starting the checkout vault at error level under the card activity's tag.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.card

import com.samsung.android.samsungpass.common.framework.logging.AppLog

object StartCheckOutVaultErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLog.e(AutoFillFormCardActivity.TAG, "startCheckOutVault " + throwable)
    }
}
