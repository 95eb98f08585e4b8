package com.samsung.android.samsungpass.passservice.passkey

import android.os.Bundle
import reactive.flow.q_2

class RecoverPskFrameworkStep(private val impl: PasskeyTaDataSourceImpl) :
    (Bundle) -> q_2<*> {
    /**
     * Forwards the bundle unchanged to frameworkRecoverCredential.
     */
    override fun invoke(it: Bundle): q_2<*> {
        return impl.frameworkRecoverCredential(it)
    }
}
