/*
 * Starts credential recovery on the escrow vault service. It logs each value of the pre-recover
 * response, then sends its challenge and both certificates in one call.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.authfw.sdk.pass.message.KmxPreRecoverCredentialResponse
import com.samsung.android.kmxservice.sdk.escrowvault.EscrowVaultServiceInterface
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printLog

class RecoverCredentialCallback(
    private val preRecoverCredentialResponse: KmxPreRecoverCredentialResponse,
    private val serviceInterface: EscrowVaultServiceInterface
) :
    () -> Unit {
    override fun invoke() {
        val response = preRecoverCredentialResponse
        // Needs at least two certificates; with fewer, this indexing throws
        // IndexOutOfBoundsException before anything is logged or sent.
        response.certificates[0].printLog("preRecoverCredential certificate 0", PasskeyTaDataSourceImpl.TAG)
        response.certificates[1].printLog("preRecoverCredential certificate 1", PasskeyTaDataSourceImpl.TAG)
        response.wrappedData.printLog("preRecoverCredential wrappedData 1", PasskeyTaDataSourceImpl.TAG)
        response.challenge.printLog("preRecoverCredential challenge", PasskeyTaDataSourceImpl.TAG)

        // The certificates go in reverse index order: certificates[1] is the second argument and
        // certificates[0] the third, after the challenge.
        serviceInterface.recoverCredential(
            response.challenge,
            response.certificates[1],
            response.certificates[0]
        )
    }
}
