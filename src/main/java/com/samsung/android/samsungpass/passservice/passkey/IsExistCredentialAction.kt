/*
 * No-argument action that calls isExistCredential on the given escrow vault service; invoke
 * returns Unit, so no result reaches the caller.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.kmxservice.sdk.escrowvault.EscrowVaultServiceInterface

class IsExistCredentialAction(val serviceInterface: EscrowVaultServiceInterface) : () -> Unit {

    override fun invoke() {
        serviceInterface.isExistCredential()
    }
}
