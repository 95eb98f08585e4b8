/*
 * Maps a code point in 0x4E00..0x9FA5 to a stroke count read from the "stroke" array in the asset
 * chn_stroke.json. The array is loaded once, on the first getStroke call, and is indexed by the
 * offset from 0x4E00. If reading or parsing fails, the array is empty and every lookup yields 0.
 */
package com.samsung.android.samsungpass.view.indexscroll

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import java.io.InputStream
import org.json.JSONArray
import org.json.JSONObject

object ChnStroke {
    const val TAG = "ChnStroke"

    private const val JSON_ARRAY_NAME = "stroke"
    private const val CHN_UNICODE_START_4E00 = 0x4E00
    private const val CHN_UNICODE_END_9FA5 = 0x9FA5

    private val strokeList: JSONArray by lazy { getAsset() }

    @JvmStatic
    fun getAsset(): JSONArray {
        return try {
            val app = SamsungPassApplicationContext.getApplicationContext()
            val inputStream: InputStream = app.resources.assets.open("chn_stroke.json")
            val json = inputStream.bufferedReader().use { it.readText() }
            JSONObject(json).getJSONArray(JSON_ARRAY_NAME)
        } catch (e: Exception) {
            AppLog.e(ChnStroke.TAG, "getAsset error : ${e.message}")
            JSONArray()
        }
    }

    // getStroke for unicode CHN_UNICODE_START_4E00(0x4E00) ~ CHN_UNICODE_END_9FA5(0x9FA5)
    @JvmStatic
    fun getStroke(index: Int): Int {
        // Offset into the array: for example, 0x4E01 gives 1, and any offset outside the array
        // returns 0.
        val stroke = index - CHN_UNICODE_START_4E00

        if (stroke < 0 || stroke >= strokeList.length()) {
            AppLog.e(ChnStroke.TAG, "getStroke error - index : $index")
            return 0
        }

        return strokeList.getInt(stroke)
    }
}
