/*
 * Exposes the passkey table through a content provider with a single matched path. A call entry
 * point checks for a stored device key handle, logs passkey usage and removes passkeys per
 * package. Insert, update, delete and the removal calls first check that FrameworkHelper is
 * initialized; when it is not, a general error toast is posted to the main thread and a failure
 * value is returned. Reads go through WebSigninDBManager, and a selection naming both url and
 * deleted is rewritten by extendWhere so it also matches rows by digital asset link.
 */
package com.samsung.android.samsungpass.websignin.signindb;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.db.DBUtil;
import com.samsung.android.samsungpass.common.db.signindb.DigitalAssetLinksUtil;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.IconUtils;
import com.samsung.android.samsungpass.common.util.UiTextUtils;
import com.samsung.android.samsungpass.common.util.images.FaviconLoader;
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage;
import com.samsung.android.samsungpass.passservice.statistics.HistoryRecorder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class PasskeyProvider extends ContentProvider implements DataBaseConst {

    /**
     * Values of arg for the addHistoryRecord call; call handles only the three passkey ones, each
     * mapping to one usage log entry.
     */
    public static final String PASSKEY_REG = "passkeyReg";
    public static final String PASSKEY_AUTH_SUCCESS = "passkeyAuthSuccess";
    public static final String PASSKEY_AUTH_FAIL = "passkeyAuthFail";
    public static final String PASSWORD_AUTH_SUCCESS = "passwordAuthSuccess";

    /**
     * Column name, and also the extras key that carries the target package.
     */
    private static final String PACKAGE_NAME = "package_name";
    /**
     * Method names accepted by call, plus the extras key that holds the user ids to remove.
     */
    private static final String GET_DEVICE_KEY_HANDLE = "getDeviceKeyHandle";
    private static final String USER_ID_ARRAY = "userIdArray";
    private static final String ADD_HISTORY_RECORD = "addHistoryRecord";

    /**
     * Values of arg for removeSaPasskey, and the keys written to the returned bundle.
     */
    private static final String REMOVE_SELECTED_SA_PASSKEY = "removeSelectedSaPasskey";
    private static final String REMOVE_ALL_SA_PASSKEY = "removeAllSaPasskey";
    private static final String REMOVE_SA_PASSKEY = "removeSaPasskey";
    private static final String RESULT_REMOVED_SA_PASSKEY_CNT = "removedSaPasskeyCnt";
    private static final String RESULT_DEVICE_KEY_HANDLE_PSK = "hasDeviceKeyHandlePsk";

    private static final String TABLE_PASSKEY = "passkey";

    /**
     * Match code for the single registered path under the passkey authority; any other URI yields
     * NO_MATCH.
     */
    private static final int PASSKEY = 1;

    private static final String TAG = PasskeyProvider.class.getSimpleName();
    private static final UriMatcher mUriMatcher;

    static {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI("com.samsung.android.samsungpass.passkey", TABLE_PASSKEY, PASSKEY);
    }

    @Override
    public boolean onCreate() {
        AppLog.i(TAG, "onCreate");
        return true;
    }

    /**
     * Dispatches on method; an unknown method, or an unknown arg under removeSaPasskey, returns
     * null rather than a bundle.
     */
    @SuppressLint("Range")
    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        AppLog.i(TAG, "call method in provider " + method);
        Bundle bundle = new Bundle();

        switch (method) {
            case GET_DEVICE_KEY_HANDLE:
                // Only reports whether a handle exists; the handle itself never goes into the
                // bundle.
                boolean hasDeviceKeyHandlePsk = !KeyStorage.getDeviceKeyHandlePsk().isEmpty();
                bundle.putBoolean(RESULT_DEVICE_KEY_HANDLE_PSK, hasDeviceKeyHandlePsk);
                return bundle;

            case ADD_HISTORY_RECORD:
                // Attributes the log to the browser package unless extras name a different
                // package, in which case the autofill package is used; with null extras the
                // browser package is kept.
                String defaultBrowserPackageName = DeviceUtils.getSBrowserPackageName();
                if (extras != null && !defaultBrowserPackageName.equals(extras.getString(PACKAGE_NAME))) {
                    defaultBrowserPackageName = DeviceUtils.getAutoFillPackageName();
                }
                // Any other arg, including null, writes no log, and this branch returns null in
                // every case.
                if (arg != null) {
                    switch (arg) {
                        case PASSKEY_REG:
                            HistoryRecorder.addPasskeyUsageLog(defaultBrowserPackageName, true, true);
                            break;
                        case PASSKEY_AUTH_SUCCESS:
                            HistoryRecorder.addPasskeyUsageLog(defaultBrowserPackageName, false, true);
                            break;
                        case PASSKEY_AUTH_FAIL:
                            HistoryRecorder.addPasskeyUsageLog(defaultBrowserPackageName, false, false);
                            break;
                    }
                }

                return null;

            case REMOVE_SA_PASSKEY:
                if (arg == null) {
                    return null;
                }

                // This check runs before either removal mode. Posting to the main looper lets the
                // toast show from whatever thread call runs on, and -1 tells the caller nothing
                // was removed.
                if (!FrameworkHelper.isInitialized()) {
                    AppLog.i(TAG, "delete failed");
                    new Handler(Looper.getMainLooper()).post(
                            () -> Toast.makeText(getContext(), UiTextUtils.getRTLString(getContext(), String.format(getContext().getString(R.string.general_error), FeaturedString.getAppName())), Toast.LENGTH_SHORT).show()
                    );
                    bundle.putInt(RESULT_REMOVED_SA_PASSKEY_CNT, -1);
                    return bundle;
                }

                // Deletes only the rows of the package whose decrypted user id appears in
                // userIdArray.
                if (arg.equals(REMOVE_SELECTED_SA_PASSKEY)) {
                    String targetPackageName = extras.getString(PACKAGE_NAME);
                    String[] args = {targetPackageName};
                    ArrayList<String> userIdArray = extras.getStringArrayList(USER_ID_ARRAY);
                    if (userIdArray == null) {
                        AppLog.e(TAG, "delete SA account failed : userId is null");
                        bundle.putInt(RESULT_REMOVED_SA_PASSKEY_CNT, -1);
                        return bundle;
                    }

                    ArrayList<Long> selectedIds = new ArrayList<>();
                    int count = 0;

                    try (Cursor cursor = DBOperator.getInstance(getContext()).query(TABLE_PASSKEY, PASSKEY_ITEM_PROJECTION, PACKAGE_NAME + " = ?",
                            args, "", "", null)) {

                        // The outer loop runs one batch per pass until count, the number of rows
                        // read so far, equals the cursor's row count.
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();

                            do {
                                List<byte[]> userIdEncryptedList = new ArrayList<>();
                                List<Long> id = new ArrayList<>();
                                int countPerRequest = 0;

                                // user ids are decrypted in batches of at most 20
                                do {
                                    int userIdIndex = cursor.getColumnIndex("user_id");
                                    int idInDb = cursor.getColumnIndex("_id");
                                    userIdEncryptedList.add(Base64.decode(cursor.getString(userIdIndex), Base64.DEFAULT));
                                    id.add(cursor.getLong(idInDb));
                                    count++;
                                    // The break skips the loop's own moveToNext, so the cursor is
                                    // advanced here so that the next batch starts on the following
                                    // row. For 45 rows the batches hold 20, 20 and 5, and count
                                    // reaches 20, 40 and 45 before the outer loop stops.
                                    if (++countPerRequest == 20) {
                                        cursor.moveToNext();
                                        break;
                                    }
                                } while (cursor.moveToNext());

                                List<String> userIdPlainList;

                                try {
                                    // A decryption failure returns -1 for the whole request, so
                                    // nothing is deleted, not even ids already matched in earlier
                                    // batches.
                                    userIdPlainList = DBUtil.bulkFrameworkHelperDecryptPwdList(userIdEncryptedList);
                                } catch (Exception e) {
                                    AppLog.e(TAG, "delete SA account failed : " + e.getMessage());
                                    bundle.putInt(RESULT_REMOVED_SA_PASSKEY_CNT, -1);
                                    return bundle;
                                }

                                // Decrypted ids are paired with row ids by position, so this
                                // relies on the results coming back in the same order as
                                // userIdEncryptedList.
                                for (int i = 0; i < userIdPlainList.size(); i++) {
                                    // Each decrypted id is standard Base64. It is decoded and
                                    // re-encoded as URL-safe, unpadded and unwrapped, because that
                                    // is the form compared against userIdArray.
                                    byte[] userIdPlain = Base64.decode(userIdPlainList.get(i), Base64.DEFAULT);
                                    if (userIdArray.contains(Base64.encodeToString(userIdPlain, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP))) {
                                        selectedIds.add(id.get(i));
                                    }
                                }
                            } while (count != cursor.getCount());
                        }
                    }

                    int selectedResult = 0;
                    // With no match the database is not touched and 0 is returned.
                    if (!selectedIds.isEmpty()) {
                        selectedResult = WebSigninDBManager.getInstance(getContext()).deletePasskeys(selectedIds);
                    }
                    bundle.putInt(RESULT_REMOVED_SA_PASSKEY_CNT, selectedResult);
                    return bundle;
                }

                // Collects every _id stored for the package without decrypting anything, deletes
                // them in one call and returns the count from deletePasskeys.
                if (arg.equals(REMOVE_ALL_SA_PASSKEY)) {
                    String targetPackageName = extras.getString(PACKAGE_NAME);
                    String[] args2 = {targetPackageName};
                    ArrayList<Long> removeList = new ArrayList<>();

                    try (Cursor cursor = DBOperator.getInstance(getContext()).query(TABLE_PASSKEY, PASSKEY_ITEM_PROJECTION, PACKAGE_NAME + " = ?",
                            args2, "", "", null)) {

                        if (cursor != null && cursor.getCount() != 0) {
                            if (cursor.moveToFirst()) {
                                do {
                                    int idInDb = cursor.getColumnIndex("_id");
                                    removeList.add(cursor.getLong(idInDb));
                                } while (cursor.moveToNext());
                            }
                        }
                    }

                    int result = WebSigninDBManager.getInstance(getContext()).deletePasskeys(removeList);
                    bundle.putInt(RESULT_REMOVED_SA_PASSKEY_CNT, result);
                    return bundle;
                }

                return null;

            default:
                return null;
        }
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * Stores a passkey row from values, whose package_name selects the favicon. Returns the URI
     * with the new row id appended, or null when the framework is not initialized.
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {

        AppLog.i(TAG, "CREATE_PASSKEY");
        String packageName = values.getAsString(PACKAGE_NAME);
        try {
            AppLog.i(TAG, "insert passkey favicon");
            //get drawable from package manager
            Drawable icon = getContext().getPackageManager().getApplicationIcon(packageName);
            Bitmap bitmap = IconUtils.getBitmapFromDrawable(icon);
            if (bitmap != null) {
                byte[] iconInByte = FaviconLoader.getBytesFromBitmap(bitmap);
                values.put("favicon", iconInByte);
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e(TAG, "insert passkey get favicon error");
        }
        // New rows start not deleted and dirty, with created, modified and last used times set to
        // now; reserved_2 is 1 on a China device and 0 otherwise.
        values.put("deleted", 0);
        values.put("dirty", 1);
        values.put("created_time", System.currentTimeMillis());
        values.put("modified_time", System.currentTimeMillis());
        values.put("last_used_time", System.currentTimeMillis());
        values.put("reserved_2", DeviceFeature.isChinaDevice() ? 1 : 0);
        if (!FrameworkHelper.isInitialized()) {
            AppLog.i(TAG, "insert failed");
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(getContext(), UiTextUtils.getRTLString(getContext(), String.format(getContext().getString(R.string.general_error), FeaturedString.getAppName())), Toast.LENGTH_SHORT).show()
            );
            return null;
        }

        long rowId = WebSigninDBManager.getInstance(getContext()).insertPasskey(values);
        // Digital asset link info is recorded only when another app calls; inserts made by this
        // app itself skip it.
        if (!getContext().getPackageName().equals(getCallingPackage())) {
            DigitalAssetLinksUtil.insertDALInfo(getContext(), values, rowId, true);
        }
        return ContentUris.withAppendedId(uri, rowId);
    }

    /**
     * Only the passkey path is served; any other URI throws IllegalArgumentException.
     */
    @Override
    public Cursor query(@NonNull Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        AppLog.i(TAG, "query" + (getContext().getPackageName().equals(getCallingPackage()) ? "" : " called from " + getCallingPackage()));
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (mUriMatcher.match(uri)) {
            case PASSKEY:
                qb.setTables(TABLE_PASSKEY);
                AppLog.i(TAG, "GET_PASSKEY");
                // A selection naming both url and deleted is rebuilt with its arguments inlined,
                // so null selection and args are passed on. Any other selection goes through
                // unchanged.
                if (selection != null && selection.contains("url") && selection.contains("deleted")) {
                    qb.appendWhere(extendWhere(selection, selectionArgs));
                    return WebSigninDBManager.getInstance(getContext())
                            .query(qb, uri, projection, null, null, sortOrder);
                } else {
                    return WebSigninDBManager.getInstance(getContext())
                            .query(qb, uri, projection, selection, selectionArgs, sortOrder);
                }
            default:
                throw new IllegalArgumentException("query - Unknown URI : " + uri);
        }
    }

    /**
     * Updates the passkey identified by selectionArgs[0]; selection itself is not read. Returns -1
     * when the framework is not initialized.
     */
    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        AppLog.i(TAG, "update");
        if (!FrameworkHelper.isInitialized()) {
            AppLog.i(TAG, "update failed");
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(getContext(), UiTextUtils.getRTLString(getContext(), String.format(getContext().getString(R.string.general_error), FeaturedString.getAppName())), Toast.LENGTH_SHORT).show()
            );
            return -1;
        }
        switch (mUriMatcher.match(uri)) {
            case PASSKEY:
                return WebSigninDBManager.getInstance(getContext())
                        .updatePasskeyData(selectionArgs[0], values, true);
            default:
                throw new IllegalArgumentException("update - Unknown URI : " + uri);
        }
    }

    /**
     * Deletes passkey rows matching selection directly through DBOperator and returns the row
     * count, or -1 when the framework is not initialized.
     */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        AppLog.i(TAG, "delete");
        if (!FrameworkHelper.isInitialized()) {
            AppLog.i(TAG, "delete failed");
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(getContext(), UiTextUtils.getRTLString(getContext(), String.format(getContext().getString(R.string.general_error), FeaturedString.getAppName())), Toast.LENGTH_SHORT).show()
            );
            return -1;
        }
        switch (mUriMatcher.match(uri)) {
            case PASSKEY:
                int result = DBOperator.getInstance(getContext()).delete(TABLE_PASSKEY, selection, selectionArgs);
                return result;
            default:
                throw new IllegalArgumentException("delete - Unknown URI : " + uri);
        }
    }


    /**
     * Builds a literal WHERE clause that also matches non-deleted rows whose digital asset link
     * contains the first argument; selectionArgs needs at least two entries. The last character of
     * selection is dropped, every remaining ? becomes escaped selectionArgs[0], and escaped
     * selectionArgs[1] is appended in its place. For url = ? AND deleted = ? with abc and 0 this
     * gives (url = 'abc' AND deleted =  '0') OR (digital_asset_link LIKE '%abc%' AND deleted = 0
     * AND the WHERE_IS_CHINA condition).
     */
    private String extendWhere(String selection, String[] selectionArgs) {
        selection = selection.substring(0, selection.length() - 1);
        String deletedWhere = selection.replace("?",
                DatabaseUtils.sqlEscapeString(selectionArgs[0]));
        deletedWhere = deletedWhere.concat(" " + DatabaseUtils.sqlEscapeString(selectionArgs[1]));
        String dalWhere = "digital_asset_link LIKE " + DatabaseUtils.sqlEscapeString("%" + selectionArgs[0] + "%") + " AND deleted = 0";
        DeviceFeature.isChinaDevice();
        // WHERE_IS_CHINA comes from DataBaseConst and is added only to the asset link branch.
        String chinaCondition = WHERE_IS_CHINA;
        dalWhere += " AND " + chinaCondition;
        return "(" + deletedWhere + ") OR (" + dalWhere + ")";
    }
}
