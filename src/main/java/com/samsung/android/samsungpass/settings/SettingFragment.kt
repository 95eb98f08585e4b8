/*
 * Builds and drives the settings screen's preference list. It inflates the hierarchy from an XML
 * resource, hands the switch and card preferences to an activity-scoped view model, and wires each
 * entry's click or change to a view model call. The view model pushes commands back through an Rx
 * subject, and those commands show a progress dialog, rebuild tip cards, open biometric dialogs or
 * start enrollment. onCreatePreferences builds the screen and re-shows any dialog saved through
 * ViewModelHelper, and onResume refreshes switch states, tip cards and a one-shot highlight.
 * Enrollment results and dialog outcomes come back through onActivityResult and onDialogResult,
 * while onDestroy clears every Rx subscription and unregisters the receiver and listeners.
 */
package com.samsung.android.samsungpass.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.utils.UiUtil
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.appupdate.StubUtil
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager
import com.samsung.android.samsungpass.common.framework.platform.UserHandle
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.LeakCanaryUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.viewmodel.ViewModelHelper
import com.samsung.android.samsungpass.databinding.DialogProgressBinding
import com.samsung.android.samsungpass.settings.preference.BaseSwitchPreferenceCompat
import com.samsung.android.samsungpass.settings.preference.TipCardPreference
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import dagger.hilt.android.AndroidEntryPoint as EntryPointAnnotation

/**
 * Preference fragment that is also the result listener for every dialog it opens through
 * DialogFactory, so dialog outcomes land in onDialogResult.
 */
@EntryPointAnnotation
class SettingFragment : Hilt_SettingFragment(), DialogFactory.DialogResultListener {
    companion object {
        val TAG = SettingFragment::class.java.simpleName
        /**
         * Argument key naming a preference to scroll to and flash. showHighlight overwrites it
         * after use, so the highlight fires once per argument value.
         */
        const val HIGHLIGHT_FRAGMENT_ARG_KEY = ":settings:fragment_args_key"

        /**
         * Logged at error level whenever onDialogResult reaches the end of the request code 35
         * branch or meets a request code it does not handle.
         */
        private const val UNHANDLED_CASE = "unhandled case"
    }

    /**
     * While true, showHighlight returns early without consuming the highlight argument, so the
     * highlight can still run on a later refresh.
     */
    var isLockedScreenForced = false

    /**
     * Scoped to the activity, so switch references and dialog state live as long as the activity
     * does. Because the provider uses requireActivity, the first access must happen after the
     * fragment is attached.
     */
    private val viewModel: SettingsViewModel by lazy { ViewModelProvider(requireActivity())[SettingsViewModelImpl::class.java] }
    /**
     * Evaluated once, then reused by hideTipCards and onResume.
     */
    private val isJDMDevice: Boolean by lazy { DeviceFeature.isJDMDevice() }
    /**
     * Holds the pending delayed show of the progress dialog. Each showProgress call disposes it,
     * so only the latest request can take effect.
     */
    private var progressDisposable: Disposable? = null
    /**
     * Holds the pending highlight flash. It is disposed before a new one is scheduled, so two
     * flashes never overlap.
     */
    private var highlightDisposable: Disposable? = null
    /**
     * Holds the delayed refresh that onResume schedules on JDM devices. onResume checks it to
     * decide whether to schedule a new refresh or run one at once.
     */
    private var onResumeDisposable: Disposable? = null

    /**
     * Delay in milliseconds before refreshUi runs on JDM devices.
     */
    private val uiDelay: Long = 200
    /**
     * Created on the first show and reused afterwards. Dismissing it does not clear this
     * reference.
     */
    private var progressDialog: AlertDialog? = null
    private val compositeDisposable = CompositeDisposable()

    /**
     * Runs on every layout change of the activity's decor view. While a dialog is visible, it
     * re-anchors "GeneralDialog": to the authentication switch when settingDialogState is 1, 2 or
     * 5, and to no anchor for any other state.
     */
    private val mOnLayoutChangeListener =
        View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (DialogFactory.isDialogVisibleOnScreen(parentFragmentManager)) {
                var anchorView: Preference? = null
                val dialogState = viewModel.settingDialogState
                if (dialogState == 1 || dialogState == 2 || dialogState == 5) {
                    anchorView = viewModel.authenticationSwitch
                }
                DialogFactory.setAnchorViews(
                    null,
                    anchorView,
                    "GeneralDialog",
                    parentFragmentManager,
                    true
                )
            }
        }

    /**
     * Keeps the keyboard autofill switch in step with SPassPref when the autofill broadcast
     * arrives. The change listener in makeUseKeyboardAutofillPreference sends that same broadcast
     * after writing the preference.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLog.d(TAG, "onReceive : " + intent.action)
            if ("com.samsung.android.samsungpass.app.ACTION_SWITCH_KEYBOARD_AUTOFILL" == intent.action) {
                viewModel.useKeyboardAutofill?.run {
                    // Defaults to true when the key has never been written, which matches the
                    // default used at creation and in refreshUi.
                    val isChecked = SPassPref.getBool(
                        "key_65_boolean_use_keyboard_autofill",
                        true
                    )
                    setChecked(isChecked)
                }
            }
        }
    }

    /**
     * Runs in a fixed order: set up the view model and listeners, subscribe to commands, build the
     * screen, then trim tip cards, then restore a saved dialog. hideTipCards must follow
     * makePreferenceScreen because it removes the card references that makePreferenceScreen stores
     * in the view model.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        AppLog.i(TAG, "onCreatePreferences")

        viewModel.setStandAloneSetting(viewModel.isSwitchWorking())

        DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
            .setDesktopModeStateChangedListener(viewModel.desktopModeListener)

        // Skipped when the fragment has no activity.
        activity?.let(viewModel::addAppIconOnHomeScreen)

        subscribeUiUpdate()
        makePreferenceScreen()
        hideTipCards()
        loadAndSaveDialog()

        AppLog.i(TAG, "onCreatePreferences done")
    }

    /**
     * Delegates to the base lookup, letting each call here infer the preference type from its
     * expected type.
     */
    private fun <T : Preference?> findPreference(key: String) = super.findPreference<T>(key)

    /**
     * Widens the layout for tablets only when split screen is not supported;
     * onConfigurationChanged repeats the same check.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppLog.i(TAG, "onActivityCreated")
        super.onActivityCreated(savedInstanceState)
        requireContext().let {
            if (!UiUtils.isSupportSplitScreen(it)) {
                UiUtils.changeLayoutWidthForTablet(activity, activity?.findViewById(R.id.container))
            }
        }
    }

    /**
     * Maps a preference to its adapter position and then to the row view on screen. Returns null
     * when the adapter cannot report positions, when the preference is not in the adapter, or when
     * the row has no view holder, for example because it is scrolled off screen.
     */
    private fun getPreferenceItemView(preference: Preference): View? {
        var view: View? = null

        val adapter: RecyclerView.Adapter<*>? = listView.adapter
        if (adapter !is PreferenceGroup.PreferencePositionCallback) {
            AppLog.e(TAG, "Adapter must implement PreferencePositionCallback")
            return null
        }

        val position = adapter.getPreferenceAdapterPosition(preference)
        if (position != RecyclerView.NO_POSITION) {
            listView.findViewHolderForAdapterPosition(position)?.let {
                view = it.itemView
            }
        }

        return view
    }

    /**
     * Each emission pairs a Bundle with a payload, and the Bundle's "updateCode" selects the
     * action. The payload's type depends on the code, so every branch casts it safely. A missing
     * code reads as 0 and, like any unknown code, only logs. Handling is moved to the main thread
     * because every branch touches views or dialogs.
     */
    private fun subscribeUiUpdate() {
        compositeDisposable.add(viewModel.uiUpdateSubject
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { r ->
                val bundle = r.first
                val command: Int = bundle.getInt("updateCode")
                when (command) {
                    1000 -> {
                        // r.second must be exactly true to show. Any other value, including null,
                        // hides the progress dialog.
                        if (r.second == true) {
                            showProgress(true, 1000)
                        } else {
                            showProgress(false, 0)
                        }
                    }
                    1007 -> {
                        // Re-evaluates which tip card, if any, is shown.
                        makeTipCardPreference()
                    }
                    1001 -> {
                        // A payload that is not a Preference becomes null, and the dialog is still
                        // shown with a null preference.
                        val clickedPref = r.second as? Preference
                        showPostNotificationsDisabledDialog(clickedPref)
                    }
                    1004 -> {
                        val authType = bundle.getString("authType")
                        val offPref = r.second as? Preference
                        // The dialog opens only when the payload is a Preference and authType is
                        // non-empty; otherwise nothing happens.
                        if (offPref != null && !authType.isNullOrEmpty()) {
                            showAllOffBiometricDialog(authType, offPref)
                        }
                    }
                    1006 -> {
                        val authType = bundle.getString("authType")
                        // enrollOnlyMode is false only for "Faceprint". Any other value, including
                        // a missing authType, gives true and therefore request code 400.
                        startBiometricEnrollActivity(
                            this@SettingFragment,
                            authType,
                            "Faceprint" != authType
                        )
                    }
                    1003 -> {
                        // If r.second is not a Boolean-returning function, the predicate is null and
                        // the progress is shown without a check.
                        val predicate = r.second as? (() -> Boolean)
                        showProgress(true, 1000, predicate)
                    }
                    else -> {
                    }
                }

                AppLog.i(TAG, "subscribeUiUpdate $command done")
            }
        )
    }

    /**
     * Opens the biometric-off dialog with this fragment as listener, so its result reaches
     * onDialogResult with request code 8. The instance is saved so loadAndSaveDialog can show it
     * again when the fragment is recreated.
     */
    private fun showAllOffBiometricDialog(authType: String, rawPreference: Preference) {
        val dialogInstance = DialogFactory.show(
            activity?.supportFragmentManager,
            "GeneralDialog",
            viewModel.getAllOffBiometricDialog(authType),
            this,
            null,
            rawPreference
        )
        saveDialogState(dialogInstance)
    }

    /**
     * Inflates the XML and then configures each known entry by key. Every lookup is null-safe, so
     * a key absent from the XML is skipped. Click listeners return false, meaning the click is not
     * reported as handled, so the preference's default click handling still runs after the view
     * model call.
     */
    @SuppressLint("StringFormatInvalid")
    private fun makePreferenceScreen() {
        addPreferencesFromResource(R.xml.setting_preference)
        // The two cards are kept in the view model so they can be removed from the screen and
        // added back later by reference.
        viewModel.updateCard = preferenceScreen.findPreference("update_card")
        viewModel.intelligentScanCard =
            preferenceScreen.findPreference("intelligent_scan_card")
        makeBiometricsPreference()
        makeUseKeyboardAutofillPreference()
        findPreference<Preference>("menu_samsung_account")?.apply {
            // Secure-folder users see a different title for the same entry.
            title =
                getString(if (UserHandle.isSecureFolderType()) R.string.setting_account else R.string.account_syncing)
            // Clears any widget layout the XML assigns to this entry.
            widgetLayoutResource = 0
            setOnPreferenceClickListener {
                viewModel.startSamsungAccount(activity)
                false
            }
        }

        findPreference<Preference>("menu_about_app")?.apply {
            // Formats the app name into the title string and then passes it through
            // UiTextUtils.getRTLString.
            title =
                UiTextUtils.getRTLString(
                    context,
                    java.lang.String.format(
                        getString(R.string.about_anonymous),
                        FeaturedString.getAppName()
                    )
                )
            setOnPreferenceClickListener {
                viewModel.startAboutApp(activity)
                false
            }
        }

        findPreference<Preference>("menu_all_devices")?.apply {
            title = FeaturedString.getDeviceMenuName()
            setOnPreferenceClickListener {
                viewModel.startAllDevices(activity)
                false
            }
        }

        makeMarketingPreference()

        // Kids accounts lose the download-and-erase entry; every other account gets a click
        // handler that opens the privacy page.
        if (SamsungAccountHelper.getInstance().isKidsAccount) {
            removePreference(
                "category_personal",
                findPreference("menu_download_and_erase_personal_data")
            )
        } else {
            findPreference<Preference>("menu_download_and_erase_personal_data")?.apply {
                setOnPreferenceClickListener {
                    viewModel.goToPrivacyPage(activity)
                    false
                }
            }
        }

        findPreference<Preference>("export_my_data")?.apply {
            title = when {
                // Tablets and phones get different wording for the same export action.
                viewModel.isTabletDevice() -> getText(R.string.setting_data_export_data_tablet)
                else -> getText(R.string.setting_data_export_data_phone)
            }

            setOnPreferenceClickListener {
                viewModel.startExportMyData(activity)
                false
            }
        }

        findPreference<Preference>("import_my_data")?.apply {
            title = getText(R.string.setting_data_import_data)

            setOnPreferenceClickListener {
                viewModel.startImportMyData(activity)
                false
            }
        }

        // Stored before the support check so that removeVaultPreference can find it when the vault
        // is not supported.
        viewModel.vault = findPreference("menu_checkout_vault")
        val advanced = findPreference<PreferenceCategory>("category_personal")
        advanced?.let {
            // The vault stays only when an activity is attached and the service is supported;
            // otherwise it is removed from the personal category.
            if (activity != null && viewModel.isVaultServiceSupported()) {
                viewModel.addVaultPreference(activity, it)
            } else {
                removeVaultPreference(it)
            }
        }

        findPreference<Preference>("menu_notifications")?.apply {
            title = getString(R.string.notifications)
            setOnPreferenceClickListener {
                viewModel.startNotification(activity)
                false
            }
        }

        findPreference<Preference>("privacy_notice")?.apply {
            title = getString(R.string.privacy_policy)
            setOnPreferenceClickListener {
                SamsungAnalyticsLog.insertEvent("103", "0354")
                viewModel.startPrivacyNotice(activity)
                false
            }
        }

        findPreference<Preference>("permissions")?.apply {
            title = getString(R.string.setting_menu_permissions)
            setOnPreferenceClickListener {
                SamsungAnalyticsLog.insertEvent("103", "0356")
                viewModel.startPermissions(activity)
                false
            }
        }
        makeProvideServiceStatisticsPreference()
        // Registered each time the screen is built, including after a configuration change;
        // onDestroy removes it.
        activity?.window?.decorView?.addOnLayoutChangeListener(mOnLayoutChangeListener)
    }

    /**
     * Stores the switch when it exists, but the view model's init call runs even when the key is
     * missing from the XML.
     */
    private fun makeProvideServiceStatisticsPreference() {
        findPreference<SwitchPreferenceCompat>("switch_provide_service_statistics")?.let {
            viewModel.provideServiceStatisticsSwitch = it
        }

        viewModel.initProvideServiceStatisticsPreference()
    }

    /**
     * On JDM devices, both tip cards are taken off the screen once it is built.
     */
    private fun hideTipCards() {
        if (isJDMDevice) {
            viewModel.updateCard?.let { preferenceScreen.removePreference(it) }
            viewModel.intelligentScanCard?.let { preferenceScreen.removePreference(it) }
        }
    }

    /**
     * Restores a dialog saved under this class's name in ViewModelHelper. When the saved dialog
     * has arguments, it is shown again with the same arguments and the tag stored in them. The new
     * instance is then saved, so later recreations restore it too, until onDialogResult removes
     * it.
     */
    private fun loadAndSaveDialog() {
        val viewModelHelper: ViewModelHelper = ViewModelHelper.getInstance()
        val key = SettingFragment::class.java.name

        var dialog: DialogFragment? = null
        if (viewModelHelper.get(this, key) != null) {
            dialog = ViewModelHelper.getInstance().get(
                this,
                SettingFragment::class.java.name
            ) as DialogFragment
        }

        if (dialog?.arguments != null) {
            val dialogInstance = DialogFactory.show(
                activity?.supportFragmentManager,
                dialog.arguments?.getString("tag"),
                dialog.arguments,
                this
            )
            saveDialogState(dialogInstance)
        }
    }

    /**
     * Only one dialog is saved per fragment class name, so each save replaces the previous one.
     */
    private fun saveDialogState(instance: DialogFragment) {
        ViewModelHelper.getInstance().saveViewState(
            this,
            SettingFragment::class.java.name,
            instance
        )
    }

    /**
     * The three layouts are built first so that refreshBiometricsSwitchUI sees every switch
     * reference set, or removed, before it runs.
     */
    private fun makeBiometricsPreference() {
        AppLog.i(TAG, "makeBiometricsPreference")
        makeFingerprintLayout()
        makeUseScreenLockLayout()
        makeIrisLayout()
        viewModel.refreshBiometricsSwitchUI()
    }

    private fun makeFingerprintLayout() {
        findPreference<SwitchPreferenceCompat>("switch_fingerprint")?.let {
            viewModel.fingerprintSwitch = it
        }

        // Without a fingerprint switch in the XML, the rounded background and the support check
        // are skipped.
        if (viewModel.fingerprintSwitch == null) {
            return
        }
        viewModel.fingerprintSwitch?.seslSetRoundedBg(3)
        // On devices that do not support fingerprint, the switch is removed from the "biometrics"
        // category, while the view model still holds the reference.
        if (BiometricHelper.getInstance()
                .isBiometricSupportedDevice("Fingerprint")
        ) {
            viewModel.initFingerprintPreference()
        } else {
            removePreference("biometrics", viewModel.fingerprintSwitch)
        }
    }

    private fun makeIrisLayout() {
        findPreference<SwitchPreferenceCompat>("switch_iris")?.let {
            viewModel.irisSwitch = it
        }
        // The iris switch is kept only when the device supports iris and the switch was found. If
        // the switch is null, removePreference does nothing.
        if (BiometricHelper.getInstance().isBiometricSupportedDevice("Iris") &&
            viewModel.irisSwitch != null
        ) {
            viewModel.initIrisPreference()
        } else {
            removePreference("biometrics", viewModel.irisSwitch)
        }
    }

    private fun makeUseScreenLockLayout() {
        findPreference<SwitchPreferenceCompat>("switch_use_screen_lock")?.let {
            viewModel.useScreenLockSwitch = it
        }
        // The screen lock switch stays only on API levels above Q, which means 30 and up; on lower
        // levels it is removed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            viewModel.init3PPreference()
        } else {
            removePreference("biometrics", viewModel.useScreenLockSwitch)
        }
    }

    /**
     * The marketing entry is always removed from the personal category.
     */
    private fun makeMarketingPreference() {
        removePreference(
            "category_personal",
            findPreference("menu_marketing_information")
        )
    }

    /**
     * Keyboard autofill exists only on API level 31 (S) and up; on lower levels the entry is
     * removed.
     */
    private fun makeUseKeyboardAutofillPreference() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val preference =
                findPreference<BaseSwitchPreferenceCompat>("use_keyboard_autofill")
            preference?.let {
                it.title = FeaturedString.getKeyboardAutofillTitle(it.context)
                val isChecked = SPassPref.getBool(
                    "key_65_boolean_use_keyboard_autofill",
                    true
                )
                it.setChecked(isChecked)

                // Persists the new value and broadcasts it so the receiver, and any other
                // listener, reloads it. It also sets a flag, then logs 1 or 0 for analytics.
                // Returning true lets the switch take the new state.
                it.setOnPreferenceChangeListener { _, newValue ->
                    val checked = newValue as Boolean
                    SPassPref.setBool("key_65_boolean_use_keyboard_autofill", checked)

                    val localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(it.context)
                    val intent = Intent()
                    intent.action = "com.samsung.android.samsungpass.app.ACTION_SWITCH_KEYBOARD_AUTOFILL"
                    localBroadcastManager.sendBroadcast(intent)

                    SPassPref.set("key_52_boolean_dnt_show_activate_inline_suggestions", true)

                    SamsungAnalyticsLog.insertEvent(
                        "103",
                        "1032",
                        if (checked) 1L else 0L
                    )
                    true
                }

                // Returning true marks the click as handled after opening the autofill settings.
                it.setOnPreferenceClickListener {
                    viewModel.startAutofillSetting(activity)
                    true
                }
            }

            // Assigned even when null. The receiver is registered whether or not the preference
            // exists, and onDestroy unregisters it.
            viewModel.useKeyboardAutofill = preference
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                receiver,
                IntentFilter("com.samsung.android.samsungpass.app.ACTION_SWITCH_KEYBOARD_AUTOFILL")
            )
        } else {
            removePreference(
                "category_personal",
                findPreference("use_keyboard_autofill")
            )
        }
    }

    /**
     * Re-reads state that may have changed while the screen was hidden: tip cards, biometric
     * switches, vault, notification launch result and the autofill flag. It then runs the pending
     * highlight, if any.
     */
    private fun refreshUi() {
        makeTipCardPreference()
        viewModel.refreshBiometricsSwitchUI()
        viewModel.refreshVault(activity)
        viewModel.checkNotificationLaunchResult()
        SamsungAnalyticsLog.insertScreenView("103")
        // The same check used when the preference is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            findPreference<BaseSwitchPreferenceCompat>("use_keyboard_autofill")
                ?.run {
                    val isChecked = SPassPref.getBool(
                        "key_65_boolean_use_keyboard_autofill",
                        true
                    )
                    setChecked(isChecked)
                }
        }
        showHighlight()
        AppLog.i(TAG, "onResume done")
    }

    /**
     * On JDM devices, the refresh is delayed by uiDelay (200 ms) when no delayed refresh exists or
     * the last one has finished. If one is still pending, the check fails and refreshUi runs at
     * once. On other devices, refreshUi always runs at once.
     */
    override fun onResume() {
        AppLog.i(TAG, "onResume")
        super.onResume()
        if (isJDMDevice) {
            if (onResumeDisposable == null || onResumeDisposable!!.isDisposed()) {
                onResumeDisposable = io.reactivex.rxjava3.core.Single.timer(uiDelay, TimeUnit.MILLISECONDS)
                    .compose(RxUtils.asyncSingle())
                    .subscribe {
                        refreshUi()
                    }
                compositeDisposable.add(onResumeDisposable!!)
                return
            }
        }
        refreshUi()
    }

    /**
     * The update card takes precedence over the intelligent scan card, and only one of them is
     * shown. When an update is valid and the card flag is set, the update card is added at order
     * 0, unless it is already on screen, and the scan card is removed. Otherwise the update card
     * is removed and the scan card is considered instead.
     */
    private fun makeTipCardPreference() {
        if (StubUtil.isNormalUpdateValid() && SPassPref.getBoolean(
                "key_9_bool__show_update_card",
                false
            )
        ) {
            if (preferenceScreen.findPreference<Preference>("update_card") == null) {
                viewModel.updateCard?.let {
                    it.order = 0
                    preferenceScreen.addPreference(it)
                }
            }
            viewModel.intelligentScanCard?.let { preferenceScreen.removePreference(it) }
            viewModel.updateCard?.let {
                it.setDescription(
                    getString(R.string.update_card_description, FeaturedString.getAppName()))
                it.setButtonText(getString(R.string.update))
                it.setButtonClickListener(object : TipCardPreference.OnButtonClickListener {
                    override fun onActionButtonClicked() {
                        StubUtil.moveMultipleAppUpdatePage()
                        SamsungAnalyticsLog.insertEvent("103", "1037")
                    }

                    // Closing persists the flag as false, so the card stays hidden on later
                    // refreshes and the scan card can take its place.
                    override fun onCloseButtonClicked() {
                        SPassPref.set("key_9_bool__show_update_card", false)
                        preferenceScreen.removePreference(it)
                        makeIntelligentScanCardPreference()
                        SamsungAnalyticsLog.insertEvent("103", "1036")
                    }
                })
            }
        } else {
            viewModel.updateCard?.let { preferenceScreen.removePreference(it) }
            makeIntelligentScanCardPreference()
        }
        AppLog.i(TAG, "makeTipCardPreference done")
    }

    /**
     * The scan card is shown only when the view model allows it and the user has not closed it
     * before. A find-by-key check keeps it from being added twice.
     */
    private fun makeIntelligentScanCardPreference() {
        if (viewModel.canShowIntelligentScanCard() && !SPassPref.getBoolean(
                "key_19_bool__close_intelligent_scan_card",
                false
            )
        ) {
            if (preferenceScreen.findPreference<Preference>("intelligent_scan_card") == null) {
                viewModel.intelligentScanCard?.let {
                    it.order = 0
                    preferenceScreen.addPreference(it)
                }
            }
            viewModel.initIntelligentScanCardPreference(object : TipCardPreference.OnButtonClickListener {
                override fun onActionButtonClicked() {
                    // Starts Faceprint enrollment with enrollOnlyMode true, so the result arrives
                    // with request code 400.
                    startBiometricEnrollActivity(
                        this@SettingFragment,
                        "Faceprint",
                        true
                    )
                }

                // Persisting the close flag keeps the card hidden across sessions.
                override fun onCloseButtonClicked() {
                    SPassPref.set("key_19_bool__close_intelligent_scan_card", true)
                    viewModel.intelligentScanCard?.let { preferenceScreen.removePreference(it) }
                }
            })
        } else {
            viewModel.intelligentScanCard?.let { preferenceScreen.removePreference(it) }
        }
    }

    /**
     * Scrolls to the preference named in the arguments, then waits 1000 ms so the row can be laid
     * out before it is focused. Setting pressed to true and straight back to false flashes the
     * row. Overwriting the argument afterwards makes this run once.
     */
    private fun showHighlight() {
        if (isLockedScreenForced) {
            AppLog.i(TAG, "showHighlight later")
            return
        }
        val preferenceKey = arguments?.getString(HIGHLIGHT_FRAGMENT_ARG_KEY, "") ?: ""
        findPreference<Preference>(preferenceKey)?.let { preference ->
            scrollToPreference(preference)
            highlightDisposable?.dispose()
            highlightDisposable = io.reactivex.rxjava3.core.Single.timer(1000, TimeUnit.MILLISECONDS)
                .compose(RxUtils.asyncSingle())
                .subscribe {
                    getPreferenceItemView(preference)?.let {
                        it.requestFocus()
                        it.isPressed = true
                        it.isPressed = false
                    }
                }.also {
                    compositeDisposable.add(it)
                }
            arguments?.putString(HIGHLIGHT_FRAGMENT_ARG_KEY, "")
        }
    }

    /**
     * Returns without saving anything when another dialog is already visible. The listener lambda
     * forwards the outcome to onDialogResult.
     */
    private fun showPostNotificationsDisabledDialog(clickedPreference: Preference?) {
        if (DialogFactory.isDialogVisibleOnScreen(activity?.supportFragmentManager)) {
            return // do not make duplicate popups on top of current popup
        }

        val dialogInstance = DialogFactory.show(
            activity?.supportFragmentManager,
            "GeneralDialog",
            viewModel.postNotificationsDisabledDialog,
            { dialog, bundle -> onDialogResult(dialog, bundle) },
            null,
            clickedPreference
        )
        saveDialogState(dialogInstance)
    }

    /**
     * Every call cancels any pending delayed show. With show true, the dialog appears after the
     * delay only if the predicate, when given, still returns true at that moment, the activity is
     * valid, the dialog is not already showing and no DialogFactory dialog is visible. Example:
     * command 1000 with true and then false within 1000 ms disposes the timer, so no dialog ever
     * appears.
     */
    private fun showProgress(
        show: Boolean,
        delay: Long = 0,
        showProgressPredicate: (() -> Boolean)? = null
    ) {
        progressDisposable?.dispose()
        AppLog.i(TAG, "showProgress $show $delay")
        if (show) {
            progressDisposable = io.reactivex.rxjava3.core.Single.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (showProgressPredicate != null && !showProgressPredicate()) return@subscribe
                        AppLog.i(TAG, "showProgress shown")
                        if (progressDialog == null) {
                            val builder =
                                AlertDialog.Builder(activity, R.style.DashboardProgressDialog)
                            builder.setView(
                                DialogProgressBinding.inflate(
                                    layoutInflater
                                ).root
                            ).setCancelable(false)
                            progressDialog = builder.create()
                        }
                        if (!UiUtil.isActivityNotValid(activity)) {
                            if (progressDialog?.isShowing != true && !DialogFactory.isDialogVisibleOnScreen(
                                    parentFragmentManager
                                )
                            ) {
                                progressDialog?.show()
                            }
                        }
                    },
                    {
                        if (showProgressPredicate == null || showProgressPredicate.invoke()) {
                            progressDialog?.show()
                        }
                    }
                )

            progressDisposable?.let {
                compositeDisposable.add(it)
            }
        } else {
            AppLog.i(TAG, "showProgress dismiss")
            // Dismisses the dialog if it is showing, and the earlier dispose has already cancelled
            // any pending show.
            progressDialog?.dismiss()
        }
    }

    /**
     * Starts the enrollment activity for authType, using request code 400 in enroll-only mode and
     * 300 otherwise. When nothing is enrolled yet for authType, the lock activity's
     * need-verification flag is turned off. handleActivityResultAfterBiometricEnroll always sets
     * it back to true.
     */
    private fun startBiometricEnrollActivity(
        fragment: Fragment,
        authType: String?,
        enrollOnlyMode: Boolean
    ) {
        val activity = fragment.activity
        if (activity == null) {
            AppLog.e(TAG, "startBiometricEnrollActivity activity is null")
            return
        }
        if (!BiometricHelper.getInstance().hasEnrolledBiometric(authType)) {
            (activity as? SPassLockBaseActivity)?.updateNeedVerificationValue(false)
        }
        val intent = Intent(activity, ClassAccessHelper.getBiometricEnrollActivityClass())
        intent.putExtra("AuthType", authType)
        intent.putExtra("EnrollOnlyMode", enrollOnlyMode)
        fragment.startActivityForResult(
            intent,
            (if (enrollOnlyMode) 400
            else 300)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLog.i(
            TAG,
            "onActivityResult : $requestCode - $resultCode"
        )
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            300 -> {
                handleActivityResultAfterBiometricEnroll(resultCode, data)
            }
            // Same handling as 300, plus a rebuild of the screen-lock switch.
            400 -> {
                handleActivityResultAfterBiometricEnroll(resultCode, data)
                makeUseScreenLockLayout()
            }
            else -> {
            }
        }
    }

    /**
     * Restores the need-verification flag first. With RESULT_OK and data, the view model finishes
     * the switch change. An AuthResultCode of 1 counts as success; a missing code reads as 5 and,
     * like any other value, is logged as cancelled. RESULT_CANCELED with data only finishes the
     * switch change, and every outcome ends with the verification-method log.
     */
    private fun handleActivityResultAfterBiometricEnroll(resultCode: Int, data: Intent?) {
        (activity as SPassLockBaseActivity?)?.updateNeedVerificationValue(true)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val authType = data.getStringExtra("AuthType")
            viewModel.switchWorkingDone(authType)

            val result = data.getIntExtra("AuthResultCode", 5)
            AppLog.d(TAG, "ACTIVITY_REQUEST_REGISTRATION : $result")
            if (result == 1) {
                viewModel.setEnabledByUser(authType)
                authType?.let { viewModel.resetBiometricAddedCheck(it) }
            } else {
                AppLog.i(TAG, "switchChangingCanceled - $authType")
            }
        } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
            val authType = data.getStringExtra("AuthType")
            viewModel.switchWorkingDone(authType)
        }
        viewModel.insertVerificationMethodGCIMLog(activity)
    }

    /**
     * Clears the saved dialog and the dialog state before anything else, so a recreated fragment
     * will not re-show a dialog that has finished. This happens even when the bundle is null. A
     * result of -1, the same value as Activity.RESULT_OK, confirms the action in both handled
     * request codes.
     */
    override fun onDialogResult(dialog: DialogFragment, bundle: Bundle?) {
        AppLog.i(TAG, "onDialogResult")
        ViewModelHelper.getInstance().remove(this, SettingFragment::class.java.name)
        viewModel.settingDialogState = 0

        if (bundle == null) {
            AppLog.e(TAG, "onDialogResult bundle is null")
            return
        }

        val requestCode = bundle.getInt("request_code")
        val result = bundle.getInt("result_code")
        AppLog.i(TAG, "onDialogResult - requestCode : $requestCode result : $result")

        when (requestCode) {
            8 -> {
                val authType = bundle.getString("word")
                if (result == -1) {
                    // Request code 8 comes from the biometric-off dialog: a result of -1 turns the
                    // switch off, and any other result cancels the change.
                    viewModel.switchToOff(authType)
                } else {
                    viewModel.switchChangingCanceled(authType)
                }
                SamsungAnalyticsLog.insertEvent(
                    "103",
                    viewModel.getEventIdByBiometricOff(requestCode, result)
                )
            }
            35 -> {
                // Request code 35: a result of -1 opens the notification screen and records that
                // it was launched; any other result clears the permission dialog.
                if (result == -1) {
                    viewModel.setLaunchedNotificationScreen(true)
                    SPassNotificationManager.launchSPassNotificationActivity()
                } else {
                    DialogFactory.clearDialog(
                        activity?.supportFragmentManager,
                        "PermissionDialog",
                        requestCode
                    )
                }
                AppLog.e(TAG, UNHANDLED_CASE)
            }
            else -> {
                AppLog.e(TAG, UNHANDLED_CASE)
            }
        }
    }

    /**
     * Rebuilds the whole screen. Setting the screen to null first makes addPreferencesFromResource
     * inflate a fresh hierarchy instead of merging into the old one. Tip cards are reapplied
     * afterwards because makePreferenceScreen does not add them.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLog.i(TAG, "onConfigurationChanged")
        preferenceScreen.removeAll()
        preferenceScreen = null
        makePreferenceScreen()
        makeTipCardPreference()

        requireContext().let {
            if (!UiUtils.isSupportSplitScreen(it)) {
                UiUtils.changeLayoutWidthForTablet(activity, activity?.findViewById(R.id.container))
            }
        }
    }

    override fun onDestroy() {
        AppLog.i(TAG, "onDestroy")
        // Cancels every pending timer and subscription, so no delayed callback touches the
        // fragment after this point.
        compositeDisposable.clear()

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiver)

        super.onDestroy()
        LeakCanaryUtils.getRefWatcher().watch(this)
        activity?.window?.decorView?.removeOnLayoutChangeListener(mOnLayoutChangeListener)
        DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
            .removeListener(viewModel.desktopModeListener)
    }

    /**
     * Does nothing when either the category or the child is missing.
     */
    private fun removePreference(category: String, child: Preference?) {
        val cat = findPreference<PreferenceCategory>(category)
        if (cat != null && child != null) {
            cat.removePreference(child)
        }
    }

    /**
     * Does nothing when no vault preference was found.
     */
    private fun removeVaultPreference(advancedCategory: PreferenceCategory) {
        val vault = viewModel.vault
        if (vault == null) {
            return
        }
        advancedCategory.removePreference(vault)
    }
}
