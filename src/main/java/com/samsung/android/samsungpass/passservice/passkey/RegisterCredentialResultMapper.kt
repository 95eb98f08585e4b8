/*
 * Runs checkError on the escrow vault registration result and, if that returns normally, passes on
 * the earlier generate-credential response unchanged.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.authfw.sdk.pass.message.KmxGenerateCredentialResponse

class RegisterCredentialResultMapper(private val generateCredentialResult: KmxGenerateCredentialResponse) :
    (EvServiceData) -> KmxGenerateCredentialResponse {
    override fun invoke(it: EvServiceData): KmxGenerateCredentialResponse {
        it.checkError()
        return generateCredentialResult
    }
}
