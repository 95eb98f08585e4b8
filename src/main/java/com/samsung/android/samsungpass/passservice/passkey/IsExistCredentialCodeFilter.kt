/*
 * Predicate that passes only EvServiceData events whose request code is 100.
 */
package com.samsung.android.samsungpass.passservice.passkey

internal object IsExistCredentialCodeFilter : (EvServiceData) -> Boolean {
    override fun invoke(it: EvServiceData): Boolean {
        return it.requestCode == 100
    }
}
