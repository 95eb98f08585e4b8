/*
 * Exposes a small settings store to other processes. call() answers named requests by returning
 * values in a Bundle: it reads or writes the Wi‑Fi-only flag, reports a country code, or reports
 * whether the consent check returned any items. insert, query and update act only on the "setting"
 * URI. insert and update go to SettingDBManager, while query runs through WebSigninDBManager. In
 * insert and update, the choice between the Wi‑Fi-only row and the migration-result row rests only
 * on whether "sync_wifi_only" is present in the values. The provider keeps no state of its own and
 * fetches each manager per call.
 */
package com.samsung.android.samsungpass.websignin.signindb;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.db.settingdb.SettingDBManager;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.remote.tnc.ConsentManager;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import java.util.List;

public class SettingDBProvider extends ContentProvider implements DataBaseConst {
    private static final String TAG = SettingDBProvider.class.getSimpleName();

    /**
     * Matches one path, "setting" under the provider's authority, to SETTING; every other URI
     * yields NO_MATCH (-1), which makes insert, query and update throw.
     */
    private static final UriMatcher mUriMatcher;
    private static final int SETTING = 1;

    private static final String KEY = "key";
    private static final String VALUE = "value";

    /**
     * Values of call()'s arg that choose reading or writing the Wi‑Fi-only flag; any other arg
     * changes nothing and yields an empty Bundle.
     */
    private static final String GET_DB = "GETDB";
    private static final String SET_DB = "SETDB";
    private static final String UPLOAD_SAMSUNGPASS = "UploadSamsungpass";

    // methods : add items here.
    private static final String METHOD_ACCESS_DB_ITEM_WIFI_ONLY = "isEnabledItemWifiOnly";
    private static final String METHOD_ACCESS_DB_SACC2 = "getSACC2";
    private static final String METHOD_CHECK_REQUIRED_CONSENT = "checkRequiredConsent";
    private static final String VALUE_REQUIRED = "required";
    private static final String VALUE_SACC2 = "SACC2";

    static {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI("com.samsung.android.samsungpass.setting", "setting", SETTING);
    }

    /**
     * Reads the stored flag through SettingDBManager and returns it as an int under VALUE, ready
     * to merge into call()'s result.
     */
    private Bundle getDBItemWifiOnly() {
        Bundle bundle = new Bundle();

        bundle.putInt(VALUE, SettingDBManager.getInstance(getContext()).getEnabledWifiOnly());

        return bundle;
    }

    /**
     * Copies the int under VALUE in the caller's extras into column "sync_wifi_only"; with no
     * VALUE present, Bundle.getInt yields 0, so 0 is stored.
     */
    private void setDBItemWifiOnly(Bundle extras) {
        ContentValues values = new ContentValues();

        values.put("sync_wifi_only", extras.getInt(VALUE));

        SettingDBManager.getInstance(getContext()).setEnabledWifiOnly(values);
    }

    @Override
    public boolean onCreate() {
        AppLog.i(TAG, "onCreate");
        return true;
    }


    /**
     * Dispatches on method, then on the key in extras. For example, the Wi‑Fi-only method with its
     * one recognised key and arg GETDB returns {value=flag}, while SETDB stores the flag from
     * extras and returns an empty Bundle. Unrecognised methods, keys or args also return an empty
     * Bundle.
     */
    @Nullable
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        AppLog.i(TAG, "call");

        // A missing key ends dispatch for every method, even those that never read it.
        String key = extras.getString(KEY);
        if (key == null) {
            AppLog.d(TAG, method + " : no key!");
            return new Bundle();
        }

        Bundle bundle = new Bundle();
        switch (method) {
            case METHOD_ACCESS_DB_ITEM_WIFI_ONLY:
                switch (key) {
                    case UPLOAD_SAMSUNGPASS:
                        if (arg.equals(GET_DB)) {
                            bundle.putAll(getDBItemWifiOnly());
                        } else if (arg.equals(SET_DB)) {
                            setDBItemWifiOnly(extras);
                        }
                        break;
                }
                break;
            case METHOD_ACCESS_DB_SACC2:
                bundle.putString(VALUE_SACC2, SamsungAccountHelper.getInstance().getSACountryCode());
                break;
            case METHOD_CHECK_REQUIRED_CONSENT:
                try {
                    // blockingGet makes the calling thread wait until checkRequiredConsent yields
                    // its list.
                    List requiredConsentList = getEntryPoint().getConsentManager().checkRequiredConsent(false).blockingGet();
                    AppLog.d(TAG, method + " / result = " + requiredConsentList.size());
                    // Any non-empty list reports true: size 3 gives true, size 0 gives false.
                    boolean isRequiredCheck = requiredConsentList.size() > 0 ? true : false;
                    bundle.putBoolean(VALUE_REQUIRED, isRequiredCheck);
                } catch (RuntimeException e) {
                    AppLog.e(TAG, method + "/ " + e.getLocalizedMessage());
                }
                break;
        }

        return bundle;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        AppLog.d(TAG, "delete");
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }


    /**
     * A request with {sync_wifi_only=1} goes to the Wi‑Fi-only row, and anything else is stored as
     * a migration result. The returned URI is the request URI with the row id appended, so id 5
     * gives .../setting/5.
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        AppLog.i(TAG, "insert");
        long rowID;

        switch (mUriMatcher.match(uri)) {
            case SETTING:
                if (values.getAsString("sync_wifi_only") != null) {
                    rowID = SettingDBManager.getInstance(getContext()).insertWifiOnlyStatus(values);
                } else {
                    rowID = SettingDBManager.getInstance(getContext()).insertMigrationResult(values);
                }
                break;
            default:
                throw new IllegalArgumentException("insert - Unknown URI : " + uri);
        }

        return ContentUris.withAppendedId(uri, rowID);
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        AppLog.i(TAG, "query");
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        switch (mUriMatcher.match(uri)) {
            case SETTING:
                queryBuilder.setTables("setting");
                break;
            default:
                throw new IllegalArgumentException("query - Unknown URI : " + uri);
        }

        return WebSigninDBManager.getInstance(getContext()).query(queryBuilder, uri, projection, selection, selectionArgs, sortOrder);
    }


    /**
     * Uses the same split as insert, but only the migration-result update receives selection and
     * its args; the manager's row count is returned.
     */
    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        AppLog.d(TAG, "update");

        int count;
        switch (mUriMatcher.match(uri)) {
            case SETTING:
                if (values.getAsString("sync_wifi_only") != null) {
                    count = SettingDBManager.getInstance(getContext()).updateWifiOnlyStatus(values);
                } else {
                    count = SettingDBManager.getInstance(getContext()).updateMigrationResult(values, selection, selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("update - Unknown URI : " + uri);
        }

        return count;
    }

    /**
     * Hilt entry point on the singleton component through which this provider obtains
     * ConsentManager.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface SettingDBProviderEntryPoint {
        ConsentManager getConsentManager();
    }

    public SettingDBProviderEntryPoint getEntryPoint() {
        Context appContext = SamsungPassApplicationContext.getApplicationContext();
        return EntryPointAccessors.fromApplication(appContext, SettingDBProviderEntryPoint.class);
    }
}
