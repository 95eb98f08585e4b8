/*
 * Predicate that passes only EvServiceData events whose request code is 106.
 */
package com.samsung.android.samsungpass.passservice.passkey

internal object DeleteEscrowInfoCodeFilter : (EvServiceData) -> Boolean {
    override fun invoke(it: EvServiceData): Boolean {
        return it.requestCode == 106
    }
}
