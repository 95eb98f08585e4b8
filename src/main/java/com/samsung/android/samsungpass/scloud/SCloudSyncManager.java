/*
 * A static helper that drives Samsung Cloud sync for the com.samsung.android.samsungpass.scloud
 * authority on every Samsung account through the Android sync framework. It sets syncability and
 * automatic sync, requests manual expedited syncs, and reads the table name and version from the
 * app's scloud_tables meta-data. A single static ISyncEvent listener, stored by requestSync or
 * setListener, is shared with SCloudSyncImpl. SCloudSyncImpl's ready() and setLastSyncTime fire
 * that listener through startSync and completeSync.
 */
package com.samsung.android.samsungpass.scloud;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.db.CloudSyncable;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.helper.Logger;

public class SCloudSyncManager implements CloudSyncable {
  private static final String TAG = "SCloudSyncManager";
  private static final String CLOUD_PACKAGE_NAME = "com.samsung.android.scloud";
  private static final String SYNC_NET_SETTING_VERSION = "sync_network_setting_version";

  /**
   * Shared by all callers and replaced on each requestSync or setListener call; while it is null,
   * start and completion events are dropped.
   */
  private static ISyncEvent mListener = null;

  /**
   * Throws so that no instance can be created; all members are static.
   */
  private SCloudSyncManager() throws IllegalAccessException {
    throw new IllegalAccessException("Do not instantiate this");
  }

  public static void setIsSyncable(final boolean isSyncable) {
    // Example: isSyncable true for a normal-type user gives 1. True for any other user type, or
    // false, gives 0.
    final boolean forceRestore = isSyncable && UserHandle.isNormalType();
    final int setSync = forceRestore ? 1 : 0;
    Logger.info(TAG, "setIsSyncable syncable : " + isSyncable + " sync : " + setSync);

    // With no AccountManager or no accounts, nothing is changed.
    final Account[] accounts = getSamsungAccount();
    if (accounts != null && accounts.length > 0) {
      for (final Account account : accounts) {
        ContentResolver.setIsSyncable(account, "com.samsung.android.samsungpass.scloud", setSync);
      }
    }
  }

  public static void requestSync(final ISyncEvent listener) {
    Logger.info(TAG, "requestSync");
    // The listener is stored before the account check, so it is kept even when no account exists
    // and no sync is requested.
    setListener(listener);

    final Account[] accounts = getSamsungAccount();
    if (accounts != null && accounts.length > 0) {
      final Bundle extras = new Bundle();
      // The manual extra marks the request as user-initiated, and the expedited extra asks for it
      // to be scheduled ahead of other queued syncs.
      extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
      extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

      for (final Account account : accounts) {
        ContentResolver.requestSync(account, "com.samsung.android.samsungpass.scloud", extras);
      }
    }
  }

  private static Account[] getSamsungAccount() {
    final AccountManager am = AccountManager.get(SamsungPassApplicationContext.getApplicationContext());
    if (am == null) {
      Logger.warn(TAG, "getSamsungAccount - AccountManager is null");
      return null;
    }
    // Accounts of type com.osp.app.signin are the Samsung accounts whose sync every method here
    // controls.
    return am.getAccountsByType("com.osp.app.signin");
  }

  public static void setListener(final ISyncEvent listener) {
    mListener = listener;
  }

  public static void resetSyncTime() {
    // Zeroing the stored time makes SCloudSyncImpl.getLastSyncTime report 0 on the next sync.
    SPassPref.set("scloud_last_sync_time", 0L);
  }

  private static String[] getSCloudMetaDataList() {
    try {
      final Context context = SamsungPassApplicationContext.getApplicationContext();
      final PackageManager pm = SamsungPassApplicationContext.getApplicationContext().getPackageManager();
      final String packageName = context.getPackageName();
      final Bundle bundle = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
      // A null metaData bundle throws here, and the catch below turns that into the
      // invalid-meta-data result.
      final String metaData = bundle.getString("scloud_tables");

      String[] sCloudMetaDataList;
      if (metaData != null) {
        // Example: "c:t:v" splits into three parts, which is enough because TABLE_VERSION is 2.
        // "c:t" has only two parts and is rejected with null.
        sCloudMetaDataList = metaData.split(":");
      } else {
        sCloudMetaDataList = new String[]{};
      }
      if (sCloudMetaDataList.length > SCloudMetaDataPosition.TABLE_VERSION) {
        return sCloudMetaDataList;
      }
    } catch (PackageManager.NameNotFoundException | NullPointerException ex) {
      Logger.error(TAG, "getSCloudMetaDataList - " + ex);
    }

    Logger.error(TAG, "Invalid meta data");
    return null;
  }

  public static String getTableName() {
    final String[] sCloudMetaDataList = getSCloudMetaDataList();
    // Falls back to an empty string when the meta-data is missing or has fewer than three parts.
    return sCloudMetaDataList != null ? sCloudMetaDataList[SCloudMetaDataPosition.TABLE_NAME] : "";
  }

  public static String getTableVersion() {
    final String[] sCloudMetaDataList = getSCloudMetaDataList();
    return sCloudMetaDataList != null ? sCloudMetaDataList[SCloudMetaDataPosition.TABLE_VERSION] : "";
  }

  static void startSync() {
    Logger.debug(TAG, "startSync");
    if (mListener != null) {
      mListener.onStartSync();
    }
  }

  static void completeSync() {
    Logger.debug(TAG, "completeSync");
    if (mListener != null) {
      mListener.onCompleteSync();
    }
  }

  /**
   * Set automatic synchronization for the Samsung accounts.
   */
  public static void requestSetSyncAuto(boolean isChecked) {
    Logger.debug(TAG, "requestSetSyncAuto : " + isChecked);
    Account[] samsungAccountsArray = getSamsungAccount();
    if (samsungAccountsArray != null && samsungAccountsArray.length > 0) {
      for (Account account : samsungAccountsArray) {
        ContentResolver.setSyncAutomatically(account, "com.samsung.android.samsungpass.scloud", isChecked);
      }
    }
  }

  /**
   * Get automatic synchronization state.
   */
  public static boolean getEnabledSyncAuto() {
    Logger.debug(TAG, "getEnabledSyncAuto");
    // Stays false when there is no Samsung account.
    boolean isEnabledSyncAuto = false;
    Account[] samsungAccountsArray = getSamsungAccount();
    if (samsungAccountsArray != null && samsungAccountsArray.length > 0) {
      for (Account account : samsungAccountsArray) {
        isEnabledSyncAuto = ContentResolver.getSyncAutomatically(account, "com.samsung.android.samsungpass.scloud");
      }
    }
    return isEnabledSyncAuto;
  }

  public static boolean isEnabledSyncOptionsFeature() {
    boolean isEnabledSyncOptionsFeature = false;
    try {
      ApplicationInfo mApplicationInfo = SamsungPassApplicationContext.getApplicationContext().getPackageManager().getApplicationInfo(CLOUD_PACKAGE_NAME, PackageManager.GET_META_DATA);
      Bundle mBundle = mApplicationInfo.metaData;
      // Reads sync_network_setting_version from the cloud package's meta-data. Missing meta-data
      // counts as 0, and a package that is not installed leaves the result false.
      int versionInt = mBundle != null ? mBundle.getInt(SYNC_NET_SETTING_VERSION) : 0;
      Logger.info(TAG, "isEnabledSyncOptionsFeature : " + versionInt + " " + (versionInt >= 10020000));
      if (versionInt >= 10020000) {
        isEnabledSyncOptionsFeature = true;
      } else {
        isEnabledSyncOptionsFeature = false;
      }
    } catch (PackageManager.NameNotFoundException e) {
      Logger.info(TAG, "NameNotFoundException : can not find meta-data name", e);
    }
    return isEnabledSyncOptionsFeature;
  }

  /**
   * Positions of the fields in the colon-separated scloud_tables value.
   */
  private static class SCloudMetaDataPosition {
    final static int CID = 0, TABLE_NAME = 1, TABLE_VERSION = 2;
  }

  /**
   * Callbacks fired by startSync and completeSync, which SCloudSyncImpl calls from ready() and
   * setLastSyncTime.
   */
  public interface ISyncEvent {
    void onStartSync();

    void onCompleteSync();
  }
}
