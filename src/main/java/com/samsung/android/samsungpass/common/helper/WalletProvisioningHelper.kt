/*
 * Links the app to the wallet, checks whether the wallet is supported, and shows the migration
 * notice dialog. walletLink runs walletLinkRequest on the io scheduler, and that request applies
 * every post-link side effect before the main thread sees the result and either enables
 * authenticators or shows an error dialog. checkWalletSupported uses a 24-hour timestamp cache so
 * it only queries the server after expiry. State is shared only through WalletUtil flags,
 * preferences and WalletUtils.needToRequestAddingPassCard. noticeWalletMigration sets that flag,
 * and the next successful link consumes it.
 */
package com.samsung.android.samsungpass.common.helper

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.analytics.CSAManager
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.UserHandle
import com.samsung.android.samsungpass.common.util.ApplicationUtils
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.WalletUtils
import com.samsung.android.samsungpass.passservice.common.stats.SamsungPassStats
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil
import com.samsung.android.samsungpass.wallet.notificationcenter.NotificationCenterHelper
import com.samsung.android.samsungpass.wallet.provider.CNWalletCSAProviderHelper
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper
import com.samsung.android.spay.swalletsdk.SWalletSdk

import io.reactivex.rxjava3.disposables.Disposable
import wallet.api.WalletState

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Holds no mutable fields of its own. Every piece of state it reads or writes lives in the utility
 * singletons and preferences it calls.
 */
object WalletProvisioningHelper {
    private const val TAG = "WalletProvisioningHelper"
    private const val WALLET_CHECK_CACHE_EXPIRATION = 24 * 60 * 60 * 1000
    // 1 day => 86,400,000 ms
    @JvmStatic
    @JvmOverloads
    fun walletLink(after: () -> Unit = {}, error: () -> Unit = {}) {
        // holds the subscription so it can be disposed once the result arrives
        val disposable = androidx.databinding.ObservableField<Disposable>()
        // The ObservableField lets the subscriber lambdas reach their own Disposable, which does
        // not exist until subscribe returns. Both callbacks run on the main thread, so the dialogs
        // and callbacks can touch UI.
        disposable.set(
                walletLinkRequest()
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({ state ->
                            disposable.get()?.dispose()
                            AppLog.i(TAG, "wallet link success: $state")
                            // A false state means the link request either failed or returned
                            // false, because walletLinkRequest turns upstream errors into false.
                            if (state) {
                                enablePassAuthenticator()
                                after.invoke()
                            } else {
                                WalletUtil.setWalletOnMigration(false)
                                error.invoke()
                                showErrorDialog()
                            }
                        }, {
                            AppLog.i(TAG, "wallet link error $it")
                            // Reached only for errors raised after onErrorResumeWith, such as an
                            // exception thrown inside the flatMap side effects. The cleanup
                            // matches the false branch.
                            WalletUtil.setWalletOnMigration(false)
                            error.invoke()
                            showErrorDialog()
                        })
        )
    }
    /**
     * All persistent side effects happen here, on the io thread, before the result reaches
     * walletLink's subscriber. Placing onErrorResumeWith before flatMap means a failed link still
     * runs the flatMap with false.
     */
    private fun walletLinkRequest(): Observable<Boolean> {
        return MethodAccessHelper.postLinkWalletDevice()
                .onErrorResumeWith(Observable.just(false))
                .flatMap { state: Boolean ->
                    WalletUtil.setWalletOnMigration(false)
                    // On failure the retry flag becomes true, and on success it becomes false. The
                    // migration-in-progress flag is cleared in both cases.
                    WalletUtil.setWalletLinkRetryRequired(!state)
                    if (state) {
                        // The migrated flag is set first, then stats, device type, logging id and
                        // the home-screen icon are updated, all before any consent request starts.
                        WalletUtil.setWalletMigrated(true)
                        SamsungPassStats.reset()
                        DeviceUtil.setWalletDeviceType()
                        WalletUtil.setWalletDeviceIdForLogging(SWalletSdk().getDeviceIdForLogging(SamsungPassApplicationContext.getApplicationContext()))
                        IconUtils.addAppIconOnHomeScreen(false, false)
                        // Both branches fire off their own subscriptions and are not awaited, so
                        // the link result does not depend on consent succeeding.
                        if (DeviceUtils.isChina()) {
                            acceptPN()
                        } else {
                            usersTncReq()
                        }
                        val context = SamsungPassApplicationContext.getApplicationContext()
                        val cnWalletCSAProviderHelper = CNWalletCSAProviderHelper
                        val newWalletCSASwitch = cnWalletCSAProviderHelper.getMenuSwitch(context, "provide_service_statistics")
                        val isCSAEnable = CSAManager.getInstance().isCSAEnable
                        // When the provider's menu switch and CSAManager disagree, both are forced
                        // off. For example, switch true and CSA false leads to CSA being set false
                        // and the provider switch being set false. When they agree, nothing
                        // changes.
                        if (newWalletCSASwitch != isCSAEnable) {
                            CSAManager.getInstance().isCSAEnable = false
                            AppLog.i(TAG, "csa switch is different")
                            cnWalletCSAProviderHelper.onSwitchCheckChange(context, "provide_service_statistics", false)
                            AppLog.i(TAG, "new newWalletCSASwitch " + cnWalletCSAProviderHelper.getMenuSwitch(context, "provide_service_statistics") + " ")
                        } else {
                            AppLog.i(TAG, "csa switch is same")
                        }
                        // The migrated broadcast is sent only after the CSA switches are
                        // reconciled.
                        WalletUtil.sendWalletMigratedBR()
                        ensureDeleteCertificates()
                        // The flag is set by the positive button in noticeWalletMigration. It is
                        // consumed once here, so the quick-access request repeats only if the
                        // notice is accepted again.
                        if (WalletUtils.needToRequestAddingPassCard) {
                            WalletUtil.requestAddQuickAccess()
                            WalletUtils.needToRequestAddingPassCard = false
                        }
                    }
                    // This runs on both success and failure.
                    showAutofillTipIfNecessary()
                    Observable.just(state)
                }
    }

    /**
     * The three steps run in order. Required consents are fetched, then agreed to, then the terms
     * request is sent. Any failure skips the later steps and is only logged.
     */
    private fun acceptPN() {
        MethodAccessHelper.checkRequiredConsent()
                .flatMap { list -> MethodAccessHelper.consentAgree(list) }
                .flatMap { MethodAccessHelper.usersTncReq() }
                .compose(RxUtils.asyncSingle())
                .subscribe({
                    state -> AppLog.i(TAG, "consent required and agree check - intro : $state")
                }, {
                    throwable -> AppLog.e(TAG, "consent required and agree check - intro fail : " + throwable.localizedMessage)
                })
    }

    /**
     * A fire-and-forget terms request whose outcome is only logged.
     */
    private fun usersTncReq() {
        MethodAccessHelper.usersTncReq()
                .compose(RxUtils.asyncSingle())
                .subscribe({

                    state -> AppLog.i(TAG, "consent usersTncReq - intro : $state" )
                }, {
                    throwable -> AppLog.e(TAG, "consent usersTncReq - intro fail : " + throwable.localizedMessage)
                })
    }

    @JvmStatic
    fun checkWalletSupported(): Single<Boolean> {
        AppLog.i(TAG, "check Wallet supported state")
        // The branch order matters. The debug override wins first, then a secure-folder user
        // always gets false. Only after that does the cache decide between a network check and the
        // stored value.
        return when {
            DebugUtils.getInstance().useLocalWalletEnabler() -> {
                Single.just(DebugUtils.getInstance().isWalletSupported())
            }
            UserHandle.isSecureFolderType() -> {
                Single.just(false)
            }
            // For example, if the last enabler call was 25 hours ago, the cache is expired. If the
            // check is TSS-gated and TSS passes, the GLD server check runs and then the
            // wallet-enable check. If TSS fails, the result is false with no network call.
            isWalletCheckCacheExpired() -> {
                if (WalletUtil.checkTSS()) {
                    MethodAccessHelper.checkGldServer().flatMap { MethodAccessHelper.checkWalletEnable() }

                } else {
                    AppLog.d(TAG, "TSS NOT Activation - not supported wallet")
                    Single.just(false)
                }
            }
            else -> {
                Single.just(WalletUtil.getWalletSupported())
            }
        }
    }

    /**
     * When the add-pass-card deeplink is supported, only the wallet's fingerprint setting is
     * copied into the fingerprint_off preference. Otherwise each registered biometric gets its
     * framework authenticator set to the wallet's corresponding enabled state.
     */
    private fun enablePassAuthenticator() {
        if (WalletUtils.isSupportAddPassCardDeeplink) {
            if (WalletGlobalProviderHelper.isWalletFingerprintEnabled(SamsungPassApplicationContext.getApplicationContext())) {
                SPassPref.set("fingerprint_off", false)
            }
        } else {
            if (FrameworkUtils.isFingerprintRegistered()) {
                FrameworkUtils.setEnabledAuthenticator("Fingerprint", WalletGlobalProviderHelper.isWalletFingerprintEnabled(SamsungPassApplicationContext.getApplicationContext()))
            }
            if (FrameworkUtils.isIrisRegistered()) {
                FrameworkUtils.setEnabledAuthenticator("Iris", WalletGlobalProviderHelper.isWalletIrisEnabled(SamsungPassApplicationContext.getApplicationContext()))
            }
        }
    }

    private fun ensureDeleteCertificates() {
        val appContext: Context = SamsungPassApplicationContext.getApplicationContext()
        // The early returns run in order: country code "KR" (compared case-insensitively), then no
        // stored certificate flag, then a job that is already running.
        if ("KR".equals(SWalletSdk().getCountryCode(appContext), true)) {
            return
        }
        var cert_exist: Boolean = SharedPreferenceUtil.getBoolean(SamsungPassApplicationContext.getApplicationContext(), "pass_mDL_storage", "key_certificate_exist", false)
        if (!cert_exist) {
            return
        }
        val scheduler = appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // The same job id is used for this check and for the JobInfo below. Changing one without
        // the other would allow duplicate jobs.
        if (ApplicationUtils.isJobServiceRunning(appContext, 9994)) {
            // already scheduled
            return
        }
        val componentName = ComponentName(appContext, ClassAccessHelper.getCertificateDiscardServiceClass())
        // The job waits for any network connection and retries with linear backoff starting at
        // 1000 ms.
        val discardJob = JobInfo.Builder(9994, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setBackoffCriteria(1000L, JobInfo.BACKOFF_POLICY_LINEAR)
                .build()
        scheduler.schedule(discardJob)
    }

    private fun isWalletCheckCacheExpired(): Boolean {
        val cache_time = WalletUtil.getLastWalletEnablerCallTimestamp()
        // An empty timestamp becomes 0. Current epoch milliseconds far exceed 86,400,000, so a
        // missing timestamp always counts as expired.
        val time = if (cache_time == "") 0L else cache_time.toLong()
        // based on 24 hours
        val result = System.currentTimeMillis() - time > WALLET_CHECK_CACHE_EXPIRATION
        AppLog.i(TAG, "isWalletCheckCacheExpired : $result")
        return result
    }

    /**
     * Inserts a notification-center entry whose deeplink opens device autofill settings, then
     * stores a boolean preference after the insert.
     */
    private fun showAutofillTipIfNecessary() {
        if (UiUtils.showAutofillTip()) {
            val resolver = SamsungPassApplicationContext.getApplicationContext().contentResolver
            NotificationCenterHelper.insert(resolver, "samsung-pass-autofill", "samsung-pass-autofill", "walletpass://launch?action=deviceAutofillSettings")
            SPassPref.set("key_16_boolean__dnt_show_activate_autofill", true)
        }
    }

    private fun showErrorDialog() {
        // If no valid activity is on top, nothing is shown and the failure is only logged.
        val activity = SPassActivityManager.getTopValidActivityContext()
        if (activity != null) {
            val title = String.format(activity.getString(R.string.partner_auth_failed_header), FeaturedString.getSPassAppName())
            DialogFactory.showAppTerminatingDialog(activity, title, activity.getString(R.string.register_failed))
        }
    }

    /**
     * The dialog is non-cancelable, so the result arrives through the button callback.
     */
    fun noticeWalletMigration(context: Context, fragmentManager: FragmentManager, showLater:Boolean = false, onPostExecute: () -> Unit, onCancel: () -> Unit) {
        val title = WalletUtils.getMigrationTitle()
        val content = WalletUtils.getMigrationDetailContent()
        val dialogBundle: Bundle = DialogFactory.createDialogBundle(77, -1, title, content, R.string.wallet_migration_notice_popup_not_now_btn, R.string.btn_wallet_move)
        dialogBundle.putBoolean("cancelable", false)
        dialogBundle.putBoolean("skipAuth", false)
        // The wallet status is read once, before the dialog opens. It is "1" when the wallet app
        // is ready and "2" otherwise, and it is logged only with the negative-button event.
        val walletState = if (SWalletSdk().getWalletStatus(SamsungPassApplicationContext.getApplicationContext()) == WalletState.WALLET_APP_READY) "1" else "2"

        DialogFactory.show(fragmentManager, "GeneralDialog", dialogBundle) { _, result ->
            val buttonId = result.getInt("result_code")
            val extras = mapOf("0008" to walletState)
            // The positive button requests quick access immediately and also sets the flag so the
            // next successful walletLink requests it again.
            if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                SamsungAnalyticsLog.insertEvent("049", "0329")
                WalletUtil.requestAddQuickAccess()
                WalletUtils.needToRequestAddingPassCard = true
                onPostExecute.invoke()
            } else {
                if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
                    SamsungAnalyticsLog.insertEvent("049", "0330", extras)
                }
                onCancel.invoke()
            }
        }
    }

}
