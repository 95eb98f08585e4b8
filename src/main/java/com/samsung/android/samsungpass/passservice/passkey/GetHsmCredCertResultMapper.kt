/*
 * Calls checkError on the HSM certificate reply with three named keys, then returns its resultData
 * unchanged.
 */
package com.samsung.android.samsungpass.passservice.passkey

import android.os.Bundle

internal object GetHsmCredCertResultMapper : (EvServiceData) -> Bundle {
    override fun invoke(it: EvServiceData): Bundle {
        it.checkError("hsm_enc_cred_cert", "challenge", "kmx_id")
        return it.resultData
    }
}
