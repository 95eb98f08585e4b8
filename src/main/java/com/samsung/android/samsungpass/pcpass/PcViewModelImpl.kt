/*
 * Holds the state of one verification attempt in a view model. checkCondition first runs
 * environment checks, then assignIntentData parses the deep-link URI into the fields and stores
 * the IV in KeyStorage, and then the time, network and biometric checks run; it returns the first
 * failing PcConstants code or NO_ERROR. Separate validators check a base64 certificate against a
 * CA list, check the cert, CA, IV and device-key values read back from KeyStorage, and check the
 * stored DSK. No method here changes verifyState or errorCode. checkUpdateAvailable reports wallet
 * or pass availability as a Single.
 */
package com.samsung.android.samsungpass.pcpass

import dagger.hilt.android.lifecycle.HiltViewModel

import android.net.Uri

import androidx.lifecycle.ViewModel

import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage

import javax.inject.Inject

import androidx.annotation.Keep
import com.google.common.io.BaseEncoding

import java.io.ByteArrayInputStream
import java.security.GeneralSecurityException
import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateFactory
import java.security.cert.CertificateNotYetValidException
import java.security.cert.X509Certificate
import java.util.Date

import io.reactivex.rxjava3.core.Single

@HiltViewModel
@Keep
class PcViewModelImpl @Inject constructor() : ViewModel(), PcViewModel {
    override var uri: Uri? = null

    override var requestSeId: String = ""
    /**
     * No method here sets this, and validateExtensionParams fails while it is empty, so callers
     * must fill it before that check.
     */
    override var responseSeId: String = ""
    override var iv: String = ""

    /**
     * Zero means there is no device id; assignIntentData treats it as invalid.
     */
    override var deviceId: Long = 0
    /**
     * Compared in validateTime against System.currentTimeMillis, so it holds epoch milliseconds.
     */
    override var time: Long = 0
    override var verifyState: PcVerifyState = PcVerifyState.NONE
    /**
     * Stays ERROR_UNKNOWN until a caller sets it; checkCondition returns its code instead of
     * storing it here.
     */
    override var errorCode = PcConstants.ERROR_UNKNOWN

    companion object {
        const val TAG = "PCViewModel"

        const val DEEP_LINK_EXTRA_SE_ID = "eventId"
        const val DEEP_LINK_EXTRA_DEVICE_ID = "deviceId"
        const val DEEP_LINK_EXTRA_TIME = "time"
        const val DEEP_LINK_EXTRA_IV = "reqId"
        /**
         * Validity window added to time: 180000 ms, that is 180 seconds.
         */
        const val EXPIRATION_TIME_MILLIS: Long = 180000
    }

    override fun assignIntentData(uri: Uri?): Boolean {
        try {
            // All four parameters must be present before any field is overwritten. Otherwise the
            // fields keep their earlier values and the return below judges those; on a fresh
            // instance they are empty and zero, which gives false.
            if (uri?.getQueryParameter(DEEP_LINK_EXTRA_SE_ID) != null && uri.getQueryParameter(DEEP_LINK_EXTRA_DEVICE_ID) != null && uri.getQueryParameter(
                    DEEP_LINK_EXTRA_TIME
                ) != null && uri.getQueryParameter(
                    DEEP_LINK_EXTRA_IV
                ) != null
            ) {
                this.uri = uri
                this.requestSeId = uri.getQueryParameter(DEEP_LINK_EXTRA_SE_ID) ?: ""
                // toLong throws NumberFormatException on non-numeric text such as deviceId=abc,
                // and the catch turns that into false.
                this.deviceId = uri.getQueryParameter(DEEP_LINK_EXTRA_DEVICE_ID)?.toLong() ?: 0
                this.time = uri.getQueryParameter(DEEP_LINK_EXTRA_TIME)?.toLong() ?: 0
                this.iv = uri.getQueryParameter(DEEP_LINK_EXTRA_IV) ?: ""

                // The IV is stored so that validateExtensionParams can later read it back from
                // KeyStorage under the same key.
                if (this.iv != "") {
                    KeyStorage.set(PcConstants.KEY_STORAGE_KEY_IV, this.iv)
                }

                AppLog.i(TAG, "assignIntentData $uri seid=$requestSeId deviceId=$deviceId time=$time iv=$iv")
            }
        } catch (t: Exception) {
            AppLog.e(TAG, "assignIntentData error $t")
            return false
        }
        // Valid only with a non-empty SE id, a non-zero device id and a non-empty IV that has no
        // spaces; time is not checked here but in validateTime.
        return if (this.requestSeId != "" && this.deviceId != 0.toLong() && this.iv != "" && !this.iv.contains(" ")) true else false
    }

    /**
     * Order matters: the first failing check decides the code, and validateTime must follow
     * assignIntentData because it reads the time that call stores. The side effects of
     * assignIntentData (the fields and the IV in KeyStorage) happen only after the framework
     * version and sign-up checks pass.
     */
    override fun checkCondition(uri: Uri?): Int {
        when {
            !isAuthFwSupport() -> {
                return PcConstants.ERROR_NEED_FW_UPDATE
            }
            !FrameworkUtils.isSignedUp() -> {
                return PcConstants.ERROR_NEED_SIGN_UP
            }
            !assignIntentData(uri) -> {
                return PcConstants.ERROR_PARAMETER_INAPPROPRIATE
            }
            !validateTime() -> {
                return PcConstants.ERROR_PARAMETER_TIME_EXPIRED
            }
            !DeviceUtils.isNetworkConnected() -> {
                return PcConstants.ERROR_NETWORK_NOT_CONNECTED
            }
            !isBiometricAvailable() -> {
                return PcConstants.ERROR_BIOMETRIC_NOT_AVAILABLE
            }
            !isAuthAvailable() -> {
                return PcConstants.ERROR_AUTH_NOT_AVAILABLE
            }
            else -> return PcConstants.NO_ERROR
        }
    }

    override fun isAuthFwSupport(): Boolean {
        // Support means the installed package's version code is at least the threshold below.
        val version = DeviceUtils.getApkVersionCode("com.samsung.android.authfw")
        return version >= 400600000
    }

    override fun isBiometricAvailable(): Boolean {
        return BiometricUtils.isEnabledState("Fingerprint") || BiometricUtils.isEnabledState(
            "Iris"
        )
    }

    /**
     * Passes if either biometric type has a remaining count above zero; for example, fingerprint 0
     * and iris 3 gives true.
     */
    override fun isAuthAvailable(): Boolean {
        return FrameworkUtils.getRemainingCount("Fingerprint") > 0 || FrameworkUtils.getRemainingCount(
            "Iris"
        ) > 0
    }

    override fun validateTime(): Boolean {
        // Example: a time of 1,000,000 expires at 1,180,000. A current time of 1,180,001 gives -1
        // and fails, while exactly 1,180,000 gives 0 and still passes.
        if ((this.time + EXPIRATION_TIME_MILLIS) - System.currentTimeMillis() < 0) {
            AppLog.e(TAG, "validateTime fail ${this.time}")
            return false
        }
        return true
    }

    override fun checkUpdateAvailable(): Single<Int> {
        // The lambda runs on each subscription and always emits success with either WALLET or
        // PASS; UPDATE_CHECK_NOT_AVAILABLE is never emitted here.
        return Single.create<Int> { emitter ->
            if (WalletUtil.getWalletMigrated()) {
                emitter.onSuccess(
                    PcConstants.UPDATE_CHECK_AVAILABLE_WALLET
                )
            } else {
                emitter.onSuccess(
                    PcConstants.UPDATE_CHECK_AVAILABLE_PASS
                )
            }
        }
    }

    override fun validateCertificate(cert: String, caList: MutableList<String>): Boolean {
        // An empty cert, an empty CA list or any empty CA entry returns false without any parsing.
        if (cert.length != 0 && !caList.isEmpty() && !caList.contains(""))
            try {
                // check expiration
                val deviceCertFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
                // cert is standard base64 of an encoded X.509 certificate. A decode or parse
                // exception is not among those caught below and reaches the caller.
                val deviceCert: X509Certificate =
                    deviceCertFactory.generateCertificate(
                        ByteArrayInputStream(
                            BaseEncoding.base64().decode(cert)
                        )
                    ) as X509Certificate

                // Throws when the certificate is expired or not yet valid against the current
                // clock; both exceptions are caught below and give false.
                deviceCert.checkValidity(Date())
                // check issuer
                return isIssuedByAny(deviceCert, deviceCertFactory, caList)
            } catch (e: CertificateExpiredException) {
                AppLog.e(TAG, "validateCertificate $e")
                return false
            } catch (e: CertificateNotYetValidException) {
                AppLog.e(TAG, "validateCertificate $e")
                return false
            }
        return false
    }

    /**
     * Tries each CA in order and returns true at the first whose public key verifies the device
     * certificate's signature. For example, with [A, B] and a certificate signed by B, A's failure
     * is logged and B returns true. CA parse and verify failures are GeneralSecurityExceptions, so
     * they only skip that entry.
     */
    private fun isIssuedByAny(deviceCert: X509Certificate, factory: CertificateFactory, caList: List<String>): Boolean {
        for (ca in caList) {
            try {
                val caCert = factory.generateCertificate(ByteArrayInputStream(BaseEncoding.base64().decode(ca))) as X509Certificate
                deviceCert.verify(caCert.publicKey)
                return true
            } catch (e: GeneralSecurityException) {
                AppLog.e(TAG, "validateCertificate issuer $e")
            }
        }
        return false
    }

    override fun validateExtensionParams(): Boolean {
        try {
            // The cert and CA entries use standard base64, while the IV and device key handle
            // below use the URL-safe alphabet. A value in the wrong alphabet makes decode throw
            // IllegalArgumentException, which is caught and gives false.
            val deviceCert = BaseEncoding.base64().decode(KeyStorage.get(PcConstants.KEY_STORAGE_KEY_CERT))
            val ca = KeyStorage.getList(PcConstants.KEY_STORAGE_KEY_CA)
            val caSize = ca.size
            var i = 0
            // Each CA entry must decode to at least one byte.
            while (i < caSize) {
                val certificateAuthority = BaseEncoding.base64().decode(ca[i]).size
                if (certificateAuthority == 0) {
                    AppLog.e(TAG, "validateExtensionParams error : caIsEmpty")
                    return false
                }

                i++
            }
            val iv = BaseEncoding.base64Url().decode(KeyStorage.get(PcConstants.KEY_STORAGE_KEY_IV))
            val dsk = BaseEncoding.base64Url().decode(KeyStorage.getDeviceKeyHandle())

            // The IV must decode to exactly 16 bytes, and the cert, CA list, device key handle and
            // responseSeId must all be non-empty.
            if ((iv.size != 16) ||
                (deviceCert.size == 0) ||
                ca.isEmpty() ||
                ((iv.size == 0) || (dsk.size == 0) || (this.responseSeId.length == 0))
            ) {
                AppLog.e(
                    TAG,
                    "validateExtensionParams error :  ${deviceCert.size}, ${ca.firstOrNull()?.length ?: 0} ,${iv.size}, ${iv.size}, ${dsk.size}"
                )
                return false
            }
        } catch (e: IllegalArgumentException) {
            AppLog.e(TAG, "validateExtensionParams error : $e")
            return false
        } catch (e: Error) {
            AppLog.e(TAG, "validateExtensionParams error : $e")
            return false
        }
        return true
    }

    override fun validateDsk(): Boolean {
        // Only checks that some string is stored under the dsk key. Its content is not decoded,
        // unlike the device key handle in validateExtensionParams.
        return if (KeyStorage.get(PcConstants.KEY_STORAGE_KEY_DSK).isEmpty()) {
            AppLog.e(TAG, "validateDsk error")
            false
        } else {
            true
        }
    }
}
