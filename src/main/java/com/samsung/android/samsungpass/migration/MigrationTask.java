/*
 * Runs the data migration on a background thread and reports an activity-style result code to an
 * ITaskhandler. onPreExecute raises a process-wide migrating flag and notifies the handler.
 * doInBackground pulls a preference bundle from another package's provider, restores preferences,
 * settings and key storage, copies app and key records, and disables the migration activity.
 * onPostExecute clears the flag and passes the result on. The result is -1 once critical
 * preferences were inserted or key storage data was present, and 0 otherwise.
 */
package com.samsung.android.samsungpass.migration;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.constants.CommonConstants;
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;
import com.samsung.android.samsungpass.remote.server.PushManager;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;



import androidx.databinding.ObservableField;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.EntryPoint;
import dagger.hilt.android.EntryPointAccessors;

public class MigrationTask extends AsyncTask<Void, Void, Integer> {
    private static final String TAG = MigrationTask.class.getSimpleName();
    /**
     * Raw ObservableField holding a Boolean that starts at false. It is set in the pre and post
     * callbacks, which AsyncTask runs on the main thread, and read by isMigrating.
     */
    private static final ObservableField sIsMigrating = new ObservableField(false);

    private static final String MIGRATED_CRIT_PREFERENCES_KEY = "migrated_crit_preferences";
    private static final String MIGRATE_PREFERENCES_METHOD_NAME = "migratePreferences";
    /**
     * Held weakly so the task does not keep the activity alive. migrateData checks it for null
     * before use.
     */
    private WeakReference<Context> mContext;
    private final ContentResolver mResolver;
    private ITaskhandler mTaskHandler;


    public MigrationTask(@NonNull Context context, ITaskhandler taskHandler) {
        mContext = new WeakReference<>(context);
        mResolver = context.getContentResolver();
        mTaskHandler = taskHandler;
    }

    private int fetchCritPreferences(Bundle b) {
        String critPreferenceData = b.getString(MIGRATED_CRIT_PREFERENCES_KEY);
        if (TextUtils.isEmpty(critPreferenceData)) {
            AppLog.i(TAG, "critPreferenceData is null ");
            return 0;
        }
        boolean result = SPassPref.insertEncryptedPrefs(critPreferenceData);

        AppLog.i(TAG, "inserted crticial preferences result +" + result);

        // -1 signals success so the value can go straight to setResult as RESULT_OK. An empty or
        // absent string, or a failed insert, gives 0.
        return result ? -1 : 0;
    }

    private Bundle getPreferenceData() {
        Bundle bundle;
        try {
            // ContentResolver.call throws IllegalArgumentException for an unknown authority. Null
            // is returned in that case, which migrateData treats as nothing to migrate.
            bundle = mResolver.call(CommonConstants.AUTHFW_PREFERENCE_URI, MIGRATE_PREFERENCES_METHOD_NAME, null, null);
        } catch (IllegalArgumentException e) {
            AppLog.e(TAG, e.getMessage());
            bundle = null;
        }
        return bundle;
    }

    public static boolean isMigrating() {
        return (Boolean) sIsMigrating.get();
    }

    @Override
    public Integer doInBackground(Void... params) {
        int result = migrateData();
        AppLog.i(TAG, "doInBackground result " + result);

        return result;
    }

    private int migrateData() {
        Bundle preferenceData = getPreferenceData();

        if (preferenceData == null) {
            AppLog.e(TAG, "preferenceData Bundle is null ");
            return 0;
        }
        Context context = mContext.get();

        if (context == null) {
            AppLog.e(TAG, "[fail] context is null ");
            return 0;
        }
        // -1 when the critical preferences were inserted
        int criticalResult = fetchCritPreferences(preferenceData);
        boolean keyStorageExists = false;
        // Without critical preferences, the run continues only when key storage data is present,
        // and the result is then forced to -1. For example, empty critical data and no key storage
        // disables the activity and returns 0.
        if (criticalResult != -1) {
            if (!KeyStorage.keyStorageExists(preferenceData)) {
                MigrationUtils.setActivityEnabled(context, false);
                return criticalResult;
            }

            keyStorageExists = true;
            criticalResult = -1;
        }

        // PushManager is obtained from the singleton graph through the entry point, because this
        // task is not created by injection.
        PushManager manager = ((MigrationTask.MigrationTaskEntryPoint) EntryPointAccessors.fromApplication(SamsungPassApplicationContext.getApplicationContext(), MigrationTask.MigrationTaskEntryPoint.class)).pushManager();
        manager.initSmpService();

        SPassPref.set("key_48_boolean_organize_notes", true);

        if (!keyStorageExists) {
            // Runs only when critical preferences were inserted.
            SPassPref.fetchSamsungPassPrefs(preferenceData.getString("com.samsung.android.samsungpass_preferences"));
        }
        SettingStorage.fetchPassSettingStoragePreferences(preferenceData);
        KeyStorage.fetchPassKeyStoragePreferences(preferenceData);
        try {
            // A NullPointerException from the record copy is logged and does not stop the
            // remaining steps.
            new InfoMigrationHelper().start(context);
        } catch (NullPointerException e) {
            AppLog.e(TAG, "InfoMigrationHelper catch NullPointerException");
        }
        DeviceInfoUtils.setUserDataFW();
        // After this, MigrationUtils.isMigrationRequired reports false, so the provider starts no
        // further run.
        MigrationUtils.setActivityEnabled(context, false);
        return criticalResult;
    }

    @Override
    public void onPostExecute(Integer result) {
        // The flag is cleared before the handler runs, so a handler that checks isMigrating
        // already sees false.
        sIsMigrating.set(false);
        mTaskHandler.onPostExecute(result);
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
        // Set before doInBackground starts, which the isMigrating checks in the provider and the
        // activity rely on.
        sIsMigrating.set(true);
        mTaskHandler.onPreExecute();
        super.onPreExecute();
    }

    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface MigrationTaskEntryPoint {
        PushManager pushManager();
    }
}
