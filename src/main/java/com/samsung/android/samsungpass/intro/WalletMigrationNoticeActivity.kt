/*
 * Shows a notice screen that offers to move the user into the wallet app, with a later button that
 * cancels and closes the screen. Tapping start asks the view model whether any supporting packages
 * need an update. None leads straight to launching the wallet, and an error shows a blocking
 * dialog. A pending update triggers an RxJava store version lookup, whose result either opens an
 * update page or falls back to those same two outcomes. During onCreate, checkSALogging sets
 * openedFrom from the launch intent, and startWallet passes it on to whichever wallet intent it
 * builds.
 */
package com.samsung.android.samsungpass.intro

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.SystemViewProvider
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.appupdate.StubUtil
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.WalletUtils
import com.samsung.android.samsungpass.databinding.ActivityWalletMigrationNoticeBinding
import com.samsung.android.spay.swalletsdk.SWalletSdk
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import wallet.api.WalletState

@AndroidEntryPoint
class WalletMigrationNoticeActivity : Hilt_WalletMigrationNoticeActivity(),
    DialogFactory.DialogResultListener, SystemViewProvider {
    private lateinit var binding: ActivityWalletMigrationNoticeBinding
    private val compositeDisposable = CompositeDisposable()
    /**
     * Analytics entry-point code chosen in checkSALogging; it stays null when no known source
     * matches, and startWallet then passes null to the intent builders.
     */
    private var openedFrom : String? = null
    /**
     * Read from the SHOW_LATER_BTN extra and true when that extra is absent; when it is false,
     * dismissing the error dialog also closes every other tracked activity.
     */
    private var fromAutofill : Boolean = false
    /**
     * True only when the referrer extra is "9"; it hides the later button and stops
     * FLAG_ACTIVITY_CLEAR_TASK being added to the migration intent.
     */
    private var fromWalletSuggestion : Boolean = false
    private val useWalletBrandName = WalletUtil.needWalletBrandName()
    /**
     * Inserted into the error dialog message through String.format.
     */
    private val walletAppName = FeaturedString.getWalletAppName()

    val viewModel: WalletMigrationNoticeViewModel by viewModels()

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setOrientationForce(true)
        super.onCreate(savedInstanceState)

        binding = ActivityWalletMigrationNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initLayout must run before checkSALogging, because checkSALogging reads
        // fromWalletSuggestion, which initLayout sets from the referrer.
        initLayout()
        val intent = getIntent()
        checkSALogging(intent)
        SamsungAnalyticsLog.insertScreenView("049")
    }

    private fun initLayout() {
        fromAutofill = intent.getBooleanExtra("SHOW_LATER_BTN", true)
        val intent = getIntent()
        val referrer = intent?.getStringExtra("referrer")
        fromWalletSuggestion = ("9" == referrer)

        binding.body.text = WalletUtils.getMigrationDetailContent()
        binding.laterBtn.visibility = if (fromWalletSuggestion) View.GONE else View.VISIBLE

        binding.laterBtn.setOnClickListener {
            SamsungAnalyticsLog.insertEvent("049", "0330")
            // Reports RESULT_CANCELED to the caller before closing, the same result the error
            // dialog path sets.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container))
        UiUtils.changeBackgroundAndSystemBarColor(R.color.welcome_page_theme_color, this)

        binding.startWalletBtn.setOnClickListener {
            checkWalletSupportAppCondition()
        }
    }

    private fun checkWalletSupportAppCondition() {
        // Scrolls to the end of the content and shows the progress bar while the check runs; every
        // branch below, including both RxJava callbacks, hides the bar again before moving on.
        binding.migrationScrollView.smoothScrollTo(0, binding.migrationContents.height)
        showProgressBar(true)
        val needUpdateWalletSupportApp = viewModel.needToUpdateWalletSupportApp()
        if (needUpdateWalletSupportApp == -1) {
            AppLog.e(TAG, "Wallet Enabler check Error ")
            showProgressBar(false)
            showCriticalUpdateErrorDialog()
            return
        } else if (needUpdateWalletSupportApp == 0){
            showProgressBar(false)
            startWallet()
        } else if (needUpdateWalletSupportApp == 1){
            // The subscription is kept in compositeDisposable so that onDestroy can clear it.
            compositeDisposable.add(
                StubUtil.checkLatestWalletVersionOnStore()
                    .subscribe(
                        { latestAppVersion ->
                            AppLog.i(TAG, "checkUpdateForWallet : latestAppVersion : $latestAppVersion")
                            showProgressBar(false)
                            // An empty version string makes the support-app check run a second
                            // time, which also rewrites the stored package list; if it still
                            // reports -1 or 1 the error dialog shows, and only a 0 starts the
                            // wallet.
                            if (latestAppVersion.isEmpty()) {
                                val useMultipleAppUpdatePolicy = viewModel.needToUpdateWalletSupportApp()
                                if (useMultipleAppUpdatePolicy == -1 ||
                                    useMultipleAppUpdatePolicy == 1
                                ) {
                                    AppLog.e(
                                        TAG, "needUpdateWalletSupportApp : " + useMultipleAppUpdatePolicy +
                                                ", No app to update"
                                    )
                                    showCriticalUpdateErrorDialog()
                                } else {
                                    startWallet()
                                }
                            } else {
                                if (latestAppVersion.isNotEmpty()) {
                                    // A non-empty version opens the update page for that version
                                    // while this screen stays open with the progress bar already
                                    // hidden.
                                    StubUtil.moveMultipleAppUpdatePageForWallet(latestAppVersion)
                                    SamsungAnalyticsLog.insertEvent("049", "0420")
                                }
                            }
                        },
                        { e ->
                            AppLog.e(TAG, "checkUpdateForWallet Error $e")
                            // A failed lookup is handled the same way as a check error: the
                            // progress bar is hidden and the error dialog is shown.
                            showProgressBar(false)
                            showCriticalUpdateErrorDialog()
                        }
                    )
            )
        }
    }

    /**
     * Maps launch extras to an analytics code by the first match in the when order. A referrer
     * equal to the app's own package therefore wins over every boolean flag, and inside the
     * autofill branch the tips flag wins over the promotion flag. For example, autofill package
     * true, tips false and promotion true gives "8". When nothing matches, the function returns
     * without logging and openedFrom stays null, which is why the later !! cannot fail.
     */
    private fun checkSALogging(intent: Intent) {
        val fromPass = "com.samsung.android.samsungpass" == intent.getStringExtra("referrer")
        val fromTips = "com.samsung.android.app.tips" == intent.getStringExtra("referrer")

        val fromAutofillPackage = intent.getBooleanExtra(KEY_IS_CALLED_FROM_AUTOFILL_PACKAGE, false)
        val fromAutofillTips = intent.getBooleanExtra(KEY_IS_CALLED_FROM_AUTOFILL_TIPS, false)
        val isPromotionType = intent.getBooleanExtra(KEY_IS_PROMOTION_TYPE, false)
        val isRestoringSmartSwitch = intent.getBooleanExtra("is_restoring_smart_switch", false)
        val isReferrer11 = (intent.getStringExtra("referrer") == "11")

        AppLog.i(TAG, "fromTips : $fromTips / fromAutofill : $fromAutofillPackage / " +
                "fromPass : $fromPass fromWalletSuggestion : $fromWalletSuggestion")

        // Analytics code for the entry point that opened this screen
        openedFrom = when {
            fromPass -> "3"
            fromTips -> "5"
            fromAutofillPackage -> {
                when {
                    fromAutofillTips -> "4"
                    isPromotionType -> "8"
                    else -> "7"
                }
            }
            isRestoringSmartSwitch -> "6"
            fromWalletSuggestion -> "9"
            isReferrer11 -> "11"
            else -> return
        }

        SamsungAnalyticsLog.insertEvent(
            "049",
            "0328",
            mapOf("0007" to openedFrom!!)
        )
    }

    private fun showCriticalUpdateErrorDialog(
        messageString: Int = R.string.wallet_update_error_dialog_content
    ) {
        // Returns early if a GeneralDialog with code 71 is already showing, so repeated failures
        // do not stack dialogs.
        if(DialogFactory.isDialogVisible(supportFragmentManager, "GeneralDialog", 71)) return

        // The message resource needs a format placeholder for the wallet app name.
        val messageContent = String.format(getString(messageString), walletAppName)
        val dialogBundle = DialogFactory.createDialogBundle(
            71,
            -1, null, messageContent, R.string.ok, -1
        )
        // onDialogResult is passed as the result callback, and the value returned by
        // DialogFactory.show is handed to saveDialogState.
        saveDialogState(DialogFactory.show(supportFragmentManager, "GeneralDialog", dialogBundle, this::onDialogResult))
    }

    private fun startWallet() {
        AppLog.i(TAG, "startWallet")
        // Only WALLET_APP_READY counts as ready; every other state leads to the provisioning
        // intent instead.
        val walletStatus = SWalletSdk().getWalletStatus(SamsungPassApplicationContext.getApplicationContext())
        val isWalletAppReady = walletStatus == WalletState.WALLET_APP_READY
        AppLog.i(TAG, "isWalletAppReady $isWalletAppReady")

        val intent = if (isWalletAppReady) {
            WalletUtils.convertPassMigrationIntent(openedFrom).also {
                // A launch from the wallet suggestion keeps the existing task, while every other
                // launch clears it.
                if (!fromWalletSuggestion) {
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
            }.also {
                // The "0008" value records which intent was chosen: "1" for migration and "2" for
                // provisioning.
                SamsungAnalyticsLog.insertEvent(
                    "049",
                    "0329",
                    mapOf("0008" to "1")
                )
            }
        } else {
            // The provisioning intent always clears the task, whatever the source.
            WalletUtils.convertWalletProvisioningIntent(openedFrom).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }.also {
                SamsungAnalyticsLog.insertEvent(
                    "049",
                    "0329",
                    mapOf("0008" to "2")
                )
            }
        }
        try {
            startActivity(intent)
            // These flags are set only after startActivity returns without throwing, so a missing
            // target activity leaves them untouched and just closes this screen.
            WalletUtils.isMigratedFromSamsungPass = true

            WalletUtils.isAddToQuickAccessChecked = true
            SPassActivityManager.killAllActivityAndRemoveTask()
        } catch (e: ActivityNotFoundException) {
            AppLog.e(TAG, "activity not found: $e")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the progress bar and clears the pending store lookup so its callbacks no longer
        // run after the activity is destroyed.
        showProgressBar(false)
        compositeDisposable.clear()
    }

    override fun onDialogResult(dialog: DialogFragment, bundle: Bundle?) {
        super.onDialogResult(dialog, bundle)
        if(bundle == null) {
            AppLog.e(TAG, "onDialogResult bundle is null")
            return
        }

        val requestCode = bundle.getInt("request_code")
        val resultCode = bundle.getInt("result_code")

        // Only request code 71, the code used by showCriticalUpdateErrorDialog, combined with
        // result -2 closes the screen; every other combination is ignored here.
        if (requestCode == 71 && resultCode == -2) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            // When fromAutofill is false, every other tracked activity is closed as well.
            if (fromAutofill.not()) {
                SPassActivityManager.killAllActivity()
            }
        }
    }

    companion object {
        private const val KEY_IS_CALLED_FROM_AUTOFILL_PACKAGE = "key_is_called_from_autofill_package"
        private const val KEY_IS_CALLED_FROM_AUTOFILL_TIPS = "key_is_called_from_autofill_tips"
        private const val KEY_IS_PROMOTION_TYPE = "key_is_promotion_type"
        const val TAG = "WalletMigrationNoticeActivity"
    }
}
