/*
 * Persists KeyInfo records in the key table, encrypting each stored value with
 * StorageCrypto.encryptV1. Rows are found by encrypting the identifying triple (app id, cert hash,
 * user data) and matching it against the stored text. add() deletes any row with the same triple
 * and then inserts. search() reads the newest matching row, decrypts it and compares the triple
 * again before rebuilding a KeyInfo. update() rewrites only the auth token column.
 */
package com.samsung.android.samsungpass.passservice.common.storage.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class KeyInfoDBOperation extends DatabaseOperation {

    private static final String TAG;
    private static KeyInfoDBOperation INSTANCE;

    static {
        TAG = KeyInfoDBOperation.class.getSimpleName();
    }

    /**
     * Lazily creates the one shared instance under the class lock.
     */
    public static synchronized KeyInfoDBOperation getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new KeyInfoDBOperation();
        }
        return INSTANCE;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String getTableName() {
        return DBHelper.TABLE_KEY_INFO;
    }

    /**
     * search() reads each of these by name, so a column it reads must stay in this projection.
     */
    @Override
    public String[] getColumns() {
        return new String[] {
                KeyInfoColumns.APPLICATION_ID,
                KeyInfoColumns.APP_CERT_HASH,
                KeyInfoColumns.USER_DATA,
                KeyInfoColumns.KEY_HANDLE,
                KeyInfoColumns.TIME_STAMP,
                KeyInfoColumns.AUTH_TOKEN,
                KeyInfoColumns.RESERVED_1,
                KeyInfoColumns.RESERVED_2,
                KeyInfoColumns.RESERVED_3,
                KeyInfoColumns.RESERVED_4
        };

    }
    @Override
    public String getIdString() {
        return KeyInfoColumns._ID;
    }
    /**
     * Logs and then always throws IllegalStateException.
     */
    @SuppressLint("Range")
    private synchronized void printAll() {
        PSLog.v(TAG, "pkia");
        throw new IllegalStateException("not allowed");
    }

    
    /**
     * Absent optional fields are stored as SQL NULL rather than encrypted, and search relies on
     * that to leave them unset.
     */
    public synchronized boolean add(@NonNull KeyInfo keyInfo) {
        PSLog.v(TAG, "ski");
        PSLog.v(TAG, "keyInfo = " + keyInfo);

        // The delete result is ignored, so the insert is attempted even if it failed; the table's
        // REPLACE rule would also drop a row with the same triple.
        delete(keyInfo);

        ContentValues cv = new ContentValues();
        cv.put(KeyInfoColumns.APPLICATION_ID, StorageCrypto.encryptV1(keyInfo.getAppId()));
        cv.put(KeyInfoColumns.APP_CERT_HASH, StorageCrypto.encryptV1(keyInfo.getAppCertHash()));
        cv.put(KeyInfoColumns.USER_DATA, StorageCrypto.encryptV1(keyInfo.getUserData()));
        cv.put(KeyInfoColumns.KEY_HANDLE, StorageCrypto.encryptV1(keyInfo.getKeyHandle()));
        cv.put(KeyInfoColumns.TIME_STAMP, StorageCrypto.encryptV1(keyInfo.getTimeStamp()));
        cv.put(KeyInfoColumns.AUTH_TOKEN, keyInfo.getAuthToken() == null ? null : StorageCrypto.encryptV1(keyInfo.getAuthToken()));
        cv.put(KeyInfoColumns.RESERVED_1, keyInfo.getReserved01() == null ? null : StorageCrypto.encryptV1(keyInfo.getReserved01()));
        cv.put(KeyInfoColumns.RESERVED_2, keyInfo.getReserved02() == null ? null : StorageCrypto.encryptV1(keyInfo.getReserved02()));
        cv.put(KeyInfoColumns.RESERVED_3, keyInfo.getReserved03() == null ? null : StorageCrypto.encryptV1(keyInfo.getReserved03()));
        cv.put(KeyInfoColumns.RESERVED_4, keyInfo.getReserved04() == null ? null : StorageCrypto.encryptV1(keyInfo.getReserved04()));

        boolean result = insert(cv);
        if (!result) {
            PSLog.w(TAG, "ski error");
        }
        return result;
    }

    /**
     * Refuses to touch the database and returns false when any field of the triple is null;
     * returns true even when no row matched.
     */
    @SuppressLint("Range")
    public boolean delete(@NonNull KeyInfo keyInfo) {
        PSLog.v(TAG, "dki");
        if (keyInfo.getAppId() != null && keyInfo.getAppCertHash() != null && keyInfo.getUserData() != null) {
            PSLog.v(TAG, "Delete keyInfo - " + keyInfo.toString());

            String selection = buildSelection(new String[]{KeyInfoColumns.APPLICATION_ID,
                    KeyInfoColumns.APP_CERT_HASH,
                    KeyInfoColumns.USER_DATA});

            String[] selectionArgs = new String[]{StorageCrypto.encryptV1(keyInfo.getAppId()),
                    StorageCrypto.encryptV1(keyInfo.getAppCertHash()),
                    StorageCrypto.encryptV1(keyInfo.getUserData())};

            boolean result = delete(selection, selectionArgs);
            if (!result) {
                PSLog.w(TAG, "dki error");
            }
            return result;
        } else {
            PSLog.e(TAG, "Key Info is wrong");
            return false;
        }
    }

    
    /**
     * Returns null when the triple has a null field, the cursor is null, no row matches, or the
     * decrypted triple differs from the request.
     */
    @SuppressLint("Range")
    @Nullable
    public KeyInfo search(@NonNull KeyInfo keyInfo) {
        PSLog.v(TAG, "gmki");
        PSLog.v(TAG, "keyInfo = " + keyInfo);

        KeyInfo returnKeyInfo = null;

        String selection = buildSelection(new String[]{KeyInfoColumns.APPLICATION_ID,
                KeyInfoColumns.APP_CERT_HASH,
                KeyInfoColumns.USER_DATA});

        String appId = keyInfo.getAppId();
        String appCertHash = keyInfo.getAppCertHash();
        String userData = keyInfo.getUserData();

        if (appId == null || appCertHash == null || userData == null) {
            PSLog.e(TAG, "Data is wrong");
            return null;
        }

        String[] selectionArgs = new String[]{StorageCrypto.encryptV1(appId),
                StorageCrypto.encryptV1(appCertHash),
                StorageCrypto.encryptV1(userData)};

        Cursor cursor = query(selection, selectionArgs);
        if (cursor == null) {
            PSLog.e(TAG, "cursor is null");
            return null;
        }

        if (cursor.getCount() > 0) {
            // Only the first (newest) row is checked
            cursor.moveToFirst();

            String confirmAppId = StorageCrypto.decryptV1(cursor.getString(cursor.getColumnIndex(KeyInfoColumns.APPLICATION_ID)));
            String confirmCertHash = StorageCrypto.decryptV1(cursor.getString(cursor.getColumnIndex(KeyInfoColumns.APP_CERT_HASH)));
            String confirmUserId = StorageCrypto.decryptV1(cursor.getString(cursor.getColumnIndex(KeyInfoColumns.USER_DATA)));

            // The result is built only when the decrypted values equal the requested ones;
            // otherwise null is returned.
            if (appId.equals(confirmAppId) &&
                    appCertHash.equals(confirmCertHash) &&
                    userData.equals(confirmUserId)) {
                String keyHandle = StorageCrypto.decryptV1(cursor.getString(cursor.getColumnIndex(KeyInfoColumns.KEY_HANDLE)));
                String timeStamp = StorageCrypto.decryptV1(cursor.getString(cursor.getColumnIndex(KeyInfoColumns.TIME_STAMP)));
                returnKeyInfo = new KeyInfo(confirmAppId, confirmCertHash, confirmUserId, keyHandle, timeStamp);

                // A NULL column means the field was never set, so it is decrypted only when
                // present and otherwise left null.
                if (cursor.getString(cursor.getColumnIndex(KeyInfoColumns.AUTH_TOKEN)) != null) {
                    returnKeyInfo.setAuthToken(StorageCrypto.decryptV1(cursor.getString(cursor.getColumnIndex(KeyInfoColumns.AUTH_TOKEN))));
                }
                if (cursor.getString(cursor.getColumnIndex(KeyInfoColumns.RESERVED_1)) != null) {
                    returnKeyInfo.setReserved01(StorageCrypto.decryptV1(cursor.getString(cursor.getColumnIndex(KeyInfoColumns.RESERVED_1))));
                }
                if (cursor.getString(cursor.getColumnIndex(KeyInfoColumns.RESERVED_2)) != null) {
                    returnKeyInfo.setReserved02(StorageCrypto.decryptV1(cursor.getString(cursor.getColumnIndex(KeyInfoColumns.RESERVED_2))));
                }
                if (cursor.getString(cursor.getColumnIndex(KeyInfoColumns.RESERVED_3)) != null) {
                    returnKeyInfo.setReserved03(StorageCrypto.decryptV1(cursor.getString(cursor.getColumnIndex(KeyInfoColumns.RESERVED_3))));
                }
                if (cursor.getString(cursor.getColumnIndex(KeyInfoColumns.RESERVED_4)) != null) {
                    returnKeyInfo.setReserved04(StorageCrypto.decryptV1(cursor.getString(cursor.getColumnIndex(KeyInfoColumns.RESERVED_4))));
                }
            }
        }

        // Every path that got a cursor reaches this close.
        cursor.close();

        return returnKeyInfo;
    }

    /**
     * Changes only auth_token on the rows matching the triple; the key handle, timestamp and
     * reserved columns are left as stored. Returns true even when no row matched.
     */
    public boolean update(@NonNull KeyInfo keyInfo) {
        PSLog.v(TAG, "uki");
        PSLog.v(TAG, "keyInfo = " + keyInfo);

        ContentValues cv = new ContentValues();

        // A null or empty token clears the column, so a token of "" comes back from search as null
        // rather than "".
        if (keyInfo.getAuthToken() == null || keyInfo.getAuthToken().length() == 0) {
            cv.put(KeyInfoColumns.AUTH_TOKEN, (String) null);
        } else {
            cv.put(KeyInfoColumns.AUTH_TOKEN, StorageCrypto.encryptV1(keyInfo.getAuthToken()));
        }

        // DBHelper's buildSelection produces the same string as the inherited one.
        String selection = DBHelper.getInstance().buildSelection(new String[]{KeyInfoColumns.APPLICATION_ID,
                KeyInfoColumns.APP_CERT_HASH,
                KeyInfoColumns.USER_DATA});

        String appId = keyInfo.getAppId();
        String appCertHash = keyInfo.getAppCertHash();
        String userData = keyInfo.getUserData();

        // The values are already built, but nothing is written when the triple is incomplete.
        if (appId == null || appCertHash == null || userData == null) {
            PSLog.e(TAG, "Data is wrong");
            return false;
        }

        String[] selectionArgs = new String[]{StorageCrypto.encryptV1(appId),
                StorageCrypto.encryptV1(appCertHash),
                StorageCrypto.encryptV1(userData)};

        // Resolves to the base class's three-argument update.
        boolean result = update(cv, selection, selectionArgs);
        if (!result) {
            PSLog.w(TAG, "uki error");
        }
        return result;
    }
}
