/*
 * Chain step that logs the end of registration and then starts PSK generation from the response's
 * wrapped key and the stored ids.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.authfw.sdk.pass.message.KmxGenerateCredentialResponse
import com.samsung.android.samsungpass.passservice.common.logging.PSLog

import io.reactivex.rxjava3.core.ObservableSource

internal class GenerateCredentialPskStep(
    private val impl: PasskeyTaDataSourceImpl,
    private val usrId: Long,
    private val dvcId: Long,
) : (KmxGenerateCredentialResponse) -> ObservableSource<*> {
    override fun invoke(it: KmxGenerateCredentialResponse): ObservableSource<*> {
        PSLog.i(PasskeyTaDataSourceImpl.TAG, "#4 registerCredential end")
        // Only wrappedPkek is read from the response, and usrId and dvcId stay as set when the
        // step was built.
        return impl.generatePsk(it.wrappedPkek, usrId, dvcId)
    }
}
