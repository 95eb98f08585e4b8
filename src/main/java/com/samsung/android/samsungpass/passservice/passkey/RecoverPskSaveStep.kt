/*
 * Passes the received bytes to saveRecoveredKey together with the user id and key data list
 * captured at construction, and returns its stream.
 */
package com.samsung.android.samsungpass.passservice.passkey

import io.reactivex.rxjava3.core.ObservableSource

class RecoverPskSaveStep(
    private val impl: PasskeyTaDataSourceImpl,
    private val usrId: Long,
    private val data: List<RecoverKeyData>
) : (ByteArray) -> ObservableSource<*> {
    override fun invoke(it: ByteArray): ObservableSource<*> {
        // The argument order is the user id, then the incoming bytes, then the list.
        return impl.saveRecoveredKey(usrId, it, data)
    }
}
