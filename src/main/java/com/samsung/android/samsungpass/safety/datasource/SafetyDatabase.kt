/*
 * Opens the SQLite file behind the safety cache, with one table of text columns for the id,
 * message and decrypted hash. Schema changes are not migrated. Moving up to version 3 or down to
 * version 2 drops the table and creates it again, which loses every cached row. Any other target
 * version leaves the table as it is.
 */
package com.samsung.android.samsungpass.safety.datasource

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.samsung.android.samsungpass.common.framework.logging.AppLog

internal class SafetyDatabase(context: Context) :
    SQLiteOpenHelper(context, NAME, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        AppLog.i(TAG, "onUpgrade $newVersion")
        // Only the target version is checked, so upgrading from 1 or from 2 to 3 rebuilds the
        // table either way.
        when (newVersion) {
            3 -> {
                db?.execSQL("DROP TABLE IF EXISTS $CACHE_TABLE")
                db?.execSQL(CREATE_TABLE)
            }
            else -> {}
        }
    }

    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        AppLog.i(TAG, "onDowngrade $newVersion")
        when (newVersion) {
            2 -> {
                db?.execSQL("DROP TABLE IF EXISTS $CACHE_TABLE")
                db?.execSQL(CREATE_TABLE)
            }
            else -> {}
        }
    }

    companion object {

        private const val TAG = "#SafetyDatabase"

        private const val NAME = "safety_license.db"

        /**
         * The id is the primary key, so a second row with the same id is rejected.
         */
        private const val CREATE_TABLE =
            "CREATE TABLE $CACHE_TABLE " +
                    "($COLUMN_ID TEXT PRIMARY KEY, $COLUMN_MESSAGE TEXT, $COLUMN_DECRYPTED_HASH TEXT);"

        /**
         * A value above 3 reaches onUpgrade with no matching branch, so the table is kept
         * unchanged.
         */
        private const val VERSION = 3

    }
}
