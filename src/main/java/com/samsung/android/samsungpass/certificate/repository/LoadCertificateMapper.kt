/*
 * Maps a list of pass certificates to one X509 certificate by taking the last entry.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.authfw.pass.sdk.operation.SCertificate
import com.samsung.android.samsungpass.passservice.di.error.DIError
import java.security.cert.X509Certificate

internal object LoadCertificateMapper :
    Function1<List<SCertificate>, X509Certificate> {
    override fun invoke(it: List<SCertificate>): X509Certificate {
        // An empty list raises DIError -10000 instead of returning a value.
        if (it.isEmpty()) {
            throw DIError(-10000, "No matching")
        }
        return it[it.size - 1].certificate
    }
}
