/*
 * Predicate that keeps escrow vault service wrappers only while their serviceInterface is set, and
 * drops those holding null.
 */
package com.samsung.android.samsungpass.passservice.passkey

object RecoverPskInterfaceFilter : (PasskeyTaDataSourceImpl.EvServiceWrapper) -> Boolean {
    override fun invoke(it: PasskeyTaDataSourceImpl.EvServiceWrapper): Boolean {
        return it.serviceInterface != null
    }
}
