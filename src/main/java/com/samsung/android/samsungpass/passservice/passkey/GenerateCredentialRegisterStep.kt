/*
 * Chain step that logs the end of credential generation and passes the generated response, with
 * the service wrapper, on to registerCredential.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.authfw.sdk.pass.message.KmxGenerateCredentialResponse
import com.samsung.android.samsungpass.passservice.common.logging.PSLog

import io.reactivex.rxjava3.core.ObservableSource

internal class GenerateCredentialRegisterStep(
    private val impl: PasskeyTaDataSourceImpl,
    private val serviceWrapper: PasskeyTaDataSourceImpl.EvServiceWrapper,
) : (KmxGenerateCredentialResponse) -> ObservableSource<*> {
    override fun invoke(it: KmxGenerateCredentialResponse): ObservableSource<*> {
        PSLog.i(PasskeyTaDataSourceImpl.TAG, "#3 generateCredential end")
        // The full response goes on unchanged, and registration uses the wrapper that was captured
        // at construction.
        return impl.registerCredential(serviceWrapper, it)
    }
}
