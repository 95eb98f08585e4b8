/*
 * Maps an existence-check reply to a Boolean after calling checkError with the key it then reads.
 */
package com.samsung.android.samsungpass.passservice.passkey

internal object IsExistCredentialResultMapper : (EvServiceData) -> Boolean {
    override fun invoke(it: EvServiceData): Boolean {
        it.checkError("exist_credential")
        // A missing exist_credential entry yields false.
        return it.resultData.getBoolean("exist_credential", false)
    }
}
