/*
 * Passes the received byte array to generatePsk, together with the user and device ids fixed at
 * construction, and returns the resulting stream.
 */
package com.samsung.android.samsungpass.passservice.passkey

import io.reactivex.rxjava3.core.ObservableSource

class GeneratePskStep(
    private val impl: PasskeyTaDataSourceImpl,
    private val usrId: Long,
    private val dvcId: Long
) :
    (ByteArray) -> ObservableSource<*> {
    override fun invoke(it: ByteArray): ObservableSource<*> {
        return impl.generatePsk(it, usrId, dvcId)
    }
}
