/*
 * Reads and writes the setting table, which holds the Wi-Fi-only sync flag and the migration
 * result. The getters read the first row and fall back to 0. The upsert methods update every row
 * when any row exists and insert otherwise. Every write that changes something notifies observers
 * of SETTING_URI, and one shared instance is built lazily by getInstance.
 */
package com.samsung.android.samsungpass.common.db.settingdb

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.common.db.DBOperator
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import kotlin.jvm.JvmStatic

class SettingDBManager(ctx: Context) : DataBaseConst {
    private val context: Context

    companion object {
        const val TAG: String = "SettingDBManager"
        @Volatile
        private var INSTANCE: SettingDBManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once set, and the second check
         * inside synchronized stops two racing threads from building two instances. The first
         * caller's context is kept; later contexts are ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): SettingDBManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: SettingDBManager(context).apply {
                    INSTANCE = this
                }
            }
        }
    }

    init {
        context = ctx
    }

    /**
     * Returns the first row's value, or 0 when the cursor is null or the table is empty, so 0
     * doubles as the unset default.
     */
    @SuppressLint("Range")
    fun getEnabledWifiOnly(): Int {
        val c: Cursor? = DBOperator.getInstance(context).query("setting", arrayOf("sync_wifi_only"), null, null, null, null, null)
        c.use { c ->
            return if (c != null && c.moveToFirst()) {
                c.getInt(c.getColumnIndex("sync_wifi_only"))
            } else 0
        }
    }

    @SuppressLint("Range")
    fun getMigrationStatus(): Int {
        val c: Cursor? = DBOperator.getInstance(context).query("setting", arrayOf("migration_result"), null, null, null, null, null)
        c.use { c ->
            return if (c != null && c.moveToFirst()) {
                c.getInt(c.getColumnIndex("migration_result"))
            } else 0
        }
    }
    /**
     * Inserts without checking for an existing row, unlike setEnabledWifiOnly. A negative id
     * counts as failure and skips the change notification.
     */
    fun insertWifiOnlyStatus(values: ContentValues?): Long {
        AppLog.i(TAG, "insertWifiOnlyStatus")

        val id: Long = DBOperator.getInstance(context).insert("setting", null, values)
        id.apply {
            if (id >= 0) {
                DBOperator.getInstance(context).notifyChange(context, DataBaseConst.SETTING_URI)
            }
        }
        return id
    }

    @SuppressLint("Range")
    fun insertMigrationResult(values: ContentValues): Long {
        // Returns -1 without touching the table when the values lack migration_result or hold null
        // for it.
        values.getAsString("migration_result") ?: return -1

        val c: Cursor? = DBOperator.getInstance(context).query("setting", arrayOf("_id", "migration_result"),
                null, null, null, null, null)
        c.use { c ->
            if (c != null && c.count > 0) {
                AppLog.i(TAG, "insertMigrationResult - update")
                c.moveToFirst()
                // This id is read before the update and returned even if the update changes 0
                // rows; for example, with one row of _id 1 the method returns 1.
                val id: Long = c.getLong(c.getColumnIndex("_id"))
                val rows = DBOperator.getInstance(context)
                        .update("setting", values, null, null)
                if (rows > 0) {
                    DBOperator.getInstance(context).notifyChange(context, DataBaseConst.SETTING_URI)
                }
                return id
            } else {
                AppLog.i(TAG, "insertMigrationResult, insert")
                val id: Long = DBOperator.getInstance(context).insert("setting", null, values)
                if (id >= 0) {
                    DBOperator.getInstance(context).notifyChange(context, DataBaseConst.SETTING_URI)
                }
                return id
            }
        }
    }

    /**
     * Here the caller picks the rows through selection and selectionArgs. The row count is
     * returned unchanged, and apply only adds the notification.
     */
    fun updateMigrationResult(values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return DBOperator.getInstance(context).update("setting", values, selection, selectionArgs)
        .apply {
            if (this > 0) {
                DBOperator.getInstance(context).notifyChange(context, DataBaseConst.SETTING_URI)
            }
        }
    }

    /**
     * Updates only when a row exists and otherwise returns 0 without inserting, so an empty table
     * and an update that matched nothing look the same.
     */
    fun updateWifiOnlyStatus(values: ContentValues?): Int {
        val c: Cursor? = DBOperator.getInstance(context).query("setting", arrayOf("sync_wifi_only"),
                null, null, null, null, null)
        c.use { c ->
            if (c != null && c.count > 0) {
                AppLog.i(TAG, "updateWifiOnlyStatus")
                c.moveToFirst()
                val rows: Int = DBOperator.getInstance(context).update("setting", values, null, null)
                if (rows > 0) {
                    DBOperator.getInstance(context).notifyChange(context, DataBaseConst.SETTING_URI)
                }
                return rows
            }
        }
        return 0
    }

    fun setEnabledWifiOnly(values: ContentValues) {
        // Without a sync_wifi_only value there is nothing to store, so the method returns before
        // querying.
        values.getAsString("sync_wifi_only") ?: return

        val c: Cursor? = DBOperator.getInstance(context)
                .query("setting", arrayOf("sync_wifi_only"), null, null, null, null, null)
        // Same update-or-insert choice as insertMigrationResult, but nothing is returned, so a
        // failed write shows only as a missing notification.
        c.use { c ->
            if (c != null && c.count > 0) {
                AppLog.i(TAG, "setEnabledWifiOnly - update")
                c.moveToFirst()
                val rows: Int = DBOperator.getInstance(context).update("setting", values, null, null)
                if (rows > 0) {
                    DBOperator.getInstance(context).notifyChange(context, DataBaseConst.SETTING_URI)
                }
            } else {
                AppLog.i(TAG, "setEnabledWifiOnly - insert")
                val id: Long = DBOperator.getInstance(context).insert("setting", null, values)
                if (id >= 0) {
                    DBOperator.getInstance(context).notifyChange(context, DataBaseConst.SETTING_URI)
                }
            }
        }
    }
}
