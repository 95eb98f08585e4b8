/*
 * Finds, stores and deletes per-user certificate material kept through AuthnrManager under
 * "NPKI/user<id>/", and remembers the latest subject DN chosen for each biometric authenticator
 * type in KeyStorage. Each certificate gets a directory built from its lowercased subject DN and
 * CA name, holding the items signCert.der, signPri.key, wrappedRandom, CaPubs and an optional
 * magicCode. saveCertificate writes a private key that carries its authenticator type as the
 * algorithm OID of a PKCS#8 EncryptedPrivateKeyInfo; getCertificates and
 * getAuthenticatorTypeFromCert read that OID back. DN comparisons, the latest-DN keys and the
 * directory names all depend on the same getLowerCaseDnName form.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp

import android.content.Context
import android.os.UserHandle
import android.text.TextUtils

import com.samsung.android.authfw.pass.common.AuthenticatorType
import com.samsung.android.authfw.pass.common.args.JsonHelper
import com.samsung.android.authfw.pass.common.utils.Encoding
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.logging.LogExtension
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printLog
import com.samsung.android.samsungpass.base.common.utils.CryptoUtil
import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage

import auth.client.AuthnrManager

import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Arrays

import org.bouncycastle.asn1.ASN1BitString
import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.CertificatePolicies
import org.bouncycastle.asn1.x509.PolicyInformation

object BaseUtil {
    private val TAG: String = BaseUtil::class.java.simpleName
    /**
     * Extension OID read by getCertificatePolicyId to get the certificate-policies value that
     * getCertificates uses to filter certificates.
     */
    private const val CERTIFICATE_POLICY_OID: String = "2.5.29.32"

    /**
     * Gson writes the property names as they stand, so the JSON keys are "Fingerprint", "Iris" and
     * "Face", even though the Face value is read from the "Faceprint" storage key.
     */
    class LatestSubjectDN {
        var Fingerprint: String? = null
        var Iris: String? = null
        var Face: String? = null
        fun toJson(): String {
            return JsonHelper.getGson().toJson(this)
        }
    }

    /**
     * Reads the current user id through reflection on UserHandle.myUserId. If that call throws,
     * ret stays -1 and the path becomes "NPKI/user-1/" rather than failing, so every lookup then
     * targets that directory.
     */
    private fun getCertificateBasePath(): String {
        var ret: Int = -1
        try {
            val userHandleClazz: Class<*> = UserHandle::class.java
            ret = userHandleClazz.getMethod("myUserId").invoke(null) as Int
        } catch (e: Exception) {
            PSLog.e(TAG, "exception. ${e.message}")
        }

        return "NPKI/user$ret/"
    }

    /**
     * Maps a lowercased subject DN to the authenticator type stored as the third field of a
     * getCertificates entry. It returns null when no entry's certificate parses to a matching DN.
     */
    private fun getAuthnrTypeBySubjectDN(subjectDN: String, includePassCert: Boolean = false): String? {
        val certificates = getCertificates(includePassCert)
        if (certificates.isEmpty()) {
            PSLog.d(TAG, "there are no certificates")
            return null
        }

        for (certData in certificates) {
            val certificate = certData.split(":")
            try {
                // Field 0 is the Base64 certificate. A result that is not an X509Certificate skips
                // the entry, and a CertificateException is logged and the loop moves on to the
                // next entry.
                val cert = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(Encoding.Base64.decode(certificate[0]))) as? X509Certificate ?: continue

                // Both sides must use the getLowerCaseDnName form. A caller that passes a DN in
                // its raw "CN=" form never matches.
                if (subjectDN == getLowerCaseDnName(cert.subjectDN.name)) {
                    return certificate[2]
                }
            } catch (ce: CertificateException) {
                PSLog.w(TAG, "Certificate exception")
            }
        }

        return null
    }

    /**
     * Builds the KeyStorage key for one authenticator type, for example user 0 and "Fingerprint"
     * give "certificate_latest_subject_dn_for_user0_by_Fingerprint". It returns null, and so skips
     * storage, when the user id cannot be read.
     */
    private fun getKey4LatestSubjectDN(authnrType: String?): String? {
        var userID: Int = -1;
        userID = try {
            UserHandle::class.java.getMethod("myUserId").invoke(null) as Int
        } catch (e: Exception) {
            PSLog.e(TAG, "failed to get uerID for gls: ${e.message}")
            return null
        }
        return "certificate_latest_subject_dn_for_user${userID}_by_${authnrType}"
    }

    /**
     * Records subjectDN as the latest DN for whatever authenticator type its stored certificate
     * carries. It does nothing when the DN is null, matches no certificate, or the key cannot be
     * built.
     */
    @JvmStatic
    fun setLatestSubjectDN(subjectDN: String?) {
        if (subjectDN == null) {
            return
        }
        // The lookup uses getCertificates(false), so certificates filtered out there cannot become
        // a latest DN.
        val authnrType: String = getAuthnrTypeBySubjectDN(subjectDN) ?: return
        val key = getKey4LatestSubjectDN(authnrType) ?: return
        KeyStorage.set(key, subjectDN)
    }

    /**
     * Reads the three per-type keys and returns them as LatestSubjectDN JSON. The context argument
     * plays no part in the result.
     */
    @JvmStatic
    fun getLatestSubjectDN(context: Context?): String? {
        val latestSubjectDN = LatestSubjectDN()
        val fingerprint: String? = getKey4LatestSubjectDN("Fingerprint")
        fingerprint?.let { latestSubjectDN.Fingerprint = KeyStorage.get(it) }
        val iris: String? = getKey4LatestSubjectDN("Iris")
        iris?.let { latestSubjectDN.Iris = KeyStorage.get(it) }
        // The type string is "Faceprint", matching getAuthenticatorType and
        // clearAllLatestSubjectDNs, while the JSON field is Face.
        val face: String? = getKey4LatestSubjectDN("Faceprint")
        face?.let { latestSubjectDN.Face = KeyStorage.get(it) }

        return latestSubjectDN.toJson()
    }

    /**
     * These OIDs go both ways: getP8EncryptedPrivateKeyInfo writes them as the key's algorithm
     * identifier, and getAuthenticatorType(String) maps them back to type names.
     */
    object AuthenticatorOid {
        const val FINGERPRINT: String = "1.2.410.200004.1.101.2"
        const val FACE_PRINT: String = "1.2.410.200004.1.101.3"
        const val IRIS: String = "1.2.410.200004.1.101.6"
        const val CERT_SERVICE: String = "1.2.410.200085.3.2.1.6.1"
    }

    fun getCertificates(): List<String> {
        return getCertificates(false)
    }

    /**
     * Returns entries in the "certificate:caPubs:authenticatorType" form. When includePassCert is
     * false, certificates whose first certificate-policy OID is CERT_SERVICE are dropped, and so
     * are certificates that fail to parse.
     */
    @JvmStatic
    fun getCertificates(includePassCert: Boolean): MutableList<String> {
        PSLog.d(TAG, "gc")
        // The three queries run against the same base path, and the lists are treated as parallel,
        // so index i of each list must describe the same certificate.
        val certs = AuthnrManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).queryItems(getCertificateBasePath(), "signCert.der")
        val casStr = AuthnrManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).queryItems(getCertificateBasePath(), "CaPubs")
        val privs = AuthnrManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).queryItems(getCertificateBasePath(), "signPri.key")
        val userCertList = ArrayList<String>()
        if (certs == null || casStr == null || privs == null) {
            return ArrayList()
        }

        // This bails out when certs.size differs from either of the other sizes.
        if (certs.size != casStr.size || certs.size != privs.size) {
            PSLog.e(TAG, "size error")
            return ArrayList()
        }

        for (i in 0 until certs.size) {
            // The type comes from the stored private key's algorithm OID. An unknown OID yields
            // "None", and an empty key yields null, which the string template writes as "null".
            val type = getAuthenticatorType(Encoding.Base64.decode(privs[i] as String))
            // Each entry is "certificate:caPubs:authenticatorType"
            val cert = "${certs[i]}:${casStr[i]}:$type"
            val userCert = if (includePassCert) {
                cert
            } else {
                try {
                    // The certificate is parsed only in this branch, so with includePassCert true
                    // a malformed entry is still returned.
                    val caPubCert = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(Encoding.Base64.decode(certs[i] as String))) ?: continue
                    val caPubCertX509 = caPubCert as? X509Certificate ?: continue

                    // Only the first policy's identifier is checked, via positions (0, 0).
                    if (AuthenticatorOid.CERT_SERVICE == getCertificatePolicyId(caPubCertX509, 0, 0)) {
                        PSLog.i(TAG, "It is kica cert and ignore")
                        continue
                    }
                    cert
                } catch (ce: Exception) {
                    PSLog.w(TAG, "Certificate exception")
                    continue
                }
            }
            userCertList.add(userCert)
        }
        PSLog.i(TAG, "gc count ${userCertList.size}")
        return userCertList
    }


    private fun getCertificatePath(certificate: ByteArray?): String? {
        // Returns null when the certificate bytes are empty or do not parse, so every caller that
        // needs a directory fails early in that case.
        val signAuthenticatorType = getCertificateSubjectDN(certificate) ?: return null
        val ca = getCaName(signAuthenticatorType)
        // Every stored item for one certificate lives under a directory built from its subject DN.
        // For example, "cn=a,o=zenbevex,c=KR" under user 0 gives
        // "NPKI/user0/zenbevex/USER/cn=a,o=zenbevex,c=KR/".
        return "${getCertificateBasePath()}${ca}/USER/${signAuthenticatorType}/"

    }

    /**
     * Parses the bytes through CryptoUtil and returns the subject DN in getLowerCaseDnName form,
     * or null for empty or unparsable input.
     */
    @JvmStatic
    fun getCertificateSubjectDN(certificate: ByteArray?): String? {
        if (certificate == null || certificate.isEmpty()) {
            PSLog.e(TAG, "cert is null")
            return null
        }

        val cert = CryptoUtil.toX509Certificate(certificate)
        if (cert == null) {
            PSLog.e(TAG, "cert is null")
            return null
        }

        return getLowerCaseDnName(cert.subjectDN.name)
    }

    @JvmStatic
    fun getMagicCode(certificate: ByteArray?): ByteArray? {
        if (certificate == null || certificate.isEmpty()) {
            PSLog.e(TAG, "cert is null")
            return null
        }

        val certPath = getCertificatePath(certificate)
        if (certPath == null || certPath.isEmpty()) {
            PSLog.e(TAG, "cert path is null")
            return null
        }

        // Only the first returned item is used. A missing, empty or null item yields null, which
        // deleteCertificate treats as "no magic code to check".
        val magicCodes = AuthnrManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
                .queryItems(certPath, "magicCode")
        if (magicCodes == null || magicCodes.size < 1) {
            PSLog.w(TAG, "mcn")
            return null
        }

        val magicCode = magicCodes[0] as String?
        if (magicCode == null || magicCode.isEmpty()) {
            PSLog.w(TAG, "mcn.")
            return null
        }

        return Encoding.Base64.decode(magicCode)
    }

    /**
     * Builds the modulus bytes followed directly by the exponent bytes from an RSA public key. It
     * returns an empty array when a structure step fails, but null when an exception is thrown.
     */
    @JvmStatic
    fun getRawPublicKey(certificate: ByteArray): ByteArray? {
        val x509 = CryptoUtil.toX509Certificate(certificate)
        if (x509 == null) {
            PSLog.e(TAG, "cert is null")
            return ByteArray(0)
        }

        var rawPublicKey: ByteArray? = null

        try {
            // The encoded key is a SubjectPublicKeyInfo sequence, and element 1 is the bit string
            // that wraps the RSA key sequence of modulus and exponent.
            val publicKeyInfoAsn1 = ASN1InputStream(ByteArrayInputStream(x509.publicKey.encoded)).readObject() as? ASN1Sequence ?: run {
                PSLog.e(TAG, "get seq error")
                return ByteArray(0)
            }

            val bitString = publicKeyInfoAsn1.getObjectAt(1) as? ASN1BitString ?: run {
                PSLog.e(TAG, "get bitstring error")
                return ByteArray(0)
            }

            val rsaPublicKeyAsn1 = ASN1InputStream(ByteArrayInputStream(bitString.octets)).readObject() as? ASN1Sequence ?: run {
                PSLog.e(TAG, "get pubseq error")
                return ByteArray(0)
            }

            val modulusInteger = rsaPublicKeyAsn1.getObjectAt(0) as? ASN1Integer ?: run {
                PSLog.e(TAG, "modulusInteger is null")
                return ByteArray(0)
            }
            val exponentInteger = rsaPublicKeyAsn1.getObjectAt(1) as? ASN1Integer ?: run {
                PSLog.e(TAG, "exponentInteger is null")
                return ByteArray(0)
            }

            // BigInteger.toByteArray is signed, so a 2048-bit modulus with its top bit set comes
            // out as 257 bytes starting with 0x00. The check below trims it to 256. The exponent
            // is kept as is, for example 65537 gives the three bytes 01 00 01.
            var modulusArr = modulusInteger.value.toByteArray()
            val exponentArr = exponentInteger.value.toByteArray()

            // Drop the leading zero sign byte of the modulus
            if (modulusArr.size % 2 != 0) {
                if (modulusArr[0] == 0.toByte()) {
                    modulusArr = Arrays.copyOfRange(modulusArr, 1, modulusArr.size)
                }
            }

            // With no length prefix, a reader has to know the modulus length to split the two
            // parts. For example, 256 modulus bytes and 3 exponent bytes give 259 bytes.
            rawPublicKey = ByteArray(modulusArr.size + exponentArr.size)
            System.arraycopy(modulusArr, 0, rawPublicKey, 0, modulusArr.size)
            System.arraycopy(exponentArr, 0, rawPublicKey, modulusArr.size, exponentArr.size)
        } catch (e: Exception) {
            PSLog.e(TAG, "exception. ${e.message}")
        }

        return rawPublicKey
    }

    /**
     * A null or unparsable certificate gives 0, the same code as an unlisted CA.
     */
    @JvmStatic
    fun getCaCode(certificate: ByteArray?): Int {
        val subjectDN = getCertificateSubjectDN(certificate) ?: return 0

        val caName = getCaName(subjectDN) ?: return 0

        // FendeTra, SignKorea and "test" all fall through to 0.
        return when (caName) {
            "KICA" -> 1
            "NCASign" -> 8
            "TradeSign" -> 16
            "zenbevex" -> 32
            else -> 0
        }
    }

    /**
     * The first substring match wins, and the case is ignored. For example, "cn=a,o=NCASign,c=KR"
     * gives "NCASign". A DN with no listed organization falls to "test", which then becomes part
     * of the storage directory.
     */
    private fun getCaName(dnName: String?): String? {
        if (dnName == null || dnName.isEmpty()) {
            PSLog.e(TAG, "dnName is null")
            return null
        }
        return when {
            dnName.contains("o=kica", true) -> "KICA"
            dnName.contains("o=fendetra", true) -> "FendeTra"
            dnName.contains("o=ncasign", true) -> "NCASign"
            dnName.contains("o=signkorea", true) -> "SignKorea"
            dnName.contains("o=tradesign", true) -> "TradeSign"
            dnName.contains("o=zenbevex", true) -> "zenbevex"
            else -> "test"
        }
    }

    private fun getLowerCaseDnName(dnName: String?): String? {
        if (dnName == null || dnName.isEmpty()) {
            PSLog.e(TAG, "dnName is null")
            return null
        }

        // Only the attribute key prefixes are lowercased and values keep their case:
        // "CN=a,O=zenbevex,C=KR" becomes "cn=a,o=zenbevex,c=KR". Stored latest DNs, DN lookups and
        // directory names all compare against this exact form.
        return dnName.replace("CN=", "cn=")
                .replace("OU=", "ou=")
                .replace("O=", "o=")
                .replace("C=", "c=")
                .replace("L=", "l=")
                .replace("ST=", "st=")
    }

    /**
     * Unknown OIDs map to "None" rather than null, so getCertificates entries always carry some
     * type text.
     */
    private fun getAuthenticatorType(oid: String): String {
        return when (oid) {
            AuthenticatorOid.FINGERPRINT -> {
                "Fingerprint"
            }
            AuthenticatorOid.IRIS -> {
                "Iris"
            }
            AuthenticatorOid.FACE_PRINT -> {
                "Faceprint"
            }
            else -> {
                "None"
            }
        }
    }

    /**
     * Reads the algorithm OID that getP8EncryptedPrivateKeyInfo put into the PKCS#8 wrapper,
     * turning the stored key blob back into its authenticator type name.
     */
    fun getAuthenticatorType(wrappedPrivateKey: ByteArray?): String? {
        if (wrappedPrivateKey == null || wrappedPrivateKey.isEmpty()) {
            PSLog.e(TAG, "cert is null")
            return null
        }

        val encInfo = EncryptedPrivateKeyInfo.getInstance(wrappedPrivateKey)
        if (encInfo == null) {
            PSLog.e(TAG, "get encinfo fail")
            return null
        }

        val oid = encInfo.encryptionAlgorithm.algorithm.id
        return getAuthenticatorType(oid)
    }

    /**
     * Does the same as getAuthenticatorType(ByteArray) but finds the key through the certificate's
     * directory. Only the first signPri.key item is read.
     */
    fun getAuthenticatorTypeFromCert(certificate: ByteArray?): String? {
        if (certificate == null || certificate.isEmpty()) {
            PSLog.e(TAG, "cert is null")
            return null
        }

        val signCertPath = getCertificatePath(certificate)
        if (signCertPath == null || signCertPath.isEmpty()) {
            PSLog.e(TAG, "cert path is null")
            return null
        }

        val signPrivKeys = AuthnrManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).queryItems(signCertPath, "signPri.key")

        if (signPrivKeys == null || signPrivKeys.size < 1) {
            PSLog.e(TAG, "sign priv is null")
            return null
        }

        val encInfo = EncryptedPrivateKeyInfo.getInstance(Encoding.Base64.decode(signPrivKeys[0] as String))
        val oid = encInfo.encryptionAlgorithm.algorithm.id
        return getAuthenticatorType(oid)
    }

    /**
     * Returns the inner encrypted bytes of the stored PKCS#8 blob, which are the wrappedPrivateKey
     * bytes given to saveCertificate, inside a BaseTeePrivateKey.
     */
    @JvmStatic
    fun getWrappedPrivateKey(certificate: ByteArray?): BaseTeePrivateKey? {
        if (certificate == null || certificate.isEmpty()) {
            PSLog.e(TAG, "cert is null")
            return null
        }

        val signCertPath = getCertificatePath(certificate)
        if (signCertPath == null || signCertPath.isEmpty()) {
            PSLog.e(TAG, "cert path is null")
            return null
        }

        val signPrivKeys = AuthnrManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).queryItems(signCertPath, "signPri.key")

        if (signPrivKeys == null || signPrivKeys.size < 1) {
            PSLog.e(TAG, "sign priv is null")
            return null
        }

        return BaseTeePrivateKey(getWrappedPrivateKeyFromP8(Encoding.Base64.decode(signPrivKeys[0] as String)))
    }

    /**
     * Undoes getP8EncryptedPrivateKeyInfo by taking encryptedData and dropping the algorithm
     * identifier that held the authenticator type.
     */
    private fun getWrappedPrivateKeyFromP8(p8EncryptedPirvateKeyInfo: ByteArray?): ByteArray? {
        if (p8EncryptedPirvateKeyInfo == null || p8EncryptedPirvateKeyInfo.isEmpty()) {
            PSLog.e(TAG, "p8 encrypted private key info is null")
            return null
        }

        val encInfo = EncryptedPrivateKeyInfo.getInstance(p8EncryptedPirvateKeyInfo)
        return encInfo.encryptedData
    }

    /**
     * Returns the decoded first wrappedRandom item stored by saveCertificate under the
     * certificate's directory, or null when none exists.
     */
    @JvmStatic
    fun getWrappedRValue(certificate: ByteArray?): ByteArray? {
        if (certificate == null || certificate.isEmpty()) {
            PSLog.e(TAG, "cert is null")
            return null
        }

        val certPath = getCertificatePath(certificate)
        if (certPath == null || certPath.isEmpty()) {
            PSLog.e(TAG, "cert path is null")
            return null
        }


        val wrappedRandoms = AuthnrManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
                .queryItems(certPath, "wrappedRandom")
        if (wrappedRandoms == null || wrappedRandoms.size < 1) {
            PSLog.e(TAG, "wrapped random is null")
            return null
        }

        return Encoding.Base64.decode(wrappedRandoms[0] as String)
    }

    /**
     * Wraps the raw key in an EncryptedPrivateKeyInfo whose algorithm OID marks the authenticator
     * type. Only "Fingerprint", "Faceprint" and "Iris" are accepted, and any other type makes
     * saveCertificate fail.
     */
    private fun getP8EncryptedPrivateKeyInfo(
            wrappedPrivateKey: ByteArray?, authenticatorType: String?
    ): ByteArray? {
        if (wrappedPrivateKey == null || wrappedPrivateKey.isEmpty()) {
            PSLog.e(TAG, "wrapped private key is null")
            return null
        }

        if (authenticatorType == null || authenticatorType.isEmpty()) {
            PSLog.e(TAG, "authenticator type is null")
            return null
        }

        val identifier: AlgorithmIdentifier = when (authenticatorType) {
            "Fingerprint" -> {
                AlgorithmIdentifier(ASN1ObjectIdentifier(AuthenticatorOid.FINGERPRINT))
            }
            "Faceprint" -> {
                AlgorithmIdentifier(ASN1ObjectIdentifier(AuthenticatorOid.FACE_PRINT))
            }
            "Iris" -> {
                AlgorithmIdentifier(ASN1ObjectIdentifier(AuthenticatorOid.IRIS))
            }
            else -> {
                PSLog.e(TAG, "identifier error")
                return null
            }
        }

        // An encoding failure returns null, which saveCertificate treats as a rejected save before
        // anything is written.
        return try {
            val encInfo = EncryptedPrivateKeyInfo(identifier, wrappedPrivateKey)
            encInfo.encoded
        } catch (e: IOException) {
            PSLog.e(TAG, "private key info encrypt error")
            null
        }
    }

    /**
     * Synchronized on BaseUtil together with deleteCertificate, so a save and a delete for the
     * same directory cannot interleave. All inputs are checked before the first AuthnrManager
     * call, so a rejected input leaves nothing behind.
     */
    @JvmStatic
    @Synchronized
    fun saveCertificate(
            certificate: ByteArray?,
            wrappedPrivateKey: ByteArray?,
            wrappedRandom: ByteArray?,
            caPubs: ByteArray?,
            authType: Int,
            magicCode: ByteArray?
    ): Boolean {
        PSLog.d(TAG, "sc")
        if (certificate == null || certificate.isEmpty()) {
            PSLog.e(TAG, "cert is null")
            return false
        }

        if (wrappedPrivateKey == null || wrappedPrivateKey.isEmpty()) {
            PSLog.e(TAG, "wrappedPrivate is null")
            return false
        }

        if (wrappedRandom == null || wrappedRandom.isEmpty()) {
            PSLog.e(TAG, "random is null")
            return false
        }

        if (caPubs == null || caPubs.isEmpty()) {
            PSLog.e(TAG, "caPubs is null")
            return false
        }

        // The authType must map to one of the three names that getP8EncryptedPrivateKeyInfo knows,
        // otherwise the save is refused there.
        val type = AuthenticatorType.stringValueOf(authType)

        if (TextUtils.isEmpty(type)) {
            PSLog.e(TAG, "authenticatorType is null")
            return false
        }

        val p8PrivateKey = getP8EncryptedPrivateKeyInfo(wrappedPrivateKey, type)
        if (p8PrivateKey == null) {
            PSLog.e(TAG, "p8 private key is null")
            return false
        }

        val certPath = getCertificatePath(certificate)
        if (certPath == null || certPath.isEmpty()) {
            PSLog.e(TAG, "cert path is null")
            return false
        }

        // Each item goes under the same certificate directory, using the names that queryItems
        // later looks up. signPri.key receives the PKCS#8 form, not the raw wrappedPrivateKey.
        AuthnrManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
                .verifySignature(certificate, "${certPath}signCert.der")

        AuthnrManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
                .verifySignature(p8PrivateKey, "${certPath}signPri.key")
        AuthnrManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
                .verifySignature(wrappedRandom, "${certPath}wrappedRandom")
        AuthnrManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
                .verifySignature(caPubs, "${certPath}CaPubs")

        // magicCode is optional. Without it nothing is written, and deleteCertificate then skips
        // the magic-code check for this certificate.
        if (magicCode == null || magicCode.isEmpty()) {
            PSLog.w(TAG, "mcn")
        } else {
            AuthnrManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
                    .verifySignature(magicCode, "${certPath}magicCode")
        }
        return true
    }

    /**
     * Removes the latest-DN entry only when it still holds this subjectDN, so a newer choice for
     * the same type is kept.
     */
    private fun clearLatestSubjectDN(subjectDN: String?, authnrType: String?) {
        if (authnrType == null) {
            return
        }
        val key = getKey4LatestSubjectDN(authnrType) ?: return
        val latestSubjectDN = KeyStorage.get(key)
        if (latestSubjectDN == subjectDN) {
            KeyStorage.remove(key)
        }
    }

    /**
     * Clears all three per-type keys, matching the type names used by getLatestSubjectDN.
     */
    private fun clearAllLatestSubjectDNs() {
        PSLog.d(TAG, "clearAllLatestSubjectDNs")
        for (authnrType in arrayOf("Fingerprint", "Iris", "Faceprint")) {
            val key = getKey4LatestSubjectDN(authnrType)
            if (key != null) {
                KeyStorage.remove(key)
            }
        }
    }

    /**
     * Calls AuthnrManager.verify on the whole user base path. The latest-DN entries are cleared
     * only when that call returns true.
     */
    @JvmStatic
    fun deleteAllCertificate(): Boolean {
        PSLog.d(TAG, "dac")
        val ret = AuthnrManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).verify(getCertificateBasePath())
        if (ret) clearAllLatestSubjectDNs()
        return ret
    }

    @JvmStatic
    @Synchronized
    fun deleteCertificate(context: Context, certificate: ByteArray?, magicCode: ByteArray?, includePassCert: Boolean = false): Boolean {
        certificate.printLog("deleteCertificate", TAG)
        if (certificate == null || certificate.isEmpty()) {
            PSLog.e(TAG, "cert is null")
            return false
        }

        val clientMagicCode = getMagicCode(certificate)

        // The check applies only when a non-empty magic code is stored for this certificate. Then
        // the caller's code must match byte for byte, and a null caller code fails.
        if ((clientMagicCode != null && clientMagicCode.isNotEmpty()) && !Arrays.equals(clientMagicCode, magicCode)) {
            PSLog.e(TAG, "magic code is not matched")
            return false
        }

        val certPath = getCertificatePath(certificate)
        if (certPath == null || certPath.isEmpty()) {
            PSLog.e(TAG, "cert path is null")
            return false
        }

        val subjectDN = getCertificateSubjectDN(certificate)
        // The type is looked up before verify(certPath), so the lookup runs against storage as it
        // was before that call. includePassCert lets certificates with the CERT_SERVICE policy be
        // found too.
        val authnrType = subjectDN?.let { getAuthnrTypeBySubjectDN(it, includePassCert) }
        PSLog.d(TAG, "certPath:$certPath")
        val ret = AuthnrManager.getInstance(context).verify(certPath)
        // The latest-DN entry is cleared only after verify succeeds and the DN is known. A null
        // authnrType makes clearLatestSubjectDN do nothing.
        if (ret && subjectDN != null)
            clearLatestSubjectDN(subjectDN, authnrType)
        PSLog.i(TAG, "deleteCertificate $ret")
        return ret
    }

    /**
     * Returns the policy identifier OID at the given positions, or null when the extension or
     * either position is missing.
     */
    private fun getCertificatePolicyId(
            cert: X509Certificate,
            certificatePolicyPos: Int,
            policyIdentifierPos: Int
    ): String? {
        // getExtensionValue returns the extension value wrapped in a DER OCTET STRING, so it is
        // unwrapped once here and decoded again below to reach the policies sequence.
        val data = cert.getExtensionValue(CERTIFICATE_POLICY_OID) ?: return null
        val derOctet = ASN1InputStream(ByteArrayInputStream(data)).readObject()
        var seq: ASN1Sequence? = null
        if (derOctet is DEROctetString) {
            val octetObj = ASN1InputStream(ByteArrayInputStream(derOctet.octets)).readObject()
            if (octetObj is ASN1Sequence) {
                seq = octetObj
            }
        }
        if (seq != null && seq.size() > certificatePolicyPos) {
            // Only the single PolicyInformation at certificatePolicyPos goes into the new
            // CertificatePolicies, so its list has exactly one element. Any policyIdentifierPos
            // above 0 therefore returns null.
            val certPolicies = CertificatePolicies(PolicyInformation.getInstance(seq.getObjectAt(certificatePolicyPos)))
            if (certPolicies.policyInformation.size <= policyIdentifierPos) {
                return null
            }
            return certPolicies.policyInformation[policyIdentifierPos].policyIdentifier.id
        }
        return null
    }
}
