/*
 * Hosts the main dashboard screen. On creation it sets up the toolbar, registers the intent
 * listener and result launchers, starts view model observation, and begins a policy update;
 * success leads to a consent check whose callback runs launchHome. The view model owns the state
 * and exposes Rx streams, which the activity turns into adapter notifications, dialogs or menu
 * invalidations. Every subscription goes into one CompositeDisposable that onDestroy disposes. The
 * options menu is rebuilt from view model state on each invalidation, which happens on resume, in
 * launchHome and after some update-check results.
 */
package com.samsung.android.samsungpass.main

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.DiffUtil
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.analytics.CSAConstants
import com.samsung.android.samsungpass.analytics.CSAManager
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.SystemViewProvider
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.helper.BnRHelper
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.WalletUtils
import com.samsung.android.samsungpass.databinding.ActivityMainDashboardBinding
import com.samsung.android.samsungpass.main.dashboard.DashboardAdapter
import com.samsung.android.samsungpass.main.dashboard.DashboardDialogHelper
import com.samsung.android.samsungpass.main.dashboard.DashboardDiffUtil
import com.samsung.android.samsungpass.main.dashboard.DashboardLaunchActivityHelper
import com.samsung.android.samsungpass.main.dashboard.viewmodel.DashboardViewModel
import com.samsung.android.samsungpass.main.dashboard.viewmodel.DashboardViewModelImpl
import com.samsung.android.samsungpass.passservice.billing.BillingServiceManager
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager
import com.samsung.android.samsungpass.receiver.intent.SamsungPassIntentReceiver
import com.samsung.android.samsungpass.remote.server.PushManager
import com.samsung.android.samsungpass.remote.server.api.PcAppNetworkDataSource
import com.samsung.android.samsungpass.remote.state.FMMUtils
import com.samsung.android.samsungpass.settings.contactus.ContactUs
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.UUID
import javax.inject.Inject

/**
 * The injected helpers are assigned inside super.onCreate, before the rest of onCreate uses them.
 * consentManager and intentReceiver are created only in onCreate and released in onDestroy, so
 * nothing may touch them before onCreate runs.
 */
@AndroidEntryPoint
class DashboardActivity : Hilt_DashboardActivity(), SystemViewProvider {
    /**
     * Created in onCreate with launchHome as its completion callback. Its checkRequiredConsent is
     * reached only after updatePolicy succeeds.
     */
    private lateinit var consentManager: DashboardConsentManager
    private lateinit var dashboardAdapter: DashboardAdapter

    @Inject
    lateinit var dialogHelper: DashboardDialogHelper

    private lateinit var intentReceiver: SamsungPassIntentReceiver

    @Inject
    lateinit var launchActivityHelper: DashboardLaunchActivityHelper

    /**
     * Set when onCreate receives a saved state bundle. launchHome then returns at once, so the
     * home flow (setting screens, backup checks, update dialog, billing load) does not run a
     * second time after recreation.
     */
    private var mIsRecreation: Boolean = false

    @Inject
    lateinit var pcAppNetworkDataSource: PcAppNetworkDataSource

    @Inject
    lateinit var pushManager: PushManager

    private val viewModel: DashboardViewModel by viewModels<DashboardViewModelImpl>()

    /**
     * Holds every Rx subscription made by this activity and is disposed once in onDestroy. This
     * stops later emissions from reaching the adapter or binding of a destroyed activity.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Inflated on first access, which is the setContentView call in onCreate. The layout delegate
     * receives this same instance.
     */
    internal val binding: ActivityMainDashboardBinding by lazy {
        ActivityMainDashboardBinding.inflate(layoutInflater)
    }

    /**
     * Registered during construction, as the result API requires registration before the activity
     * starts. The returned result is not read; the view model is asked again whether two-step
     * verification is off. If it still is, killAllActivityAndRemoveTask runs; otherwise
     * forceLockedScreen is called with false.
     */
    private val twoStepVerificationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (!viewModel.isTwoStepVerificationOff()) {
                SPassActivityManager.forceLockedScreen(false)
                AppLog.i(TAG, "2SV Success!!")
            } else {
                AppLog.i(TAG, "2SV Failed")
                SPassActivityManager.killAllActivityAndRemoveTask()
            }
        }

    private val layoutDelegate: DashboardLayoutDelegate by lazy {
        DashboardLayoutDelegate(this, binding)
    }

    /**
     * Acts only when the launch intent has fromOnboarding=true and the wallet is both supported
     * and ready. The view model flag is set before the deep link is started, so it stays true even
     * if startActivity throws, and that exception is only logged. launchHome reads the flag later
     * to skip adding the home-screen icon.
     */
    private fun checkForceMigrationTarget() {
        if (intent.getBooleanExtra("fromOnboarding", false) && WalletUtil.getWalletSupported() &&
            WalletUtils.isWalletAppReady()
        ) {
            viewModel.isForceMigrationTarget = true
            try {
                val migrationIntent = Intent("android.intent.action.VIEW")
                migrationIntent.addFlags(268468224)
                migrationIntent.data = Uri.parse("walletpass://migration?skip=notice&migration_caller=0")
                startActivity(migrationIntent)
            } catch (e: Exception) {
                AppLog.e(TAG, "checkForceMigrationTarget error - $e")
            }
        }
    }

    /**
     * The view model returns a status code, which is mapped using the table below. Codes 2 and 3
     * invalidate the menu so onCreateOptionsMenu re-reads hasUpdate for the badge. Any other code
     * does nothing. Both callbacks hide the progress bar, and an error is only logged as a
     * warning.
     */
    private fun checkNormalUpdateExist() {
        showProgressBar(true, 1000L)
        compositeDisposable.add(
            viewModel.checkNormalUpdateExist().compose(RxUtils.asyncSingle()).subscribe({ result ->
                showProgressBar(false)
                AppLog.i(TAG, "checkNormalUpdateExist $result")
                // 0: critical update, 1: normal update, 2: menu badge only, 3: normal update with menu badge
                when (result) {
                    0 -> dialogHelper.showCriticalUpdateDialog()
                    1 -> dialogHelper.showNormalUpdateDialog()
                    2 -> invalidateOptionsMenu()
                    3 -> {
                        dialogHelper.showNormalUpdateDialog()
                        invalidateOptionsMenu()
                    }
                }
            }, { throwable ->
                showProgressBar(false)
                AppLog.w(TAG, "checkNormalUpdateExist $throwable")
            })
        )
    }

    /**
     * The adapter must exist before either subscription below, because both write into it. The
     * list stream replaces the data wholesale, while the tips stream only notifies row 0.
     */
    private fun initRecyclerView() {
        dashboardAdapter = DashboardAdapter()
        layoutDelegate.initRecyclerView(dashboardAdapter)
        viewModel.initTips()
        compositeDisposable.add(
            viewModel.dashboardList.compose(RxUtils.syncObservable()).subscribe({ model ->
                AppLog.i(TAG, "getDashboardList " + model.forceRefresh + " " + model.list.size)
                // The old list is captured before setDashboardList replaces it, because the diff
                // below needs both the old and the new contents.
                val currentList = dashboardAdapter.getCurrentList()
                dashboardAdapter.setDashboardList(model.list)
                // The lists are compared by their comma-joined toString forms. A forceRefresh
                // emission that renders identically, such as [a,b] again, dispatches nothing and
                // keeps the scroll position. A changed list with forceRefresh false is stored, but
                // no diff is dispatched here.
                if (currentList.joinToString(",") != model.list.joinToString(",") && model.forceRefresh) {
                    DiffUtil.calculateDiff(DashboardDiffUtil(model.list, currentList))
                        .dispatchUpdatesTo(dashboardAdapter)
                    binding.dashboardRecyclerView.scrollToPosition(0)
                }
            }, { e ->
                AppLog.i(TAG, "getDashboardList $e")
            })
        )
        compositeDisposable.add(
            viewModel.subscribeTipsStatus().compose(RxUtils.asyncObservable()).subscribe({ status ->
                AppLog.i(TAG, "subscribeTipStatus " + status.newValue + " " + status.oldValue)
                // The tips item always occupies the first position of the list
                if (status.oldValue == 0 && status.newValue != 0) {
                    // Moving from 0 to any nonzero value, such as 0 to 2, inserts row 0 and
                    // scrolls to it. Moving from nonzero to 0 removes the row, 1 to 2 only rebinds
                    // it, and equal values change nothing.
                    dashboardAdapter.notifyItemInserted(0)
                    binding.dashboardRecyclerView.scrollToPosition(0)
                } else if (status.oldValue != 0 && status.newValue == 0) {
                    dashboardAdapter.notifyItemRemoved(0)
                } else if (status.oldValue != status.newValue) {
                    dashboardAdapter.notifyItemChanged(0)
                }
            }, { e ->
                AppLog.d(TAG, "subscribeTipStatus $e")
            })
        )
    }

    /**
     * Called through the consent manager's callback. If a standalone biometric setting is needed,
     * only that screen is started, and the backup, update and icon steps are skipped in this call.
     * The billing load runs in both branches, but never on recreation.
     */
    private fun launchHome() {
        if (mIsRecreation) {
            return
        }
        AppLog.i(TAG, "flow: launch pass home")
        invalidateOptionsMenu()
        FMMUtils.uploadFMMIdToServer()
        viewModel.updateDeviceNameIfRequired()
        if (viewModel.needStandAloneSettingForBiometrics()) {
            launchActivityHelper.startStandAloneSetting()
        } else {
            if (viewModel.isRegisterTypeNone()) {
                SPassActivityManager.killAllActivity()
            }
            BnRHelper.checkSmartSwitchBackup(false)
            viewModel.checkAutoSyncBackup()
            leadRegisterBiometric()
            checkNormalUpdateExist()
            // isForceMigrationTarget was set by checkForceMigrationTarget in onCreate, before this
            // code can run. Users sent to migration therefore do not get the icon added here.
            if (!IconUtils.checkAppIconExist() && !viewModel.isForceMigrationTarget) {
                IconUtils.addAppIconOnHomeScreen(true)
            }
        }
        BillingServiceManager.load(this)
    }

    private fun leadRegisterBiometric() {
        if (viewModel.leadRegisterBiometric()) {
            launchActivityHelper.startSetting()
        }
    }

    private fun onAnnouncementCheckCompleted() {
        consentManager.checkRequiredConsent()
    }

    /**
     * Runs on every onCreate. Success moves on to the consent check, which is the path to
     * launchHome. Any error shows the app-terminating dialog instead, so launchHome is not reached
     * through this path.
     */
    private fun updatePolicy() {
        showProgressBar(true, 1000L)
        compositeDisposable.add(
            viewModel.updatePolicy().compose(RxUtils.asyncObservable()).subscribe({
                showProgressBar(false)
                onAnnouncementCheckCompleted()
            }, { e ->
                AppLog.e(TAG, "updatePolicy error : " + e.message)
                showProgressBar(false)
                dialogHelper.showAppTerminatingDialog()
            })
        )
    }

    /**
     * When getLockTaskMode returns 2, back only shows the escape message. Otherwise the default
     * back handling runs first and killAllActivity is called after it.
     */
    override fun onBackPressed() {
        if (SPassActivityManager.getLockTaskMode() == 2) {
            showLockTaskEscapeMessage()
            return
        }
        super.onBackPressed()
        SPassActivityManager.killAllActivity()
    }

    /**
     * Recomputes the tablet layout width and the toolbar title margin, which onCreate also sets,
     * for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
        layoutDelegate.setToolbarTitleMargin()
    }

    /**
     * The order here matters. checkForceMigrationTarget runs before consentManager exists, so the
     * flag is ready for launchHome. consentManager must exist before updatePolicy, whose success
     * calls into it. The list subscription in initRecyclerView is set up after updateFullList is
     * requested.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        UiUtils.setSupportCollapsingActionBar(this, FeaturedString.getAppName())
        mIsRecreation = savedInstanceState != null
        binding.appBarToolbar.title = FeaturedString.getAppName()
        layoutDelegate.setToolbarTitleMargin()
        setSupportActionBar(binding.appBarToolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.addOnMenuVisibilityListener { isVisible ->
                if (isVisible) {
                    SamsungAnalyticsLog.insertEvent("100", "1002")
                }
            }
        }
        checkForceMigrationTarget()
        consentManager = DashboardConsentManager(this, launchActivityHelper, dialogHelper, viewModel) {
            launchHome()
        }
        intentReceiver = SamsungPassIntentReceiver()
        intentReceiver.registerListener()
        viewModel.handleExternalIntent(intent)
        viewModel.checkValidLaunch(this)
        viewModel.startObserveDbChange()
        // Registered during onCreate, which is still before the activity starts, as the result API
        // requires. Any result from that launch triggers updateDigitalKeys.
        viewModel.digitalKeyLauncher = (
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                viewModel.updateDigitalKeys()
            }
        )
        pushManager.clearExpiredPushEvent()
        viewModel.updateFullList()
        initRecyclerView()
        updatePolicy()
        launchActivityHelper.checkBrowserIntent()
        AppLog.d(
            TAG,
            "Dimension Info : px=" + resources.getDimensionPixelOffset(R.dimen.dimen_test) + ", dp=" +
                getString(R.string.dimen_string)
        )
        UiUtils.changeBackgroundAndSystemBarColor(R.color.background_color, this)
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
        if (SPassActivityManager.getActivityListSize() == 5) {
            SPassActivityManager.clearExtraActivity()
        }
        if (DeviceFeature.isChinaDevice()) {
            CSAManager.getInstance().sendLog(CSAConstants.MAIN_SCREEN)
        }
    }

    /**
     * The menu is cleared and inflated again on every invalidation, then items are removed by
     * condition. The announcement item stays only when announcementCount is positive, so a count
     * of 0 or below hides it. updateBadge receives the current hasUpdate value.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        AppLog.i(TAG, "onCreateOptionsMenu")
        menu.clear()
        menuInflater.inflate(R.menu.home, menu)
        menu.removeItem(R.id.option_help)
        if (!ContactUs.isSupported()) {
            menu.removeItem(R.id.option_contact_us)
        }
        if (viewModel.announcementCount <= 0) {
            menu.removeItem(R.id.option_announcement)
        }
        menu.removeItem(R.id.clear_access_token)
        layoutDelegate.updateBadge(menu, viewModel.hasUpdate())
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Disposing the subscriptions first stops Rx callbacks before the receiver, consent manager
     * and launcher are released.
     */
    public override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
        intentReceiver.unregisterListener()
        consentManager.clear()
        showProgressBar(false)
        twoStepVerificationLauncher.unregister()
    }

    /**
     * Each recognised item starts its screen through launchActivityHelper. The event is then
     * passed to super in every case, so the return value always comes from the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AppLog.i(TAG, "onOptionsItemSelected")
        val itemId = item.itemId
        if (itemId == R.id.option_search) {
            launchActivityHelper.startSearchActivity()
        } else if (itemId == R.id.option_announcement) {
            launchActivityHelper.startNotice()
        } else if (itemId == R.id.option_contact_us) {
            launchActivityHelper.startContactUs()
        } else if (itemId == R.id.option_help) {
            launchActivityHelper.startHelp()
        } else if (itemId == R.id.option_setting) {
            launchActivityHelper.startSetting()
        } else if (itemId == R.id.clear_access_token) {
            // Replaces the stored access token with a random value and marks it expired
            val string = UUID.randomUUID().toString()
            val signedAccount = SamsungAccountHelper.getInstance().getSignedAccount()
            AppLog.d(TAG, "access token before replacement")
            signedAccount.setAccessToken(string)
            SamsungAccountManager.getInstance().storeSamsungAccount(signedAccount)
            SamsungAccountManager.getInstance().setAccessTokenExpired(true)
            AppLog.d(TAG, "access token replaced")
            Toast.makeText(this, R.string.sesl_picker_done, Toast.LENGTH_SHORT).show()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * When the activity comes back from the stopped state, the dashboard list update is requested
     * with true.
     */
    public override fun onRestart() {
        super.onRestart()
        viewModel.updateDashboardList(true)
    }

    /**
     * Runs on every resume, so the two-step initiation dialog is shown again each time while
     * verification is still off. The launcher's result handler above then decides between clearing
     * the lock and killing the task.
     */
    public override fun onResume() {
        super.onResume()
        invalidateOptionsMenu()
        if (viewModel.isTwoStepVerificationOff()) {
            dialogHelper.showTwoStepInitiationDialog(twoStepVerificationLauncher)
        }
        viewModel.refreshGroup(0)
        viewModel.updateUpi()
        checkIfWebViewPackageEnabled()
    }

    companion object {
        const val DEBOUNCE_TIME = 100L
        const val TAG = "DashboardActivity"
    }
}
