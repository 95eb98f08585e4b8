/*
 * Turns the escrow vault result of credential recovery into the Bundle used by the next step: it
 * checks the result first, then adds the wrapped data from the earlier pre-recover response.
 */
package com.samsung.android.samsungpass.passservice.passkey

import android.os.Bundle
import com.samsung.android.authfw.sdk.pass.message.KmxPreRecoverCredentialResponse
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printLog

class RecoverCredentialBundleMapper(private val preRecoverCredentialResponse: KmxPreRecoverCredentialResponse) :
    (EvServiceData) -> Bundle {
    override fun invoke(it: EvServiceData): Bundle {
        val response = preRecoverCredentialResponse

        // The keys that must be present depend on IS_EV_2_0: version 2.0 expects the ev_sign_cert
        // and sak_cert certificates, and the other path expects hsm_enc_verifier_cert.
        if (PasskeyTaDataSourceImpl.IS_EV_2_0) {
            it.checkError("enc_cred", "sign_enc_cred", "ev_sign_cert", "sak_cert")
        } else {
            it.checkError("enc_cred", "sign_enc_cred", "hsm_enc_verifier_cert")
        }

        response.wrappedData.printLog("preRecoverCredential wrappedData 2", PasskeyTaDataSourceImpl.TAG)

        // The Bundle returned is resultData itself, changed in place, so the caller receives the
        // service result with wrapped_data added.
        it.resultData.putByteArray("wrapped_data", response.wrappedData)

        return it.resultData
    }
}
