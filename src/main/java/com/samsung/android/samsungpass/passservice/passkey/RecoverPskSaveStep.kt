package com.samsung.android.samsungpass.passservice.passkey

import reactive.flow.q_2

class RecoverPskSaveStep(
    private val impl: PasskeyTaDataSourceImpl,
    private val usrId: Long,
    private val data: List<RecoverKeyData>
) : (ByteArray) -> q_2<*> {
    /**
     * Saves the incoming bytes with the user id and key list given at construction.
     */
    override fun invoke(it: ByteArray): q_2<*> {
        return impl.saveRecoveredKey(usrId, it, data)
    }
}
