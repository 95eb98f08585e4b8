/*
 * Registers a generated credential with the escrow vault service. It logs both certificates, then
 * sends the encrypted key, its signature and the two certificates.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.authfw.sdk.pass.message.KmxGenerateCredentialResponse
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printLog

class RegisterCredentialCallback(
    private val generateCredentialResult: KmxGenerateCredentialResponse,
    private val serviceWrapper: PasskeyTaDataSourceImpl.EvServiceWrapper
) :
    () -> Unit {
    override fun invoke() {
        // Needs at least two certificates; with fewer, this line throws IndexOutOfBoundsException
        // before registration.
        generateCredentialResult.certificates[0].printLog("sakCert", PasskeyTaDataSourceImpl.TAG)
        generateCredentialResult.certificates[1].printLog("clientVerificationCert", PasskeyTaDataSourceImpl.TAG)

        // When the wrapper's serviceInterface is null, the ?. call skips registration and nothing
        // is sent. The certificates go as index 1, then index 0.
        serviceWrapper.serviceInterface?.registerCredential(
            generateCredentialResult.encryptedPeke,
            generateCredentialResult.pkekSignature,
            generateCredentialResult.certificates[1],
            generateCredentialResult.certificates[0]
        )
    }
}
