package com.samsung.android.samsungpass.passservice.passkey

import reactive.flow.q_2

class GeneratePskStep(
    private val impl: PasskeyTaDataSourceImpl,
    private val usrId: Long,
    private val dvcId: Long
) :
    (ByteArray) -> q_2<*> {
    /**
     * User and device ids are fixed at construction; only the bytes vary.
     */
    override fun invoke(it: ByteArray): q_2<*> {
        return impl.generatePsk(it, usrId, dvcId)
    }
}
