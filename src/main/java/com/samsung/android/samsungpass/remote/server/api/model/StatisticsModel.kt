/*
 * Helpers for StatisticsRequest: one formats epoch-millisecond Long timestamps as ISO-8601-style
 * strings, and the other serializes the request to JSON with a default Gson instance.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import android.icu.text.SimpleDateFormat
import android.icu.util.TimeZone
import com.google.gson.GsonBuilder
import java.util.Locale

internal fun Long.parseToISO8601(): String {
    val simpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).apply {
            // UTC is forced so the text does not depend on the device time zone. For example, 0L
            // formats as 1970-01-01T00:00:00.000.
            timeZone = TimeZone.getTimeZone("UTC")
        }
    return simpleDateFormat.format(this)
}

internal fun StatisticsRequest.toJson(): String {
    val gson = GsonBuilder().create()
    return gson.toJson(this)
}
