package com.samsung.android.samsungpass.passservice.passkey

// Keeps only the escrow vault results of the credential registration request.
object RegisterCodeFilter : (EvServiceData) -> Boolean {
    /**
     * Any other request code is filtered out rather than treated as an error.
     */
    override fun invoke(it: EvServiceData): Boolean {
        return it.requestCode == 102
    }
}
