/*
 * Each method works on the single database from DataBaseHelper, so separate instances all see the
 * same data. query, update and delete build their statement through SQLBuilder from a table, a
 * selection and its arguments. applyBatch and clearLocalDB each wrap several writes in one
 * transaction, so either all of them take effect or none do. insert throws on failure instead of
 * returning an error value.
 */
package com.samsung.android.sdk.enhancedfeatures.shop.internal.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CustomCPO;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.database.DataBaseHelper;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.database.SQLBuilder;
import com.samsung.android.sdk.ssf.shop.util.ShopLog;

import java.util.ArrayList;

/**
 * The shop's store (tables contents_list and sticker_item of DataBaseHelper). Every instance uses
 * the one process-wide database.
 */
public class ShopProvider {
    private static final String TAG = ShopProvider.class.getSimpleName();
    /**
     * Shared and never closed by this class.
     */
    private final SQLiteDatabase db;

    public ShopProvider(Context context) {
        db = DataBaseHelper.getDbInstance(context);
    }

    public Cursor query(String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ShopLog.i("DB query : " + table, TAG);
        // The caller owns the returned cursor and must close it.
        return new SQLBuilder().table(table).where(selection, selectionArgs).query(db, projection, sortOrder);
    }

    public long insert(String table, ContentValues values) {
        // insertOrThrow throws SQLException on failure rather than returning -1.
        return db.insertOrThrow(table, null, values);
    }

    public int update(String table, ContentValues values, String selection, String[] selectionArgs) {
        return new SQLBuilder().table(table).where(selection, selectionArgs).update(db, values);
    }

    public int delete(String table, String selection, String[] selectionArgs) {
        return new SQLBuilder().table(table).where(selection, selectionArgs).delete(db);
    }

    /** All operations in one transaction; results[i] is operation i's value. */
    public long[] applyBatch(ArrayList<CustomCPO> operations) {
        long[] results = new long[operations.size()];
        db.beginTransaction();
        try {
            for (int i = 0; i < operations.size(); i++) {
                results[i] = operations.get(i).apply(db);
            }
            // Reached only when every operation returned; if one throws, endTransaction rolls all
            // of them back and the exception propagates without any results.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return results;
    }

    /**
     * Clears the local shop database: every item row and sticker row goes, except those of the
     * packages in keepItemIds (an empty list clears everything). Installed files are not touched.
     */
    public void clearLocalDB(Context context, ArrayList<String> keepItemIds) {
        String selection = null;
        String[] args = null;
        if (keepItemIds != null && !keepItemIds.isEmpty()) {
            StringBuilder in = new StringBuilder("item_id NOT IN (");
            for (int i = 0; i < keepItemIds.size(); i++) {
                // One placeholder per kept id; for example, ["3","7"] gives "item_id NOT IN
                // (?,?)".
                in.append(i == 0 ? "?" : ",?");
            }
            selection = in.append(')').toString();
            args = keepItemIds.toArray(new String[0]);
        }
        db.beginTransaction();
        try {
            // Both tables use the same selection inside one transaction; a null selection deletes
            // every row.
            db.delete("sticker_item", selection, args);
            db.delete("contents_list", selection, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        ShopLog.i("clearLocalDB, kept " + (args == null ? 0 : args.length), TAG);
    }
}
