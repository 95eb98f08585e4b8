/*
 * Runs the welcome step of the intro flow: it shows an intro page, lets the user sign in to an
 * account, loads and shows agreement pages, and then hands over to the next intro state. All
 * screen work goes through a lazily built view holder, while shared flow state (welcomeState,
 * introState, sign-in flags) lives in an activity-scoped view model, so it survives view
 * re-creation. Sign-in and token steps run as a chain of activity-result launchers whose callbacks
 * move the flow on. Rx subscriptions are collected in composite disposables, and onDestroyView
 * clears them, unregisters every launcher and drops the view holder.
 */
package com.samsung.android.samsungpass.intro

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Lifecycle
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.UiExtension
import com.samsung.android.samsungpass.base.common.utils.UiExtension.registerActivityLauncher
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.SystemViewProvider
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.UserHandle
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.intro.state.IntroState
import com.samsung.android.samsungpass.intro.state.WelcomeState
import com.samsung.android.samsungpass.passservice.Account.PassHelper
import com.samsung.android.samsungpass.view.LaunchChecker
import com.samsung.android.samsungpass.view.ProgressBarListener
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import io.reactivex.rxjava3.core.Single

/**
 * Hilt injects the two repositories below before the lifecycle callbacks run; the extension
 * functions in WelcomeUIExtension reach back into this fragment through the internal accessors
 * near the end of the class.
 */
@AndroidEntryPoint
class WelcomeFragment : Hilt_WelcomeFragment(), SystemViewProvider {

    /**
     * Scoped to the activity rather than the fragment, so the same instance is shared across view
     * re-creation and with other fragments of that activity; it is built as WelcomeViewModelImpl
     * but used only through the IntroViewModel type.
     */
    internal val viewModel: IntroViewModel by lazy { ViewModelProvider(requireActivity())[WelcomeViewModelImpl::class.java] }
    /**
     * Holds the subscriptions for page changes, agreement data, service policy and EULA state;
     * onDestroyView clears it so that no callback reaches a view holder that no longer exists.
     */
    private val disposables = CompositeDisposable()
    /**
     * Its size is one of the signals checkOnProgress reads; any disposable still held here means a
     * sign-in is under way, and onStart and onResume then skip their refresh.
     */
    private val startSignInDisposable = CompositeDisposable()
    /**
     * True while an agreement page is open outside this screen; when set, state changes from
     * welcomeStateSubject reset this flag instead of switching the page.
     */
    private var isExternalWebView = false
    /**
     * Set by onConfigurationChanged and read once by setTncView, which restores the saved
     * continue-button state and clears the flag again.
     */
    private var onConfigChanged = false
    /**
     * Filled in asynchronously by setAgreedEULA; until that Single emits, finishWelcome sees false
     * and may route to IntroState.PERMISSION.
     */
    private var isAgreedEULA = false

    @Inject
    lateinit var setupWizardAgreementRepository: SetupWizardAgreementRepository

    @Inject
    lateinit var samsungAccountHelper: SamsungAccountHelper

    /**
     * Read through the view model on every access, so the count reflects sign-in work that began
     * before the view was re-created.
     */
    private val viewModelSignInDisposable: CompositeDisposable
        get() = viewModel.signInProcessDisposable

    /**
     * Counts reloads in agreementDataFromSignedView while the account country code is "TEST"; the
     * counter keeps its value between calls.
     */
    private var retryCnt = 0
    /**
     * Used in place of fresh agreement detail only when a page is re-shown after a configuration
     * change and this is non-empty; entering MAIN resets it to null.
     */
    private var mCurrentUrl: String? = null
    /**
     * Set when finishWelcome runs and passed to the view holder for button and content state;
     * onStart clears it again if the framework sign-in has not started.
     */
    private var mIsOnSASignedIn = false

    /**
     * Backing field for viewHolder; null after onDestroyView, so the next access builds a fresh
     * holder for the new view.
     */
    private var _viewHolder: WelcomeFragmentViewHolder? = null
    private val viewHolder: WelcomeFragmentViewHolder
        get() = _viewHolder ?: WelcomeFragmentViewHolderImpl(viewModel, requireActivity())
            .also { _viewHolder = it }

    /**
     * True while a password confirmation is in flight; the confirm-password launcher clears it on
     * any result, and checkOnProgress treats it as work in progress.
     */
    private var onConfirmPassword = false

    /**
     * Returns true when the press was consumed here by leaving a detail page, and false on MAIN so
     * that the caller handles it. Leaving a detail page rebuilds the welcome layout and then
     * either returns to MAIN (signed in) or resets the state to NONE.
     */
    override fun onBackPressed(): Boolean {
        return if (viewModel.welcomeState != WelcomeState.MAIN) {
            (activity as? AppCompatActivity)?.supportActionBar?.hide()
            // The layout is inflated again because a detail page may have swapped the content;
            // this also rewires every button listener through initViews.
            loadWelcomePageView()
            if (viewModel.isSignedIn) {
                // Pushing MAIN through the subject, rather than only setting the field, lets the
                // onViewCreated observer run changePageMode for it.
                viewModel.welcomeStateSubject.onNext(WelcomeState.MAIN)
                setButtonEnabled(true)
            } else {
                viewModel.welcomeState = WelcomeState.NONE
            }
            true
        } else {
            // On MAIN, the whole task is closed only in the migrated, skip-welcome or no-consent
            // cases; otherwise false is returned with no further action.
            if (WalletUtil.getWalletMigrated() || WalletUtil.getWalletOnMigrationSkipWelcome() || !UiUtils.getShowConsent()) {
                SPassActivityManager.killAllActivityAndRemoveTask(0, 48)
            }
            false
        }
    }

    /**
     * Window and action bar come from the host activity, for SystemViewProvider callers such as
     * the bar-colour helper.
     */
    override fun getWindow(): Window? = activity?.window

    override fun getSupportActionBar(): ActionBar? = getActivity(AppCompatActivity::class.java)?.supportActionBar

    /**
     * Re-inflates the whole welcome layout for the new configuration. The continue-button state is
     * read before the rebuild because the new views start with default state, and setTncView puts
     * the saved value back.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        AppLog.i(TAG, "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        onConfigChanged = true
        if (!isExternalWebView) {
            continueButtonEnabled = viewHolder.isContinueButtonEnabled()
        }
        loadWelcomePageView()

        // If inflation failed during the rebuild, there are no views to drive, so the disable
        // dialog is shown and page restoration is skipped.
        if (!viewHolder.isViewInitialized()) {
            AppLog.e(TAG, "onConfigurationChanged - Inflate Fail")
            showDisableDialog()
            return
        }

        if (!isExternalWebView) {
            // The current page is shown again with onConfigChanged = true, so that a saved
            // mCurrentUrl can replace the freshly loaded detail.
            changePageMode(viewModel.welcomeState, true)
        } else {
            // When an external browser page is open, this screen falls back to MAIN underneath it.
            viewModel.welcomeState = WelcomeState.MAIN
        }
    }

    /**
     * Inflates the layout through initViews with attachToRoot false and returns the holder's root
     * as the fragment view. If inflation failed, a dialog has already been shown and the root
     * comes from the holder as it stands.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        AppLog.i(TAG, "onCreateView")
        UiUtils.changeBackgroundAndSystemBarColor(R.color.welcome_page_theme_color, this)

        (activity as? ProgressBarListener)?.hideProgressBar()
        initViews(inflater, container, false)

        if (UserHandle.isSecureFolderType()) {
            with(WelcomeUIExtension) { this@WelcomeFragment.showSecureFolderNotice() }
        }
        // Data left by an earlier install is cleared only while the framework reports no sign-up.
        if (!FrameworkUtils.isSignedUp()) {
            viewModel.clearOldDatabase()
        }

        // SA log
        if (viewModel.isSignedIn) {
            // The event value is 1 when web data migration is available on the device, and 0
            // otherwise.
            SamsungAnalyticsLog.insertScreenView("000")
            SamsungAnalyticsLog.insertEvent(
                "000",
                "0003",
                if (DeviceUtils.isWebDataMigrationAvailable()) 1L else 0L
            )
        } else {
            SamsungAnalyticsLog.insertScreenView("001")
        }

        return viewHolder.getRootView()
    }

    /**
     * Clears all three disposable groups, including the one held by the view model, so sign-in
     * work stops with the view; it then restores the default background and unregisters every
     * launcher declared below. Dropping _viewHolder last means the next access builds a new holder
     * for the next view.
     */
    override fun onDestroyView() {
        AppLog.i(TAG, "onDestroyView")
        super.onDestroyView()
        disposables.clear()
        startSignInDisposable.clear()
        viewModelSignInDisposable.clear()
        UiUtils.changeBackgroundAndSystemBarColor(R.color.background_color, this)
        (activity as? SPassBaseActivity)?.showProgressBar(false)
        getAccessTokenForWelcomeActivityLauncher.unregister()
        getAccessTokenActivityLauncher.unregister()
        signInForWelcomeActivityLauncher.unregister()
        signInActivityLauncher.unregister()
        confirmPasswordForIntroActivityLauncher.unregister()
        validationCheckActivityLauncher.unregister()
        webViewActivityLauncher.unregister()
        updateInfoActivityLauncher.unregister()
        familyOrganizerConfirmPWActivityLauncher.unregister()

        _viewHolder = null
    }

    /**
     * Reports whether a sign-in or confirmation is under way: a pending password confirmation, any
     * live sign-in disposable in either group, or settings currently shown. Any one of these makes
     * it true.
     */
    private fun checkOnProgress(): Boolean {
        val startSignInDisposableSize = startSignInDisposable.size()
        val vmSignInDisposableSize = viewModelSignInDisposable.size()

        AppLog.i(
            TAG,
            "checkOnProgress : $startSignInDisposableSize, $vmSignInDisposableSize, $onConfirmPassword, ${viewModel.isShowingSettings}"
        )

        return onConfirmPassword || startSignInDisposableSize > 0 || vmSignInDisposableSize > 0 || viewModel.isShowingSettings
    }

    /**
     * Does nothing more while work is in progress; otherwise it logs the outcome of the launch
     * checks and, if the user is signed in but a detail page is recorded, goes back to MAIN
     * through onBackPressed.
     */
    override fun onResume() {
        AppLog.i(TAG, "onResume")
        super.onResume()
        if (checkOnProgress()) {
            AppLog.w(TAG, "onResume : Already in sign-in progress")
            return
        }
        if (LaunchChecker.checkCriticalLaunchConditions(activity)) {
            AppLog.i(TAG, "Critical condition check failed. exiting application")
        } else {
            AppLog.i(TAG, "You don't have to install the fw apk")
        }

        if (viewModel.isSignedIn && viewModel.welcomeState != WelcomeState.MAIN) {
            onBackPressed()
        }
    }

    /**
     * Picks the view to build from the sign-in status and page state: signed in on MAIN builds the
     * signed-in view, not signed in builds the guide view, and a signed-in state before MAIN means
     * an external page is open. It returns early if inflation failed or sign-in work is in
     * progress.
     */
    override fun onStart() {
        super.onStart()
        AppLog.i(TAG, "onStart UImode ${getViewState(KEY_UI_MODE)}")
        if (!viewHolder.isViewInitialized()) {
            return
        }

        if (checkOnProgress()) {
            AppLog.w(TAG, "onStart : Already in sign-in progress")
            return
        }

        // Any state ordered before MAIN (such as NONE) is raised to MAIN here, so the when below
        // sees MAIN in the usual case.
        if (viewModel.welcomeState < WelcomeState.MAIN) {
            viewModel.welcomeState = WelcomeState.MAIN
        }
        // A leftover signed-in mark is dropped if the framework sign-in never started, so that
        // buttons and content are not drawn in signed-in mode.
        if (mIsOnSASignedIn && !viewModel.isFwkSignInStarted) {
            mIsOnSASignedIn = false
        }
        val pageMode = viewModel.welcomeState
        when {
            (viewModel.isSignedIn && pageMode == WelcomeState.MAIN) -> makeSignedInView()
            !viewModel.isSignedIn -> makeSAGuideView()
            (viewModel.isSignedIn && pageMode < WelcomeState.MAIN) -> isExternalWebView = true
            else -> onBackPressed()
        }
    }

    /**
     * Subscribes to page changes on the main thread and starts the asynchronous EULA lookup; when
     * the user is signed in and the terms step is skipped, the key check starts at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.i(TAG, "onViewCreated, skip tnc : ${viewModel.skipTNC}")
        disposables.add(
            viewModel.welcomeStateSubject
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { pageMode ->
                    if (!isExternalWebView) {
                        // While an external page is open, the next state change only resets the
                        // flag, so returning from the browser does not redraw the page.
                        changePageMode(pageMode)
                    } else {
                        setExternalWebView(false)
                    }
                }
        )

        if (viewModel.isSignedIn && viewModel.skipTNC) {
            with(WelcomeUIExtension) { this@WelcomeFragment.checkUserKeyStatus() }
        }
        setAgreedEULA()
    }

    /**
     * Inflation failures end here: InflateException shows the disable dialog, and any other
     * exception shows the terminating dialog. In both cases the intro page is not built. On
     * success the action bar is hidden in the consent case before the intro page is built.
     */
    private fun initViews(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) {
        try {
            viewHolder.inflateLayout(inflater, container, attachToRoot)
        } catch (e: InflateException) {
            AppLog.e(TAG, "initViews - InflateException: $e")
            showDisableDialog()
            return
        } catch (e: Exception) {
            AppLog.e(TAG, "initViews: $e")
            DialogFactory.showAppTerminatingDialog(context)
            return
        }

        if (!WalletUtil.getWalletMigrated() && !WalletUtil.getWalletOnMigrationSkipWelcome() && UiUtils.getShowConsent()) {
            val activity = getActivity(AppCompatActivity::class.java)
            activity?.supportActionBar?.hide()
        }
        makeServiceIntroPage()
    }

    /**
     * Skips showing the dialog when another dialog is already visible, so repeated inflate
     * failures (for example, across configuration changes) do not stack dialogs.
     */
    private fun showDisableDialog() {
        if (DialogFactory.isDialogVisibleOnScreen(parentFragmentManager)) {
            return
        }
        val bundle = DialogFactory.showDisableErrorDialog(context, true)
        DialogFactory.show(parentFragmentManager, "AppDisableErrorDialog", bundle)
    }

    /**
     * Clears the current fragment root and inflates the layout into it again; this does nothing
     * before the view exists.
     */
    private fun loadWelcomePageView() {
        val viewGroup = view as? ViewGroup ?: return
        viewGroup.removeAllViewsInLayout()
        val inflater = LayoutInflater.from(activity)
        initViews(inflater, viewGroup, true)
    }

    /**
     * Moves the screen to pageMode: MAIN redraws the welcome page, while the three agreement
     * states fetch data and open a detail view. Without a network connection, any state other than
     * MAIN ends in the terminating dialog before the state is stored.
     */
    private fun changePageMode(pageMode: WelcomeState, onConfigChanged: Boolean = false) {
        if (!DeviceUtils.isNetworkConnected() && pageMode != WelcomeState.MAIN) {
            AppLog.e(TAG, "Network isn't connected")
            val activity: Activity = activity ?: return
            DialogFactory.showAppTerminatingDialog(activity, getString(R.string.network_error), getString(R.string.network_try_again), true)
            return
        }

        // Stored before the data request, so back handling and onResume see the new page while its
        // data is still loading.
        viewModel.welcomeState = pageMode

        when (pageMode) {
            WelcomeState.MAIN -> {
                if (!WalletUtil.getWalletOnMigrationSkipWelcome() && UiUtils.getShowConsent()) {
                    viewHolder.setWelcomeStateMain()
                }
                if (!viewModel.isSignedIn) {
                    makeSAGuideView()
                }
                if (!WalletUtil.getWalletMigrated() && !WalletUtil.getWalletOnMigrationSkipWelcome() && UiUtils.getShowConsent()) {
                    val activity = this.activity as? AppCompatActivity
                    activity?.supportActionBar?.hide()
                }
                mCurrentUrl = null
            }
            // On a fetch error, buttons are disabled and the data is reloaded through
            // loadAgreementData, after refreshing the access token first if account info needs an
            // update.
            WelcomeState.CHN_SENSI, WelcomeState.PRIVACY_POLICY, WelcomeState.TNC -> {
                disposables.add(
                    viewModel.getAgreementData(pageMode)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(
                            { data ->
                                val content = if (!onConfigChanged || mCurrentUrl.isNullOrEmpty()) data.detail else mCurrentUrl
                                // The button state is saved before the detail view replaces the
                                // content, matching what onConfigurationChanged saves.
                                continueButtonEnabled = viewHolder.isContinueButtonEnabled()
                                showAgreementDetailView(data.title, content, data.detailType)
                            },
                            { error ->
                                AppLog.i(TAG, "changePageMode $error")
                                setButtonEnabled(false)
                                if (samsungAccountHelper.needAccountInfoUpdate()) {
                                    val listener: SamsungAccountHelper.OnAccessTokenListener? =
                                        samsungAccountHelper.onAccessTokenListener
                                    samsungAccountHelper.refreshAccessToken { isSuccess: Boolean, bundle: Bundle? ->
                                        samsungAccountHelper.onAccessTokenListener = null
                                        listener?.onReceiveAccessToken(isSuccess, bundle)
                                        loadAgreementData(pageMode)
                                    }
                                } else {
                                    loadAgreementData(pageMode)
                                }
                            }
                        )
                )
            }
            else -> {
                // no-op
            }
        }

        // For example, MAIN uses welcome_page_theme_color, while TNC, PRIVACY_POLICY or CHN_SENSI
        // use background_color for the background and system bars.
        val color: Int = if (pageMode == WelcomeState.MAIN) {
            R.color.welcome_page_theme_color
        } else {
            R.color.background_color
        }
        UiUtils.changeBackgroundAndSystemBarColor(color, this)
    }

    /**
     * Second attempt at agreement data after changePageMode's fetch failed; it returns at once if
     * the activity is gone or finishing, and any error here ends in the terminating dialog.
     */
    private fun loadAgreementData(pageMode: WelcomeState) {
        val activity = this.activity
        if (activity == null || activity.isFinishing) {
            return
        }
        disposables.add(
            viewModel.loadAgreementData(pageMode).compose(RxUtils.asyncSingle()).subscribe(
                { data ->
                    setButtonEnabled(true)
                    showAgreementDetailView(data.title, data.detail, data.detailType)
                },
                { error ->
                    AppLog.e(TAG, "getAgreementData : " + error.localizedMessage)
                    DialogFactory.showAppTerminatingDialog(context)
                }
            )
        )
    }

    /**
     * The kid-account check runs on success only when the framework sign-in has not started, and
     * always on error; the terms view is rebuilt only when the policy reports support.
     */
    private fun getServicePolicyForInit() {
        disposables.add(
            viewModel.servicePolicyForInit.compose(RxUtils.asyncObservable()).subscribe(
                { isSupported ->
                    if (!viewModel.isFwkSignInStarted) {
                        with(WelcomeUIExtension) { this@WelcomeFragment.checkForKidAccount() }
                    }
                    if (isSupported) {
                        setTncView()
                    }
                },
                {
                    with(WelcomeUIExtension) { this@WelcomeFragment.checkForKidAccount() }
                }
            )
        )
    }

    /**
     * Builds the intro page and its terms section, then wires the sign-in button to start the
     * account sign-in popup.
     */
    private fun makeServiceIntroPage() {
        viewHolder.makeServiceIntroPage()
        setTncView()

        viewHolder.setOnSignInButtonClick {
            requestSASignIn()
        }
    }

    /**
     * Wires continue, which starts the user-key check, and cancel, which closes the whole task.
     * After a configuration change it re-applies the continue state saved before re-inflation.
     * Terms are hidden in the skip-welcome and no-consent cases.
     */
    private fun setTncView() {
        viewHolder.setTncView()

        if (onConfigChanged) {
            onConfigChanged = false
            viewHolder.setButtonEnabled(continueButtonEnabled)
        }

        viewHolder.setOnContinueButtonClick {
            SamsungAnalyticsLog.insertEvent("000", "0004")
            with(WelcomeUIExtension) { this@WelcomeFragment.checkUserKeyStatus() }
        }

        viewHolder.setOnCancelButtonClick {
            SamsungAnalyticsLog.insertEvent("000", "0005")
            SPassActivityManager.killAllActivityAndRemoveTask(0, 48)
        }
        if (WalletUtil.getWalletOnMigrationSkipWelcome() || !UiUtils.getShowConsent()) {
            setTNCVisibility(View.GONE)
        }
    }

    /**
     * A detailType equal to DETAIL_TYPE_WEB opens content as a URI in an external viewer through
     * webViewActivityLauncher; any other type shows content as text inside the view holder.
     */
    private fun showAgreementDetailView(title: String?, content: String?, detailType: String?) {
        if (DETAIL_TYPE_WEB == detailType) {
            setAgreementContent(false)
            try {
                // The launch happens only once the lifecycle has reached CREATED;
                // IllegalStateException is caught and logged.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    webViewActivityLauncher.launch(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(content.orEmpty())
                        )
                    )
                    // Set only after a successful launch, so a missing browser leaves the flag
                    // false and shows the download toast instead.
                    isExternalWebView = true
                }
            } catch (e: ActivityNotFoundException) {
                AppLog.e(TAG, "Target Activity Not Found")
                with(WelcomeUIExtension) { this@WelcomeFragment.showDownloadInternetToast() }
            } catch (e: IllegalStateException) {
                AppLog.e(TAG, "showAgreementDetailView - IllegalStateException : " + e.message)
            }
        } else {
            setAgreementContent(true)
            viewHolder.showAgreementDetailView(content)
        }
    }

    private fun setAgreementContent(isTextView: Boolean) {
        viewHolder.setAgreementContent(isTextView, mIsOnSASignedIn)
    }

    /**
     * The result only sets isAgreedEULA; errors are not handled in this subscription.
     */
    private fun setAgreedEULA() {
        disposables.add(
            setupWizardAgreementRepository.isEulaAgreed().compose(RxUtils.asyncSingle())
                .subscribe { isAgreed -> isAgreedEULA = isAgreed }
        )
    }

    private fun makeSAGuideView() {
        viewHolder.makeSAGuideView()
    }

    /**
     * Start of the welcome sign-in chain: the popup result goes to
     * signInForWelcomeActivityLauncher, and a missing target activity is only logged.
     */
    private fun requestSASignIn() {
        AppLog.i(TAG, "requestSASignIn ")
        try {
            SamsungAnalyticsLog.insertEvent("001", "0011")
            signInForWelcomeActivityLauncher.launch(samsungAccountHelper.intentForSignInPopup)
        } catch (e: ActivityNotFoundException) {
            AppLog.e(TAG, "activity not found: $e")
        }
    }

    /**
     * Passes request code, result code and data to the account helper for any result other than OK
     * or CANCELED.
     */
    private fun handleSAResultFail(result: UiExtension.DefaultActivityResult) {
        samsungAccountHelper.handleActivityResultFail(
            activity as AppCompatActivity?,
            result.requestCode,
            result.resultCode,
            result.data
        )
    }

    /**
     * Marks the account as signed in here and picks the next intro state: PERMISSION for KR or CN
     * users who must still agree to the EULA in the consent flow, and SA_SIGNED_IN otherwise.
     */
    internal fun finishWelcome() {
        AppLog.i(TAG, "finishWelcome")
        mIsOnSASignedIn = true
        if ((viewModel.isKR || viewModel.isCN) && !WalletUtil.getWalletOnMigrationSkipWelcome()
            && UiUtils.getShowConsent() && !isAgreedEULA
        ) {
            viewModel.introState = IntroState.PERMISSION
        } else {
            viewModel.introState = IntroState.SA_SIGNED_IN
        }
    }

    /**
     * Switches to the "preparing" state with the guide hidden and sign-in disabled, then continues
     * into the signed-in view build.
     */
    private fun setupForSignedIn() {
        viewModel.setSignedIntroPage()
        viewHolder.setPreparingPassTextVisible(View.VISIBLE)
        viewHolder.setGuideVisibility(View.GONE)
        SamsungAnalyticsLog.insertScreenView("062")
        viewHolder.setSignButtonEnabled(false)
        makeSignedInView()
    }

    /**
     * Refreshes the access token when account info needs an update; if the result says mandatory
     * input is required, the update screen is launched instead of answering the saved listener.
     */
    private fun checkAccountInfoUpdate() {
        val listener = samsungAccountHelper.onAccessTokenListener
        if (samsungAccountHelper.needAccountInfoUpdate()) {
            samsungAccountHelper.refreshAccessToken { isSuccess: Boolean, resultData: Bundle ->
                if (resultData.getBoolean("mandatory_input_required", false)) {
                    AppLog.e(TAG, "error_msg: ${resultData.getBoolean("mandatory_input_required", false)} / msg: ${resultData.getString("error_message")}")
                    try {
                        updateInfoActivityLauncher.launch(samsungAccountHelper.intentForAccessToken)
                    } catch (e: ActivityNotFoundException) {
                        AppLog.e(TAG, "ActivityNotFoundException $e")
                    }
                } else {
                    samsungAccountHelper.onAccessTokenListener = null
                    listener?.onReceiveAccessToken(isSuccess, resultData)
                }
            }
        }
    }

    /**
     * Enables buttons, then either refreshes the token before loading agreement data, or loads it
     * at once. During a refresh, buttons stay disabled, and a mandatory-input result opens the
     * update-info screen instead of loading data.
     */
    private fun makeSignedInView() {
        AppLog.i(TAG, "makeSignedInView $mIsOnSASignedIn")
        if (!WalletUtil.getWalletOnMigrationSkipWelcome() && UiUtils.getShowConsent()) {
            viewHolder.setGuideVisibility(View.GONE)
        }
        setButtonEnabled(true)
        val listener = samsungAccountHelper.onAccessTokenListener
        if (samsungAccountHelper.needAccountInfoUpdate()) {
            setButtonEnabled(false)
            samsungAccountHelper.refreshAccessToken { isSuccess: Boolean, bundle: Bundle ->
                if (bundle.getBoolean("mandatory_input_required", false)) {
                    AppLog.e(TAG, "error_msg: ${bundle.getBoolean("mandatory_input_required", false)} / msg: ${bundle.getString("error_message")}")
                    try {
                        updateInfoActivityLauncher.launch(samsungAccountHelper.intentForAccessToken)
                    } catch (e: ActivityNotFoundException) {
                        AppLog.e(TAG, "ACTIVITY_NOT_FOUND $e")
                    }
                } else {
                    samsungAccountHelper.onAccessTokenListener = null
                    listener?.onReceiveAccessToken(isSuccess, bundle)
                    agreementDataFromSignedView()
                }
            }
        } else {
            agreementDataFromSignedView()
        }
    }

    /**
     * Runs the account-info update and, only when it succeeds, fetches agreement data for the
     * signed-in view; a false at either step becomes false in the subscriber. On true, it fetches
     * the service policy; on false or error, it shows the terminating dialog, apart from the
     * test-country retry below.
     */
    private fun agreementDataFromSignedView() {
        AppLog.i(TAG, "agreementDataFromSignedView")
        val activity = this.activity
        if (activity == null || activity.isFinishing) {
            return
        }

        // Disabled until the result arrives; success paths enable buttons again through later
        // steps.
        setButtonEnabled(false)
        disposables.add(
            viewModel.startAccountInfoUpdate()
                .flatMap {
                    if (it) {
                        viewModel.getAgreementDataFromSignedView()
                    } else {
                        Single.just(false)
                    }
                }
                .compose(RxUtils.asyncSingle())
                .subscribe({
                    if (it) {
                        // In the consent flow, only the "preparing" text is hidden before the
                        // policy fetch; otherwise the key check starts at once and the
                        // external-page flag is set, so the next page change is swallowed.
                        if (!WalletUtil.getWalletOnMigrationSkipWelcome() && UiUtils.getShowConsent()) {
                            viewHolder.setPreparingPassTextVisible(View.GONE)
                            getServicePolicyForInit()
                        } else {
                            getServicePolicyForInit()
                            with(WelcomeUIExtension) { this@WelcomeFragment.checkUserKeyStatus() }
                            setExternalWebView(true)
                        }
                    } else {
                        // With country code "TEST", the whole signed-in view is rebuilt: retryCnt
                        // goes 1, 2, ... 5 with a retry each time, and on the sixth failure 6 > 5,
                        // so the terminating dialog is shown.
                        if ("TEST" == samsungAccountHelper.saCountryCode) {
                            retryCnt++
                            if (retryCnt <= GET_SA_CC_MAX_RETRY_COUNT) {
                                AppLog.i(TAG, "retry get sa cc : $retryCnt")
                                makeSignedInView()
                                return@subscribe
                            }
                        }
                        AppLog.e(TAG, "agreementDataFromSignedView : Agreement data load fail.")
                        val activity = (this@WelcomeFragment.activity as? AppCompatActivity)
                        if (activity != null) {
                            DialogFactory.showAppTerminatingDialog(activity)
                        }
                    }
                }, { error ->
                    AppLog.e(TAG, "agreementDataFromSignedView : ${error.localizedMessage}")
                    val activity = (this@WelcomeFragment.activity as? AppCompatActivity)
                    if (activity != null) {
                        DialogFactory.showAppTerminatingDialog(activity)
                    }
                })
        )
    }

    /**
     * Step one of the welcome sign-in chain: OK moves on to the access-token request, CANCELED
     * restores the guide view with sign-in enabled, and any other code goes to the failure
     * handler.
     */
    private val signInForWelcomeActivityLauncher =
        registerActivityLauncher(1000) { result ->
            AppLog.i(TAG, "signInForWelcomeActivityLauncher ${result.resultCode}")
            when (result.resultCode) {
                Activity.RESULT_OK -> getAccessTokenForWelcomeActivityLauncher.launch(
                    samsungAccountHelper.intentForAccessToken
                )
                Activity.RESULT_CANCELED -> {
                    makeSAGuideView()
                    viewHolder.setSignButtonEnabled(true)
                }
                else -> handleSAResultFail(result)
            }
        }

    /**
     * Step two: stores the signed account, then moves to the wallet when the view model marks this
     * as a migration target; otherwise, and also on error, it continues with setupForSignedIn.
     */
    private val getAccessTokenForWelcomeActivityLauncher =
        registerActivityLauncher(1100) { result ->
            AppLog.i(TAG, "getAccessTokenForWelcomeActivityLauncher ${result.resultCode}")
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    samsungAccountHelper.setSignedAccount(result.data)
                    disposables.add(
                        viewModel.checkWalletPassTarget()
                            .subscribe(
                                { isPwMigrationWpTarget ->
                                    if (isPwMigrationWpTarget) {
                                        WalletPassTarget.moveToWallet()
                                    } else {
                                        setupForSignedIn()
                                    }
                                },
                                {
                                    setupForSignedIn()
                                }
                            )
                    )
                }
                Activity.RESULT_CANCELED -> setButtonEnabled(true)
                else -> handleSAResultFail(result)
            }
        }

    /**
     * Sign-in chain used from WelcomeUIExtension: OK marks the signed intro page and requests an
     * access token through getAccessTokenActivityLauncher.
     */
    private val signInActivityLauncher =
        registerActivityLauncher(100) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    viewModel.setSignedIntroPage()
                    try {
                        getAccessTokenActivityLauncher.launch(samsungAccountHelper.intentForAccessToken)
                    } catch (e: ActivityNotFoundException) {
                        AppLog.e(TAG, "signInActivityLauncher : $e")
                    }
                }
                Activity.RESULT_CANCELED -> setButtonEnabled(true)
                else -> handleSAResultFail(result)
            }
        }

    /**
     * Stores the signed account, disables buttons and completes the welcome step through
     * finishWelcome.
     */
    private val getAccessTokenActivityLauncher =
        registerActivityLauncher(200) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    samsungAccountHelper.setSignedAccount(result.data)
                    setButtonEnabled(false)
                    finishWelcome()
                }
                Activity.RESULT_CANCELED -> setButtonEnabled(true)
                else -> handleSAResultFail(result)
            }
        }

    /**
     * After a successful validation, it completes welcome if the framework already has an account
     * credential, and otherwise restarts the user-key check.
     */
    private val validationCheckActivityLauncher =
        registerActivityLauncher(400) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> if (FrameworkUtils.hasAccountCredential()) {
                    finishWelcome()
                } else {
                    with(WelcomeUIExtension) { this@WelcomeFragment.checkUserKeyStatus() }
                }
                Activity.RESULT_CANCELED -> setButtonEnabled(true)
                else -> handleSAResultFail(result)
            }
        }

    /**
     * Any result clears onConfirmPassword first, so checkOnProgress stops reporting progress.
     * CANCELED and failure results also clear the hashed password.
     */
    private val confirmPasswordForIntroActivityLauncher =
        registerActivityLauncher(500) { result ->
            onConfirmPassword = false
            AppLog.i(
                TAG,
                "confirmPasswordForIntroActivityLauncher ${result.requestCode} ${result.resultCode}"
            )

            when (result.resultCode) {
                Activity.RESULT_OK -> with(WelcomeUIExtension) { this@WelcomeFragment.handleDeletePasskeyError() }
                Activity.RESULT_CANCELED -> {
                    PassHelper.clearHashedPassword()
                    // A cancel closes the task when there is no way back to the welcome page;
                    // otherwise the key flow is reset and the page returns to MAIN with buttons
                    // enabled.
                    if (WalletUtil.getWalletMigrated() || WalletUtil.getWalletOnMigrationSkipWelcome() || FrameworkUtils.isSignedUp() || !UiUtils.getShowConsent()) {
                        SPassActivityManager.killAllActivityAndRemoveTask(0, 48)
                    } else {
                        viewModel.resetKeyFlow()
                        viewModel.welcomeStateSubject.onNext(WelcomeState.MAIN)
                        setButtonEnabled(true)
                    }
                }
                else -> {
                    PassHelper.clearHashedPassword()
                    handleSAResultFail(result)
                }
            }
        }

    /**
     * Only a CANCELED result is handled; it leaves the detail page the same way a back press does.
     */
    private val webViewActivityLauncher =
        registerActivityLauncher(1234) { result ->
            if (result.resultCode == Activity.RESULT_CANCELED) {
                onBackPressed()
            }
        }

    /**
     * OK and CANCELED both close every activity; only other codes go to the failure handler.
     */
    private val updateInfoActivityLauncher =
        registerActivityLauncher(300) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK, Activity.RESULT_CANCELED -> SPassActivityManager.killAllActivity()
                else -> handleSAResultFail(result)
            }
        }

    /**
     * Clears the parent-confirm flag on any result; OK marks the kid check as finished and enables
     * buttons, while any other result closes every activity.
     */
    private val familyOrganizerConfirmPWActivityLauncher =
        registerActivityLauncher(1400) { result ->
            viewModel.isShowingParentConfirm = false
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.finishCheckedKid = true
                setButtonEnabled(true)
                SamsungAnalyticsLog.insertEvent("053", "0412")
            } else {
                SPassActivityManager.killAllActivity()
            }
        }

    /**
     * The signed-in mark is passed along so the holder can pick the right set of buttons.
     */
    internal fun setButtonEnabled(isButtonEnabled: Boolean) {
        AppLog.i(TAG, "setButtonEnabled - enabled : $isButtonEnabled")
        viewHolder.setButtonEnabled(isButtonEnabled, mIsOnSASignedIn)
    }

    override fun getColor(colorId: Int): Int {
        return ContextCompat.getColor(requireContext(), colorId)
    }

    internal fun setTNCVisibility(visibility: Int) {
        viewHolder.setTNCVisibility(visibility)
    }

    internal fun setWelcomePageBodyVisibility(visibility: Int) {
        viewHolder.setWelcomePageBodyVisibility(visibility)
    }

    /**
     * The accessors below expose private launchers and flags to WelcomeUIExtension, which runs as
     * an extension on this fragment.
     */
    internal fun getSignInActivityLauncher() = signInActivityLauncher

    internal fun getValidationCheckActivityLauncher() = validationCheckActivityLauncher

    internal fun getConfirmPasswordForIntroActivityLauncher() = confirmPasswordForIntroActivityLauncher

    internal fun getFamilyOrganizerConfirmPWActivityLauncher() = familyOrganizerConfirmPWActivityLauncher

    /**
     * Continue-button state captured before re-inflation and re-applied by setTncView; it starts
     * as true.
     */
    private var continueButtonEnabled = true

    internal fun getStartSignInDisposable() = startSignInDisposable

    internal fun isExternalWebView() = isExternalWebView

    /**
     * Also set from agreementDataFromSignedView and from the page-change observer.
     */
    internal fun setExternalWebView(externalWebView: Boolean) {
        isExternalWebView = externalWebView
    }

    internal fun getOnConfirmPassword() = onConfirmPassword

    internal fun setOnConfirmPassword(onConfirmPassword: Boolean) {
        this.onConfirmPassword = onConfirmPassword
    }

    /**
     * GET_SA_CC_MAX_RETRY_COUNT limits the test-country retries in agreementDataFromSignedView,
     * and DETAIL_TYPE_WEB is the detailType value that selects the external web view.
     */
    companion object {
        const val TAG = "WelcomeFragment"
        private const val KEY_UI_MODE = "key_uimode"
        private const val GET_SA_CC_MAX_RETRY_COUNT = 5
        private const val DETAIL_TYPE_WEB = "1"
    }
}
