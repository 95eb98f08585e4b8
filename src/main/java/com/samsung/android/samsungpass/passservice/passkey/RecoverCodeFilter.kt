package com.samsung.android.samsungpass.passservice.passkey

// Keeps only the escrow vault results of the credential recovery request.
object RecoverCodeFilter: (EvServiceData) -> Boolean {
    /**
     * Results with any other request code are dropped, not failed.
     */
    override fun invoke(it: EvServiceData): Boolean {
        return it.requestCode == 103
    }
}
