/*
 * Checks a server's signature over a nonce by verifying a certificate chain and then the signature
 * itself. The server certificate must be signed by the service root certificate and carry an
 * accepted UID, and the service root must be signed by the root certificate bundled in the app
 * assets. The nonce's UTF-8 bytes are then checked with SHA256withRSA/PSS under the server
 * certificate's key. Any null argument or thrown exception yields false.
 */
package com.samsung.android.samsungpass.remote.server.cert

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import kotlin.jvm.JvmStatic
import org.bouncycastle.util.encoders.Base64

object ServerCertificate {
    private const val TAG = "ServerCertificate"

    /**
     * The steps run in a fixed order, and each failing step throws. The catch below turns every
     * throw into false, so true comes only from a signature that verifies.
     */
    @JvmStatic
    fun checkServerCert(
        signature: String?,
        signatureServerCert: String?,
        signatureServiceRootCert: String?,
        nonce: String?
    ): Boolean {
        AppLog.d(TAG, "checkServerCert $signature\n$signatureServerCert\n$signatureServiceRootCert\nnonce=$nonce")
        AppLog.i(TAG, "checkServerCert start")
        try {
            // Each null argument returns false before any decoding takes place.
            if (signature == null) {
                AppLog.w(TAG, "checkServerCert signature null")
                return false
            } else if (signatureServerCert == null) {
                AppLog.w(TAG, "checkServerCert signatureServerCert null")
                return false
            } else if (signatureServiceRootCert == null) {
                AppLog.w(TAG, "checkServerCert signatureServiceRootCert null")
                return false
            } else if (nonce == null) {
                AppLog.w(TAG, "checkServerCert nonce null")
                return false
            }
            // serverCert verify
            val cf: CertificateFactory = CertificateFactory.getInstance("X.509")
            // Both certificates arrive as Base64 text, and bad Base64 or non-X.509 bytes throw
            // here.
            val serverCert = cf.generateCertificate(ByteArrayInputStream(Base64.decode(signatureServerCert))) as X509Certificate
            val serviceRootCert = cf.generateCertificate(
                ByteArrayInputStream(
                    Base64.decode(
                        signatureServiceRootCert
                    )
                )
            ) as X509Certificate
            // Throws if the service root's key did not sign the server certificate.
            serverCert.verify(serviceRootCert.publicKey)
            // verifyUID throws when the UID in the subject name is rejected.
            verifyUID(serverCert.subjectX500Principal.name)
            AppLog.i(TAG, "checkServerCert serverCert complete")

            // serviceRootCert verify
            val rootCaCert = SamsungPassApplicationContext.getApplicationContext().assets.open("RootCACert.cer").use {
                cf.generateCertificate(it)
            }
            // Completes the chain: the bundled root must have signed the service root.
            serviceRootCert.verify(rootCaCert.publicKey)
            AppLog.i(TAG, "checkServerCert serviceRootCert complete")
            // signature verify
            val sig = Signature.getInstance("SHA256withRSA/PSS")
            sig.initVerify(serverCert.publicKey)
            val data = nonce.toByteArray(StandardCharsets.UTF_8)
            sig.update(data)
            // A mismatched signature returns false here instead of throwing, so the result is
            // passed straight through.
            val result = sig.verify(Base64.decode(signature))
            AppLog.i(TAG, "checkServerCert signature complete $result")
            return result
        } catch (e: Exception) {
            AppLog.e(TAG, "checkServerCert $e", e)
        }
        return false
    }

    /**
     * Takes the text between "UID=" and the next ":", e.g. "CN=a,UID=SVR-P12:x" gives "SVR-P12",
     * which passes. Without "UID=", substringAfter returns the whole name, e.g. "CN=a", which
     * fails the prefix check and throws.
     */
    private fun verifyUID(uidValue: String?) {
        if (uidValue == null) throw RuntimeException("uidValue is null")
        val uid: String = uidValue.substringAfter("UID=").substringBefore(":")
        AppLog.i(TAG, "verifyUID $uid")
        if (!(uid.startsWith("SVR-V") || uid.startsWith("SVR-P"))) {
            AppLog.e(TAG, "verifyUID $uid")
            throw RuntimeException("uidValue is $uid")
        }
    }
}
