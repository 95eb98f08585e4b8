/*
 * Serves the share store from SQLite: query, insert, update and delete each pass the URI to
 * target, which picks a table and may add one column filter merged into the caller's selection and
 * arguments. Helper creates the five tables on first open, and insert also fills the column the
 * path implies.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShare;

import java.util.List;

/**
 * The share store behind RShare's URIs:
 * media[/#], media/inbox (inserts with media_box 1), media/#/content (files of a share),
 * media/content[/chunk_entry], address, group_info[/group_id/&lt;id&gt;].
 */
public class RShareProvider extends ContentProvider {

    private Helper mHelper;

    static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // onUpgrade does nothing, so raising this version alone leaves an existing rshare.db
            // with its old tables.
            super(context, "rshare.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_box INTEGER, app TEXT,"
                    + " contents_token TEXT, content_count INTEGER, size INTEGER, to_list TEXT, description TEXT,"
                    + " dir TEXT, thumb TEXT, req_token TEXT, status INTEGER)");
            db.execSQL("CREATE TABLE content (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_id INTEGER,"
                    + " public_url TEXT, filename TEXT, file_size INTEGER, content_type TEXT, chunk_forced TEXT)");
            db.execSQL("CREATE TABLE chunk_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, content_id INTEGER,"
                    + " offset INTEGER, length INTEGER)");
            db.execSQL("CREATE TABLE address (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_id INTEGER, address TEXT)");
            // group_id is the one UNIQUE column apart from each _id, so under insert's
            // CONFLICT_REPLACE a second insert for group g1 replaces the old row with a new one
            // and a new _id.
            db.execSQL("CREATE TABLE group_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id TEXT UNIQUE,"
                    + " folder_token TEXT, ors_region_url TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        mHelper = new Helper(getContext());
        return true;
    }

    /** The table a URI names and the row selection its path adds. */
    private static final class Target {
        /**
         * table is set by target for every URI; where is null or one "column=?" clause, and arg is
         * the value bound to its placeholder.
         */
        String table;
        String where;
        String arg;

        /**
         * Wraps the caller's selection in parentheses so an OR inside it cannot bind across the
         * added clause: "a=? OR b=?" plus "_id=?" gives "(a=? OR b=?) AND _id=?".
         */
        String selection(String selection) {
            if (where == null) {
                return selection;
            }
            return selection == null ? where : "(" + selection + ") AND " + where;
        }

        String[] args(String[] selectionArgs) {
            if (where == null) {
                return selectionArgs;
            }
            // The route's value goes last because its clause comes last: caller args ["x","y"]
            // plus arg "5" give ["x","y","5"], and a null caller array gives just ["5"].
            int n = selectionArgs == null ? 0 : selectionArgs.length;
            String[] all = new String[n + 1];
            if (n > 0) {
                System.arraycopy(selectionArgs, 0, all, 0, n);
            }
            all[n] = arg;
            return all;
        }
    }

    /**
     * Routes by path segments, for example media/5 to media with _id=5, media/inbox to media with
     * media_box=1, and media/5/content to content with media_id=5. An empty path makes p.get(0)
     * throw IndexOutOfBoundsException.
     */
    private static Target target(Uri uri) {
        List<String> p = uri.getPathSegments();
        Target t = new Target();
        t.table = p.get(0);
        if (RShare.Media.TABLE.equals(t.table) && p.size() > 1) {
            if (RShare.Media.Content.TABLE.equals(p.get(1))) {
                t.table = p.size() > 2 ? RShare.Media.Content.ChunkEntry.TABLE : RShare.Media.Content.TABLE;
            } else if ("inbox".equals(p.get(1))) {
                t.where = "media_box=?";
                t.arg = "1";
            } else if (p.size() > 2 && RShare.Media.Content.TABLE.equals(p.get(2))) {
                t.table = RShare.Media.Content.TABLE;
                t.where = "media_id=?";
                t.arg = p.get(1);
            } else {
                t.where = "_id=?";
                t.arg = p.get(1);
            }
        } else if (p.size() > 2) {
            // Outside media, the second segment names the column and the third its value, as in
            // group_info/group_id/g1; segments after the third are ignored.
            t.where = p.get(1) + "=?";
            t.arg = p.get(2);
        } else if (p.size() == 2) {
            t.where = "_id=?";
            t.arg = p.get(1);
        }
        return t;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target t = target(uri);
        return mHelper.getReadableDatabase().query(t.table, projection, t.selection(selection),
                t.args(selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target t = target(uri);
        // A copy, so the puts below never change the caller's ContentValues.
        ContentValues row = new ContentValues(values);
        // An inbox insert always gets media_box 1, overriding any value the caller put; a media/5
        // insert ignores the 5 and adds a new row.
        if ("media_box=?".equals(t.where)) {
            row.put("media_box", 1);
        } else if ("media_id=?".equals(t.where)) {
            // parseLong throws NumberFormatException when the share id in the path is not a
            // number; a chunk_forced query parameter, when present, is stored as text.
            row.put("media_id", Long.parseLong(t.arg));
            String chunk = uri.getQueryParameter("chunk_forced");
            if (chunk != null) {
                row.put("chunk_forced", chunk);
            }
        }
        // A clash on group_id, or on an _id the caller supplies, removes the old row instead of
        // failing.
        long id = mHelper.getWritableDatabase().insertWithOnConflict(t.table, null, row,
                SQLiteDatabase.CONFLICT_REPLACE);
        if (id < 0) {
            return null;
        }
        Uri base = RShare.Media.TABLE.equals(t.table) ? RShare.Media.CONTENT_URI
                : Uri.withAppendedPath(RShare.BASE_URI, t.table);
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = target(uri);
        return mHelper.getWritableDatabase().update(t.table, values, t.selection(selection), t.args(selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = target(uri);
        // Deletes only from the routed table: removing media/5/content leaves any chunk_entry rows
        // of those contents in place.
        return mHelper.getWritableDatabase().delete(t.table, t.selection(selection), t.args(selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
