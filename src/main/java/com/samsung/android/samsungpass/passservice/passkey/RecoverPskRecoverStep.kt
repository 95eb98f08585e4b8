/*
 * Moves a pre-recover response into the next recovery stage by passing it to recoverCredential
 * with the service interface held by the captured wrapper.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.authfw.sdk.pass.message.KmxPreRecoverCredentialResponse
import io.reactivex.rxjava3.core.ObservableSource

class RecoverPskRecoverStep(
    private val impl: PasskeyTaDataSourceImpl,
    private val serviceWrapper: PasskeyTaDataSourceImpl.EvServiceWrapper
) : (KmxPreRecoverCredentialResponse) -> ObservableSource<*> {
    /**
     * serviceInterface is read from the wrapper on each invocation, not at construction, so it
     * reflects whatever the wrapper holds at that moment.
     */
    override fun invoke(preResult: KmxPreRecoverCredentialResponse): ObservableSource<*> {
        return impl.recoverCredential(serviceWrapper.serviceInterface, preResult)
    }
}
