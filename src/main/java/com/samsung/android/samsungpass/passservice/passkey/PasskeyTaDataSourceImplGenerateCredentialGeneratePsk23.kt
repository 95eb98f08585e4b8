package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.authfw.sdk.pass.message.KmxGenerateCredentialResponse
import com.samsung.android.samsungpass.passservice.common.logging.PSLog

import reactive.flow.q_2

internal class PasskeyTaDataSourceImplGenerateCredentialGeneratePsk23(
    private val impl: PasskeyTaDataSourceImpl,
    private val serviceWrapper: PasskeyTaDataSourceImpl.EvServiceWrapper,
) : (KmxGenerateCredentialResponse) -> q_2<*> {
    /**
     * Step three hands the generated credential response, with the service wrapper captured at
     * construction, to registration.
     */
    override fun invoke(it: KmxGenerateCredentialResponse): q_2<*> {
        PSLog.i(PasskeyTaDataSourceImpl.TAG, "#3 generateCredential end")
        return impl.registerCredential(serviceWrapper, it)
    }
}
