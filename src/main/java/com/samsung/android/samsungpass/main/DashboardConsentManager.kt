/*
 * Runs the dashboard's consent checks in order. checkRequiredConsent asks ConsentManager which
 * terms still need agreement, then routes to the kids' parental flow, the agreement page, or
 * straight to checkCPRAConsentAgree, which caches the CPRA status in SPassPref and calls
 * launchHome. The three result launchers are registered as properties while the object is built,
 * and AndroidX requires that registration to happen before the activity is started, so this class
 * must be created early. Every Rx subscription goes into one CompositeDisposable, which clear()
 * empties.
 */
package com.samsung.android.samsungpass.main

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.main.dashboard.DashboardDialogHelper
import com.samsung.android.samsungpass.main.dashboard.DashboardLaunchActivityHelper
import com.samsung.android.samsungpass.main.dashboard.viewmodel.DashboardViewModel
import com.samsung.android.samsungpass.remote.server.ResetManager
import com.samsung.android.samsungpass.remote.server.SPassServerErrorUtils
import com.samsung.android.samsungpass.remote.tnc.ConsentManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single

class DashboardConsentManager(
    private val activity: AppCompatActivity,
    private val launchActivityHelper: DashboardLaunchActivityHelper,
    private val dialogHelper: DashboardDialogHelper,
    private val viewModel: DashboardViewModel,
    private val launchHome: () -> Unit
) {

    companion object {
        private val TAG = DashboardConsentManager::class.java.simpleName
    }

    /**
     * All subscriptions made here are added to this container, so a single clear() stops every
     * pending callback.
     */
    private val compositeDisposable = CompositeDisposable()
    private val consentManager = ConsentManager.getInstance()
    private val samsungAccountHelper = SamsungAccountHelper.getInstance()

    /**
     * Whatever the outcome, every activity is killed afterwards, so the app closes once the
     * parental consent screen returns. On RESULT_OK a result_code of 0 logs event 0414 and 1 logs
     * 0415. A missing extra reads as 0, but null data gives a null code and logs nothing.
     */
    private val requestParentAgreeLauncher =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            AppLog.i(TAG, "requestParentAgreeLauncher : ${it.resultCode}")

            if (it.resultCode == Activity.RESULT_OK) {
                val resultCode = it.data?.getIntExtra("result_code", 0)
                val resultMessage = it.data?.getStringExtra("result_message")

                AppLog.i(TAG, "requestParentAgreeLauncher - RESULT_OK : $resultCode / $resultMessage")

                if (resultCode == 0) {
                    SamsungAnalyticsLog.insertEvent("057", "0414")
                } else if (resultCode == 1) {
                    SamsungAnalyticsLog.insertEvent("057", "0415")
                }
            }

            SPassActivityManager.killAllActivity()
        }

    /**
     * Only RESULT_OK moves on to the server re-accept. A cancel ends the flow here, and launchHome
     * is never called.
     */
    private val getAgreementLauncher =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                requestReAcceptTOS()
            }
        }

    /**
     * The result is ignored. checkCPRAConsentAgree calls launchHome right after launching this
     * page rather than waiting for it.
     */
    private val getCPRAAgreementLauncher =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}


    /**
     * A cached value of 1 skips the server call. Any other value, including the -1 default on
     * first run, queries checkCPRA(false) and stores the answer as is. So a stored 3 queries again
     * next time.
     */
    private fun checkCPRAConsentAgree() {
        val spValue = SPassPref.getInt("KEY_55_INT_STATUS_CPRA_CONSENT", -1)
        AppLog.i(TAG, "checkCPRAConsentAgree spValue : $spValue")

        // The progress bar is shown only when the host is an SPassBaseActivity; other activities
        // get no indicator.
        if (spValue != 1) {
            (activity as? SPassBaseActivity)?.showProgressBar(true)
            compositeDisposable.add(
                consentManager.checkCPRA(false)
                    .compose(RxUtils.asyncSingle())
                    .subscribe({
                        AppLog.i(TAG, "checkCPRAConsentAgree : $it")
                        SPassPref.set("KEY_55_INT_STATUS_CPRA_CONSENT", it)
                        (activity as? SPassBaseActivity)?.showProgressBar(false)

                        // 3: consent needed, 2: already withdrawn, 4: no consent required
                        when (it) {
                            3 -> {
                                launchActivityHelper.startAgreementPage(getCPRAAgreementLauncher, "USA_SENSI")
                            }
                            2 -> {
                                AppLog.i(TAG, "checkCPRAConsentAgree - already withdrawn clear all data but sync on")
                                // Status 2 wipes local data through ResetManager and drops the
                                // stored auto-sync backup value.
                                ResetManager.clearDB(3, false)
                                SPassPref.remove("KEY_50_BOOLEAN_BACKUP_AUTO_SYNC_VALUE")
                            }
                            4 -> {
                                AppLog.i(TAG, "checkCPRAConsentAgree : No consent required.")
                            }
                        }
                        // Runs for every status, including values not matched above and 3, where
                        // the agreement page was just started.
                        launchHome()
                    },
                        {
                            AppLog.e(TAG, "checkCPRAConsentAgree : ${it.message}")
                            (activity as? SPassBaseActivity)?.showProgressBar(false)
                            // On failure nothing is cached, so the next check asks the server
                            // again. Home still opens.
                            launchHome()
                        }
                    )
            )
        } else {
            AppLog.i(TAG, "checkCPRAConsentAgree : already agreed")
            launchHome()
        }
    }

    /**
     * Kids accounts need the parent's agreement. If the account's latest parent-agreed version
     * equals the version of the "PN" agreement, agreedIDs are submitted directly. A missing "PN"
     * entry counts as a mismatch.
     */
    private fun checkLatestParentAgreeInfoForKid(agreedIDs: List<Int>) {
        // This flag tells apart the two false results. If the versions matched and consentAgree
        // returned false, the terminating dialog is shown. A mismatch yields Single.just(false)
        // and opens the parental consent screen instead.
        var requestedParent = false

        compositeDisposable.add(
            samsungAccountHelper.latestParentAgreeInfo
                .flatMap { version: String ->
                    val data = consentManager.agreementMap["PN"]
                    if (version == data?.version) {
                        requestedParent = true
                        consentManager.consentAgree(agreedIDs)
                    } else {
                        Single.just(false)
                    }
                }
                .compose(RxUtils.asyncSingle())
                .subscribe({
                    if (it) {
                        checkCPRAConsentAgree()
                    } else {
                        if (requestedParent) {
                            AppLog.e(TAG, "parent re-agree finished, but consentAgree error")
                            dialogHelper.showAppTerminatingDialog()
                        } else {
                            val intent = consentManager.getIntentForRequestParentalConsentAgree(consentManager.agreementMap["PN"])
                            requestParentAgreeLauncher.launch(intent)
                        }
                    }
                },
                    {
                        // An error from either the version lookup or consentAgree does not block;
                        // the flow proceeds to the CPRA check.
                        AppLog.e(TAG, "parent re-agree request flow fail : ${it.message}")
                        checkCPRAConsentAgree()
                    }
                )
        )
    }

    /**
     * Sends the re-acceptance after the user agreed on the agreement page. On success the flow
     * continues to the CPRA check.
     */
    private fun requestReAcceptTOS() {
        compositeDisposable.add(
            viewModel.requestReAcceptTOS()
                .compose(RxUtils.asyncSingle())
                .subscribe({
                    // Hands the orientation choice back to the system before the flow continues.
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    checkCPRAConsentAgree()
                },
                    {
                        // The terminating dialog is shown only for errors SPassServerErrorUtils
                        // has not already handled; a handled error just stops the flow.
                        if (with(SPassServerErrorUtils) { it.isProcessed }.not()) {
                            dialogHelper.showAppTerminatingDialog()
                        }
                    }
                )
        )
    }

    /**
     * Public entry point. The progress bar is hidden on both outcomes before routing. An empty
     * list goes straight to the CPRA check. A non-empty list goes to the parental flow for kids
     * accounts and to the agreement page for everyone else.
     */
    fun checkRequiredConsent() {
        (activity as? SPassBaseActivity)?.showProgressBar(true)

        compositeDisposable.add(
            consentManager.checkRequiredConsent()
                .compose(RxUtils.asyncSingle())
                .subscribe({ needToAgrees ->
                    AppLog.d(TAG, "consent update check : $needToAgrees")
                    (activity as? SPassBaseActivity)?.showProgressBar(false)

                    if (needToAgrees.isNotEmpty()) {
                        if (samsungAccountHelper.isKidsAccount) {
                            checkLatestParentAgreeInfoForKid(needToAgrees)
                        } else {
                            launchActivityHelper.startAgreementPage(getAgreementLauncher)
                        }
                    } else {
                        checkCPRAConsentAgree()
                    }
                },
                    {
                        (activity as? SPassBaseActivity)?.showProgressBar(false)
                        AppLog.e(TAG, "consent update check fail : ${it.message}")
                        // A failed consent check does not block; the flow falls through to the
                        // CPRA check, which ends in launchHome.
                        checkCPRAConsentAgree()
                    }
                )
        )
    }

    /**
     * clear() disposes the current subscriptions but leaves the container usable, so
     * checkRequiredConsent can be called again later.
     */
    fun clear() {
        compositeDisposable.clear()
    }

}
