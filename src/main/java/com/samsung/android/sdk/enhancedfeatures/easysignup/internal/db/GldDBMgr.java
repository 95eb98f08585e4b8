package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.ssf.account.io.ServerInfo;

/**
 * The server addresses handed out at sign-up (gld table, one row per server type), which
 * EasySignUpInterface.getUrl reads back.
 */
public class GldDBMgr {
    private static final String TAG = "GldDBMgr";

    /**
     * Replaces the stored addresses with the given ones. Returns false, storing nothing, when there
     * are none or one lacks its type, scheme or address.
     */
    public static boolean setGldData(Context context, ServerInfo[] servers) {
        if (servers == null || servers.length == 0) {
            return false;
        }
        for (ServerInfo server : servers) {
            if (server == null || TextUtils.isEmpty(server.getType()) || TextUtils.isEmpty(server.getScheme())
                    || TextUtils.isEmpty(server.getAddress())) {
                ELog.e("invalid server info", TAG);
                return false;
            }
        }
        SQLiteDatabase db = EasySignUpDBHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(EasySignUpDBHelper.Tables.TABLE_GLD, null, null);
            for (ServerInfo server : servers) {
                ContentValues values = new ContentValues();
                values.put(EasySignUpDBHelper.GldColumns.KEY_TYPE, server.getType());
                values.put(EasySignUpDBHelper.GldColumns.KEY_SCHEME, server.getScheme());
                values.put(EasySignUpDBHelper.GldColumns.KEY_ADDRESS, server.getAddress());
                values.put(EasySignUpDBHelper.GldColumns.KEY_PORT, server.getPort());
                db.insertWithOnConflict(EasySignUpDBHelper.Tables.TABLE_GLD, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }
}
