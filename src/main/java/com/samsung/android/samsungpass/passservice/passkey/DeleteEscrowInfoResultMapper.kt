/*
 * Turns a delete-escrow-info service reply into a Boolean: it runs the error check, then removes
 * the stored device key handle.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage

internal object DeleteEscrowInfoResultMapper : (EvServiceData) -> Boolean {
    override fun invoke(it: EvServiceData): Boolean {
        // On EV 2.0, error 208 is not treated as a failure
        if (!PasskeyTaDataSourceImpl.IS_EV_2_0 || it.evError != 208) {
            it.checkError()
        }
        // This line runs only if checkError returns normally, whether it was called or skipped for
        // 208 on EV 2.0.
        KeyStorage.removeDeviceKeyHandlePsk()
        // Constant true, so this mapper has no false path.
        return true
    }
}
