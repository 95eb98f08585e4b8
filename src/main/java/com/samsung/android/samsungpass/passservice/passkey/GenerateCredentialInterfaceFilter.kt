/*
 * Predicate that lets a service wrapper through only when its serviceInterface is not null.
 */
package com.samsung.android.samsungpass.passservice.passkey

internal object GenerateCredentialInterfaceFilter :
    (PasskeyTaDataSourceImpl.EvServiceWrapper) -> Boolean {
    override fun invoke(it: PasskeyTaDataSourceImpl.EvServiceWrapper): Boolean {
        return it.serviceInterface != null
    }
}
