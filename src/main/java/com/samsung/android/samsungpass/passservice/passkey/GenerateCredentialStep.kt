/*
 * Chain step that takes the certificate bundle from the EV or HSM fetch, logs the end of that
 * fetch and passes the bundle to generateCredential.
 */
package com.samsung.android.samsungpass.passservice.passkey

import android.os.Bundle

import com.samsung.android.samsungpass.passservice.common.logging.PSLog

import io.reactivex.rxjava3.core.ObservableSource

internal class GenerateCredentialStep(
    private val impl: PasskeyTaDataSourceImpl,
) : (Bundle) -> ObservableSource<*> {
    override fun invoke(hsmCredCert: Bundle): ObservableSource<*> {
        PSLog.i(PasskeyTaDataSourceImpl.TAG, "#2 getHsm/EvCredCert end")
        return impl.generateCredential(hsmCredCert)
    }
}
