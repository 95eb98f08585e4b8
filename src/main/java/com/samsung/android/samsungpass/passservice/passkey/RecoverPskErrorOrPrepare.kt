/*
 * Branches on a Boolean. True ends the stream with PasskeyError 10009 from the SAMSUNG_PASS_APP
 * source, and false continues with prepareRecoverCredential.
 */
package com.samsung.android.samsungpass.passservice.passkey

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

class RecoverPskErrorOrPrepare(private val impl: PasskeyTaDataSourceImpl) :
    (Boolean) -> ObservableSource<*> {
    override fun invoke(it: Boolean): ObservableSource<*> {
        return if (it) {
            // The error is delivered to subscribers as an onError signal, not thrown from invoke.
            Observable.error<Any>(
                PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10009)
            )
        } else {
            impl.prepareRecoverCredential()
        }
    }
}
