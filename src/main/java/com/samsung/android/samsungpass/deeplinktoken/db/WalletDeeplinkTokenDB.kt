/*
 * Defines the SQLite store for deeplink tokens: one table keyed by the token text, with an integer
 * time column. The table is created on first open. Any version change, up or down, drops and
 * recreates it, so every stored token is discarded.
 */
package com.samsung.android.samsungpass.deeplinktoken.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class WalletDeeplinkTokenDB(private val context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {
    companion object {
        private const val NAME = "DeeplinkToken.db"
        const val TABLE = "token_table"
        const val TOKEN = "token"
        const val TIMESTAMP = "time_stamp"
        /**
         * The token column is the primary key, so inserting a token that already exists fails
         * instead of adding a second row.
         */
        private const val CREATE_TABLE = "CREATE TABLE $TABLE (token TEXT PRIMARY KEY, time_stamp INTEGER);"
        private const val VERSION = 1
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(CREATE_TABLE)
    }

    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS $TABLE")
        db?.execSQL(CREATE_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS $TABLE")
        db?.execSQL(CREATE_TABLE)
    }
}
