/*
 * Prepares encrypted and personal data for a certificate flow and launches certificate
 * registration. createSessionKey yields a random AES key and GCM IV packed into one array.
 * encryptByPublicKey wraps that array with the RSA key from a Base64 X.509 certificate, and
 * encryptBySessionKey encrypts text with the same array, so both must receive the key from one
 * createSessionKey emission. Cipher failures surface as DIError with code -50000. The remaining
 * members read the account holder's name through a Hilt entry point and compare the device's
 * current phone number with the one stored in the database.
 */
package com.samsung.android.samsungpass.common.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.samsungaccount.repository.UserProfileRepository
import com.samsung.android.samsungpass.passservice.di.database.DIDatabaseHelper
import com.samsung.android.samsungpass.passservice.di.error.DIError
import java.io.ByteArrayInputStream
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import dagger.hilt.EntryPoint
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

object CertificateUtils {
    private const val TAG = "CertificateUtils"

    private const val ACCOUNT_FAMILY_NAME = "account_family_name"
    private const val ACCOUNT_GIVEN_NAME = "account_given_name"
    private const val AUTHORITY = "com.samsung.android.mobileservice.profileProvider"

    /**
     * Lengths are in bytes: a 32-byte key means AES-256, and together with the 12-byte IV the
     * packed session key is 44 bytes.
     */
    private const val GCM_SECRET_KEY_LENGTH = 32
    private const val GCM_IV_LENGTH = 12

    private const val RSA_ENCRYPTION_SPEC = "RSA/ECB/OAEPWithSHA-256ANDMGF1Padding"

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    internal interface CertificateUtilsEntryPoint {
        fun userProfileRepository(): UserProfileRepository
    }

    /**
     * Resolved from the application component on every access rather than cached.
     */
    private val entryPoint: CertificateUtilsEntryPoint
        get() {
            val context = SamsungPassApplicationContext.getApplicationContext()
            return EntryPointAccessors.fromApplication(context, CertificateUtilsEntryPoint::class.java)
        }

    fun createSessionKey(): Observable<ByteArray> {
        // The key is generated when a subscriber subscribes, so each subscription receives a
        // different key, laid out as bytes 0 to 31 for the key and 32 to 43 for the IV.
        return Observable.create { emitter ->
            val secretKey = ByteArray(GCM_SECRET_KEY_LENGTH)
            (SecureRandom()).nextBytes(secretKey)

            val iv = ByteArray(GCM_IV_LENGTH)
            (SecureRandom()).nextBytes(iv)

            val sessionKey = ByteArray(GCM_SECRET_KEY_LENGTH + GCM_IV_LENGTH)
            System.arraycopy(secretKey, 0, sessionKey, 0, GCM_SECRET_KEY_LENGTH)
            System.arraycopy(iv, 0, sessionKey, GCM_SECRET_KEY_LENGTH, GCM_IV_LENGTH)

            emitter.onNext(sessionKey)
            emitter.onComplete()
        }
    }

    fun encryptByPublicKey(certificate: String, sessionKey: ByteArray): String {
        var publicKey: PublicKey?

        val decodedCert = Base64.getDecoder().decode(certificate)
        // The Base64 decode above sits outside this try, so malformed input throws
        // IllegalArgumentException instead of DIError.
        try {
            /* Generate X.509 certificate */
            val cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(ByteArrayInputStream(decodedCert)) as X509Certificate

            /* Generate RSA public key */
            publicKey = cert.getPublicKey()

            /* Encrypt data with OAEPWithSHA-256 padding */
            val cipher = Cipher.getInstance(RSA_ENCRYPTION_SPEC)
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // With a 2048-bit RSA key, OAEP with SHA-256 accepts up to 190 bytes, so the 44-byte
            // session key fits, and the 256-byte result becomes 344 Base64 characters.
            return Base64.getEncoder().encodeToString(cipher.doFinal( sessionKey))
        } catch (e: Exception) {
            AppLog.e(TAG, "getSessionKeyEnc: $e")
            throw DIError(-50000, "encryptByPublicKey - cipher exception")
        }
    }

    fun encryptBySessionKey(sessionKey: ByteArray, data: String): String {
        try {
            AppLog.d(TAG, "encryptBySessionKey length ${data.length}")

            val secretKey = ByteArray(GCM_SECRET_KEY_LENGTH)
            val iv = ByteArray(GCM_IV_LENGTH)

            // A session key shorter than 44 bytes makes these copies throw, and the catch reports
            // that as DIError.
            System.arraycopy(sessionKey, 0, secretKey, 0, GCM_SECRET_KEY_LENGTH)
            System.arraycopy(sessionKey, GCM_SECRET_KEY_LENGTH, iv, 0, GCM_IV_LENGTH)

            val secretKeySpec = SecretKeySpec(secretKey, "AES")
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // 96 is the tag length in bits, so the output is the ciphertext plus a 12-byte tag:
            // "abc" gives 3 + 12 = 15 bytes, or 20 Base64 characters.
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, GCMParameterSpec(96, iv))

            return Base64.getEncoder().encodeToString(cipher.doFinal(data.toByteArray(Charsets.UTF_8)))
        } catch (e: Exception) {
            throw DIError(-50000, "encryptPhoneNumber - cipher exception $e")
        }
    }

    fun getSamsungAccountName(): Single<String> {
        return entryPoint.userProfileRepository().getUserProfile().map { profile ->
            val countryCode = SamsungAccountHelper.getInstance().saCountryCode
            // Missing names become empty strings, so the result can carry a stray space, as in "
            // G" for a Korean account with only a given name.
            val familyName = profile.familyName ?: ""
            val givenName = profile.givenName ?: ""
            // Korean and Japanese accounts get the family name first, as in "F G"; all others get
            // "G F".
            if (countryCode == Locale.KOREA.country || countryCode == Locale.JAPAN.country) {
                "$familyName $givenName"
            } else {
                "$givenName $familyName"
            }
        }
    }

    fun startRegisterCertificateActivity(activity: Activity) {
        // Both branches combine NEW_TASK with CLEAR_TASK, so the launched screen replaces the
        // existing task instead of stacking on top of it.
        if (WalletUtil.getWalletMigrated()) {
            activity.startActivity(WalletUtils.convertRedirectIntent(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("walletpass://cert/main")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }))
        } else {
            val intent = Intent(
                activity.applicationContext,
                ClassAccessHelper.getEntryActivityClass()
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.action = "com.samsung.android.samsungpass.ACTION_REGISTER_CERTIFICATE"
            activity.startActivity(intent)
        }
    }

    @JvmStatic
    val preferredPhoneNumber: String
        get() {
            val phoneNumber: String? = DeviceUtils.getPhoneNumberWithoutKrCc(DeviceUtils.getPhoneNumber())
            AppLog.d(TAG, "getPhoneNumber length ${phoneNumber?.length}")

            // The three-character minimum also keeps the substring(0, 3) log below from throwing;
            // shorter or missing numbers raise DIError -10003.
            if (phoneNumber.isNullOrEmpty() || phoneNumber.length < 3) {
                AppLog.w(TAG, "Phone number is wrong $phoneNumber")
                throw DIError(-10003, phoneNumber)
            }

            AppLog.i(TAG, "Phone number 3 digits ${phoneNumber.substring(0, 3)}")
            return phoneNumber
        }

    @JvmStatic
    val savedPhoneNumber: String
        get() {
            val dbHelper = DIDatabaseHelper(SamsungPassApplicationContext.getApplicationContext(), true)
            // key of the stored phone number
            return dbHelper.getString(3)
        }

    @JvmStatic
    val isPreferredSimChanged: Boolean
        get() {
            // A current number that cannot be read counts as no change.
            val newSimNumber = try {
                preferredPhoneNumber
            } catch (e: DIError) {
                return false
            }
            val savedSimNumber = savedPhoneNumber
            // Trace with saved A and current B: all numbers [B, A] returns true, while [B] or an
            // empty list returns false. A current number equal to A returns false without the
            // lookup.
            if (newSimNumber != savedSimNumber) {
                /* SIM number changed. Check all SIM numbers */
                val phoneNumberList = DeviceUtils.getAllPhoneNumbers(SamsungPassApplicationContext.getApplicationContext())
                    .map {  number ->
                        DeviceUtils.getPhoneNumberWithoutKrCc(number)
                    }
                if (phoneNumberList.isNotEmpty()) {
                    return phoneNumberList.any { savedSimNumber == it }
                }
            }
            return false
        }
}
