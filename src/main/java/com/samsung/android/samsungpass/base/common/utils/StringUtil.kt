/*
 * Provides extension helpers for strings and byte arrays: standard and URL-safe Base64, hex
 * conversion, JSON via Gson, accent and whitespace stripping, and digit extraction. Most helpers
 * treat null (and, for decoding, empty) input as empty output instead of throwing.
 */
package com.samsung.android.samsungpass.base.common.utils

import android.util.Base64
import com.google.gson.Gson
import java.text.Normalizer
import java.util.Locale

object StringUtil {
    const val EMPTY_STRING = ""

    @JvmStatic
    fun ByteArray?.encodeBase64(): String {
        return if (this != null) {
            // With padding removed, a single byte encodes to two characters instead of four ending
            // in "==".
            Base64.encodeToString(this, Base64.NO_PADDING or Base64.NO_WRAP)
        } else EMPTY_STRING
    }

    @JvmStatic
    fun String?.decodeBase64(): ByteArray {
        return if (!isNullOrEmpty()) {
            // DEFAULT decoding also accepts the padding-less output of encodeBase64.
            Base64.decode(this, Base64.DEFAULT)
        } else ByteArray(0)
    }

    @JvmStatic
    fun String?.decodeBase64Url(default: String = EMPTY_STRING): ByteArray =
        if (!isNullOrEmpty()) {
            Base64.decode(this, Base64.URL_SAFE)
        } else default.toByteArray(Charsets.UTF_8)

    @JvmStatic
    fun ByteArray?.encodeBase64Url(): String {
        return if (this != null) {
            Base64.encodeToString(this, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        } else EMPTY_STRING
    }

    @JvmStatic
    fun ByteArray.bytesToHex(): String {
        val hexArray = "0123456789abcdef".toCharArray()
        val hexChars = CharArray(size * 2)
        for (i in indices) {
            // Masking with 0xFF maps a signed byte into 0..255. For example, -1 becomes 255, which
            // is written as "ff".
            val v = this[i].toInt() and 0xFF
            hexChars[i * 2] = hexArray[v ushr 4]
            hexChars[i * 2 + 1] = hexArray[v and 0x0F]
        }

        return String(hexChars)
    }

    @JvmStatic
    fun String.hexToByte(): ByteArray {
        // An odd trailing character is dropped, so "abc" yields the single byte 0xab. A non-hex
        // pair throws NumberFormatException.
        val len = length / 2
        val result = ByteArray(len)

        for (i in 0 until len) {
            result[i] = Integer.parseInt(substring(2 * i, 2 * i + 2), 16).toByte()
        }

        return result
    }

    @JvmStatic
    fun Any?.toJson(): String {
        // Null serializes to the string "null".
        return Gson().toJson(this)
    }

    fun String.normalize(): String {
        // NFD splits accented letters into a base letter plus combining marks. The regex then
        // removes those marks and all whitespace, so "É a" becomes "ea".
        val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
        return Regex("\\s|[\\p{InCombiningDiacriticalMarks}]").replace(temp, EMPTY_STRING)
            .lowercase(Locale.getDefault())
    }


    @JvmStatic
    fun String?.getNumericOnly(): String {
        return if (!this.isNullOrEmpty()) {
            // All runs of non-digits are removed, so "a1-b2" becomes "12".
            Regex("[^0-9]+").replace(this, EMPTY_STRING)
        } else EMPTY_STRING
    }

}
