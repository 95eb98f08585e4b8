/*
 * Keeps app autofill sign-ins in their own SQLite file, in the single table "autofill", through
 * one helper per process that getInstance creates on first use from the application context. The
 * list query returns every row sorted by title without regard to case. Single-row reads, updates
 * and deletes match by _id, while exists matches on domain and user name. Each returned cursor
 * belongs to the caller, who must close it.
 */
package com.samsung.android.samsungpass.websignin.autofill;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

/**
 * The apps' autofill sign-ins that are kept apart from the sign-in table (columns of
 * DataBaseColumns.AutoFillData); the integrated ones are rows of the sign-in table.
 */
public class AutoFillDatabase extends SQLiteOpenHelper {
    /**
     * Table name shared by every query below; it must match the name in the CREATE statement in
     * onCreate.
     */
    private static final String TABLE = "autofill";
    /**
     * The one helper, set on the first getInstance call and kept from then on.
     */
    private static AutoFillDatabase sInstance;

    private AutoFillDatabase(Context context) {
        // Version 1 with the default cursor factory; SQLite runs onCreate the first time the file
        // is opened.
        super(context, "autofill.db", null, 1);
    }

    /**
     * Synchronized so two threads making the first call still get the same helper. The application
     * context lets the helper outlive any activity.
     */
    public static synchronized AutoFillDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new AutoFillDatabase(SamsungPassApplicationContext.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row. The password goes into
        // a BLOB exactly as the bytes updateItem is given.
        db.execSQL("CREATE TABLE autofill (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, domain TEXT,"
                + " package_name TEXT, username_value TEXT, password_value BLOB, favicon BLOB, credential_memo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor queryAutoFillItems() {
        // All columns and all rows. NOCASE puts "apple" before "Banana", where a plain sort would
        // put "Banana" first.
        return getReadableDatabase().query(TABLE, null, null, null, null, null, "title COLLATE NOCASE");
    }

    public Cursor getItem(long id) {
        // _id is the primary key, so the cursor holds one row or, for an unknown id, none.
        return getReadableDatabase().query(TABLE, null, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
    }

    public void deleteItem(long id) {
        // An id with no row deletes nothing and raises no error.
        getWritableDatabase().delete(TABLE, "_id=?", new String[]{String.valueOf(id)});
    }

    public boolean exists(String domain, String username) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id"}, "domain=? AND username_value=?",
                new String[]{domain, username}, null, null, null)) {
            // Only _id is read, since a count is all that is needed; try-with-resources closes the
            // cursor before the result returns.
            return cursor.getCount() > 0;
        }
    }

    /**
     * Writes only title, user name and password. Domain, package, favicon and memo keep their
     * values, and an unknown id changes no row.
     */
    public void updateItem(long id, String title, String username, byte[] password) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("username_value", username);
        values.put("password_value", password);
        getWritableDatabase().update(TABLE, values, "_id=?", new String[]{String.valueOf(id)});
    }
}
