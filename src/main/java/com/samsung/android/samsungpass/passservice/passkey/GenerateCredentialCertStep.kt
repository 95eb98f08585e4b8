/*
 * Reads the Boolean from the previous stage and turns it into the next stream. A true value fails
 * the stream, while a false value fetches a credential certificate, either the EV or the HSM
 * variant depending on IS_EV_2_0.
 */
package com.samsung.android.samsungpass.passservice.passkey

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

internal class GenerateCredentialCertStep(
    private val impl: PasskeyTaDataSourceImpl,
    private val serviceWrapper: PasskeyTaDataSourceImpl.EvServiceWrapper,
) : (Boolean) -> ObservableSource<*> {
    override fun invoke(it: Boolean): ObservableSource<*> {
        // A true input ends the chain with PasskeyError 10009 from SAMSUNG_PASS_APP, and no
        // certificate is requested.
        return if (it) {
            Observable.error<Any>(PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10009))
        } else if (PasskeyTaDataSourceImpl.IS_EV_2_0) {
            // With IS_EV_2_0 set, the EV certificate call is used; otherwise the HSM one below.
            impl.getEvCredCert(serviceWrapper.serviceInterface)
        } else {
            impl.getHsmCredCert(serviceWrapper.serviceInterface)
        }
    }
}
