/*
 * Carries out the shared sign-in steps by calling policy, sync, account and preference helpers.
 * The policy fetch wraps a callback-style request in an Observable and keeps its handle in
 * disposables until onCleared clears them. On success it calls setSyncValues. setSyncValues stores
 * the chosen auto-sync value under a preference key. checkIsSyncable reads that key, and
 * checkAutoSyncBackup applies the value and then removes the key. finishSignIn marks sign-up
 * complete and runs the follow-up steps in a fixed order.
 */
package com.samsung.android.samsungpass.intro.repository

import android.content.ContentResolver
import android.content.Context
import com.samsung.android.samsungpass.base.common.policy.PolicyRepository
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.UserHandle
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.SignInUtils
import com.samsung.android.samsungpass.passservice.Account.PassHelper
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil
import com.samsung.android.samsungpass.remote.manager.ServicePolicyManager
import com.samsung.android.samsungpass.remote.server.ResetManager
import com.samsung.android.samsungpass.remote.server.SPassApiAppListener
import com.samsung.android.samsungpass.remote.server.error.SPassApiError
import com.samsung.android.samsungpass.remote.state.FMMUtils
import com.samsung.android.samsungpass.wallet.notificationcenter.NotificationCenterHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable

class BaseSignInRepositoryImpl(private val context: Context) : BaseSignInRepository {
    /**
     * Holds the handles of the policy requests started by getServicePolicyForInit.
     */
    override val disposables = CompositeDisposable()

    // Emits true once the service policy is updated, false if the update could not be started.
    override fun getServicePolicyForInit(): Observable<Boolean> {
        // Observable.create runs this block once per subscription, so each subscriber starts a
        // fresh policy request.
        return Observable.create {
            val disposable = ServicePolicyManager.updateServicePolicy(object : SPassApiAppListener<Boolean?> {
                override fun onResponse(response: Boolean?) {
                    AppLog.i(TAG, "updateServicePolicy - Service policy is updated : $response")
                    SPassPref.remove("key_38_long__last_service_policy_updated_time")
                    // Sync defaults are written before true is emitted, so a subscriber that
                    // reacts to true already finds the auto-sync value stored.
                    setSyncValues()
                    it.onNext(true)
                    it.onComplete()
                }

                override fun onErrorResponse(error: SPassApiError) {
                    AppLog.i(TAG, "Service policy is not updated : " + error.resultMessage)
                    // A failure ends the stream through onError and emits no false, so subscribers
                    // need an error handler.
                    it.onError(error)
                }
            }, true)
            // This is checked right after the call returns. A handle that is already disposed
            // yields false. If a callback has already completed the stream, the emitter ignores
            // these later emissions.
            if (disposable.isDisposed()) {
                it.onNext(false)
                it.onComplete()
            } else {
                // The handle is kept so that onCleared can cancel a request that is still pending.
                disposables.add(disposable)
            }
        }
    }

    companion object {
        private const val TAG = "BaseSignInRepositoryImpl"
    }

    /**
     * Restores a saved auto-sync choice. It returns early when nothing is stored or the account
     * country code is "US". Otherwise it applies the value, deletes it, and starts a sync when
     * both the value and the device-wide switch are on.
     */
    override fun checkAutoSyncBackup() {
        val savedSync = SPassPref.getString("KEY_50_BOOLEAN_BACKUP_AUTO_SYNC_VALUE")
        // getString is used only to test whether the key is present; the value itself is read with
        // getBoolean below.
        if (savedSync.isNullOrEmpty()) {
            return
        }
        if ("US" == SamsungAccountHelper.getInstance().getSACountryCode()) {
            return
        }
        AppLog.i(TAG, "restore auto sync backup")
        val valSync = SPassPref.getBoolean("KEY_50_BOOLEAN_BACKUP_AUTO_SYNC_VALUE", true)
        SCloudSyncManager.requestSetSyncAuto(valSync)
        // Removing the key makes a later call return at the presence check, so each stored value
        // is restored only once.
        SPassPref.remove("KEY_50_BOOLEAN_BACKUP_AUTO_SYNC_VALUE")
        // getMasterSyncAutomatically is the device-wide auto-sync switch. For example, a stored
        // false skips the sync even when the device switch is on.
        if (valSync && ContentResolver.getMasterSyncAutomatically()) {
            SCloudSyncManager.requestSync(object : SCloudSyncManager.ISyncEvent {
                override fun onCompleteSync() {
                    // The listener is cleared only when the sync completes; onStartSync leaves it
                    // set.
                    SCloudSyncManager.setListener(null)
                    AppLog.i(TAG, "onCompleteSync: download server data")
                }

                override fun onStartSync() {
                    AppLog.i(TAG, "onStartSync: download server data")
                }
            })
        }
    }

    /**
     * Sets syncability from the stored auto-sync value when one is present, and to true otherwise.
     * Unlike checkAutoSyncBackup, it leaves the key in place.
     */
    override fun checkIsSyncable() {
        val savedSync = SPassPref.getString("KEY_50_BOOLEAN_BACKUP_AUTO_SYNC_VALUE")
        if (!savedSync.isNullOrEmpty()) {
            SCloudSyncManager.setIsSyncable(SPassPref.getBoolean("KEY_50_BOOLEAN_BACKUP_AUTO_SYNC_VALUE", true))
        } else {
            SCloudSyncManager.setIsSyncable(true)
        }
    }

    /**
     * None of these results are checked, so every step runs in this order unless one of them
     * throws.
     */
    override fun finishSignIn() {
        AppLog.i(TAG, "finishSignIn")
        FrameworkUtils.setSignUpComplete(true)
        SCloudSyncManager.notifySupportedChanged(true)
        FrameworkUtils.resetProvisionData()
        ResetManager.blockDisableSync()
        DeviceUtils.migrateWebData()
        FMMUtils.uploadFMMIdToServer()
        DeviceUtil.saveDeviceImei(context)
        PassHelper.clearHashedPassword()
    }

    /**
     * Disposes the pending request handles, and the container can still accept new ones
     * afterwards.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Chooses the default auto-sync value and stores it for checkIsSyncable and
     * checkAutoSyncBackup to read.
     */
    override fun setSyncValues() {
        // When wallet migration is done or in progress and the framework reports sign-up, nothing
        // is written and existing values stay as they are.
        if ((WalletUtil.getWalletMigrated() || WalletUtil.getWalletOnMigration()) && FrameworkUtils.isSignedUp()) {
            AppLog.i(TAG, "FW isSignedUp. Do not need to set default value")
            return
        }
        AppLog.i(TAG, "updateServicePolicy - SVC_DEFAULT_SYNC_OFF : " + PolicyRepository.svcDefaultSyncOff)
        // The policy flag is inverted to get the default, so svcDefaultSyncOff set to true gives
        // false.
        var simAutosync = !PolicyRepository.svcDefaultSyncOff
        if (SignInUtils.isSmartSwitchDataAvailable) {
            // When that data check passes, a stored setting overrides the policy default, and only
            // a stored 1 counts as on. The policy value is used only when the setting is absent.
            // For example, a policy default of true with a stored 0 gives false.
            simAutosync = SharedPreferenceUtil.getInt(context, "common_settings_storage", "key_auto_sync_on_off", if (simAutosync) 1 else 0) == 1
        }
        SPassPref.set("KEY_50_BOOLEAN_BACKUP_AUTO_SYNC_VALUE", simAutosync)
        // The same value goes under a second key, so after this call the two keys agree.
        SPassPref.set("key_42_boolean__dnt_show_auto_sync_tip", simAutosync)
        // The notification entry is changed only during or after wallet migration. With sync on,
        // the entry is deleted. With sync off, it is inserted unless UserHandle.isSecureFolderType
        // returns true.
        if (WalletUtil.getWalletMigrated() || WalletUtil.getWalletOnMigration()) {
            val contentResolver = context.contentResolver
            if (simAutosync) {
                // The type and key selection arguments match the values inserted below, so this
                // delete targets exactly that entry.
                NotificationCenterHelper.delete(contentResolver, "type=? AND key=?", arrayOf("samsung-pass-sync-cloud", "samsung-pass-sync-cloud"))
            } else if (!UserHandle.isSecureFolderType()) {
                NotificationCenterHelper.insert(contentResolver, "samsung-pass-sync-cloud", "samsung-pass-sync-cloud", "samsungpay://launch?action=settings&menu=account_and_syncing")
            }
        }
    }
}
