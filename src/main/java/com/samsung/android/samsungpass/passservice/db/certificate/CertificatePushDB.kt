/*
 * Opens the certificatePush.db SQLite file, which holds one push table of certificate push events.
 * A new database gets the version 2 schema directly from onCreate. A database still at version 1
 * goes through onUpgrade, which adds verifiedTime through addColumn and fills it from
 * requestEndTimestamp. addColumn asks findExistColumnInTable for the table's columns first, so the
 * step can run on a table that already has the column without a duplicate-column error.
 */
package com.samsung.android.samsungpass.passservice.db.certificate

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.passservice.common.logging.PSLog

class CertificatePushDB(context: Context = SamsungPassApplicationContext.getApplicationContext()) :
        SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
    companion object {
        private const val TAG = "CertificatePushDB"

        private const val DB_NAME = "certificatePush.db"

        private const val DB_VERSION = 2

        /**
         * Already contains verifiedTime, so a fresh install never needs the version 1 upgrade
         * step.
         */
        private const val CREATE_TABLE_V2 =
                "CREATE TABLE push (_id INTEGER PRIMARY KEY AUTOINCREMENT, svcEventId TEXT, svcUserId TEXT, requestContent TEXT, signTargetTypeCode TEXT, senttime INTEGER, status INTEGER, requestEndTimestamp INTEGER, verifiedTime INTEGER);"
    }

    private fun addColumn(db: SQLiteDatabase, tableName: String, columnName: String, type: String) {
        if (findExistColumnInTable(db, tableName, columnName)) {
            PSLog.d(TAG, "$tableName $columnName Column Exist")
        } else {
            db.execSQL("ALTER TABLE $tableName ADD COLUMN $columnName $type")
        }
    }

    private fun findExistColumnInTable(db: SQLiteDatabase, tableName: String, columnName: String): Boolean {
        var result = false

        try {
            db.rawQuery("pragma table_info($tableName)", null).use {
                if (it != null) {
                    val index = it.getColumnIndex("name")

                    while (it.moveToNext()) {
                        if (columnName == it.getString(index)) {
                            result = true
                            break
                        }
                    }
                }
            }
        } catch (e: SQLException) {
            PSLog.e(TAG, "findExistColumnInTable $e")
        }
        PSLog.d(TAG, "findExistColumnInTable $tableName $result")
        return result
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_TABLE_V2)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        PSLog.i(TAG, "onUpgrade $oldVersion -> $newVersion")

        // Only version 1 has an upgrade step; any other old version changes nothing.
        when (oldVersion) {
            1 -> {
                try {
                    addColumn(db, "push", "verifiedTime", "INTEGER")
                    // Copies each existing row's requestEndTimestamp into the new column. A
                    // failure here is logged rather than thrown, so the helper still records the
                    // new version.
                    db.execSQL("UPDATE push SET verifiedTime = requestEndTimestamp")
                } catch (e: SQLException) {
                    PSLog.e(TAG, "onUpgrade $e")
                }
            }
            else -> {}
        }
    }
}
