/*
 * Wipes the app's local data and, depending on a clear type, its cloud-synced data, and runs the
 * server calls that lead to such wipes. The clearAppFramework variants all go through clearApp.
 * clearApp calls clearDB first, then resets notifications, preferences, certificate push data, the
 * data directory and analytics logs, and sends a permission-guarded reset broadcast. clearDB
 * stores the clear type in a static field and either deletes local tables or starts chained cloud
 * sync passes. Those sync listeners read the static canDisableSync and cloudClearType fields only
 * when each pass completes. The network flows each own a CompositeDisposable, which both their
 * success and error callbacks dispose.
 */
package com.samsung.android.samsungpass.remote.server;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.utils.DebugUtils;
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.base.common.utils.UiUtil;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
import com.samsung.android.samsungpass.common.db.partnersdb.PartnersDBManager;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.db.userinfodb.SamsungAccountUserInfoDBManager;
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.IconUtils;
import com.samsung.android.samsungpass.common.util.RxUtils;
import com.samsung.android.samsungpass.passservice.data.DataClear;
import com.samsung.android.samsungpass.passservice.db.certificate.CertificateDBUtils;
import com.samsung.android.samsungpass.remote.server.api.UserNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse;
import com.samsung.android.samsungpass.remote.server.api.model.SignInResponse;
import com.samsung.android.samsungpass.remote.server.api.model.UsersResponse;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.rxjava3.core.Single;

public class ResetManager {
    private static final String TAG = "ResetManager";
    /**
     * Read by the delete-server-data completion in initSCloudTable. When true, that completion
     * turns syncing off. When false, it leaves syncing on and sets the flag back to true, so one
     * block covers one completion only.
     */
    private static boolean canDisableSync = true;
    /**
     * Holds the clear type from the last clearDB call, after the secure-folder override. It stays
     * -1 until clearDB first runs.
     */
    private static int cloudClearType = -1;

    /**
     * Named codes for the clear types that clearApp and clearDB accept; the callers in this class
     * pass the same values as the literals 1, 2 and 3.
     */
    public static class SCloudDataClearType {
        static final int LOCAL_AND_SERVER = 1;
        public static final int LOCAL_AND_SERVER_CPRA = 3;
        public static final int LOCAL_ONLY = 2;

        /**
         * Throwing here prevents instances of the holder, even through reflection.
         */
        private SCloudDataClearType() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    /**
     * A Hilt entry point that lets this static-only class fetch singleton-scoped dependencies
     * without constructor injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface ResetManagerEntryPoint {
        UserNetworkDataSource getUserNetworkDataSource();

        WebSigninDBManager getWebSigninDbManager();
    }

    public static void clearAppFramework() {
        clearAppFramework("");
    }

    /**
     * Clears local data only (2 is LOCAL_ONLY), resets the framework and drops the cached account
     * helper instance. Only a non-empty reason records a tombstone, so the no-argument overload,
     * which passes an empty string, never records one.
     */
    public static void clearAppFramework(String reason) {
        AppLog.i(TAG, "clearAppFramework");
        DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(), "clearAppFramework");
        clearApp(2);
        FrameworkUtils.reset();
        SamsungAccountHelper.clearInstance();
        if (!TextUtils.isEmpty(reason)) {
            DebugUtils.createTombstone("clearAppFramework", reason);
        }
    }

    private ResetManager() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    /**
     * Makes the next delete-server-data completion in initSCloudTable leave syncing enabled; that
     * callback then restores the flag to true.
     */
    public static void blockDisableSync() {
        canDisableSync = false;
    }

    public static void checkUserStatus(AppCompatActivity activity) {
        AppLog.i(TAG, "checkUserStatus");
        // A new CompositeDisposable is created per call, and each callback disposes it once the
        // single result has been handled.
        CompositeDisposable disposable = new CompositeDisposable();
        // Single.fromObservable emits the observable's only item and signals an error if the
        // observable emits no items or more than one.
        disposable.add(Single.fromObservable(getEntryPoint().getUserNetworkDataSource().getUsers()).compose(RxUtils.asyncSingle()).subscribe((UsersResponse response) -> {
            AppLog.i(TAG, "checkUserStatus Response");
            DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(), "checkUserStatus - Response");
            // Both conditions must hold: a server record marked new does not trigger a wipe on a
            // device that is not signed up.
            if (response.isNew() && FrameworkUtils.isSignedUp()) {
                AppLog.i(TAG, "Clearing via User Status Check");
                clearAppFrameworkSCloudServer();
            }
            disposable.dispose();
        }, (Throwable error) -> {
            AppLog.i(TAG, "checkUserStatus error: " + error);
            DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(), "checkUserStatus - onErrorResponse");
            disposable.dispose();
        }));
    }

    /**
     * Finishes every activity tracked by the activity manager; the delete flows use it to close
     * the UI after success or failure.
     */
    private static void clearAllActivity() {
        AppLog.i(TAG, "clearAllActivity");
        SPassActivityManager.killAllActivity();
    }

    // Pushes pending passkey/easysignin deletions to the server before turning sync off.
    private static void clearAllSCloudData() {
        // Passkeys and all sign-in records are deleted locally and on the server before the
        // dirty-record counts below are taken.
        getEntryPoint().getWebSigninDbManager().deleteSAPasskeys(null);
        getEntryPoint().getWebSigninDbManager().deleteAllLocalAndServer();
        int countPasskeyTable = SCloudSyncManager.getDirtyRecordListSize("passkey");
        int countEasysignIn = SCloudSyncManager.getDirtyRecordListSize("easysignin");
        // Example: with 3 dirty passkey records and 2 dirty easysignin records, this branch runs.
        // The passkey sync runs first, its completion starts the easysignin sync, and only that
        // second completion turns sync off. With counts of 0 and 2, the next branch syncs
        // easysignin alone. With nothing dirty, the last branch turns sync off at once.
        if (countPasskeyTable > 0 && countEasysignIn > 0) {
            // Clears any earlier listener before installing the one for this pass.
            SCloudSyncManager.setListener(null);
            SCloudSyncManager.setListener(new SCloudSyncManager.ISyncEvent() {
                @Override
                public void onStartSync() {
                    AppLog.i(ResetManager.TAG, "LOCAL_AND_SERVER_CPRA TABLE_PASSKEY onStartSync");
                }

                @Override
                public void onCompleteSync() {
                    AppLog.i(ResetManager.TAG, "LOCAL_AND_SERVER_CPRA TABLE_PASSKEY onCompleteSync");
                    // Swaps in the easysignin listener before requesting that sync, so the second
                    // completion is handled by the new listener.
                    SCloudSyncManager.setListener(null);
                    SCloudSyncManager.setListener(new SCloudSyncManager.ISyncEvent() {
                        @Override
                        public void onStartSync() {
                            AppLog.i(ResetManager.TAG, "LOCAL_AND_SERVER_CPRA TABLE_EASYSIGNIN onStartSync");
                        }

                        @Override
                        public void onCompleteSync() {
                            AppLog.i(ResetManager.TAG, "LOCAL_AND_SERVER_CPRA TABLE_EASYSIGNIN onCompleteSync");
                            SCloudSyncManager.setListener(null);
                            // Sync is turned off only in the last completion, after every dirty
                            // table has been synced.
                            SCloudSyncManager.setIsSyncable(false);
                            SCloudSyncManager.requestSetSyncAuto(false);
                        }
                    });
                    SCloudSyncManager.requestManualSync("easysignin");
                }
            });
            SCloudSyncManager.requestManualSync("passkey");
        } else if (countEasysignIn > 0) {
            SCloudSyncManager.setListener(null);
            SCloudSyncManager.setListener(new SCloudSyncManager.ISyncEvent() {
                @Override
                public void onStartSync() {
                    AppLog.i(ResetManager.TAG, "LOCAL_AND_SERVER_CPRA TABLE_EASYSIGNIN onStartSync");
                }

                @Override
                public void onCompleteSync() {
                    AppLog.i(ResetManager.TAG, "LOCAL_AND_SERVER_CPRA TABLE_EASYSIGNIN onCompleteSync");
                    SCloudSyncManager.setListener(null);
                    SCloudSyncManager.setIsSyncable(false);
                    SCloudSyncManager.requestSetSyncAuto(false);
                }
            });
            SCloudSyncManager.requestManualSync("easysignin");
        } else if (countPasskeyTable > 0) {
            SCloudSyncManager.setListener(null);
            SCloudSyncManager.setListener(new SCloudSyncManager.ISyncEvent() {
                @Override
                public void onStartSync() {
                    AppLog.i(ResetManager.TAG, "LOCAL_AND_SERVER_CPRA TABLE_PASSKEY onStartSync");
                }

                @Override
                public void onCompleteSync() {
                    AppLog.i(ResetManager.TAG, "LOCAL_AND_SERVER_CPRA TABLE_PASSKEY onCompleteSync");
                    SCloudSyncManager.setListener(null);
                    SCloudSyncManager.setIsSyncable(false);
                    SCloudSyncManager.requestSetSyncAuto(false);
                }
            });
            SCloudSyncManager.requestManualSync("passkey");
        } else {
            SCloudSyncManager.setIsSyncable(false);
            SCloudSyncManager.requestSetSyncAuto(false);
        }
    }

    /**
     * Database cleanup through clearDB runs first. Then notifications, both preference stores,
     * certificate push data, the data directory and the searchable status are reset. A reset
     * broadcast is sent, and analytics logs are deleted last.
     */
    @SuppressLint({"WrongConstant"})
    public static void clearApp(int sCloudClearType) {
        AppLog.i(TAG, "clearApp - cloudClearType :" + sCloudClearType);
        Context context = SamsungPassApplicationContext.getApplicationContext();
        DropBoxUtil.addText(context, "clearApp:" + sCloudClearType);
        clearDB(sCloudClearType, false);
        SPassNotificationManager.clear(2);
        SPassPref.clear();
        SharedPreferenceUtil.removeAll(context);
        CertificateDBUtils.clearPush(context);
        DataClear.clearDataDirectory();
        IconUtils.changeSPassSearchableStatus();
        // Only receivers that hold the permission passed to sendBroadcast get this reset action;
        // the FromPackage extra names the sender.
        Intent intent = new Intent("com.samsung.android.samsungpass.action.RESET");
        intent.putExtra("FromPackage", "com.samsung.android.samsungpass");
        intent.addFlags(16777216);
        context.sendBroadcast(intent, "com.samsung.android.samsungpass.permission.USE_SAMSUNGPASS");
        SamsungAnalyticsLog.deleteLogData();
    }

    /**
     * Clears local and server data (type 1) and resets the framework. Unlike clearAppFramework, it
     * keeps the account helper instance and never records a tombstone.
     */
    public static void clearAppFrameworkSCloudServer() {
        AppLog.i(TAG, "clearAppFrameworkSCloudServer");
        DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(), "clearAppFrameworkSCloudServer");
        clearApp(1);
        FrameworkUtils.reset();
    }

    /**
     * Clears local data only, then calls resetUserData rather than the full FrameworkUtils.reset
     * used by clearAppFramework.
     */
    public static void clearAppFrameworkWithoutPassCount() {
        AppLog.i(TAG, "clearAppFrameworkWithoutPassCount");
        DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(), "clearAppFrameworkWithoutPassCount");
        clearApp(2);
        FrameworkUtils.resetUserData();
    }

    /**
     * The isCleardByScloud flag is read only by the LOCAL_ONLY case, where it becomes the new
     * syncable state. Example: in a secure folder, clearDB(1, false) is switched to 2, so
     * cloudClearType becomes 2, only local tables are deleted and syncing is set to false.
     */
    public static void clearDB(int newCloudClearType, boolean isCleardByScloud) {
        // Secure folder profiles never clear server data: every requested type is forced to
        // LOCAL_ONLY.
        if (UserHandle.isSecureFolderType()) {
            AppLog.i(TAG, "clearDB - change cloudClearType to LOCAL_ONLY if SecureFolder");
            newCloudClearType = 2;
        }
        // Stored before the switch because the sync callbacks started by initSCloudTable read it
        // later.
        cloudClearType = newCloudClearType;
        AppLog.i(TAG, "clearDB - cloudClearType :" + cloudClearType + ", isSyncable :" + isCleardByScloud);
        switch (cloudClearType) {
            // Deletes partner, card and account user data locally. initSCloudTable then handles
            // sign-in data with two sync passes.
            case 1:
                PartnersDBManager.getInstance().deleteAllPartnerData();
                AutoFillFormDBManager.getInstance().deleteCardData();
                SamsungAccountUserInfoDBManager.getInstance().deleteUserData();
                initSCloudTable();
                return;
            case 2:
                // Unlike case 1, sign-in records are removed only locally, and the whole autofill
                // form store is cleared rather than just cards. The last sync time is then reset.
                getEntryPoint().getWebSigninDbManager().deleteAllLocalOnly();
                PartnersDBManager.getInstance().deleteAllPartnerData();
                AutoFillFormDBManager.getInstance().deleteAllAutoFillFormData();
                SamsungAccountUserInfoDBManager.getInstance().deleteUserData();
                SCloudSyncManager.setIsSyncable(isCleardByScloud);
                SCloudSyncManager.resetSyncTime();
                return;
            case 3:
                // Everything is delegated to clearAllSCloudData; this case leaves the partner,
                // autofill and account user tables in place.
                clearAllSCloudData();
                return;
            // Unknown codes, including the initial -1, only log, but cloudClearType still keeps
            // the unknown value.
            default:
                AppLog.e(TAG, "unhandled case");
                return;
        }
    }

    /**
     * Asks the server to delete the user. On success, it runs clearAppFramework and also deletes
     * the account user data. Both outcomes close every activity, and on failure local data is left
     * as is. An invalid activity returns before any request is made.
     */
    public static void deleteData(Activity activity) {
        AppLog.i(TAG, "deleteData");
        if (UiUtil.isActivityNotValid(activity)) {
            AppLog.e(TAG, "activity is not valid.");
            return;
        }
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(Single.fromObservable(getEntryPoint().getUserNetworkDataSource().deleteUser()).compose(RxUtils.asyncSingle()).subscribe((SPassDefaultResponse response) -> {
            AppLog.i(TAG, "requestDeleteDevice Response OK");
            DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(), "deleteData - Response OK");
            clearAppFramework();
            SamsungAccountUserInfoDBManager.getInstance().deleteUserData();
            clearAllActivity();
            disposable.dispose();
        }, (Throwable error) -> {
            AppLog.i(TAG, "requestDeleteDevice Error: " + error);
            DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(), "deleteData - onErrorResponse");
            clearAllActivity();
            disposable.dispose();
        }));
    }

    /**
     * Signs in to the server first and stores the returned user and device IDs. It then starts
     * both the user deletion and a user status check. These two subscribe independently, so their
     * results arrive in no fixed order.
     */
    public static void deleteUserAndClearAll(AppCompatActivity activity, boolean isSCloudCloudClear, boolean isSignup) {
        AppLog.i(TAG, "deleteUserAndClearAll - activity : " + activity);
        if (UiUtil.isActivityNotValid(activity)) {
            AppLog.e(TAG, "activity is not valid.");
            return;
        }
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(Single.fromObservable(getEntryPoint().getUserNetworkDataSource().postSignIn()).compose(RxUtils.asyncSingle()).subscribe((SignInResponse response) -> {
            AppLog.i(TAG, "deleteUserAndClearAll - onResponse is OK");
            DeviceInfoUtils.setUsrId(response.getUsrId());
            DeviceInfoUtils.setDvcId(response.getDvcId());
            requestDeleteUser(activity, isSignup);
            checkUserStatus(activity);
            disposable.dispose();
        }, (Throwable error) -> {
            AppLog.i(TAG, "deleteUserAndClearAll - server sign-in error: " + error);
            // A failed sign-in shows a generic error and closes all activities without clearing
            // any data.
            Toast.makeText(SamsungPassApplicationContext.getApplicationContext(), R.string.unexpected_error, Toast.LENGTH_SHORT).show();
            clearAllActivity();
            disposable.dispose();
        }));
    }

    /**
     * Looked up from the application context on every call; this class caches no entry point.
     */
    private static ResetManagerEntryPoint getEntryPoint() {
        return (ResetManagerEntryPoint) EntryPointAccessors.fromApplication(SamsungPassApplicationContext.getApplicationContext(), ResetManagerEntryPoint.class);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Runs two sync passes in sequence. It first enables syncing and resets canDisableSync, and
     * the first pass downloads server data. When that pass completes, passkeys and sign-in records
     * are deleted locally and on the server, and a second pass runs. The second completion
     * disables sync unless blockDisableSync was called in the meantime.
     */
    private static void initSCloudTable() {
        canDisableSync = true;
        SCloudSyncManager.setIsSyncable(true);
        SCloudSyncManager.requestSync(new SCloudSyncManager.ISyncEvent() {
            @Override
            public void onStartSync() {
                AppLog.i(ResetManager.TAG, "onStartSync: download server data");
            }

            @Override
            public void onCompleteSync() {
                AppLog.i(ResetManager.TAG, "onCompleteSync: download server data");
                SCloudSyncManager.setListener(null);
                // These deletions wait for the download pass to complete and are then followed by
                // the second requestSync.
                WebSigninDBManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).deleteSAPasskeys(null);
                WebSigninDBManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).deleteAllLocalAndServer();
                SCloudSyncManager.requestSync(new SCloudSyncManager.ISyncEvent() {
                    @Override
                    public void onStartSync() {
                        AppLog.i(ResetManager.TAG, "onStartSync: delete server data");
                    }

                    @Override
                    public void onCompleteSync() {
                        AppLog.i(ResetManager.TAG, "onCompleteSync: delete server data");
                        SCloudSyncManager.setListener(null);
                        // Example: if blockDisableSync runs during the passes, canDisableSync is
                        // false here. This completion then keeps syncing enabled and sets the flag
                        // back to true for later clears.
                        if (ResetManager.canDisableSync) {
                            SCloudSyncManager.setIsSyncable(false);
                        } else {
                            ResetManager.canDisableSync = true;
                        }
                        // cloudClearType is read when this callback fires, not when the sync
                        // began. Because initSCloudTable runs only from case 1, this holds only if
                        // clearDB was called with 3 in between.
                        if (ResetManager.cloudClearType == 3) {
                            SCloudSyncManager.requestSetSyncAuto(false);
                        }
                    }
                });
            }
        });
    }

    public static boolean getCanDisableSync() {
        return canDisableSync;
    }

    public static int getCloudClearType() {
        return cloudClearType;
    }

    /**
     * Sets the flag directly; passing false has the same effect as blockDisableSync.
     */
    public static void setCanDisableSync(boolean isCanDisableSync) {
        canDisableSync = isCanDisableSync;
    }

    /**
     * On success, clears local and server data through clearAppFrameworkSCloudServer. During
     * sign-up, it then asks the welcome fragment, found by its class's simple name used as the
     * tag, to start the account helper's password-confirmation intent with request code 500, so
     * the result returns to that fragment. A missing fragment skips this step, and a missing
     * handler for the intent is only logged. On error, it shows a toast and closes all activities
     * without clearing data.
     */
    private static void requestDeleteUser(AppCompatActivity activity, boolean isSignup) {
        AppLog.i(TAG, "requestDeleteUser");
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(Single.fromObservable(getEntryPoint().getUserNetworkDataSource().deleteUser()).compose(RxUtils.asyncSingle()).subscribe((SPassDefaultResponse response) -> {
            AppLog.i(TAG, "requestDeleteUser delete user Response OK");
            DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(), "requestDeleteUser - Response OK");
            clearAppFrameworkSCloudServer();
            if (isSignup) {
                Fragment welcomeFragment = activity.getSupportFragmentManager().findFragmentByTag(ClassAccessHelper.getWelcomeFragmentClass().getSimpleName());
                if (welcomeFragment != null) {
                    try {
                        welcomeFragment.startActivityForResult(SamsungAccountHelper.getInstance().getIntentForConfirmPW(), 500);
                    } catch (ActivityNotFoundException e) {
                        AppLog.e(TAG, "activity not found: " + e);
                    }
                }
            }
            disposable.dispose();
        }, (Throwable error) -> {
            AppLog.i(TAG, "requestDeleteUser delete user error: " + error);
            DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(), "requestDeleteUser - onErrorResponse");
            Toast.makeText(SamsungPassApplicationContext.getApplicationContext(), R.string.unexpected_error, Toast.LENGTH_SHORT).show();
            clearAllActivity();
            disposable.dispose();
        }));
    }
}
