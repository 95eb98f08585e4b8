package com.samsung.android.samsungpass.otp

import java.util.Locale

/**
 * Base32 (RFC 4648 alphabet) decoding of OTP secrets. Spaces and dashes are separators and are
 * dropped, letters may be in either case, and trailing '=' padding is ignored.
 */
object Base32String {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

    class DecodingException(message: String) : Exception(message)

    @JvmStatic
    @Throws(DecodingException::class)
    fun decode(encoded: String?): ByteArray {
        val text = encoded!!.replace(" ", "").replace("-", "").trimEnd('=').uppercase(Locale.US)
        val out = ByteArray(text.length * 5 / 8)
        var buffer = 0
        var bits = 0
        var index = 0
        for (c in text) {
            val value = ALPHABET.indexOf(c)
            if (value < 0) {
                throw DecodingException("Illegal character: $c")
            }
            buffer = (buffer shl 5) or value
            bits += 5
            if (bits >= 8) {
                bits -= 8
                out[index++] = (buffer shr bits).toByte()
                buffer = buffer and ((1 shl bits) - 1)
            }
        }
        return out
    }
}
