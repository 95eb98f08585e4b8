/*
 * Wraps the platform sync framework for the web sign-in data. It finds accounts of one type
 * through AccountManager and, for each, sets syncability or auto-sync, or requests an immediate
 * sync, under a fixed authority. It also reads the table name and version from this app's manifest
 * metadata, and it checks another package's metadata against a minimum version. One static
 * listener is shared: requestSync() or setListener() stores it, and SCloudSyncImpl triggers
 * startSync() and completeSync() on it during a sync pass. All members are static and the class
 * cannot be instantiated.
 */
package com.samsung.android.samsungpass.websignin.scloud;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.common.util.Logger2;

public class SCloudSyncManager {
    private static final String TAG = "SCloudSyncManager";
    private static final String CLOUD_PACKAGE_NAME = "com.samsung.android.scloud";
    private static final String SYNC_NET_SETTING_VERSION = "sync_network_setting_version";
    /**
     * Shared by all callers; each requestSync() replaces the previous listener, and while it is
     * null the start and completion events are dropped.
     */
    private static ISyncEvent mListener = null;

    private SCloudSyncManager() throws IllegalAccessException {
        // Throws even when the constructor is reached through reflection, so no instance can
        // exist.
        throw new IllegalAccessException("Do not instantiate this");
    }

    public static void setIsSyncable(boolean isSyncable) {
        boolean val = false;
        // Sync is switched on only when it is requested and UserHandle.isNormalType() holds; for
        // example, setIsSyncable(true) on a user that is not of the normal type still writes 0.
        if (isSyncable && UserHandle.isNormalType()) {
            val = true;
        }
        Logger2.d("SCloudSyncManager",
                  "setIsSyncable syncable : " + isSyncable + " sync : " +
                  (val ? 1 : 0));

        Account[] list = getSamsungAccount();

        // With a null or empty account list nothing is changed.
        if (list != null && list.length > 0) {
            for (Account account : list) {
                ContentResolver.setIsSyncable(account, "com.samsung.android.samsungpass.scloud", val ? 1 : 0);
            }
        }
    }

    public static void requestSync(ISyncEvent event) {
        Logger2.d("SCloudSyncManager", "requestSync");
        // The listener is stored before the account check, so it stays set even when no sync gets
        // requested.
        setListener(event);
        Account[] list = getSamsungAccount();
        if (list != null && list.length > 0) {
            Bundle bundle = new Bundle();
            // The manual and expedited extras ask the framework to run the sync now instead of
            // waiting for its own schedule.
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            for (Account account : list) {
                // Each account is checked separately: one with a sync already running is skipped,
                // and the others still get a request.
                if (!ContentResolver.isSyncActive(account, "com.samsung.android.samsungpass.scloud")) {
                    Logger2.d("SCloudSyncManager",
                              "no active sync in progress, so syncing...");
                    ContentResolver.requestSync(account, "com.samsung.android.samsungpass.scloud", bundle);
                } else {
                    Logger2.d("SCloudSyncManager",
                              "active sync in progress, skipping this sync");
                }
            }
        }
    }

    private static Account[] getSamsungAccount() {
        Account[] list = null;
        AccountManager manager = AccountManager.get(SamsungPassApplicationContext.getApplicationContext());
        // Returns null rather than an empty array here; every caller checks for both null and zero
        // length.
        if (manager == null) {
            Logger2.w("SCloudSyncManager",
                      "getSamsungAccount - AccountManager is null");
            return list;
        }
        list = manager.getAccountsByType("com.osp.app.signin");
        return list;
    }

    public static void setListener(ISyncEvent event) {
        mListener = event;
    }

    /**
     * Package-private; called from SCloudSyncImpl.ready() at the start of a pass.
     */
    static void startSync() {
        Logger2.i("SCloudSyncManager", "startSync");
        if (mListener != null) {
            mListener.onStartSync();
        }
    }

    static void completeSync() {
        Logger2.i("SCloudSyncManager", "completeSync");
        if (mListener != null) {
            mListener.onCompleteSync();
        }
    }

    public static void resetSyncTime() {
        // Makes the next getLastSyncTime() read 0, the same value as a state that has never
        // synced.
        SPassPref.set("scloud_last_sync_time", 0L);
    }

    /**
     * Positions within the colon-separated scloud_tables metadata value.
     */
    private static class SCloudMetaDataPosition {
        static final int CID = 0;
        static final int TABLE_NAME = 1;
        static final int TABLE_VERSION = 2;
    }

    private static String[] getSCloudMetaDataList() {
        try {
            PackageManager packageManager = SamsungPassApplicationContext.getApplicationContext().getPackageManager();
            Context context = SamsungPassApplicationContext.getApplicationContext();
            String metaData = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                                    .metaData.getString("scloud_tables");
            // Example: "c:tbl:2" splits into three parts, which gives table name "tbl" and version
            // "2"; a value with fewer than three parts counts as invalid and null is returned.
            String[] metaDataElement = (metaData != null) ? metaData.split(":") : new String[0];

            if (metaDataElement.length > 2) {
                return metaDataElement;
            }
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            Logger2.e("SCloudSyncManager",
                      "getSCloudMetaDataList - " + e);
        }

        Logger2.e("SCloudSyncManager", "Invalid meta data");
        return null;
    }

    public static String getTableName() {
        String[] SCloudMetaData = getSCloudMetaDataList();
        // Empty string when the metadata is absent or has fewer than three parts.
        return (SCloudMetaData != null) ? SCloudMetaData[SCloudMetaDataPosition.TABLE_NAME] : "";
    }

    public static String getTableVersion() {
        String[] SCloudMetaData = getSCloudMetaDataList();
        return (SCloudMetaData != null) ? SCloudMetaData[SCloudMetaDataPosition.TABLE_VERSION] : "";
    }

    public static void requestSetSyncAuto(boolean isEnable) {
        Logger2.d("SCloudSyncManager",
                  "requestSetSyncAuto : " + isEnable);
        Account[] list = getSamsungAccount();
        if (list != null && list.length > 0) {
            for (Account account : list) {
                ContentResolver.setSyncAutomatically(account, "com.samsung.android.samsungpass.scloud", isEnable);
            }
        }
    }

    public static boolean getEnabledSyncAuto() {
        Logger2.i("SCloudSyncManager", "getEnabledSyncAuto");
        boolean isEnable = false;
        Account[] list = getSamsungAccount();

        if (list != null && list.length > 0) {
            for (Account account : list) {
                // Each account overwrites isEnable, so with several accounts the result is that of
                // the last one; with no accounts it is false.
                isEnable = ContentResolver.getSyncAutomatically(account, "com.samsung.android.samsungpass.scloud");
            }
        }
        return isEnable;
    }

    public static boolean isEnabledSyncOptionsFeature() {
        boolean isEnabled = true;

        try {
            PackageManager packageManager = SamsungPassApplicationContext.getApplicationContext().getPackageManager();
            // Bundle.getInt returns 0 for a missing key, which fails the threshold below, so a
            // missing entry also turns the feature off, just like a missing package.
            int version = packageManager.getApplicationInfo(CLOUD_PACKAGE_NAME, PackageManager.GET_META_DATA)
                                .metaData.getInt(SYNC_NET_SETTING_VERSION);
            isEnabled = (version >= 10020000);
            Logger2.d("SCloudSyncManager",
                      "isEnabledSyncOptionsFeature : " + version + " " + isEnabled);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            Logger2.d("SCloudSyncManager",
                      "NameNotFoundException : can not find meta-data name",
                      e);
            isEnabled = false;
        }
        return isEnabled;
    }

    /**
     * Callbacks fired by startSync() and completeSync(); they are called directly, on the thread
     * that runs those methods.
     */
    public interface ISyncEvent {
        void onCompleteSync();

        void onStartSync();
    }
}
