/*
 * Predicate that passes only EvServiceData events whose request code is 200.
 */
package com.samsung.android.samsungpass.passservice.passkey

internal object GetEvCredCertCodeFilter : (EvServiceData) -> Boolean {
    override fun invoke(it: EvServiceData): Boolean {
        return it.requestCode == 200
    }
}
