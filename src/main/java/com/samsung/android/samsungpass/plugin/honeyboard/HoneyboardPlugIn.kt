/*
 * Implements a keyboard board plug-in that shows stored sign-in, card, address and note content
 * only after fingerprint verification. The host calls onCreate first to supply the keyboard and
 * plug-in contexts, then setPluginBoardCallback, and later getBoardView, requestSearchPreview and
 * the input-view lifecycle methods. Each lifecycle call is forwarded as an event on the shared
 * honeyBoardLifecycle subject. getBoardView returns an activation view when fingerprint use is not
 * possible; otherwise it builds a MainViewer or SearchViewer that stays locked until
 * BiometricCallback reports success. The isUserVerified flag lasts across getBoardView calls until
 * onFinishInputView clears it, together with the viewers, dialogs and pending search
 * subscriptions.
 */
package com.samsung.android.samsungpass.plugin.honeyboard

import android.annotation.SuppressLint
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.samsung.android.feature.SemFloatingFeature
import com.samsung.android.honeyboard.plugins.annotations.Requirements
import com.samsung.android.honeyboard.plugins.annotations.Requires
import com.samsung.android.honeyboard.plugins.board.BoardRequestInfo
import com.samsung.android.honeyboard.plugins.board.PluginBeeCallback
import com.samsung.android.honeyboard.plugins.board.PluginBeeInfo
import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback
import com.samsung.android.honeyboard.plugins.board.PluginHoneyBoard
import com.samsung.android.honeyboard.plugins.board.PluginSearchCallback
import com.samsung.android.honeyboard.plugins.board.wrapper.PluginBeeCallbackWrapper
import com.samsung.android.honeyboard.plugins.board.wrapper.PluginBoardCallbackWrapper
import com.samsung.android.honeyboard.plugins.config.HoneyBoardConfigCompat
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.device.PowerMode
import com.samsung.android.samsungpass.base.common.logging.Log
import com.samsung.android.samsungpass.base.common.utils.Feature
import com.samsung.android.samsungpass.plugin.honeyboard.biometrics.BiometricManager
import com.samsung.android.samsungpass.plugin.honeyboard.biometrics.FingerprintHelper
import com.samsung.android.samsungpass.plugin.honeyboard.main.ContentViewer
import com.samsung.android.samsungpass.plugin.honeyboard.main.MainViewer
import com.samsung.android.samsungpass.plugin.honeyboard.main.SearchViewer
import com.samsung.android.samsungpass.plugin.honeyboard.main.constants.HoneyBoardEvent
import com.samsung.android.samsungpass.plugin.honeyboard.main.constants.honeyBoardLifecycle
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.HoneyBoardViewModel
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.HoneyBoardViewModelImpl
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.asyncObservable
import com.samsung.android.samsungpass.plugin.honeyboard.ui.view.OneHandModeTextView
import com.samsung.android.samsungpass.plugin.honeyboard.utils.FrameworkUtils
import com.samsung.android.samsungpass.plugin.honeyboard.utils.SamsungAnalyticsLogs
import com.samsung.android.samsungpass.plugin.honeyboard.utils.WalletUtil
import com.samsung.android.samsungpass.sdk.SamsungPassState

import io.reactivex.rxjava3.disposables.CompositeDisposable

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Declares the minimum host interface versions the plug-in needs: version 3 of the board
 * interface, matching getApiVersion and getVersion, and version 1 of the bee, board and search
 * callbacks.
 */
@Requirements(
    Requires(target = PluginHoneyBoard::class, version = 3),
    Requires(target = PluginBeeCallback::class, version = 1),
    Requires(target = PluginBoardCallback::class, version = 1),
    Requires(target = PluginSearchCallback::class, version = 1)
)
class HoneyboardPlugIn : PluginHoneyBoard {
    /**
     * Keyboard-side context, used for the power mode, guest user and setup wizard checks, for
     * package lookups and for the application context.
     */
    private lateinit var kbdContext: Context
    /**
     * Plug-in context: the source of resources and system services, and the base for the themed
     * context every view is built with.
     */
    private lateinit var pluginContext: Context
    private lateinit var pluginBoardCallback: PluginBoardCallback
    /**
     * Set only when getBoardView builds a MainViewer; its currentTab is carried into the next
     * MainViewer as previousTab.
     */
    private var mainViewerInstance: MainViewer? = null
    /**
     * Whichever viewer getBoardView built last; BiometricCallback locks or unlocks it, and its
     * view is what getBoardView returns.
     */
    private var currentViewerInstance: ContentViewer? = null
    private var searchViewer: SearchViewer? = null
    /**
     * Set by BiometricCallback.onSuccess; while true, getBoardView skips authentication and
     * unlocks the new viewer directly. Cleared on failure and in onFinishInputView.
     */
    private var isUserVerified = false
    /**
     * Created on first authentication and then reused, so a second getBoardView does not open
     * another auth dialog while one is showing.
     */
    private var biometricManager: BiometricManager? = null
    private var fingerprintTurnOnDialog: FingerprintTurnOnDialog? = null
    private lateinit var viewModel: HoneyBoardViewModel

    /**
     * Reassigned on every inflate in getActivatePassView; networkCallback posts text changes to
     * this view and to the button below, so both always refer to the latest inflated layout.
     */
    private lateinit var descriptionLayout: OneHandModeTextView
    private lateinit var startSamsungPassButton: Button
    /**
     * True when no fingerprint is enrolled, as decided in getBoardView; in this mode the
     * activation view follows network reachability.
     */
    private var isFingerPrintNotAvailableMode = false
    /**
     * Written only by networkCallback and false at start, so the first activation view in
     * fingerprint-unavailable mode shows the network settings text until onAvailable arrives.
     */
    private var isNetworkAvailable = false
    /**
     * Non-null exactly while networkCallback is registered; onDestroy unregisters and clears it.
     */
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Holds search preview subscriptions; clear() in onFinishInputView disposes them and keeps the
     * container usable for later previews.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Builds the activation screen shown instead of content, and raises the turn-on dialog for a
     * signed-in user without fingerprint enabled. The button action is chosen at click time: with
     * no enrolled fingerprint and no network it opens wireless settings, if not signed in it
     * starts activation, and otherwise it registers the fingerprint authenticator. Because the
     * click re-reads isNetworkAvailable, a later network change alters the action without
     * reinflating.
     */
    @SuppressLint("InflateParams")
    private fun getActivatePassView(context: Context, state: SamsungPassState) : View {
        Log.i("HBDPI", TAG, "getActivatePassView")
        if (state.isSignedIn && !getFingerprintEnabled(context, state))
            showDialog(context)
        val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView =
            vi.inflate(R.layout.honeyboard_activate, null) as ScrollView
        // Swaps in the alternative title string only when the brand feature check passes.
        if (Feature.needGalaxyBrand()) {
            val title = rootView.findViewById<TextView>(R.id.tv_samsungpass_activate_title)!!
            title.text = context.getString(R.string.honeyboard_welcome_page_title_jp)
        }

        descriptionLayout = rootView.findViewById<OneHandModeTextView>(R.id.tv_samsungpass_activate_description)!!
        startSamsungPassButton = rootView.findViewById<Button>(R.id.bt_start_samsungpass)!!
        // Registers networkCallback only in fingerprint-unavailable mode and only when no
        // registration exists, so repeated inflates do not add callbacks.
        if (isFingerPrintNotAvailableMode && connectivityManager == null) {
            connectivityManager = pluginContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            connectivityManager?.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
        }

        // Sets the no-network texts for this inflate; networkCallback replaces them when
        // connectivity changes.
        if (!isNetworkAvailable && isFingerPrintNotAvailableMode) {
            descriptionLayout.text = context.getString(R.string.honeyboard_welcome_page_network_setting_description)
            startSamsungPassButton.text = context.getString(R.string.honeyboard_welcome_page_network_setting)
        }

        // Re-enabled on each inflate because the not-signed-in click path disables it.
        startSamsungPassButton.isEnabled = true
        startSamsungPassButton.setOnClickListener {
            if (!isNetworkAvailable && isFingerPrintNotAvailableMode) {
                try {
                    // Opens wireless settings in a new task kept out of recents; if no activity
                    // handles it, the exception is swallowed.
                    val intent = Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    }
                    ContextCompat.startActivity(pluginContext, intent, null)
                } catch (e: ActivityNotFoundException) {
                    // No wireless settings screen available; nothing to open.
                }
            } else if (!state.isSignedIn) {
                // Disabled so further taps cannot start activation again on this view; the next
                // inflate enables it again.
                startSamsungPassButton.isEnabled = false
                FrameworkUtils.activateSamsungPass()
            } else {
                registerAuthenticator(context, state)
            }
        }
        return rootView
    }

    /**
     * Reads a platform floating feature flag; isNotSupported treats true as not supported.
     */
    private fun isMhsDevice(): Boolean {
        return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_MHS_DONGLE")
    }

    /**
     * Sends the user to fingerprint setup. If the migration flag is exactly true (false and null
     * fall through), it opens the verification-methods settings by deep link and stops. Otherwise
     * the plug-in variant is used only when fingerprint is already enabled and none is enrolled;
     * any other case uses the plain registration.
     */
    private fun registerAuthenticator(context: Context, state: SamsungPassState) {
        if (WalletUtil.getWalletMigrated(context) == true) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("samsungwallet://launch?action=settings&menu=verification_methods")
            // CLEAR_TASK combined with NEW_TASK starts the target as the root of a fresh task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            ContextCompat.startActivity(context, intent, null)
            return
        }

        if (getFingerprintEnabled(context, state) && isFingerPrintNotAvailableMode)
            FrameworkUtils.registerAuthenticatorForPlugin("Fingerprint", isFingerPrintNotAvailableMode)
        else
            FrameworkUtils.registerAuthenticator("Fingerprint")
    }

    /**
     * Keeps one dialog instance and shows it only if it is not already showing, so repeated
     * inflates do not stack dialogs.
     */
    private fun showDialog(context: Context) {
        if (fingerprintTurnOnDialog == null)
            fingerprintTurnOnDialog = FingerprintTurnOnDialog(context)
        fingerprintTurnOnDialog?.run {
            if (!this.isShowing)
                this.showDialog()
        }
    }

    /**
     * Registered only after getActivatePassView has assigned descriptionLayout and
     * startSamsungPassButton, so those lateinit views are set when it fires. Its callbacks do not
     * arrive on the main thread, so view changes are posted to the main looper.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        // Restores the normal description and continue label; a click then takes the activation or
        // register path.
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Log.i("HBDPI", TAG, "Network Connection available")
            isNetworkAvailable = true
            if (isFingerPrintNotAvailableMode) {
                Handler(Looper.getMainLooper()).post {
                    descriptionLayout.text = pluginContext.getString(R.string.honeyboard_welcome_page_description)
                }
                Handler(Looper.getMainLooper()).post {
                    startSamsungPassButton.text = pluginContext.getString(R.string.honeyboard_welcome_page_continue)
                }
            }
        }

        // Puts back the no-network texts, so the button again leads to wireless settings.
        override fun onLost(network: Network) {
            super.onLost(network)
            Log.i("HBDPI", TAG, "Network Connection lost")
            isNetworkAvailable = false
            if (isFingerPrintNotAvailableMode) {
                Handler(Looper.getMainLooper()).post {
                    descriptionLayout.text =
                        pluginContext.getString(R.string.honeyboard_welcome_page_network_setting_description)
                }
                Handler(Looper.getMainLooper()).post {
                    startSamsungPassButton.text = pluginContext.getString(R.string.honeyboard_welcome_page_network_setting)
                }
            }
        }
    }

    /**
     * Matches the version in the Requirements annotation and in getVersion.
     */
    override fun getApiVersion(): Int {
        return 3
    }

    /**
     * Returns 1 only under maximum power saving, and 2 for DEX, secure folder, guest user or an
     * unfinished setup wizard, checked in that order; 0 otherwise. For example, a guest user in
     * ordinary power save mode gets 2.
     */
    override fun getBeeVisibility(): Int {
        // Maximum power saving is checked only inside power save mode, so both checks must be true
        // to return 1.
        if(PowerMode.isPowerSaveMode(kbdContext)){
            if(PowerMode.isMaximumPowerSavingMode(kbdContext)){
                Log.i("HBDPI", TAG, "Pass plug-in doesn't support UPSM")
                return 1
            }
        }

        return if (HoneyboardConfigure.isDexMode()) {
            Log.i("HBDPI", TAG, "Pass plug-in doesn't support DEX")
            2
        } else if (HoneyboardConfigure.isSecureFolderMode()) {
            Log.i("HBDPI", TAG, "Pass plug-in doesn't support Secure Folder")
            2
        } else if (HoneyboardConfigure.isGuestUser(kbdContext)) {
            Log.i("HBDPI", TAG, "Pass plug-in doesn't support guest mode")
            2
        } else if (HoneyboardConfigure.isSetupWizardNotCompleted(kbdContext)) {
            Log.i("HBDPI", TAG, "Setup wizard is not finished")
            2
        } else {
            0
        }
    }

    /**
     * Chooses the board view. After initializing the framework if needed, it returns the
     * activation view when no fingerprint is enrolled, the user is not signed in, or fingerprint
     * is not enabled, checked in that order. Otherwise it destroys the previous viewers, builds a
     * new one, and either unlocks it or starts authentication. Any exception clears
     * currentViewerInstance, so a plain empty View is returned.
     */
    override fun getBoardView(boardRequestInfo: BoardRequestInfo): View {
        Log.i("HBDPI", TAG, "getBoardView")
        try {
            if (!FrameworkUtils.isInitialized()) {
                Log.i("HBDPI", TAG, "not initialized so initializing")
                FrameworkUtils.initialize(pluginContext)
            }
            // Themed wrapper of the plug-in context, used for every view and dialog built here.
            val context = HoneyboardConfigure.getContextThemeWrapper(pluginContext)
            val state = FrameworkUtils.getSamsungPassState()
            val fingerprintManager = FingerprintHelper.getInstance(context).fingerprintManager
            // This check sets the mode flag that getActivatePassView and registerAuthenticator
            // read, so it must run before either.
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                isFingerPrintNotAvailableMode = true
                return getActivatePassView(context, state!!)
            } else {
                isFingerPrintNotAvailableMode = false
            }
            if (!state.isSignedIn)
                return getActivatePassView(context, state)
            if (!getFingerprintEnabled(context, state)) {
                return getActivatePassView(context, state)
            }
            // The tab is read before the old MainViewer is destroyed; 0 when there was none.
            val currentTab = mainViewerInstance?.currentTab ?: 0
            mainViewerInstance?.onDestroy()
            mainViewerInstance = null
            searchViewer?.onDestroy()
            searchViewer = null
            // A missing or empty term selects MainViewer, any other term SearchViewer.
            val searchKeyboardTerm = boardRequestInfo.get("board_search_term")
            currentViewerInstance = if (TextUtils.isEmpty(searchKeyboardTerm)) {
                MainViewer(context, pluginBoardCallback).apply {
                    previousTab = currentTab
                    mainViewerInstance = this
                }
            } else {
                SearchViewer(context, boardRequestInfo, pluginBoardCallback).apply {
                    searchViewer = this
                }
            }
            // Does nothing when a SearchViewer was built, because mainViewerInstance was cleared
            // above.
            mainViewerInstance?.updateKeyboardMode()
            // A new viewer starts locked until BiometricCallback reports success.
            if (!isUserVerified) {
                Log.i("HBDPI", TAG, "Start Auth")
                currentViewerInstance?.onLocked()
                // Reuses the existing manager and authenticates only if its dialog is not showing,
                // so a repeated getBoardView during authentication opens no second dialog.
                if (biometricManager != null) {
                    if (biometricManager?.isAuthDialogShowing == false) {
                        Log.i("HBDPI", TAG, "auth dialog not visible")
                        biometricManager?.authenticate(BiometricCallback(), context)
                    }
                } else {
                    biometricManager = BiometricManager(context).apply {
                        authenticate(this@HoneyboardPlugIn.BiometricCallback(), context)
                    }
                }
            } else {
                Log.i("HBDPI", TAG, "Already verified")
                currentViewerInstance?.onVerified()
            }
        } catch (e: Exception) {
            Log.e("HBDPI", TAG, "Failed to get board", e)
            currentViewerInstance = null
        }
        return currentViewerInstance?.getView() ?: View(pluginContext)
    }

    /**
     * Asks the wallet settings content provider whether fingerprint is on. When the returned
     * bundle reports migration, its Fingerprint flag is the answer. Otherwise, or when the call
     * throws or returns null (the !! then throws and is caught), the answer is whether state lists
     * Fingerprint among its enabled authenticators.
     */
    fun getFingerprintEnabled(context: Context, state: SamsungPassState): Boolean {
        return try {
            val resolver: ContentResolver = context.contentResolver
            val walletSettingsUri = Uri.parse("content://com.samsung.android.samsungpass.walletsettings")
            val result = resolver.call(walletSettingsUri, "getBiometricSwitchEnabled", null, null)!!
            // Bundle.getBoolean yields false for a missing key, so a bundle without this key falls
            // through to the state check.
            val walletMigrated: Boolean = result.getBoolean("walletMigrated")
            if (walletMigrated) {
                if (result.getBoolean("Fingerprint")) {
                    Log.i("HBDPI", TAG, "true")
                    return true
                } else {
                    Log.i("HBDPI", TAG, "false")
                    return false
                }
            }
            state.enabledAuthenticators.contains("Fingerprint")
        } catch (e: Exception) {
            Log.e("HBDPI", TAG, "getBiometricSwitchEnabled Exception: $e")
            state.enabledAuthenticators.contains("Fingerprint")
        }
    }

    override fun getVersion(): Int {
        Log.i("HBDPI", TAG, "getVersion = 3")
        return 3
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun isNotSupported(): Boolean {
        var result = true
        if (!supportPluginByAutofill()) {
            if (Feature.isSupportFingerprint(pluginContext) && !isMhsDevice())
                result = false
        }
        if (result)
            Log.w("HBDPI", TAG, "isNotSupported")
        return result
    }

    override fun isSecureBoard(): Boolean {
        return true
    }

    /**
     * Lifecycle events go to the shared subject through ?., so they do nothing once onDestroy has
     * set it to null.
     */
    override fun onBind() {
        Log.i("HBDPI", TAG, "onBind")
        honeyBoardLifecycle?.onNext(HoneyBoardEvent.BIND)
    }

    /**
     * Must precede the other callbacks, since it sets both lateinit contexts and the view model. A
     * new BehaviorSubject seeded with CREATE replaces the shared subject, so a subscriber first
     * receives the latest event.
     */
    override fun onCreate(kbdContext: Context, pluginContext: Context) {
        Log.i("HBDPI", TAG, "onCreate")
        this.kbdContext = kbdContext
        this.pluginContext = pluginContext
        SamsungPassApplicationContext.setApplicationContext(kbdContext)
        viewModel = HoneyBoardViewModelImpl(pluginContext)
        SamsungAnalyticsLogs.setConfiguration(this.kbdContext.applicationContext as Application)
        honeyBoardLifecycle = BehaviorSubject.createDefault(HoneyBoardEvent.CREATE)
    }

    /**
     * Unregisters networkCallback only if it was registered, stops the framework, then emits
     * DESTROY before completing and clearing the subject, so subscribers see DESTROY followed by
     * completion.
     */
    override fun onDestroy() {
        Log.i("HBDPI", TAG, "onDestroy")
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        connectivityManager = null
        FrameworkUtils.terminate()
        honeyBoardLifecycle?.onNext(HoneyBoardEvent.DESTROY)
        honeyBoardLifecycle?.onComplete()
        honeyBoardLifecycle = null
    }

    /**
     * Resets verification so the next getBoardView authenticates again, closes any open dialogs,
     * destroys the viewers and disposes pending search subscriptions.
     */
    override fun onFinishInputView() {
        Log.i("HBDPI", TAG, " onFinishInputView function called")
        isUserVerified = false
        fingerprintTurnOnDialog?.run { if (this.isShowing) this.dismiss() }
        if (biometricManager?.isAuthDialogShowing == true)
            biometricManager?.dismissAuth()
        mainViewerInstance?.onDestroy()
        mainViewerInstance = null
        searchViewer?.onDestroy()
        searchViewer = null
        biometricManager = null
        fingerprintTurnOnDialog = null
        compositeDisposable.clear()
        honeyBoardLifecycle?.onNext(HoneyBoardEvent.FINISH)
    }

    /**
     * Only emits START; the view itself is built in getBoardView.
     */
    override fun onStartInputView(restarting: Boolean) {
        Log.i("HBDPI", TAG, " onStartInputView($restarting)")
        honeyBoardLifecycle?.onNext(HoneyBoardEvent.START)
    }

    override fun onUnbind() {
        Log.i("HBDPI", TAG, "onUnbind")
        honeyBoardLifecycle?.onNext(HoneyBoardEvent.UNBIND)
    }

    override fun pause() {
        Log.i("HBDPI", TAG, "pause")
    }

    /**
     * Keyword search is not offered; always returns false.
     */
    override fun requestSearchKeywords(
        boardRequestInfo: BoardRequestInfo,
        pluginSearchCallback: PluginSearchCallback
    ): Boolean {
        return false
    }

    /**
     * Counts matching items and, if any match, responds with a one-button preview. Returns false
     * when the state cannot be read, the user is not signed in or fingerprint is not enabled.
     * Otherwise it starts the asynchronous query and returns true at once, before any result
     * arrives; the preview is sent only from the completion handler, so an error or zero matches
     * sends nothing.
     */
    @SuppressLint("InflateParams")
    override fun requestSearchPreview(
        boardRequestInfo: BoardRequestInfo,
        pluginSearchCallback: PluginSearchCallback
    ): Boolean {
        Log.i("HBDPI", TAG, "requestSearchPreview")
        if (!FrameworkUtils.isInitialized()) {
            Log.i("HBDPI", TAG, "not initialized for SearchPreview so initializing")
            FrameworkUtils.initialize(pluginContext)
        }
        // The counters are captured by the subscriber lambdas and read only in the completion
        // handler.
        var noteCount = 0
        var cardCount = 0
        var addressCount = 0
        var signInCount = 0
        var samsungPassState: SamsungPassState
        // Only a NullPointerException from reading the state is handled here; it ends the request
        // with false.
        try {
            samsungPassState = FrameworkUtils.getSamsungPassState()
        } catch (ignored: NullPointerException) {
            Log.w("HBDPI", TAG, "Can not read Samsung pass state")
            return false
        }
        if (samsungPassState.isSignedIn) {
            if (getFingerprintEnabled(pluginContext, samsungPassState)) {
                val context = HoneyboardConfigure.getContextThemeWrapper(pluginContext)
                compositeDisposable.add(viewModel
                    .queryContents(HoneyBoardViewModel.ViewType.SEARCH, boardRequestInfo)
                    .compose(asyncObservable())
                    .subscribe({ content ->
                        // 0: sign-in, 1: card, 2: address, 3: note
                        when (content.viewType) {
                            // View types outside 0 to 3 are not counted.
                            0 -> signInCount++
                            1 -> cardCount++
                            2 -> addressCount++
                            3 -> noteCount++
                        }
                    },
                        { e ->
                            Log.e("HBDPI", TAG, "search error " + e.message)
                        },
                        {
                            try {
                                // For example, 2 sign-ins and 1 note give 3, used both as the
                                // plural quantity and as the shown number.
                                val searchResultCount = noteCount + cardCount + addressCount + signInCount
                                Log.i("HBDPI", "requestSearchPreview", "search complete [$searchResultCount]")
                                // With no matches, the completion lambda returns without
                                // responding.
                                if (searchResultCount <= 0) return@subscribe
                                val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                                val layout =
                                    vi.inflate(R.layout.honeyboard_search_unified, null) as LinearLayout
                                val btn = layout.findViewById<Button>(R.id.unified_search_result_button)!!
                                btn.text = context.resources.getQuantityString(
                                    R.plurals.numberOfSearchResult,
                                    searchResultCount,
                                    searchResultCount
                                )
                                // Tapping the preview asks the host, through the stored board
                                // callback, to switch to this board.
                                btn.setOnClickListener {
                                    pluginBoardCallback.switchToMyBoard()
                                }
                                pluginSearchCallback.responseSearchPreview(layout, Bundle())
                            } catch (e: java.lang.Exception) {
                                Log.e("HBDPI", TAG, "Failed to get search preview", e)
                            }
                        }))
                // True means a preview request is under way, not that a preview will be sent.
                return true
            }
        }
        return false
    }

    override fun resume() {
        Log.i("HBDPI", TAG, "resume")
    }

    /**
     * Wraps the host callback and updates the toolbar icon and name only when the brand feature
     * check passes; the wrapper is not kept after this call.
     */
    override fun setPluginBeeCallback(pluginBeeCallback: PluginBeeCallback) {
        Log.i("HBDPI", TAG, "setPluginBeeCallback")
        val pluginBeeCallbackWrapper = PluginBeeCallbackWrapper(pluginBeeCallback)
        if (Feature.needGalaxyBrand()) {
            pluginBeeCallbackWrapper.updateBeeInfo(
                PluginBeeInfo(
                    Icon.createWithResource(pluginContext, R.drawable.ic_toolbar_sp_lg),
                    R.string.plugin_bee_name_jpn,
                    R.string.plugin_bee_name_jpn
                ), null
            )
        }
    }

    /**
     * Must follow onCreate, since it reads pluginContext. The stored wrapper is used by
     * BiometricCallback.onFail and the search preview button, and is passed to the viewers, so it
     * must be set before those run.
     */
    override fun setPluginBoardCallback(pluginBoardCallback: PluginBoardCallback) {
        Log.i("HBDPI", TAG, "setPluginBoardCallback")
        val callbackWrapper = PluginBoardCallbackWrapper(pluginBoardCallback)
        this.pluginBoardCallback = callbackWrapper
        SamsungAnalyticsLogs.initialize(callbackWrapper, pluginContext)
    }

    /**
     * Parses the host configuration string, passes it to HoneyboardConfigure.update, then
     * refreshes the MainViewer if one exists.
     */
    override fun updateState(configData: String) {
        Log.i("HBDPI", TAG, "updateState")
        Log.d("HBDPI", TAG, "updateState : $configData")
        val configuration = HoneyBoardConfigCompat.getConfiguration(configData)
        HoneyboardConfigure.update(configuration)
        mainViewerInstance?.update()
    }

    /**
     * True only on SDK S or later when the autofill package is installed with a version code at or
     * above the threshold; a missing package gives false.
     */
    private fun supportPluginByAutofill(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false

        return try {
            val packageInfo =
                kbdContext.packageManager.getPackageInfo(SPASSAUTOFILL_PACKAGE_NAME, 0)
            Log.i("HBDPI", TAG, "supportPluginByAutofill: ${packageInfo.longVersionCode}")
            packageInfo.longVersionCode >= PLUGIN_SUPPORTED_SPASSAUTOFILL_VERSION_CODE
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("HBDPI", TAG, "$e")
            false
        }
    }

    /**
     * Inner class so it can update isUserVerified and the current viewer. On failure the viewer is
     * locked again and the host is asked to switch to the default board.
     */
    inner class BiometricCallback : BiometricManager.BiometricListener {
        override fun onFail() {
            isUserVerified = false
            currentViewerInstance?.onLocked()
            pluginBoardCallback.switchToDefaultBoard()
        }

        override fun onSuccess() {
            isUserVerified = true
            currentViewerInstance?.onVerified()
        }
    }

    companion object {
        const val TAG = "HoneyboardPlugIn"

        const val SPASSAUTOFILL_PACKAGE_NAME = "com.samsung.android.samsungpassautofill"
        /**
         * Minimum long version code of the autofill package at which supportPluginByAutofill
         * returns true.
         */
        const val PLUGIN_SUPPORTED_SPASSAUTOFILL_VERSION_CODE = 300202100
    }
}
