/*
 * Exposes the pass service's binder entry point, which hands out sub-service binders for crypto,
 * digital wallet, relay and auth, plus biometric authenticators chosen by a type code. Each
 * sub-service getter is synchronized and first checks a permission on the caller. It then creates
 * its instance once and returns that same instance on later calls. The nested crypto service
 * forwards single-item work to Encryption and SimpleEncryption. It also turns the callback-based
 * bulk calls into Single values that it blocks on, and falls back to per-item calls when a bulk
 * call yields an empty list.
 */
package com.samsung.android.samsungpass.passservice.service

import android.content.Context
import android.os.Binder
import android.os.IBinder
import android.util.Base64
import com.samsung.android.authfw.pass.authenticator.IAuthenticator
import com.samsung.android.samsungpass.passservice.authenticator.FaceprintManager
import com.samsung.android.samsungpass.passservice.authenticator.FingerprintManager
import com.samsung.android.samsungpass.passservice.authenticator.IntelligentScanManager
import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.passservice.encryption.Encryption
import com.samsung.android.samsungpass.passservice.encryption.SimpleEncryption
import com.samsung.android.samsungpass.sdk.ByteArrayParcelable
import com.samsung.android.samsungpass.sdk.IAuthService
import com.samsung.android.samsungpass.sdk.ICryptoService
import com.samsung.android.samsungpass.sdk.IDigitalWalletPassService
import com.samsung.android.samsungpass.sdk.IRelayPassService
import com.samsung.android.samsungpass.sdk.ISamsungPassService
import io.reactivex.rxjava3.core.Single

class SamsungPassServiceImpl(val context: Context) : ISamsungPassService.Stub() {

    private val sTag = SamsungPassServiceImpl::class.java.simpleName
    private val version = 1

    /**
     * Each of these four fields starts null and is set only by its synchronized getter, so all
     * callers of one service instance share the same sub-service object.
     */
    private var cryptoService : CryptoServiceImpl? = null
    private var DigitalWalletPassService : DigitalWalletPassServiceImpl? = null
    private var authService : AuthServiceImpl? = null
    private var relayPassService: RelayPassServiceImpl? = null

    /**
     * Holds no state beyond its tag and version, so one cached instance can serve every caller of
     * getCryptoService.
     */
    class CryptoServiceImpl : ICryptoService.Stub() {
        private val sTag = CryptoServiceImpl::class.java.simpleName
        private val version = 1

        override fun getVersion(): Int {
            return version
        }

        override fun encrypt(input: ByteArray?): ByteArray {
            return Encryption.encrypt(input)
        }

        override fun decrypt(input: ByteArray?, nonce: ByteArray?, verificationMethod: String?, authToken: ByteArray?): ByteArray {
            // Reads the binder caller's uid at call time and hands it to Encryption, whereas
            // bulkDecryptPwdList passes this process's own uid.
            return Encryption.decrypt(Binder.getCallingUid(), input, nonce, verificationMethod, authToken)
        }

        override fun encryptBulk(data: List<String>): List<String> {
            // Falls back to encrypting item by item when the bulk call yields nothing
            val encryptedList = bulkEncryptPwdList(data)
                .map {
                    // Empty input lets the empty result pass through unchanged; otherwise an empty
                    // bulk result for, say, three strings leads to three separate encrypt calls
                    // and three byte arrays.
                    if (data.isNullOrEmpty() || !it.isEmpty()) {
                        it
                    } else {
                        data.map { data -> encrypt(data.toByteArray()) }
                    }
                }
                .blockingGet()

            // Each ciphertext goes back as Base64 with DEFAULT flags, the same flags decryptBulk
            // uses to decode its input.
            return ArrayList<String>().apply {
                encryptedList.forEach {
                    add(Base64.encodeToString(it, Base64.DEFAULT))
                }
            }
        }

        override fun decryptBulk(data: List<String>, nonce: ByteArray): List<String> {
            val byteArrayData: MutableList<ByteArray> = ArrayList()
            data.forEach {
                // A malformed Base64 string makes Base64.decode throw IllegalArgumentException
                // before any decryption starts.
                byteArrayData.add(Base64.decode(it, Base64.DEFAULT))
            }

            // Falls back to decrypting item by item when the bulk call yields nothing
            return bulkDecryptPwdList(byteArrayData, nonce)
                .map {
                    if (byteArrayData.isNullOrEmpty() || !it.isEmpty()) {
                        it
                    } else {
                        // The per-item fallback uses the PIN method with no auth token, the same
                        // method the bulk call is given.
                        byteArrayData.map { data -> String(decrypt(data, nonce, "PIN", null)) }
                    }
                }
                .blockingGet()
        }

        override fun getNonce(seed: ByteArray?, verificationMethod: String?): ByteArray {
            return Encryption.getNonce(seed, verificationMethod)
        }

        override fun decryptWithCertificates(input: ByteArray?, nonce: ByteArray?, verificationMethod: String?, authToken: ByteArray?, certificates: List<IBinder>): ByteArray {
            val certList = ArrayList<ByteArray>()
            certificates.forEach {
                // Each binder must be a ByteArrayParcelable or the cast throws ClassCastException;
                // the extracted arrays keep the order of the input list.
                certList.add((it as ByteArrayParcelable).byteArray)
            }
            return Encryption.decrypt(Binder.getCallingUid(), input, nonce, verificationMethod, authToken, certList)
        }

        override fun simpleDecrypt(encryptedText: String?): String {
            // Null, empty or whitespace-only input is logged and answered with an empty string and
            // never reaches SimpleEncryption.
            if (!encryptedText.isNullOrBlank()) {
                return SimpleEncryption.decrypt(encryptedText)
            }

            PSLog.w(sTag,"sd:input is invalid")
            return ""
        }

        override fun simpleEncrypt(plainText: String?): String {
            if (!plainText.isNullOrBlank()) {
                return SimpleEncryption.encrypt(plainText)
            }

            PSLog.w(sTag,"se:input is invalid")
            return ""
        }

        override fun decryptPasskey(encryptedPasskeyKeyhandle: ByteArray): ByteArray {
            return Encryption.decryptPasskey(encryptedPasskeyKeyhandle)
        }

        override fun encryptPasskey(wrappedPasskeyKeyhandle: ByteArray): ByteArray {
            return Encryption.encryptPasskey(wrappedPasskeyKeyhandle)
        }

        /**
         * With null or empty input it emits an empty list without calling Encryption; otherwise it
         * converts each string to UTF-8 bytes and emits whatever list the Encryption callback
         * delivers.
         */
        private fun bulkEncryptPwdList(rawData: List<String>?) : Single<List<ByteArray>> {
            return if (rawData.isNullOrEmpty()) {
                Single.create { emitter ->
                    run {
                        emitter.onSuccess(ArrayList())
                    }
                }
            } else {
                val rawDataByte: MutableList<ByteArray> = ArrayList()
                rawData.forEach {
                    rawDataByte.add(it.toByteArray())
                }

                Single.create { emitter ->
                    run {
                        Encryption.encryptBulk(rawDataByte) {
                            if (it.isEmpty()) {
                                emitter.onSuccess(ArrayList())
                            } else {
                                emitter.onSuccess(it)
                            }
                        }
                    }
                }
            }
        }

        private fun bulkDecryptPwdList(decodedData: MutableList<ByteArray>?, nonce: ByteArray?) : Single<List<String>> {
            return if (decodedData.isNullOrEmpty()) {
                Single.create { emitter ->
                    kotlin.run {
                        emitter.onSuccess(ArrayList())
                    }
                }
            } else if (nonce == null || nonce.isEmpty()) {
                // A null or zero-length nonce fails the Single, so blockingGet in decryptBulk
                // throws this exception to the caller; the empty-data check runs first, so empty
                // data with no nonce still succeeds with an empty list.
                Single.error(IllegalArgumentException("decrypt - nonce is empty"))
            } else {
                Single.create { emitter ->
                    kotlin.run {
                        // Decrypts under this process's uid with the PIN method, and each returned
                        // array becomes a String decoded as UTF-8.
                        Encryption.decryptBulk(android.os.Process.myUid(), decodedData, nonce, "PIN") {
                            if (it.size > 0) {
                                emitter.onSuccess(it.map { it -> String(it!!) })
                            } else {
                                emitter.onSuccess(ArrayList())
                            }
                        }
                    }
                }
            }
        }
    }

    private fun checkManagePermission() {
        // Throws SecurityException unless the caller, or this process itself, holds the manage
        // permission; the crypto, wallet and relay getters call it before reading their fields.
        context.enforceCallingOrSelfPermission("com.samsung.android.pass.permissions.MANAGE_PASS_SERVICE", "Not permitted application. Need \"MANAGE_PASS_SERVICE\" permission.")
    }

    @Synchronized
    override fun getAuthService(): IAuthService {
        // Auth asks only for the use permission, not the manage permission that the other
        // sub-service getters enforce.
        context.enforceCallingOrSelfPermission("com.samsung.android.pass.permissions.USE_PASS_SERVICE", "Not permitted application.")
        if (authService == null) {
            authService = AuthServiceImpl()
        }
        return authService!!
    }

    override fun getVersion(): Int {
        return version
    }

    @Synchronized
    override fun getCryptoService(): ICryptoService {
        checkManagePermission()
        if (cryptoService == null) {
            cryptoService = CryptoServiceImpl()
        }
        return cryptoService!!
    }

    override fun getAuthenticator(biometric: Int): IAuthenticator {
        // 1: fingerprint, 3: face, 4: intelligent scan; 2 is not supported here
        return when(biometric) {
            // Each branch returns the shared instance from that manager's getInstance, so callers
            // asking for the same code get the same object.
            4 -> IntelligentScanManager.getInstance()
            3 -> FaceprintManager.getInstance()
            1 -> FingerprintManager.getInstance()
            // Code 2 and any unlisted code end in the same IllegalArgumentException.
            2 -> throw IllegalArgumentException("Not supported biometricType")
            else -> throw IllegalArgumentException("Not supported biometricType")
        }
    }

    @Synchronized
    override fun getDigitalWalletPassService(): IDigitalWalletPassService {
        checkManagePermission()
        if (DigitalWalletPassService == null) {
            // Unlike the other sub-services, this one is built with the service context.
            DigitalWalletPassService = DigitalWalletPassServiceImpl(context)
        }
        return DigitalWalletPassService!!
    }

    @Synchronized
    override fun getRelayPassService(): IRelayPassService {
        checkManagePermission()
        if (relayPassService == null) {
            relayPassService = RelayPassServiceImpl()
        }
        return relayPassService!!
    }
}
