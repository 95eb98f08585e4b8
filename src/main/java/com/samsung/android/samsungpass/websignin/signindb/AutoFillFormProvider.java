/*
 * Exposes address, credit-card and note tables through a ContentProvider and routes each URI path
 * to the AutoFillFormDBManager singleton. Queries go straight to the manager by table name, while
 * inserts, updates and deletes use its local-and-server helpers or the card helper. For address
 * and card changes the affected row ids are fetched first so each can be reported to
 * SCloudSyncManager afterwards. call() adds named operations: a duplicate-card check, analytics
 * logging, a card-type refresh, a preference export for migration that also disables app icons,
 * and clearing preferences.
 */
package com.samsung.android.samsungpass.websignin.signindb;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.samsungpass.analytics.CSAManager;
import com.samsung.android.samsungpass.base.common.SPassException;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormCardHelper;
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;
import com.samsung.android.samsungpass.common.util.IconUtils;
import com.samsung.android.samsungpass.common.util.UiTextUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Content provider for autofill addresses, credit cards and notes.
 */
public class AutoFillFormProvider extends ContentProvider implements DataBaseConst {

    private static final String TAG = AutoFillFormProvider.class.getSimpleName();

    /**
     * Monitor used only by waitForSamsungPassService; nothing in this class notifies it, so the
     * loop polls isInitialized about every 100 ms.
     */
    private static final Object mWaitLock = new Object();
    public static final String CARD_NUMBER = "card_number_encrypted";
    public static final String CARD_IS_DUPLICATE = "IS_DUPLICATE";
    public static final String APP_ICON_EXIST_KEY = "APP_ICON_EXIST";
    public static final String UPDATE_CARDTYPE_COLUMN = "updateCardTypeCoulmns";
    /**
     * Same authority and creditcards path that the matcher registers, so the internal query in
     * getIdfromCardNumber resolves to the card table.
     */
    Uri AUTOFILL_CREDIT_CARD_URI = Uri.parse("content://com.samsung.android.samsungpass.autofillform/creditcards");
    private static final String CHECK_DUPLICATE_CARD_METHOD_NAME = "checkCardNumDuplicate";
    private static final String SEND_AUTOFILL_CSA_METHOD_NAME = "sendAutofillCSA";
    public static final String MIGRATE_PREFERENCES_METHOD_NAME = "migratePreferences";
    private static final String DELETE_PREFERENCES_METHOD_NAME = "deletePreferences";
    public static final String KEY_IS_SEND_TIME = "KEY_IS_SEND_TIME";

    /**
     * Bundle keys in the migration result: status flag, critical preferences JSON and general
     * preferences JSON.
     */
    private static final String MIGRATED_CRIT_PREFERENCES_KEY = "migrated_crit_preferences";
    private static final String MIGRATED_PREFERENCES_KEY = "migrated_preferences";
    private static final String MIGRATION_DATA_STATUS = "migration_data_status";
    /**
     * Marker that getCritPrefs returns when the preference map is empty; getPreferencesData treats
     * it the same way as a failure.
     */
    private static final String EMPTY_PREFERENCE = "empty";

    private static final int ADDRESS = 1;
    private static final int CREDIT_CARDS = 2;
    private static final int NOTE = 3;

    private static UriMatcher mUriMatcher;

    static {
        // The matcher returns -1 for any unregistered path, which query, insert, delete and update
        // all reject with IllegalArgumentException.
        mUriMatcher = new UriMatcher(-1);
        mUriMatcher.addURI("com.samsung.android.samsungpass.autofillform", "address", ADDRESS);
        mUriMatcher.addURI("com.samsung.android.samsungpass.autofillform", "creditcards", CREDIT_CARDS);
        mUriMatcher.addURI("com.samsung.android.samsungpass.autofillform", "notes", NOTE);
    }

    public AutoFillFormProvider() {
    }

    @Override
    public boolean onCreate() {
        AppLog.d(TAG, "onCreate");
        // SPassPref needs a context before any later preference call made through call(); the
        // WeakReference does not keep the context alive.
        SPassPref.setContext(new WeakReference<>(getContext()));
        return true;
    }

    /**
     * Finds the row id whose decrypted card number equals cardNum by scanning every card row in
     * order. It returns the first match, or -1 when nothing matches, the table is empty or the
     * query gives null. The finally block closes the cursor on every path. Decryption starts only
     * after waitForSamsungPassService returns, which happens at initialization or after five
     * seconds, whichever comes first.
     */
    @SuppressLint("Range")
    public int getIdfromCardNumber(String cardNum) {

        Cursor cursor = query(AUTOFILL_CREDIT_CARD_URI,
                new String[]{"_id", CARD_NUMBER},
                null, null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    waitForSamsungPassService();
                    while (cursor.moveToNext()) {
                        String databaseCardNumber = FrameworkUtils.decrypt(cursor.getBlob(cursor.getColumnIndex(CARD_NUMBER)));
                        // decrypt may yield null, and such rows are skipped instead of compared.
                        if (databaseCardNumber != null && databaseCardNumber.equals(cardNum)) {
                            int cardNumId = cursor.getInt(cursor.getColumnIndex("_id"));
                            return cardNumId;
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        String dbTableName;
        // Maps the matched code to the manager's table name.
        switch (mUriMatcher.match(uri)) {
            case ADDRESS:
                dbTableName = "address";
                break;
            case CREDIT_CARDS:
                dbTableName = "creditcards";
                break;
            case NOTE:
                dbTableName = "notes";
                break;
            default:
                throw new IllegalArgumentException("query - Unknown URI : " + uri);
        }
        return AutoFillFormDBManager.getInstance().query(dbTableName, projection, selection, selectionArgs, sortOrder);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        long rowId;
        // Each branch yields the new row id, which is appended to the incoming URI; for example,
        // .../address with id 7 gives .../address/7.
        switch (mUriMatcher.match(uri)) {
            case ADDRESS:
                rowId = AutoFillFormDBManager.getInstance().insertAddressDataToLocalAndServer(values, null);
                break;
            case CREDIT_CARDS:
                // Cards go through the card helper with this provider's context instead of the DB
                // manager.
                rowId = AutoFillFormCardHelper.Companion.saveAutoFillCardData(getContext(), values);
                break;
            case NOTE:
                rowId = AutoFillFormDBManager.getInstance().insertNoteDataToLocalAndServer(values, null);
                break;
            default:
                throw new IllegalArgumentException("insert - Unknown URI : " + uri + " " + mUriMatcher.match(uri));
        }
        return ContentUris.withAppendedId(uri, rowId);
    }

    /**
     * Deletes the rows matching the selection from the table selected by the URI.
     *
     * @param uri           URI of the table to delete from
     * @param selection     selection clause of the deletion
     * @param selectionArgs arguments of the selection clause
     * @return Number of rows deleted
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int result;
        List<Long> rowIdList = null;
        switch (mUriMatcher.match(uri)) {
            case ADDRESS:
                // Affected ids must be collected before the delete, because the rows no longer
                // exist afterwards.
                rowIdList = getUpdatedRows(uri, selection, selectionArgs, ADDRESS);
                result =
                        AutoFillFormDBManager.getInstance().deleteAddressDataToLocalAndServer(selection, selectionArgs);
                AppLog.d(TAG, "address rowIdList delete =" + (rowIdList != null ? rowIdList.toString() : null));
                // Sync is notified for each id only when the delete reported at least one row; a
                // null or empty id list skips notification.
                if (rowIdList != null && !rowIdList.isEmpty() && result > 0) {
                    for (long rowId : rowIdList) {
                        SCloudSyncManager.notifyRequestLocalSync(SamsungPassApplicationContext.getApplicationContext().getContentResolver(),
                                ContentUris.withAppendedId(uri, rowId),
                                SingletonListFactory.wrapInList("d4FjaEWIDx"));
                    }
                }
                break;
            case CREDIT_CARDS:
                rowIdList = getUpdatedRows(uri, selection, selectionArgs, CREDIT_CARDS);
                result = AutoFillFormDBManager.getInstance().deleteCardData(selection, selectionArgs);
                AppLog.d(TAG, "card rowIdList delete =" + (rowIdList != null ? rowIdList.toString() : null));
                // Unlike addresses, card sync notices go out for every collected id regardless of
                // the delete count.
                if (rowIdList != null && !rowIdList.isEmpty()) {
                    for (long rowId : rowIdList) {
                        SCloudSyncManager
                                .notifyRequestLocalSync(SamsungPassApplicationContext.getApplicationContext().getContentResolver(),
                                        ContentUris.withAppendedId(uri, rowId),
                                        SingletonListBuilder.wrapInList("d4FjaEWIDx"));
                    }
                }
                break;
            case NOTE:
                // Notes are deleted without collecting ids or sending sync notices here.
                result = AutoFillFormDBManager.getInstance().deleteNoteDataToLocalAndServer(selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("delete - Unknown URI : " + uri + " " + mUriMatcher.match(uri));
        }
        return result;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        int result;
        switch (mUriMatcher.match(uri)) {
            case ADDRESS:
                result = AutoFillFormDBManager.getInstance().updateAddressDataToLocalAndServer(values, selection, selectionArgs);
                break;
            case CREDIT_CARDS:
                // A selection that names the encrypted card number column is rewritten. The first
                // argument is converted to a card number and matched to a row id by decrypting the
                // stored numbers, and the update is then reissued as _id==? with that id.
                if (selection != null && selection.contains(CARD_NUMBER) && selectionArgs != null && selectionArgs.length > 0) {
                    String cardNum = FrameworkUtils.convertStringArrOfByteToCardNumber(selectionArgs[0]);
                    int cardNumId = getIdfromCardNumber(cardNum);
                    // -1 means no stored card matched, so nothing is updated and 0 rows are
                    // reported.
                    if (cardNumId != -1) {
                        selection = "_id" + "==?";
                        selectionArgs = new String[]{Integer.toString(cardNumId)};
                        // Passes false as the last flag where the general branch passes true, and
                        // this path sends no sync notices.
                        result = AutoFillFormDBManager.getInstance().editAutoFillCardData(values, selection, selectionArgs, false);
                    } else {
                        AppLog.i(TAG, "_id not found");
                        result = 0;
                    }
                } else {
                    // Ids are captured with the original selection before the edit, then each one
                    // gets a sync notice.
                    List<Long> rowIdList = getUpdatedRows(uri, selection, selectionArgs, CREDIT_CARDS);
                    result = AutoFillFormDBManager.getInstance().editAutoFillCardData(values, selection, selectionArgs, true);
                    AppLog.d(TAG, "rowIdList =" + (rowIdList != null ? rowIdList.toString() : null));
                    if (rowIdList != null && !rowIdList.isEmpty()) {
                        for (long rowId : rowIdList) {
                            SCloudSyncManager.notifyRequestLocalSync(SamsungPassApplicationContext.getApplicationContext()
                                            .getContentResolver(), ContentUris.withAppendedId(uri, rowId), SingletonListWrapper.wrapInList("d4FjaEWIDx")
                            );
                        }
                    }
                }
                break;
            case NOTE:
                result = AutoFillFormDBManager.getInstance().updateNoteDataToLocalAndServer(values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("update - Unknown URI : " + uri + " " + mUriMatcher.match(uri));
        }
        return result;
    }

    /**
     * Dispatches to the manager's per-table row-id lookup; the int argument takes ADDRESS,
     * CREDIT_CARDS or NOTE, and any other value yields null, which the callers treat as nothing to
     * notify.
     */
    private List<Long> getUpdatedRows(Uri uri, String
            selection, String[] selectionArgs, int addressId) {
        List<Long> rowIdList;
        switch (addressId) {
            case ADDRESS:
                rowIdList = AutoFillFormDBManager.getInstance().getUpdatedAddressRows(uri, selection, selectionArgs);
                break;
            case CREDIT_CARDS:
                rowIdList = AutoFillFormDBManager.getInstance().getUpdatedCardRows(uri, selection, selectionArgs);
                break;
            case NOTE:
                rowIdList = AutoFillFormDBManager.getInstance().getUpdatedNoteRows(uri, selection, selectionArgs);
                break;
            default:
                AppLog.d(TAG, "getUpdatedRows - [fail] not Valid type");
                rowIdList = null;
                break;
        }
        return rowIdList;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method,
                       @Nullable String arg, @Nullable Bundle extras) {
        AppLog.i(TAG, "call method in provider " + method);
        // Unknown method names fall through to return null, and so do the CSA, card-type and
        // delete branches after their work.
        switch (method) {
            case CHECK_DUPLICATE_CARD_METHOD_NAME:
                Bundle bundle = new Bundle();
                // arg is passed through unchanged, with -1 as the second argument of the duplicate
                // check.
                boolean isDuplicate = AutoFillFormDBManager.getInstance().isDuplicateCardData(arg, -1);
                bundle.putBoolean(CARD_IS_DUPLICATE, isDuplicate);
                return bundle;
            case SEND_AUTOFILL_CSA_METHOD_NAME:
                boolean isSendTime = false;
                AppLog.i(TAG, "send Autofill CSA data");
                if (extras != null) {
                    // getBoolean defaults to false when the key is absent, which matches the
                    // null-extras case.
                    isSendTime = extras.getBoolean(KEY_IS_SEND_TIME);
                }
                CSAManager.getInstance().sendLog(arg, isSendTime);
                break;
            case UPDATE_CARDTYPE_COLUMN:
                AutoFillFormCardHelper.Companion.updateCardTypes(getContext());
                break;
            case MIGRATE_PREFERENCES_METHOD_NAME:
                AppLog.i(TAG, "migrateOldAppPreferences ");
                // The icon check runs after the preferences are read, so the result always carries
                // APP_ICON_EXIST, even when the status flag is false.
                Bundle bundleVal = getPreferencesData();
                bundleVal.putBoolean(APP_ICON_EXIST_KEY, checkIfIconExistsAndDisable());
                return bundleVal;
            case DELETE_PREFERENCES_METHOD_NAME:
                AppLog.i(TAG, "deleteOldAppPreferences ");
                // Clears SPassPref entirely; nothing in this branch checks whether a migration
                // happened first.
                SPassPref.clear();
                break;
            default:
        }
        return null;
    }

    /**
     * Disables the app icon components if the icon still exists and enables the searchable activity.
     *
     * @return true if the icon existed and was disabled
     */
    public boolean checkIfIconExistsAndDisable() {
        Context context = getContext();
        // When no icon exists, the method returns before touching any component state.
        if (!IconUtils.checkAppIconExist()) {
            AppLog.e(TAG, "App icon is already removed");
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps the process running while the three launcher components are
        // disabled, and the searchable activity is enabled last.
        pm.setComponentEnabledSetting(UiTextUtils.getNewComponentName(),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(UiTextUtils.getOldComponentName(),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(UiTextUtils.getJPNComponentName(),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(UiTextUtils.getSearchableActivityComponentName(),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        return true;
    }

    /**
     * @return preferences map as JSON String
     */
    private String getPrefs() {
        String json = null;
        // An empty preference map yields null without any export attempt, and export failures are
        // logged and also give null.
        if (!SPassPref.isPreferenceMapEmpty()) {
            try {
                json = SPassPref.getAllPreferencesAsJson();
            } catch (Exception e) {
                SPassException pe = new SPassException(e);
                AppLog.e(TAG, "Exception occurred during extracting Preferences" + pe.getMessage());
            }
        }
        return json;
    }

    /**
     * @return critical preferences map as JSON String
     */
    private String getCritPrefs() {
        String json;
        if (!SPassPref.isPreferenceMapEmpty()) {
            try {
                // Critical preferences are exported with the Android ID as argument; a failure
                // yields null, which differs from the empty marker but is handled the same way by
                // getPreferencesData.
                json = SPassPref.getCritPrefsAsJson(getAndroidId());
            } catch (Exception e) {
                json = null;
                AppLog.e(TAG, "Failed getting critical preferences: " + e.getMessage());
            }
        } else {
            json = EMPTY_PREFERENCE;
            AppLog.i(TAG, "PASS Preference is empty ");
        }
        return json;
    }

    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        // ANDROID_ID comes from Settings.Secure and is scoped per device, user and app signing key
        // on Android 8 and later.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Builds the migration bundle: only a false status when the critical preferences are null or
     * the empty marker (case ignored), otherwise a true status plus both JSON strings, where the
     * general JSON may still be null if its export failed.
     */
    private Bundle getPreferencesData() {
        Bundle bundle = new Bundle();
        String jsonCriticalPreferences = getCritPrefs();
        if (jsonCriticalPreferences == null || jsonCriticalPreferences.equalsIgnoreCase(EMPTY_PREFERENCE)) {
            bundle.putBoolean(MIGRATION_DATA_STATUS, false);
            return bundle;
        }
        bundle.putBoolean(MIGRATION_DATA_STATUS, true);
        bundle.putString(MIGRATED_CRIT_PREFERENCES_KEY, jsonCriticalPreferences);
        bundle.putString(MIGRATED_PREFERENCES_KEY, getPrefs());
        return bundle;
    }

    private void waitForSamsungPassService() {
        // The deadline is 5000 ms of elapsed realtime, which keeps counting through deep sleep and
        // ignores wall-clock changes.
        long finishTime = SystemClock.elapsedRealtime() + 5000L;

        // Some operations require an initialized Pass service; wait for it up to the timeout.
        while (true) {
            // Checks initialization and the deadline under the lock, then waits up to 100 ms, so a
            // service that never initializes costs about 50 rounds. The caller carries on either
            // way and gets no sign of which exit happened.
            synchronized (mWaitLock) {
                if (FrameworkUtils.isInitialized()) {
                    AppLog.v(TAG, "waitForService : Pass Service initialized");
                    return;
                }
                long now = SystemClock.elapsedRealtime();
                if (now >= finishTime) {
                    AppLog.e(TAG, "waitForService : timeout");
                    return;
                }

                // An interrupt only ends the current wait; the loop resumes and the deadline still
                // bounds the total time.
                try {
                    AppLog.v(TAG, "try to timed wait");
                    mWaitLock.wait(100);
                } catch (InterruptedException e) {
                    // Ignore.
                }
            }
        }
    }

}
