/*
 * Predicate that passes only EvServiceData events whose request code is 205.
 */
package com.samsung.android.samsungpass.passservice.passkey

internal object CheckLockTaskModeCodeFilter : (EvServiceData) -> Boolean {
    override fun invoke(it: EvServiceData): Boolean {
        return it.requestCode == 205
    }
}
