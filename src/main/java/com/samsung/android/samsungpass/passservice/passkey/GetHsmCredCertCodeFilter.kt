/*
 * Predicate that passes only EvServiceData events whose request code is 101.
 */
package com.samsung.android.samsungpass.passservice.passkey

internal object GetHsmCredCertCodeFilter : (EvServiceData) -> Boolean {
    override fun invoke(it: EvServiceData): Boolean {
        return it.requestCode == 101
    }
}
