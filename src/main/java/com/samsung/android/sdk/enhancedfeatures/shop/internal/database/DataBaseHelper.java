/*
 * Manages the shopagent.db SQLite file and creates its two tables the first time it is opened.
 * getDbInstance lazily builds one helper and one writable database and caches both in static
 * fields, so all callers share one connection and later calls ignore their Context. contents_list
 * keeps one row per content type and item id pair, and sticker_item keeps one row per item and
 * sticker id pair.
 */
package com.samsung.android.sdk.enhancedfeatures.shop.internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.samsung.android.sdk.ssf.shop.util.ShopLog;

public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "shopagent.db";
	public static final int DATABASE_VERSION = 1;
	private static DataBaseHelper mInstance = null;

	private boolean testMode = true;
	/**
	 * Volatile so the unlocked first check in getDbInstance sees a database that was fully opened
	 * by another thread.
	 */
	private static volatile SQLiteDatabase db = null;
	private static Context mContext = null;

	private DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	public interface Tables {
		/**
		 * Because of the UNIQUE pair, inserting a second row with the same content_type and
		 * item_id hits a constraint conflict instead of adding a duplicate.
		 */
		String CREATE_CONTENTS_LIST_TABLE = "CREATE TABLE contents_list (" +
		        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
		        "content_type INTEGER NOT NULL DEFAULT(1), " +
		        "item_id INTEGER NOT NULL, " +
				"title TEXT, " +
				"panel_url TEXT, " +
				"file_path TEXT, " +
				"install INTEGER NOT NULL DEFAULT(0), " +
				"expirytime INTEGER NOT NULL DEFAULT(0), " +
				"display_startdate INTEGER NOT NULL DEFAULT(0), " +
				"local_version INTEGER NOT NULL DEFAULT(1), " +
				"latest_version INTEGER NOT NULL DEFAULT(1), " +
				"extras TEXT, " +
				" UNIQUE (" +
		        "content_type, " +
				"item_id)" +
				")";

		String CREATE_STICKER_TABLE = "CREATE TABLE sticker_item (" +
		        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
		        "item_id INTEGER NOT NULL, " +
				"sticker_id INTEGER NOT NULL, " +
				"file_path TEXT, " +
				"sent_time INTEGER NOT NULL DEFAULT(0), " +
				" UNIQUE (" +
		        "item_id, " +
				"sticker_id)" +
				")";
	}

	/**
	 * Only reached from inside getDbInstance's lock, so just the first Context passed is ever
	 * used.
	 */
	private synchronized static DataBaseHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DataBaseHelper(context);
		}

		return mInstance;
	}

	public static SQLiteDatabase getDbInstance(Context context) {
		if (db == null) {
			// double-checked locking so that only one writable database is opened
			synchronized (DataBaseHelper.class) {
				if (db == null) {
					// getWritableDatabase runs onCreate when the file does not exist yet, which
					// creates both tables.
					db = getInstance(context).getWritableDatabase();
				}
			}
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(Tables.CREATE_CONTENTS_LIST_TABLE);
		db.execSQL(Tables.CREATE_STICKER_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		ShopLog.d("SQLiteOpenHelper", "onUpgrade - old: " + oldVersion + " new: " + newVersion);
	}

	@Override
	public synchronized void close() {
	 	super.close();
	}
}
