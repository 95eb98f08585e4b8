/*
 * Hands the incoming Bundle unchanged to frameworkRecoverCredential on the shared impl and returns
 * that call's stream.
 */
package com.samsung.android.samsungpass.passservice.passkey

import android.os.Bundle
import io.reactivex.rxjava3.core.ObservableSource

class RecoverPskFrameworkStep(private val impl: PasskeyTaDataSourceImpl) :
    (Bundle) -> ObservableSource<*> {
    override fun invoke(it: Bundle): ObservableSource<*> {
        return impl.frameworkRecoverCredential(it)
    }
}
