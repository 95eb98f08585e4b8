/*
 * Defines the SQLite schema for product.db at version 1. product_table is unique on model code
 * with ON CONFLICT REPLACE, so inserting the same code again overwrites the existing row. onCreate
 * builds the table when the database is first created.
 */
package com.samsung.android.samsungpass.settings.pki.datasource

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.samsung.android.samsungpass.common.framework.logging.AppLog

class ProductDatabase(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(CREATE_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        AppLog.i(TAG, "onUpgrade $newVersion")
        // Only a target version of 1 is handled: cache_table is dropped and the product table is
        // created. Any other version leaves the schema unchanged.
        when (newVersion) {
            1 -> {
                db?.execSQL("DROP TABLE IF EXISTS cache_table")
                db?.execSQL(CREATE_TABLE)
            }
        }
    }

    companion object {
        private const val TAG = "ProductDatabase"
        private const val NAME = "product.db"
        private const val VERSION = 1
        private const val CREATE_TABLE =
            "CREATE TABLE $TABLE_NAME (" +
                    "$MODEL_CODE TEXT, " +
                    "$MARKETING_NAME TEXT, " +
                    "$MODEL_IMAGE BLOB, " +
                    "$MODIFIED_DATE TEXT, " +
                    "UNIQUE (MODEL_CODE) ON CONFLICT REPLACE);"
    }
}
