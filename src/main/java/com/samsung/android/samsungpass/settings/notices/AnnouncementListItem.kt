/*
 * Holds one announcement row: server fields, read and new flags that setMarkedRead clears
 * together, and a lazily built yyyy.MM.dd date from timeMillis in the device locale.
 */
package com.samsung.android.samsungpass.settings.notices

import java.text.SimpleDateFormat
import java.util.Locale

data class AnnouncementListItem(
    val id: String,
    val subject: String?,
    val contentType: Int,
    val content: String?,
    val timeMillis: Long,
    var unReadStatus: Boolean,
    var newStatus: Boolean,
    val type: Int
) {
    @delegate:Transient
    val time: String by lazy { SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(timeMillis) }

    fun setMarkedRead() {
        unReadStatus = false
        newStatus = false
    }

    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_URL = 1
    }
}
