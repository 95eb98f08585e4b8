package com.samsung.android.samsungpass.otp

import android.net.Uri
import android.os.Bundle
import android.util.Base64
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import java.nio.ByteBuffer
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

class OtpToken {

    /**
     * Base32 secret text passed through FrameworkUtils.encrypt and then Base64 NO_WRAP; getSecret
     * undoes both steps.
     */
    @Expose
    @SerializedName("secret")
    private var encryptedSecret: String? = null

    @Expose
    @SerializedName("issuer")
    private var issuer: String? = null

    @Expose
    @SerializedName("name")
    private var name: String? = null

    /**
     * These defaults stand when the URI omits the parameter: SHA1, 6 digits, a 30-second period.
     */
    @Expose
    @SerializedName("algo")
    private var algo = "SHA1"

    @Expose
    @SerializedName("digits")
    private var digits = 6

    @Expose
    @SerializedName("period")
    private var period = 30L

    /**
     * Raw key bytes, set directly by parseUri or lazily by getSecret.
     */
    private var decodedSecret: ByteArray? = null

    /**
     * False when the key cannot be recovered or decodes to zero bytes.
     */
    fun isValid() = getSecret()?.isNotEmpty() ?: false


    /**
     * True only for scheme otpauth, authority totp, a non-null path and a parse that succeeds;
     * parseUri may already have changed issuer, name or algo when it later returns false.
     */
    fun validateTokenUri(uriString: String): Boolean {
        Uri.parse(uriString).let {
            if (it.scheme == null || it.scheme != OTP_SCHEME) {
                return false
            }
            if (it.authority == null || it.authority != TOTP) {
                return false
            }
            it.path ?: return false
            return parseUri(it)
        }
    }

    private fun parseUri(uri: Uri): Boolean {
        var issuerFromPath: String? = null
        // The label follows the leading slash, so /Issuer:alice gives Issuer:alice; an empty or
        // blank label is rejected.
        val secretRaw = uri.path?.substring(1)?.trim()
        secretRaw?.let {
            if (it.isEmpty()) {
                return false
            }
        }

        // indexOf gives -1 without a colon. With no issuer query, Issuer:alice yields issuer
        // Issuer and name alice, while alice alone yields an empty issuer and name alice; a query
        // issuer replaces only the issuer.
        val issuerIndex = secretRaw?.indexOf(':') ?: 0
        issuer = uri.getQueryParameter(ISSUER_PARAM)
        if (issuer.isNullOrEmpty()) {
            issuerFromPath = when {
                issuerIndex < 0 -> ""
                else -> secretRaw?.substring(0, issuerIndex)
            }
            issuer = issuerFromPath
        }

        var nameSplit: String? = null
        if (secretRaw != null) {
            nameSplit = secretRaw.substring(if (issuerIndex >= 0) issuerIndex + 1 else 0)
        }

        // The name is stored only as the output of FrameworkUtils.simpleEncrypt.
        name = if (nameSplit == null) nameSplit else FrameworkUtils.simpleEncrypt(nameSplit)

        uri.getQueryParameter(ALGORITHM_PARAM)?.let {
            algo = it.uppercase()
        }
        // Only confirms that a provider exists for the name, e.g. sha1 becomes SHA1 and then
        // HmacSHA1; the instance is discarded.
        try {
            Mac.getInstance("Hmac" + algo)
        } catch (nsae: NoSuchAlgorithmException) {
            AppLog.e(TAG, nsae.toString())
            return false
        }
        try {
            uri.getQueryParameter(DIGITS_PARAM)?.let {
                digits = it.toInt()
            }
        } catch (nfe: NumberFormatException) {
            AppLog.e(TAG, nfe.toString())
            return false
        }
        // digits indexes DIGITS_POWER, so only 1 to 8 pass.
        if (digits < 1 || digits >= DIGITS_POWER.size) {
            AppLog.e(TAG, "Unsupported digits: $digits")
            return false
        }

        try {
            uri.getQueryParameter(PERIOD_PARAM)?.let {
                period = it.toLong()
            }
            // A zero or negative period falls back to 30 seconds instead of failing.
            period = period.takeIf { it > 0 } ?: 30
        } catch (nfe: NumberFormatException) {
            AppLog.e(TAG, nfe.toString())
            return false
        }

        // Any failure while decoding or encrypting the secret rejects the whole URI.
        try {
            val encodedSecret = uri.getQueryParameter(SECRET_PARAM)
            decodedSecret = Base32String.decode(encodedSecret)
            val defaultEncryptData = FrameworkUtils.encrypt(encodedSecret)
            encryptedSecret = Base64.encodeToString(defaultEncryptData, Base64.NO_WRAP)
        } catch (e: Exception) {
            AppLog.e(TAG, e.toString())
            return false
        }
        return true
    }

    /**
     * Emits the code and the seconds left, then waits until the next whole-second mark in the
     * step, so the countdown refreshes about once a second; at 400 ms into a step, codeAge is 400
     * and the wait is 600 ms. The loop ends only when the collector is cancelled.
     */
    fun getCodeFlow() = flow {
        while (true) {
            val currentMillis = nowMillis()
            val counter = getCounter(currentMillis)
            val codeAge = getCounterAge(counter) % (1000)
            val codeTTL = 1000 - codeAge

            emit(Bundle().apply {
                putString(KEY_OTP_CODE, getCurrentCode(currentMillis))
                putInt(KEY_REMAINING_TIME_SEC, getCurrentRemainingTimeSec(currentMillis))
            })

            delay(codeTTL)
        }
    }

    fun getCode(): String = getCurrentCode(nowMillis())

    fun getRemainingTime(): Int = getCurrentRemainingTimeSec(nowMillis())

    private fun getCurrentCode(currentTimeMillis: Long): String {
        val counter = getCounter(currentTimeMillis)
        return computeOtp(getSecret(), counter)
    }

    private fun getCurrentRemainingTimeSec(currentTimeMillis: Long): Int {
        // Truncates to whole seconds and adds 1, so 29500 ms left gives 29 + 1 = 30.
        return ((getTimeTillNextCounter(currentTimeMillis) / 1000) + 1).toInt()
    }

    private fun getTimeTillNextCounter(currentTimeMillis: Long): Long {
        val counter = getCounter(currentTimeMillis)
        val nextCounterStartTimeMillis = getCounterStartTime(counter + 1)
        val timeTillNextCounterMillis = nextCounterStartTimeMillis - currentTimeMillis
        return timeTillNextCounterMillis
    }

    /**
     * Returns the cached bytes if present; otherwise it Base64-decodes encryptedSecret, decrypts
     * it to Base32 text and decodes that, caching the result. Any exception yields null, which
     * makes isValid false and computeOtp return an empty string.
     */
    private fun getSecret(): ByteArray? {
        decodedSecret?.let {
            return it
        }

        return try {
            val defaultDecryptData = Base64.decode(encryptedSecret, Base64.NO_WRAP)
            val decryptData = FrameworkUtils.decrypt(defaultDecryptData)
            decodedSecret = decryptData?.let { Base32String.decode(it) }
            decodedSecret
        } catch (e: Exception) {
            AppLog.e(TAG, e.toString())
            null
        }
    }

    /**
     * Time-step index: 95000 ms with a 30-second period gives 95 / 30 = 3.
     */
    private fun getCounter(currentTimeMillis: Long) = currentTimeMillis / 1000 / period

    private fun getCounterStartTime(counter: Long) = counter * period * 1000

    private fun getCounterAge(counter: Long) = nowMillis() - getCounterStartTime(counter)

    private fun computeOtp(keyBtyes: ByteArray?, counter: Long): String {
        keyBtyes ?: return ""

        try {
            // ByteBuffer writes the counter as 8 big-endian bytes.
            val counterData = ByteBuffer.allocate(8).putLong(counter).array()
            val mac = Mac.getInstance("Hmac$algo")
            val secretKey = SecretKeySpec(keyBtyes, "")
            mac.init(secretKey)

            val hash = mac.doFinal(counterData)
            // Dynamically truncate 4 bytes
            val offset = hash[hash.size - 1].toInt() and 0xf
            val trunc =
                (hash[offset].toInt() and 0x7f shl 24 or (hash[offset + 1].toInt() and 0xff shl 16) or (hash[offset + 2].toInt() and 0xff shl 8) or (hash[offset + 3].toInt() and 0xff))          // 8bit * 3 shift + remaining one byte
            // Truncate to desired number of digits
            var code = (trunc % DIGITS_POWER[digits]).toString()

            while (code.length < digits) {
                code = "0$code"
            }
            return code

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun nowMillis(): Long = System.currentTimeMillis()

    companion object {
        const val TAG = "OtpToken"
        const val KEY_OTP_CODE = "otp_code"
        const val KEY_REMAINING_TIME_SEC = "remaining_time"

        private const val COUNTDOWN_PERIOD_MILLIS = 1000L

        private const val OTP_SCHEME = "otpauth"
        private const val TOTP = "totp"
        private const val ALGORITHM_PARAM = "algorithm"
        private const val DIGITS_PARAM = "digits"
        private const val PERIOD_PARAM = "period"
        private const val SECRET_PARAM = "secret"
        const val ISSUER_PARAM = "issuer"

        // Index n holds 10 to the power n, the modulus for an n-digit code; its 9 entries set the
        // 1 to 8 digit limit in parseUri.
        private val DIGITS_POWER = arrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000)
    }

}
