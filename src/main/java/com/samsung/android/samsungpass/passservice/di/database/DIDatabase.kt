/*
 * Opens an SQLite database with one table whose rows pair an integer data type with binary data.
 * DIDatabaseHelper reads and writes values through this class.
 */
package com.samsung.android.samsungpass.passservice.di.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DIDatabase(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Moving to version 2 drops the table and creates it again, so every stored row is lost.
        // Upgrades to any other version leave the schema as it is.
        if (newVersion == 2) {
            db?.execSQL("DROP TABLE IF EXISTS $LICENSE_TABLE")
            db?.execSQL(CREATE_TABLE)
        }
    }

    companion object {
        private const val NAME = "driver_license.db"
        private const val VERSION = 2

        private const val CREATE_TABLE =
            "CREATE TABLE $LICENSE_TABLE ($COLUMN_ID INTEGER PRIMARY KEY, $COLUMN_DATA_TYPE INTEGER, $COLUMN_BYTE_DATA BLOB);"
    }
}
