/*
 * Action that asks the captured service interface for the EV credential certificate and returns
 * nothing itself.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.kmxservice.sdk.escrowvault.EscrowVaultServiceInterface

internal class GetEvCredCertAction(
    private val serviceInterface: EscrowVaultServiceInterface,
) : () -> Unit {
    override fun invoke() {
        serviceInterface.getEvCredCert()
    }
}
