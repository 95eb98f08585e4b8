/*
 * Error callback that accepts any Throwable and discards it without acting on it.
 */
package com.samsung.android.samsungpass.settings.datamanage.delegate

internal object DisableImportDataErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Errors are deliberately ignored.
    }
}
