/*
 * Copies the named columns of the cursor's current row into a ContentValues object. For each
 * column it picks the put overload that matches the type the cursor reports. Names are queued with
 * put, and build reads them against whatever row the cursor is on at that moment.
 */
package com.samsung.android.samsungpass.common.util

import android.content.ContentValues
import android.database.Cursor

import com.samsung.android.samsungpass.common.framework.logging.AppLog

class CursorToContentValuesBuilder(
    private val cursor: Cursor,
    private val list: ArrayList<String> = arrayListOf()
) {

    /**
     * The result holds one entry per queued name. A column that is missing or fails to read is
     * logged and stored as null. A name queued twice just writes the same key again.
     */
    fun build(): ContentValues {
        val contentValues = ContentValues()
        list.forEach {
            try {
                val columnIndex = cursor.getColumnIndexOrThrow(it)
                // FIELD_TYPE_NULL falls through to else, so a null cell becomes an explicit null
                // entry rather than a missing key.
                when (cursor.getType(columnIndex)) {
                    Cursor.FIELD_TYPE_FLOAT -> contentValues.put(it, cursor.getDouble(columnIndex))
                    Cursor.FIELD_TYPE_INTEGER -> contentValues.put(it, cursor.getLong(columnIndex))
                    Cursor.FIELD_TYPE_STRING -> contentValues.put(it, cursor.getString(columnIndex))
                    Cursor.FIELD_TYPE_BLOB -> contentValues.put(it, cursor.getBlob(columnIndex))
                    else -> contentValues.putNull(it)
                }
            } catch (e: Exception) {
                AppLog.i(TAG, "build $it - $e")
                contentValues.putNull(it)
            }
        }
        return contentValues
    }

    fun put(key: String) {
        list.add(key)
    }

    companion object {
        private const val TAG = "CursorToContentValuesBuilder"
    }
}
