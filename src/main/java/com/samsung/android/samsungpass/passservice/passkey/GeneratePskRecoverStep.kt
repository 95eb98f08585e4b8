package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.authfw.sdk.pass.message.KmxPreRecoverCredentialResponse
import reactive.flow.q_2

class GeneratePskRecoverStep(
    private val impl: PasskeyTaDataSourceImpl,
    private val serviceWrapper: PasskeyTaDataSourceImpl.EvServiceWrapper
) : (KmxPreRecoverCredentialResponse) -> q_2<*> {
    /**
     * The wrapper's interface is read when this runs, not when the step is built.
     */
    override fun invoke(preResult: KmxPreRecoverCredentialResponse): q_2<*> {
        return impl.recoverCredential(serviceWrapper.serviceInterface, preResult)
    }
}
