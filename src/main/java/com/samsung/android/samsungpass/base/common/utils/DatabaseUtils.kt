/*
 * Checks the content provider's tables for optional columns and converts a favorite flag to and
 * from a stored preference value. Each check queries a fixed URI, closes its cursor in finally and
 * treats any exception as a missing column, logging which case applied.
 */
package com.samsung.android.samsungpass.base.common.utils

import android.content.Context
import android.database.Cursor

import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.logging.CommonLog

class DatabaseUtils {
    companion object {
        private const val TAG = "DatabaseUtils"

        /**
         * Presence is inferred only from the query returning without an exception. The cursor is
         * never read, so a null cursor still gives true.
         */
        @JvmStatic
        fun hasDALfield(context: Context): Boolean {
            var cursor: Cursor? = null
            var result = false

            try {
                cursor = context.contentResolver.query(DataBaseConst.EASYSIGNIN_URI,
                        DataBaseConst.WEB_DETAIL_ITEM_PROJECTION_DAL, null, null, null)
                CommonLog.i(TAG, "has DAL field in Pass DB")
                result = true
            } catch (ignored: Exception) {
                CommonLog.i(TAG, "no DAL field in Pass DB")
            } finally {
                cursor?.close()
            }

            return result
        }

        @JvmStatic
        fun hasReserved2ColumnInNoteTable(context: Context): Boolean {
            var result = false
            val projection = arrayOf("_id", "reserved_2")
            var cursor: Cursor? = null

            try {
                // The sort string adds LIMIT 1, so at most one row is fetched. Only the column
                // names are checked, and a null cursor leaves the result false.
                cursor = context.contentResolver.query(
                        DataBaseConst.AUTOFILL_NOTE_URI, projection, null, null, "_id ASC LIMIT 1")

                cursor?.let {
                    if (it.getColumnIndex("reserved_2") != -1) {
                        result = true
                    }
                }
            } catch (e: Exception) {
                CommonLog.e(TAG, "hasReserved2ColumnInNoteTable ${e.message}")
            } finally {
                cursor?.close()
            }

            if (!result) {
                CommonLog.i(TAG, "no RESERVED_2 in note table")
            } else {
                CommonLog.i(TAG, "has RESERVED_2 field in note table")
            }

            return result
        }

        /**
         * Favorites are stored as 10 and all others as 0. isFavorites accepts only exactly 10, so
         * any other value reads as not a favorite.
         */
        @JvmStatic
        fun getPreferred(isFavorites: Boolean): Int {
            return if (isFavorites) 10 else 0
        }

        @JvmStatic
        fun isFavorites(preferred: Int): Boolean {
            return preferred == 10
        }

        /**
         * Accepts only non-empty strings made of the ASCII digits 0 to 9: 007 gives true, while
         * null, empty, -1 and 1a give false.
         */
        @JvmStatic
        fun isSuffixNumber(suffix: String?): Boolean {
            if (suffix == null) return false

            val length = suffix.length

            if (0 == length) return false

            for (i in 0 until length) {
                val ch = suffix[i]
                if (ch < '0' || '9' < ch) {
                    return false
                }
            }

            return true
        }
    }
}
