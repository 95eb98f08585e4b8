/*
 * Pass-through map step that logs the delete-escrow-info boolean result and returns the same value
 * unchanged.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.samsungpass.passservice.common.logging.PSLog

internal object DeleteEscrowInfoResultLogger : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean {
        PSLog.i(PasskeyTaDataSourceImpl.TAG, "deleteEscrowInfo result : $it")
        return it
    }
}
