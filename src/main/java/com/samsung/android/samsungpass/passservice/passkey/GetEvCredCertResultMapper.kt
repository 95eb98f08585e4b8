/*
 * Calls checkError on the EV certificate reply with six named result keys, then returns its
 * resultData bundle unchanged.
 */
package com.samsung.android.samsungpass.passservice.passkey

import android.os.Bundle

internal object GetEvCredCertResultMapper : (EvServiceData) -> Bundle {
    override fun invoke(it: EvServiceData): Bundle {
        it.checkError("ev_sign_cert", "challenge", "kmx_id", "signature", "public_key", "sak_cert")
        return it.resultData
    }
}
