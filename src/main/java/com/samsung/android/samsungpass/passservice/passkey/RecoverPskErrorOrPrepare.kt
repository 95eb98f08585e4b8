package com.samsung.android.samsungpass.passservice.passkey

import reactive.flow.n_2
import reactive.flow.q_2

class RecoverPskErrorOrPrepare(private val impl: PasskeyTaDataSourceImpl) :
    (Boolean) -> q_2<*> {
    override fun invoke(it: Boolean): q_2<*> {
        // A true input ends the flow with error 10009 instead of preparing recovery.
        return if (it) {
            n_2.O(
                PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10009)
            )
        } else {
            impl.prepareRecoverCredential()
        }
    }
}
