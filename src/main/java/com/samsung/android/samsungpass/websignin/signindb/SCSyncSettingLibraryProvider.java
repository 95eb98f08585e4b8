/*
 * Connects this app to the cloud sync settings library: it reports whether sync is supported for
 * the current user and passes auto sync changes on to SCloudSyncManager. The ContentProvider data
 * methods do nothing and return null or 0.
 */
package com.samsung.android.samsungpass.websignin.signindb;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.android.samsungpass.base.common.platform.reflection.RefUserManager;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;
import com.samsung.android.samsungpass.common.util.ApplicationUtils;
import com.samsung.android.scloud.lib.setting.SyncSettingLibProviderServer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SCSyncSettingLibraryProvider extends SyncSettingLibProviderServer {

    private static final String TAG = " SCSyncSettingLibraryProvider";

    /**
     * No initialization is done here, and false is returned.
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    /**
     * Only logs the network option type; nothing else reacts to it.
     */
    @Override
    public void notifyNetworkOption(final int type) {
        AppLog.i(TAG, "notifyNetworkOption: " + type);
    }

    /**
     * Sync is unsupported in maintenance mode, for guest or Secure Folder users, or before the
     * user has signed up; the outcome is logged either way.
     */
    @Override
    public boolean isSupported() {
        RefUserManager userManager = RefUserManager.getInstance(getContext());
        if (userManager.isMaintenanceMode()
                || userManager.isGuest()
                || userManager.isSecureFolderUser()
                || !ApplicationUtils.isSignedUp()) {
            AppLog.i(TAG, "isSupported: false");
            return false;
        }
        AppLog.i(TAG, "isSupported: true");
        return true;
    }

    /**
     * Hands the new auto sync setting straight to SCloudSyncManager.
     */
    @Override
    public void notifyAutoSync(final boolean value) {
        AppLog.i(TAG, "notifyAutoSync: " + value);
        SCloudSyncManager.requestSetSyncAuto(value);
    }

    @Override
    public void notifyEdpStateChanged(final int state) {
    }

    @Nullable
    @Override
    public Cursor query(@NonNull final Uri uri, @Nullable final String[] projection, @Nullable final String selection, @Nullable final String[] selectionArgs, @Nullable final String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull final Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull final Uri uri, @Nullable final ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull final Uri uri, @Nullable final String selection, @Nullable final String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull final Uri uri, @Nullable final ContentValues values, @Nullable final String selection, @Nullable final String[] selectionArgs) {
        return 0;
    }

    @Override
    public void notifyContentSync(final String ctype, final boolean needSync) {
    }
}
