/*
 * Chinese-character helpers: the stroke count of a string's first character, a check that a string
 * starts with a character in 0x4E00..0x9FA5, and a random character from that range.
 */
package com.samsung.android.samsungpass.view.indexscroll

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import androidx.annotation.VisibleForTesting

object ChnUtils {
    const val TAG = "ChnUtils"
    const val CHN_STROKE_COUNT_ERROR = 0

    @JvmStatic
    fun getChnStrokeCount(s: String): Int {
        var count = 0
        try {
            val chinese = s.toCharArray()
            // The hex round trip gives back the character's own code, which ChnStroke uses as its
            // lookup key.
            val s1 = Integer.toHexString(chinese[0].toInt())
            val temp = s1.toInt(16)
            count = ChnStroke.getStroke(temp)
        } catch (e: NumberFormatException) {
            AppLog.e(ChnUtils.TAG, "getChineseStokeCount - s:$s, e:${e.message}")
        } catch (e: IllegalArgumentException) {
            AppLog.e(ChnUtils.TAG, "getChineseStokeCount : s:$s, e:${e.message}")
        }
        return count
    }

    @JvmStatic
    fun isChinese(str: String?): Boolean {
        val reg: Regex = "[\\u4E00-\\u9FA5]+".toRegex()
        // Only the first character is tested, so "中a" passes and "a中" does not.
        return str != null && str.isNotEmpty() && reg.containsMatchIn(str[0].toString())
    }

    @VisibleForTesting
    fun getRandomChineseChar(): Char {
        // Adding 1 makes 0x9FA5 reachable, so results span the whole inclusive range.
        return (0x4E00 + (Math.random() * ((0x9FA5) + 1 - 0x4E00)).toInt()).toChar()
    }
}
