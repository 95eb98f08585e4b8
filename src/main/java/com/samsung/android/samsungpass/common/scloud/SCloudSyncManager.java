/*
 * Starts Samsung Pass syncs and reads or changes their settings, using one of two routes chosen by
 * the cloud app's version code. At 530017000 or above, a lazily built SyncFacade handles
 * everything. Below it, the Android account sync framework is used, and a SyncRpcClient that is
 * bound on each request starts the sync. Database updates reach requestManualSync through a
 * listener registered in the static initializer. That method sets a per-table in-flight flag
 * before initSamsungCloudRPCProfile starts the sync, and the failure paths clear both flags. Sync
 * start and completion are forwarded to one shared ISyncEvent.
 */
package com.samsung.android.samsungpass.common.scloud;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.db.settingdb.SettingDBManager;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.CscFeature;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.common.util.ApplicationUtils;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.scloud.rpc.SamsungCloudRPCProfile;

import app.rpc.ProgressListener;
import app.rpc.ServiceListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import sync.SyncFacade;
import sync.SyncRpcClient;

public class SCloudSyncManager implements DataBaseConst {
    private static final String CLOUD_PACKAGE_NAME = "com.samsung.android.scloud";
    private static final String CLOUD_SETTING_UI_CONNECTION_SUPPORT_VER = "2.9";
    /**
     * Computed once in the static initializer. When true, hasCloudSetting reports no cloud
     * settings screen even if the cloud app is enabled.
     */
    private static final boolean mDisablingSamsungCloudMenu;
    /**
     * In-flight flags. The "passkey" table uses this one, and every other table name, null
     * included, shares the other. requestManualSync sets them and resetRequestOnGoing clears them.
     */
    private static final AtomicBoolean mRequestOnGoingPasskey = new AtomicBoolean(false);
    private static final AtomicBoolean mRequestOnGoingSCloud = new AtomicBoolean(false);
    private static final String PACKAGE_SAMSUNG_CLOUD_SETTING = "com.samsung.android.scloud.app.activity.LAUNCH_OTHER_PHONE_DATA";
    /**
     * The V1 profile call's "rcode" string is compared against this text form of 20000000.
     */
    private static final String RPC_STATUS_SUCCESS = String.valueOf(20000000);
    private static final String SAMSUNGPASS_AUTHORITY = "com.samsung.android.samsungpass.scloud";
    private static final String SYNC_IGNORE_MOBILE_NETWORK_WIFI_ONLY = "ignoreNetworkSetting";
    private static final String SYNC_NET_SETTING_VERSION = "sync_network_setting_version";
    private static final String TAG = "SCloudSyncManager";

    /**
     * Only one listener is kept. setListener and requestSync replace it, and startSync and
     * completeSync call it only when it is non-null.
     */
    private static ISyncEvent sListener;
    private static final Object sLock = new Object();
    /**
     * V1 RPC client. It is replaced by a new instance each time initSamsungCloudRPCProfile takes
     * the V1 route.
     */
    private static SyncRpcClient samsungCloudRPCSetting;
    /**
     * Created on demand by supportSamsungCloudRPCSettingV2 under sLock; the V2 methods use it
     * after that check.
     */
    public static SyncFacade samsungCloudRPCSettingV2;

    /**
     * Each database update that reports a table goes to requestManualSync with that table's name.
     */
    private static final DBOperator.DBUpdateSyncListener mDBUpdateSyncListener = table -> {
        requestManualSync(table);
    };

    public interface ISyncEvent {
        void onCompleteSync();

        void onStartSync();
    }

    /**
     * Indices into the array from getSCloudMetaDataList. For example, "a:b,c" splits to CID "a",
     * table name "b" and version "c"; getTableName and getTableVersion read positions 1 and 2.
     */
    public static class SCloudMetaDataPosition {
        static final int CID = 0;
        static final int TABLE_NAME = 1;
        static final int TABLE_VERSION = 2;

        private SCloudMetaDataPosition() {
        }
    }

    /**
     * Used on failure paths that do not know which table started the request, so both flags are
     * cleared.
     */
    private static void resetRequestOnGoing() {
        resetRequestOnGoing("passkey");
        resetRequestOnGoing("sclouddata");
    }

    /**
     * Any name other than "passkey" clears the shared non-passkey flag.
     */
    public static void resetRequestOnGoing(String table) {
        AppLog.i(TAG, "resetRequestOnGoing table: " + table);
        if ("passkey".equals(table)) {
            mRequestOnGoingPasskey.getAndSet(false);
        } else {
            mRequestOnGoingSCloud.getAndSet(false);
        }
    }

    static {
        // A local accumulator lets the final field be assigned exactly once after the try. If
        // reading or parsing throws, whatever was set before the throw is kept, and false is the
        // default.
        boolean mDisabling = false;

        try {
            // On API 34 and later, only the brand flag and a cloud version code below 530000000
            // decide; the CSC config is not read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (FeaturedString.IS_NO_BRAND_CLOUD
                        && Integer.parseInt(DeviceUtils.getSCloudAppVersionCode()) < 530000000) {
                    mDisabling = true;
                }
            } else {
                // Older releases also need the CSC config. Its entries are comma-separated, each
                // shaped like "name:type:value".
                String mConfigs = CscFeature.getInstance().getString("CscFeature_Common_ConfigSamsungCloudVariation", null);
                if (mConfigs != null && FeaturedString.IS_NO_BRAND_CLOUD
                        && Integer.parseInt(DeviceUtils.getSCloudAppVersionCode()) < 530000000) {

                    String[] configs = mConfigs.split(",");
                    for (String config : configs) {
                        if (config.contains("DisablingSamsungCloudMenu")) {
                            String[] items = config.split(":");
                            // "DisablingSamsungCloudMenu:boolean:true" splits into three parts
                            // that match case-insensitively. An entry with the matching name but
                            // fewer than three parts throws here, ending the scan.
                            // Short-circuiting means non-matching names never touch items[1].
                            if ((items[0].compareToIgnoreCase("DisablingSamsungCloudMenu") == 0)
                                    && (items[1].compareToIgnoreCase("boolean") == 0)
                                    && (items[2].compareToIgnoreCase("true") == 0)) {
                                mDisabling = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.e(TAG, "Fail to read cscFeature. mDisablingSamsungCloudMenu set as false. " + e.getMessage());
        }
        mDisablingSamsungCloudMenu = mDisabling;
        AppLog.i(TAG, "mDisablingSamsungCloudMenu = " + mDisablingSamsungCloudMenu);
        // Any first use of the class hooks database updates to requestManualSync.
        DBOperator.getInstance(SamsungPassApplicationContext.getApplicationContext()).setDBUpdateSyncListener(mDBUpdateSyncListener);

    }

    public static void setLastSyncTime(String key, long time) {
        AppLog.d(TAG, "setLastSyncTime key: " + key + " time: " + time);
        // SPassPref is pointed at the application context before the time is stored.
        SPassPref.setContext(new WeakReference<>(SamsungPassApplicationContext.getApplicationContext()));
        ApplicationUtils.setSyncTime(key, time);
    }

    /**
     * The class lock makes the check-then-set of the in-flight flag atomic. Requests for a table
     * whose flag is set are dropped. When there are no dirty rows, or auto sync is off, nothing
     * runs and the flag stays clear.
     */
    public static void requestManualSync(String table) {
        boolean isRequestOngoing;
        synchronized (SCloudSyncManager.class) {
            boolean isSyncAutoEnabled = true;
            if ("passkey".equals(table)) {
                isRequestOngoing = mRequestOnGoingPasskey.get();
            } else {
                isRequestOngoing = mRequestOnGoingSCloud.get();
            }
            AppLog.i(TAG, "mRequestOnGoing.get() " + isRequestOngoing + " table : " + table);
            // The flag is checked first, so the dirty-row query is skipped while a request is in
            // flight.
            if (!isRequestOngoing && getDirtyRecordListSize(table) > 0) {
                if (!getEnabledSyncAuto()) {
                    isSyncAutoEnabled = false;
                }
                if (isSyncAutoEnabled) {
                    if ("passkey".equals(table)) {
                        mRequestOnGoingPasskey.getAndSet(true);
                    } else {
                        mRequestOnGoingSCloud.getAndSet(true);
                    }
                    // Called while the class lock is held. On the V1 route this only builds the
                    // client, and the sync starts later in its onBind callback.
                    initSamsungCloudRPCProfile();
                }
            }
        }
    }

    /**
     * The V2 route delegates to the facade. Otherwise every Samsung account gets the setting, and
     * having no accounts changes nothing.
     */
    public static void requestSetSyncAuto(boolean enable) {
        AppLog.i(TAG, "requestSetSyncAuto : " + enable);
        if (supportSamsungCloudRPCSettingV2()) {
            samsungCloudRPCSettingV2.setEnabled(enable);
        } else {
            Account[] accounts = getSamsungAccount();
            if (accounts != null && accounts.length > 0) {
                for (Account account : accounts) {
                    ContentResolver.setSyncAutomatically(account, SAMSUNGPASS_AUTHORITY, enable);
                }
            }
        }
    }

    /**
     * With several accounts, the value from the last one is returned. It is 0 when there is no
     * account or no AccountManager.
     */
    public static int getIsSyncable() {
        int syncable = 0;
        Account[] accounts = getSamsungAccount();
        if (accounts != null && accounts.length > 0) {
            for (Account account : accounts) {
                syncable = ContentResolver.getIsSyncable(account, SAMSUNGPASS_AUTHORITY);
            }
        }
        AppLog.i(TAG, "getIsSyncable syncable : " + syncable);
        return syncable;
    }

    /**
     * The V2 route asks the facade. Otherwise the result is false when no Samsung account exists.
     */
    public static boolean getEnabledSyncAuto() {

        if (supportSamsungCloudRPCSettingV2()) {
            boolean isEnabled = samsungCloudRPCSettingV2.isEnabled();
            return isEnabled;
        }

        // The value of the last account wins
        boolean enable = false;
        Account[] accounts = getSamsungAccount();
        if (accounts != null && accounts.length > 0) {
            for (Account account : accounts) {
                enable = ContentResolver.getSyncAutomatically(account, SAMSUNGPASS_AUTHORITY);
            }
        }
        return enable;
    }

    public static void setIsSyncable(boolean syncer) {
        int sync;
        // Syncable is written as 1 only when requested and the user is a normal type. For example,
        // true on a non-normal user still writes 0 to every account.
        if (syncer && UserHandle.isNormalType()) {
            sync = 1;
        } else {
            sync = 0;
        }
        AppLog.i(TAG, "setIsSyncable syncable : " + syncer + " sync : " + sync);
        Account[] accounts = getSamsungAccount();
        if (accounts != null && accounts.length > 0) {
            for (Account account : accounts) {
                ContentResolver.setIsSyncable(account, SAMSUNGPASS_AUTHORITY, sync);
            }
        }
    }

    /**
     * Returns null when no AccountManager is available; callers check both null and length.
     */
    private static Account[] getSamsungAccount() {
        AccountManager accountManager = AccountManager.get(SamsungPassApplicationContext.getApplicationContext());
        if (accountManager == null) {
            AppLog.v(TAG, "getSamsungAccount - AccountManager is null");
            return null;
        }
        return accountManager.getAccountsByType("com.osp.app.signin");
    }

    /**
     * Both sync-time keys are zeroed so both tables count as never synced.
     */
    public static void resetSyncTime() {
        ApplicationUtils.setSyncTime("scloud_last_sync_time", 0);
        ApplicationUtils.setSyncTime("passkey_last_sync_time", 0);
    }

    /**
     * Counts rows with dirty = 1 in the given table, and a null cursor counts as 0. The cursor is
     * closed on the normal path and before any throw is rethrown.
     */
    public static int getDirtyRecordListSize(String table) {
        WebSigninDBManager signinDBManager = WebSigninDBManager.getInstance(SamsungPassApplicationContext.getApplicationContext());
        int dirtyRecordListSize = 0;
        Cursor cursor = null;

        try {
            Cursor cursor2 = signinDBManager.getSCloudData("dirty = 1 ", table);
            cursor = cursor2;
            if (cursor2 != null) {
                dirtyRecordListSize = cursor.getCount();
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        AppLog.d(TAG, "dirtyRecordListSize: " + dirtyRecordListSize);
        return dirtyRecordListSize;
    }

    public static Intent getIntentForSamsungCloudSetting() {
        // The action string names the cloud settings screen, and the authority extra identifies
        // the Samsung Pass sync.
        Intent intent = new Intent(PACKAGE_SAMSUNG_CLOUD_SETTING);
        intent.putExtra("authority", SAMSUNGPASS_AUTHORITY);
        return intent;
    }

    public static void setListener(ISyncEvent listener) {
        sListener = listener;
    }

    /**
     * Reads an int meta-data value from the cloud app and requires at least 10020000. A missing
     * package or missing meta-data yields false. A missing key reads as 0, which also yields
     * false.
     */
    public static boolean isEnabledSyncOptionsFeature() {
        try {
            int version = SamsungPassApplicationContext.getApplicationContext().getPackageManager().getApplicationInfo(CLOUD_PACKAGE_NAME, PackageManager.GET_META_DATA).metaData.getInt(SYNC_NET_SETTING_VERSION);
            AppLog.i(TAG, "isEnabledSyncOptionsFeature : " + version + " " + (version >= 10020000));
            return version >= 10020000;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            AppLog.e(TAG, "NameNotFoundException : can not find meta-data name" + e.getMessage());
            return false;
        }
    }

    /**
     * Reads this app's own "scloud_tables" meta-data and splits it on ':' or ','. The array is
     * returned only with more than two parts, so indices 0 to 2 are valid. For example, "a:b,c"
     * gives three parts, while "a:b" or a missing value logs and returns null.
     */
    public static String[] getSCloudMetaDataList() {
        Context context = SamsungPassApplicationContext.getApplicationContext();

        String[] metaTags;
        try {
            String tags = SamsungPassApplicationContext.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("scloud_tables");

            if (tags != null) {
                metaTags = tags.split(":|,");
            } else {
                metaTags = new String[0];
            }

            if (metaTags.length > 2) {
                return metaTags;
            }
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            AppLog.e(TAG, "getSCloudMetaDataList - " + e.getMessage());
        }

        AppLog.e(TAG, "Invalid meta data");
        return null;
    }

    /**
     * Returns "" instead of null when the metadata is invalid. The metadata is logged at error
     * level on every call.
     */
    public static String getTableName() {
        String[] metaDataList = getSCloudMetaDataList();
        AppLog.e(TAG, "metadata = " + Arrays.toString(metaDataList));
        if (metaDataList != null) {
            return metaDataList[1];
        }
        return "";
    }

    /**
     * Like getTableName, but reads position 2 and returns "" when the metadata is invalid.
     */
    public static String getTableVersion() {
        String[] metaDataList = getSCloudMetaDataList();
        if (metaDataList != null) {
            return metaDataList[2];
        }
        return "";
    }

    public static boolean hasCloudSetting(Context context) {
        if (context == null) {
            AppLog.e(TAG, "hasCloudSetting() : context is null!");
            return false;
        }
        try {
            // A missing package, or any other exception, returns false from the catch below.
            PackageInfo pi = context.getPackageManager().getPackageInfo(CLOUD_PACKAGE_NAME, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            // versionName is compared as a string. For example, "2.8.1" sorts before "2.9" and
            // returns false, while "3.0" goes on to the menu check. A disabled app falls through
            // to the final false.
            if (pi.applicationInfo.enabled && pi.versionName.compareTo(CLOUD_SETTING_UI_CONNECTION_SUPPORT_VER) < 0) {
                AppLog.d(TAG, "hasCloudSetting() : false. not supported version");
                return false;
            } else if (pi.applicationInfo.enabled && !mDisablingSamsungCloudMenu) {
                AppLog.d(TAG, "hasCloudSetting() : true");
                return true;
            } else {
                AppLog.d(TAG, "hasCloudSetting() : false!");
                return false;
            }
        } catch (Exception e) {
            AppLog.e(TAG, "hasCloudSetting() : " + e.getMessage());
            return false;
        }
    }

    /**
     * Called by sync code to report a start; it does nothing when no listener is set.
     */
    public static void startSync() {
        AppLog.d(TAG, "startSync");
        if (sListener != null) {
            sListener.onStartSync();
        }
    }

    /**
     * Reports completion to the listener if one is set; it does not clear the in-flight flags.
     */
    public static void completeSync() {
        AppLog.d(TAG, "completeSync");
        if (sListener != null) {
            sListener.onCompleteSync();
        }
    }

    /**
     * V2 starts synchronously. V1 builds a new client whose onBind callback starts the sync, and a
     * failed bind or thrown exception clears both flags. The outer catch also covers a version
     * code that fails to parse and a failing client constructor.
     */
    public static void initSamsungCloudRPCProfile() {
        AppLog.i(TAG, "initSamsungCloudRPCProfile called");
        try {
            if (supportSamsungCloudRPCSettingV2()) {
                try {
                    startManualSyncV2();
                } catch (Exception e) {
                    resetRequestOnGoing();
                    AppLog.e(TAG, "Exception " + e.getMessage());
                }
            } else {
                Context context = SamsungPassApplicationContext.getApplicationContext();
                samsungCloudRPCSetting = new SyncRpcClient(context, new ServiceListener() {
                    @Override
                    public void onBind(boolean isSuccess) {
                        AppLog.i(SCloudSyncManager.TAG, "Service binding result: " + isSuccess);
                        if (isSuccess) {
                            try {
                                SCloudSyncManager.startManualSyncV1();
                            } catch (Exception e) {
                                SCloudSyncManager.resetRequestOnGoing();
                                AppLog.e(SCloudSyncManager.TAG, "Exception " + e.getMessage());
                            }
                        } else {
                            SCloudSyncManager.resetRequestOnGoing();
                        }
                    }

                    @Override
                    public String getServiceType() {
                        return "SYNC";
                    }
                });
            }
        } catch (Exception e2) {
            AppLog.e(TAG, "Exception " + e2.getMessage());
            resetRequestOnGoing();
        }
    }

    /**
     * Calls the profile RPC on the bound client. On a success rcode it subscribes to progress and
     * leaves the in-flight flag set. Any other rcode clears both flags. The progress callbacks
     * only log.
     */
    public static void startManualSyncV1() {

        SamsungCloudRPCProfile scloudProfile = new SamsungCloudRPCProfile();
        if (samsungCloudRPCSetting == null) {
            AppLog.i(TAG, "startManualSyncV1 Samsung Cloud process is terminated by the OS after service binding");
            resetRequestOnGoing();
            return;
        }
        BaseBundle result = samsungCloudRPCSetting.call(SAMSUNGPASS_AUTHORITY, scloudProfile);
        AppLog.d(TAG, "startManualSyncV1 getProfile" + " status: " + result.getString("rcode"));
        if (result.getString("rcode").equals(RPC_STATUS_SUCCESS)) {
            samsungCloudRPCSetting.subscribe(SAMSUNGPASS_AUTHORITY, new ProgressListener() {
                @Override
                public void onStart(String authority) {
                    AppLog.i(SCloudSyncManager.TAG, "startManualSyncV1 " + "Start Sync Authority: " + authority);
                }

                @Override
                public void onProgress(String authority, int percent) {
                }

                @Override
                public void onComplete(String authority, Bundle result) {
                    AppLog.i(SCloudSyncManager.TAG, "startManualSyncV1 onComplete Authority: " + authority);
                }
            });
            return;
        }
        resetRequestOnGoing();
        AppLog.e(TAG, "startManualSyncV1 samsungCloudRPCSetting" + " errorCode: " + result.getString("rcode"));
    }

    /**
     * A null facade clears both flags and stops. A request that passes the check below also leaves
     * the flags set.
     */
    public static void startManualSyncV2() {
        if (samsungCloudRPCSettingV2 == null) {
            resetRequestOnGoing();
            AppLog.i(TAG, "startManualSyncV2 Samsung Cloud V2 process is terminated by the OS after service binding");
            return;
        }
        BaseBundle result = samsungCloudRPCSettingV2.getProfileBundle();
        AppLog.d(TAG, "startManualSyncV2 getProfile" + " Precondition status: " + result.getInt("precondition"));
        // Proceeds only when the facade reports enabled and precondition is 0. Any other state
        // clears the flags and logs precondition as the error code.
        if (samsungCloudRPCSettingV2.isEnabled() && result.getInt("precondition") == 0) {
            samsungCloudRPCSettingV2.requestSync(null, Collections.emptyList());
            AppLog.d(TAG, "startManualSyncV2 requestSync to Cloud");
            return;
        }
        resetRequestOnGoing();
        AppLog.e(TAG, "startManualSyncV2 samsungCloudRPCSetting" + " errorCode: " + result.getInt("precondition"));
    }

    /**
     * Version codes at or above 530017000 select V2, and the facade is built once under sLock with
     * a double check. Any call that returns true guarantees the facade exists. A version code that
     * is not a number throws NumberFormatException to the caller.
     */
    public static boolean supportSamsungCloudRPCSettingV2() {
        if (Integer.parseInt(DeviceUtils.getSCloudAppVersionCode()) >= 530017000) {
            Context context = SamsungPassApplicationContext.getApplicationContext();
            if (samsungCloudRPCSettingV2 == null) {
                synchronized (sLock) {
                    if (samsungCloudRPCSettingV2 == null) {
                        samsungCloudRPCSettingV2 = new SyncFacade(context, SAMSUNGPASS_AUTHORITY, "com.samsung.android.spass.sync.setting.library");
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * This path stores the listener and skips both the in-flight flags and the dirty-row check. On
     * the account route, sync is forced and expedited, and accounts with an active sync are
     * skipped.
     */
    public static void requestSync(ISyncEvent listener) {
        AppLog.i(TAG, "requestSync");
        setListener(listener);
        if (supportSamsungCloudRPCSettingV2()) {
            samsungCloudRPCSettingV2.requestSync(null, Collections.emptyList());
            return;
        }
        Account[] accounts = getSamsungAccount();
        if (accounts != null && accounts.length > 0) {
            Bundle extras = new Bundle();
            extras.putBoolean("force", true);
            extras.putBoolean("expedited", true);
            // A stored Wi-Fi-only value of 1 adds the extra, so the framework skips its own
            // network setting for this request.
            if (SettingDBManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).getEnabledWifiOnly() == 1) {
                extras.putBoolean(SYNC_IGNORE_MOBILE_NETWORK_WIFI_ONLY, true);
            }
            for (Account account : accounts) {
                if (!ContentResolver.isSyncActive(account, SAMSUNGPASS_AUTHORITY)) {
                    AppLog.i(TAG, "no active sync in progress, so syncing...");
                    ContentResolver.requestSync(account, SAMSUNGPASS_AUTHORITY, extras);
                } else {
                    AppLog.i(TAG, "active sync in progress, skipping this sync");
                }
            }
        }
    }

    /**
     * V2 sends the URI with the omit list, and failures are only logged. Otherwise a change
     * notification on the URI is posted, and the omit list goes unused.
     */
    public static void notifyRequestLocalSync(ContentResolver contentResolver, Uri logSitesUri, List<String> omitList) {
        if (supportSamsungCloudRPCSettingV2()) {
            try {
                samsungCloudRPCSettingV2.requestSync(logSitesUri, omitList);
            } catch (Exception e) {
                AppLog.e(TAG, "Server sync failed: " + e);
            }
        } else {
            AppLog.e(TAG, "SamsungCloudRPCSettingV2 is not supported, notifyChange method called");
            contentResolver.notifyChange(logSitesUri, null);
        }
    }

    /**
     * Only the V2 facade carries this auto-sync flag, so nothing happens on the older route.
     */
    public static void notifySupportedChanged(boolean supportedChanged) {
        AppLog.i(TAG, "notifySupportedChanged : " + supportedChanged);
        if (supportSamsungCloudRPCSettingV2()) {
            samsungCloudRPCSettingV2.setAutoSync(supportedChanged);
        }
    }

    /**
     * Requires the facade to exist already, which means an earlier supportSamsungCloudRPCSettingV2
     * call must have returned true.
     */
    public static void openCloudSettings(Activity activity) {
        samsungCloudRPCSettingV2.startConsent(activity, Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

}
