/*
 * Exposes migration control to other processes through ContentProvider.call. The table operations
 * are stubs that return null or 0. startMigration reports whether migration is already done and,
 * if it is still required and no task is running, launches a task without waiting for it. addIcon
 * adds the app icon and returns null. checkWalletMigrated reports a stored flag, and any other
 * method name returns null.
 */
package com.samsung.android.samsungpass.migration;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.IconUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MigrationProvider extends ContentProvider {
    private static final String TAG = MigrationProvider.class.getSimpleName();
    private static final String CHECK_WALLET_MIGRATED = "checkWalletMigrated";
    private static final String ICON_ADD_METHOD = "addIcon";
    private static final String START_MIGRATION_METHOD = "startMigration";
    private static final String KEY_IS_MIGRATED = "isMigrated";
    private static final String KEY_IS_WALLET_MIGRATED = "isWalletMigrated";

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        AppLog.d(TAG, "call method: " + method);
        Bundle bundle;
        switch (method) {
            case START_MIGRATION_METHOD:
                bundle = new Bundle();
                boolean isMigrationRequired = MigrationUtils.isMigrationRequired(getContext());
                // isMigrated is the inverse of isMigrationRequired, so it is also true when the
                // migration activity is disabled or the auth package version is below the
                // threshold.
                bundle.putBoolean(KEY_IS_MIGRATED, !isMigrationRequired);
                // The bundle reflects the state at call time. A caller that gets false must call
                // again later to see completion, and a second call during a run starts no new
                // task.
                if (isMigrationRequired && !MigrationTask.isMigrating()) {
                    new MigrationTaskHandler().start(getContext());
                }
                return bundle;
            case ICON_ADD_METHOD:
                IconUtils.addAppIcon(getContext());
                break;
            case CHECK_WALLET_MIGRATED:
                bundle = new Bundle();
                bundle.putBoolean(KEY_IS_WALLET_MIGRATED, WalletUtil.getWalletMigrated());
                return bundle;
        }

        // Reached both for addIcon and for unknown method names.
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        AppLog.d(TAG, "onCreate");
        // Nothing is initialised here. Returning true tells the system that the provider loaded.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
