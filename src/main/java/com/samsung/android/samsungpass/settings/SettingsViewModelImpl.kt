/*
 * Drives a settings screen: it holds the preference widgets that the screen assigns, reacts to
 * changes on the fingerprint, iris, screen-lock and statistics switches, and builds Bundles that
 * describe dialogs for the screen to show. A biometric change flows from a change listener into
 * toggleSwitch, which is guarded by isSwitchWorking. Turning a switch on goes through switchToOn,
 * which checks enrollment and then calls setEnabledByUser. Turning a switch off either refuses,
 * asks for confirmation or calls switchToOff. Both setEnabledByUser and switchToOff persist the
 * new state and then call refreshBiometricsSwitchUI, which copies the stored state back onto the
 * switches. Requests for the screen go out through uiUpdateSubject as a Bundle holding an
 * "updateCode", and many members simply forward to default bodies in SettingsViewModel.
 */
package com.samsung.android.samsungpass.settings

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreferenceCompat
import com.google.gson.JsonObject
import com.samsung.android.desktopmode.SemDesktopModeState
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.analytics.CSAManager
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.bigdata.GCIMLog
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager
import com.samsung.android.samsungpass.common.framework.platform.base.DeskModeManagerInterface
import com.samsung.android.samsungpass.common.util.ApplicationUtils
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil
import com.samsung.android.samsungpass.settings.permission.PermissionActivity
import com.samsung.android.samsungpass.settings.preference.BaseSwitchPreferenceCompat
import com.samsung.android.samsungpass.settings.preference.TipCardPreference
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * Hilt supplies the repository and the application context; stored biometric state, enrollment,
 * vault, device type and logging are all reached through settingRepository.
 */
@HiltViewModel
class SettingsViewModelImpl @Inject constructor(
    private val settingRepository: SettingRepository,
    @ApplicationContext private val context: Context
) : ViewModel(), SettingsViewModel {

    companion object {
        val TAG: String = SettingsViewModelImpl::class.java.simpleName
        /**
         * Compared against the version code of the package from DeviceUtil.getSBrowserPackageName
         * in is3PNotSupportedSamsungInternet; an installed version below this value changes the
         * all-off dialog message.
         */
        private const val MINIMUM_VERSION_OF_3P_SUPPORTED_SAMSUNG_BROWSER =
            1_280_000_000L
    }

    /**
     * Collects the subscriptions made in startCheckoutVault and startPrivacyNotice, so onCleared
     * can drop them when the view model is cleared.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * These preference fields stay null until the hosting screen assigns them. Every use here goes
     * through ?. or a null check, so calls made before assignment or after onCleared skip the
     * widget.
     */
    override var irisSwitch: SwitchPreferenceCompat? = null
    override var fingerprintSwitch: SwitchPreferenceCompat? = null
    override var authenticationSwitch: SwitchPreferenceCompat? = null
    override var intelligentScanCard: TipCardPreference? = null
    override var useScreenLockSwitch: SwitchPreferenceCompat? = null
    override var useKeyboardAutofill: BaseSwitchPreferenceCompat? = null
    override var updateCard: TipCardPreference? = null
    override var provideServiceStatisticsSwitch: SwitchPreferenceCompat? = null
    override var vault: Preference? = null
    private var isStandAloneSetting: Boolean = false
    /**
     * Blocks a second biometric change in toggleSwitch while one is in progress.
     * switchWorkingStart sets it; switchWorkingDone and refreshBiometricsSwitchUI clear it. A path
     * that returns without clearing it makes toggleSwitch ignore every later change.
     */
    private var isSwitchWorking = false
    private var isLaunchedNotificationScreen = false
    override fun isStandAloneSetting() = isStandAloneSetting
    override fun setStandAloneSetting(standAloneSetting: Boolean) {
        isStandAloneSetting = standAloneSetting
    }
    override fun isSwitchWorking() = isSwitchWorking
    override fun setSwitchWorking(switchWorking: Boolean) {
        isSwitchWorking = switchWorking
    }
    override fun isLaunchedNotificationScreen() = isLaunchedNotificationScreen
    override fun setLaunchedNotificationScreen(launchedNotificationScreen: Boolean) {
        isLaunchedNotificationScreen = launchedNotificationScreen
    }
    /**
     * Set to 1 by the fingerprint listener and to 2 by the iris listener on non-standalone
     * devices; nothing in this class resets it.
     */
    override var settingDialogState: Int = 0
    /**
     * A BehaviorSubject replays the latest Pair to each new subscriber, so a screen that
     * subscribes again still sees the last request. The Bundle's "updateCode" is 1004, 1006 or
     * 1007 here. The second element is the raw preference for 1004 and null otherwise.
     */
    override val uiUpdateSubject: BehaviorSubject<Pair<Bundle, Any?>> =
        BehaviorSubject.create()

    /**
     * Built on first access; after that the same listener instance is returned.
     */
    override val irisOnPreferenceChangeListener: Preference.OnPreferenceChangeListener by lazy {
        Preference.OnPreferenceChangeListener { _: Preference?, newValue: Any ->
            if (DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
                    .isDesktopMode()
            ) {
                // In desktop mode the switch is greyed out and the change is refused, so
                // toggleSwitch never runs.
                this.irisSwitch?.setEnabled(false) //Disable buttons in desktop mode.
                return@OnPreferenceChangeListener false
            }
            this.irisSwitch?.setEnabled(true) //Enable buttons.
            // In standalone mode iris is handed to BiometricUtils instead of toggleSwitch, and
            // settingDialogState keeps its previous value.
            if (ApplicationUtils.isSupportStandaloneMode()) {
                BiometricUtils.handleBiometricsInStandaloneMode("Iris", false)
            } else {
                this.irisSwitch?.let {
                    this.toggleSwitch(
                        "Iris",
                        newValue as Boolean, it
                    )
                }
                this.settingDialogState = 2
            }
            // Returning false tells the preference framework not to apply newValue. The checked
            // state changes only when refreshBiometricsSwitchUI copies the stored state back.
            return@OnPreferenceChangeListener false
        }
    }

    override val fingerprintOnPreferenceChangeListener: Preference.OnPreferenceChangeListener by lazy {
        Preference.OnPreferenceChangeListener { _: Preference?, newValue: Any ->
            if (DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
                    .isDesktopMode()
            ) {
                this.fingerprintSwitch?.setEnabled(false) //Disable buttons in desktop mode.
                return@OnPreferenceChangeListener false
            }
            this.fingerprintSwitch?.setEnabled(true) //Enable buttons.
            // newValue must be a Boolean or the cast throws. When fingerprintSwitch is null,
            // toggleSwitch is skipped but settingDialogState is still set to 1.
            this.fingerprintSwitch?.let {
                this.toggleSwitch(
                    "Fingerprint",
                    newValue as Boolean, it
                )
            }
            this.settingDialogState = 1
            return@OnPreferenceChangeListener false
        }
    }

    override val desktopModeListener: DeskModeManagerInterface.DesktopModeStateChangedListener by lazy {
        DeskModeManagerInterface.DesktopModeStateChangedListener { desktopModeState: SemDesktopModeState ->
            if (desktopModeState.enabled == 4) {
                disableBiometricPreferences()
            } else if (desktopModeState.enabled == 2) {
                enableBiometricPreferences()
            }
        }
    }

    override val pppOnPreferenceChangeListener: Preference.OnPreferenceChangeListener by lazy {
        Preference.OnPreferenceChangeListener { _: Preference?, newValue: Any ->
            if (this.fingerprintSwitch?.isChecked == false && this.irisSwitch?.isChecked == false) {
                Toast.makeText(
                    context,
                    context.getString(R.string.can_not_turn_off_msg),
                    Toast.LENGTH_SHORT
                ).show()
                return@OnPreferenceChangeListener false
            }
            // The value is stored under "switch_use_screen_lock" and logged; returning true lets
            // the framework apply the new checked state to the switch.
            val enabled = newValue as Boolean
            SPassPref.setBool(
                "switch_use_screen_lock", enabled
            )
            settingRepository.toggleSwitchLogging("ppp", enabled)
            true
        }
    }

    override val provideServiceStatisticsOnPreferenceChangeListener: Preference.OnPreferenceChangeListener by lazy {
        Preference.OnPreferenceChangeListener { _: Preference?, newValue: Any ->
            CSAManager.getInstance().setCSAEnable(newValue as Boolean)
            AppLog.i(TAG, "provideServiceStatisticsSwitch - $newValue")
            true
        }
    }

    /**
     * True only when the browser is installed and its version code is below the minimum. Installed
     * at 1_279_999_999 gives true, 1_280_000_000 gives false, and not installed gives false
     * whatever version code is returned.
     */
    private fun is3PNotSupportedSamsungInternet(): Boolean {
        val packageInstalled = DeviceUtil.isPackageInstalled(DeviceUtil.getSBrowserPackageName())
        val apkVersionCode = DeviceUtil.getApkVersionCode(DeviceUtil.getSBrowserPackageName())
        return packageInstalled && apkVersionCode < MINIMUM_VERSION_OF_3P_SUPPORTED_SAMSUNG_BROWSER
    }

    /**
     * Fingerprint counts as off for the all-off checks when it is the type being turned off, or
     * when its switch is unchecked or null. Turning off "Iris" while fingerprint is checked gives
     * false.
     */
    private fun isFingerprintDisabled(authType: String?): Boolean =
        "Fingerprint" == authType || fingerprintSwitch?.isChecked != true

    private fun isIrisDisabled(authType: String?): Boolean =
        "Iris" == authType || irisSwitch?.isChecked != true

    /**
     * Used above Android Q. The message starts as the fingerprint warning, and devices that are
     * not fingerprint-only get the biometric title and the iris message instead. An older browser
     * then replaces the message on either kind of device.
     */
    private fun makeAllOffBiometricDialog(authType: String?): Bundle {
        val bundle = Bundle()
        val titleId: Int
        var messageId = R.string.turn_off_fingerprint_warning_body
        bundle.putString("word", authType)
        // Request code 8 is the code that getEventIdByBiometricOff maps to analytics event ids.
        bundle.putInt("request_code", 8)
        if (settingRepository.isFingerprintOnlySupportedDevice()) {
            titleId = R.string.fingerprint_off_title
        } else {
            titleId = R.string.biometric_off_title
            messageId = R.string.biometrics_off_warning_body_for_3p_off_for_iris
        }

        if (is3PNotSupportedSamsungInternet())
            messageId = R.string.not_use_sbrowser_autofill_body

        bundle.putInt("title_id", titleId)
        bundle.putInt("message_id", messageId)
        bundle.putInt(
            "positive_btn_id",
            R.string.biometrics_fingerprint_off_popup_turnoff_button
        )
        bundle.putInt("negative_btn_id", R.string.cancel)
        return bundle
    }

    /**
     * Used on Android Q and lower. The list under "format_message_strings" differs by device type;
     * this class only writes it, and whatever builds the dialog reads it together with message_id.
     */
    private fun makeAllOffBiometricDialogForQos(authType: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("word", authType)
        bundle.putInt("request_code", 8)
        if (settingRepository.isFingerprintOnlySupportedDevice()) {
            bundle.putInt("title_id", R.string.biometrics_fingerprint_off_warning_title)
            bundle.putInt("message_id", R.string.biometrics_fingerprint_off_warning)
            val formatStrings =
                ArrayList(listOf(-1))
            bundle.putIntegerArrayList("format_message_strings", formatStrings)
        } else {
            bundle.putInt("title_id", R.string.biometrics_all_off_warning_title)
            bundle.putInt("message_id", R.string.biometrics_all_off_instead_sa)
            val formatStrings = ArrayList(
                listOf(-2, -1)
            )
            bundle.putIntegerArrayList("format_message_strings", formatStrings)
        }
        bundle.putInt("negative_btn_id", R.string.cancel)
        bundle.putInt(
            "positive_btn_id",
            R.string.biometrics_fingerprint_off_popup_turnoff_button
        )
        return bundle
    }

    override fun getAllOffBiometricDialog(authType: String?): Bundle {
        // Only versions strictly above Q use the newer layout; Q itself takes the Qos variant,
        // which matches the <= Q test in needAllOffBiometricDialogForQos.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            makeAllOffBiometricDialog(authType)
        else
            makeAllOffBiometricDialogForQos(authType)
    }

    /**
     * True when this change would leave no fingerprint, no iris and no screen lock. The screen
     * lock switch must exist and be unchecked, because a null switch makes the result false. For
     * example, turning off "Fingerprint" with iris unchecked and screen lock unchecked gives true,
     * and toggleSwitch then shows the can't-turn-off toast.
     */
    private fun needAllOffBiometricDialog(authType: String?): Boolean {
        return isFingerprintDisabled(authType) && isIrisDisabled(authType) &&
                (useScreenLockSwitch?.isChecked == false)
    }

    /**
     * On Android Q and lower, a confirmation popup is required before
     * all biometrics are turned off.
     */
    private fun needAllOffBiometricDialogForQos(authType: String?): Boolean {
        // Above Q this is always false, so on those versions only the screen-lock test in
        // toggleSwitch can ask for confirmation.
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            isFingerprintDisabled(authType) && isIrisDisabled(authType)
        } else {
            false
        }
    }

    private fun refreshIrisSummary() {
        // True only when the iris switch exists, is checked and the repository allows intelligent
        // scan; a null switch gives false.
        val summary = this.irisSwitch?.let {
            it.isChecked && settingRepository.canUseIntelligentScan()
        } ?: false

        if (summary) {
            this.irisSwitch?.setSummary(R.string.biometrics_intelligent_scan_summary)
        } else {
            this.irisSwitch?.setSummary("")
        }
        // The same boolean is logged as status "1112" on each refresh, even when the iris switch
        // is null.
        SamsungAnalyticsLog.insertStatus(context, "1112", summary)
    }

    override fun addAppIconOnHomeScreen(activity: Activity) {
        // Forwards to the default body in SettingsViewModel; the other one-line
        // super<SettingsViewModel> overrides below follow the same pattern.
        super<SettingsViewModel>.addAppIconOnHomeScreen(activity)
    }

    override fun addVaultPreference(activity: Activity?, advancedCategory: PreferenceCategory) {
        // loadBillingService runs first in every case; the method then stops if no vault
        // preference was assigned.
        loadBillingService()
        if (vault == null) {
            return
        }
        advancedCategory.addPreference(vault!!)
        vault!!.setTitle(vault!!.context.getString(R.string.my_payment_methods))
        // When activity is null the listener returns false, so the click is not reported as
        // handled.
        vault!!.setOnPreferenceClickListener {
            activity != null && startCheckoutVault(activity)
        }
    }

    override fun canShowIntelligentScanCard(): Boolean {
        return settingRepository.canShowIntelligentScanCard()
    }

    override fun checkNotificationLaunchResult() {
        super<SettingsViewModel>.checkNotificationLaunchResult()
    }

    override fun disableBiometricPreferences() {
        super<SettingsViewModel>.disableBiometricPreferences()
    }

    override fun enableBiometricPreferences() {
        super<SettingsViewModel>.enableBiometricPreferences()
    }

    /**
     * Each read hands back the repository's Single; nothing is cached in this class.
     */
    override val creditCardData: Single<String>
        get() = settingRepository.getCreditCardData()

    /**
     * Only request code 8, used by both all-off dialogs, maps to events: the positive button gives
     * "1106" and any other result gives "1105". Every other code gives an empty string.
     */
    override fun getEventIdByBiometricOff(requestCode: Int, result: Int): String {
        return if (requestCode == 8) {
            if (result == DialogInterface.BUTTON_POSITIVE) {
                "1106"
            } else "1105"
        } else {
            ""
        }
    }

    override val hasSupportedApps: Boolean
        get() {
            return settingRepository.hasSupportedApps()
        }

    override val hasSupportedSites: Boolean
        get() {
            return settingRepository.hasSupportedSites()
        }

    /**
     * Each read builds a new Bundle with request code 35. The formatted text is stored as
     * message_string, and message_id is stored as well.
     */
    override val postNotificationsDisabledDialog: Bundle
        get() {
            val bundle = Bundle()
            bundle.putInt("request_code", 35)
            bundle.putInt("title_id", R.string.turn_on_notifications)
            bundle.putInt("message_id", R.string.to_use_notifications)
            val formatStrings = ArrayList(
                listOf(-1)
            )
            bundle.putIntegerArrayList("format_message_strings", formatStrings)
            bundle.putString(
                "message_string",
                context.getString(
                    R.string.to_use_notifications,
                    FeaturedString.getAppName()
                )
            )
            bundle.putInt("positive_btn_id", R.string.action_button_setting)
            bundle.putInt("negative_btn_id", R.string.cancel)
            return bundle
        }

    override fun getPreferenceView(key: String?): Preference? {
        return super<SettingsViewModel>.getPreferenceView(key)
    }

    /**
     * Each read builds a new Bundle and also logs a GCIM event and an analytics event, so reading
     * the property twice logs twice. Tablets get the tablet description and all other devices the
     * mobile one. Both descriptions take the app name twice, and every text passes through
     * UiTextUtils.getRTLString.
     */
    override val resetDataDialog: Bundle
        get() {
            val bundle = Bundle()
            bundle.putInt("request_code", 16)
            bundle.putString(
                "title_string",
                UiTextUtils.getRTLString(
                    context,
                    context.getString(R.string.delete_data_title, FeaturedString.getAppName())
                )
            )
            if (settingRepository.isTabletDevice()) {
                bundle.putString(
                    "message_string",
                    UiTextUtils.getRTLString(
                        context,
                        context.getString(
                            R.string.delete_data_description_tablet,
                            FeaturedString.getAppName(),
                            FeaturedString.getAppName()
                        )
                    )
                )
            } else {
                bundle.putString(
                    "message_string",
                    UiTextUtils.getRTLString(
                        context,
                        context.getString(
                            R.string.delete_data_description_mobile,
                            FeaturedString.getAppName(),
                            FeaturedString.getAppName()
                        )
                    )
                )
            }
            bundle.putInt("negative_btn_id", R.string.cancel)
            bundle.putInt("positive_btn_id", R.string.action_delete)
            GCIMLog.insertEventLog(context, "DEDA", null, -1L)
            SamsungAnalyticsLog.insertEvent("103", "1007")
            return bundle
        }

    override fun goToPrivacyPage(activity: Activity?) {
        super<SettingsViewModel>.goToPrivacyPage(activity)
    }

    override fun init3PPreference() {
        super<SettingsViewModel>.init3PPreference()
    }

    override fun initFingerprintPreference() {
        super<SettingsViewModel>.initFingerprintPreference()
    }

    override fun initIntelligentScanCardPreference(listener: TipCardPreference.OnButtonClickListener) {
        super<SettingsViewModel>.initIntelligentScanCardPreference(listener)
    }

    override fun initIrisPreference() {
        super<SettingsViewModel>.initIrisPreference()
    }

    override fun initProvideServiceStatisticsPreference() {
        super<SettingsViewModel>.initProvideServiceStatisticsPreference()
    }

    override fun insertVerificationMethodGCIMLog(activity: Activity?) {
        super<SettingsViewModel>.insertVerificationMethodGCIMLog(activity)
    }

    override fun isNotificationEnabled(): Boolean {
        return super<SettingsViewModel>.isNotificationEnabled()
    }

    override fun isPhoneNumberKorean(phoneNumber: String?): Boolean {
        return settingRepository.isPhoneNumberKorean(phoneNumber)
    }

    override fun isRemotesAuthRequestSupported(): Boolean {
        return settingRepository.isRemotesAuthRequestSupported()
    }

    override fun isSimCardNotAvailable(): Boolean {
        return super<SettingsViewModel>.isSimCardNotAvailable()
    }

    override fun isTabletDevice(): Boolean {
        return settingRepository.isTabletDevice()
    }

    override fun isVaultServiceSupported(): Boolean {
        return settingRepository.isVaultServiceSupported()
    }

    /**
     * Calls the repository's vault-support check and does not use the result.
     */
    override fun loadBillingService() {
        settingRepository.isVaultServiceSupported()
    }

    /**
     * Clears the subscriptions and completes uiUpdateSubject, so its subscribers receive
     * onComplete. It then drops the listed preference references.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
        uiUpdateSubject.onComplete()
        irisSwitch = null
        intelligentScanCard = null
        authenticationSwitch = null
        fingerprintSwitch = null
        vault = null
        useKeyboardAutofill = null
        updateCard = null
    }

    /**
     * Syncs the switches with the stored state after the listeners have returned false. It reads
     * both types, enables or disables the switches by desktop mode, clears isSwitchWorking,
     * refreshes the iris summary and finally emits updateCode 1007 with a null second element.
     */
    override fun refreshBiometricsSwitchUI() {
        this.irisSwitch?.setChecked(settingRepository.isEnabledLocalState("Iris"))
        this.fingerprintSwitch?.isChecked = settingRepository.isEnabledLocalState("Fingerprint")
        if (DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
                .isDesktopMode()
        ) {
            disableBiometricPreferences()
        } else {
            enableBiometricPreferences()
        }
        AppLog.i(TAG, "refreshBiometricsSwitchUI irisSwitch : ${irisSwitch?.isChecked}, fingerprintSwitch : ${fingerprintSwitch?.isChecked}")
        // Clearing the flag here means every path through setEnabledByUser or setDisabledByUser
        // ends the in-progress state, even before switchWorkingDone runs.
        isSwitchWorking = false
        refreshIrisSummary()
        val data = Bundle()
        data.putInt("updateCode", 1007)
        uiUpdateSubject.onNext(Pair(data, null))
    }

    /**
     * Puts back the click listener that startCheckoutVault removes; with no vault preference set,
     * nothing happens.
     */
    override fun refreshVault(activity: Activity?) {
        if (vault != null) {
            vault!!.setOnPreferenceClickListener {
                activity != null && startCheckoutVault(activity)
            }
        }
    }

    /**
     * Resets the stored "fingerprint added" flag when [authType] is "Fingerprint";
     * other types are ignored.
     */
    override fun resetBiometricAddedCheck(authType: String) {
        // Any type other than "Fingerprint" leaves the stored flag untouched.
        if ("Fingerprint" == authType) {
            SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage",
                "key_fingerprint_added",
                false
            )
        }
    }

    /**
     * The state is persisted first, so that refreshBiometricsSwitchUI reads the new value.
     */
    override fun setDisabledByUser(authType: String?) {
        settingRepository.setDisabledByUser(authType)
        refreshBiometricsSwitchUI()
    }

    override fun setEnabledByUser(authType: String?) {
        settingRepository.setEnabledByUser(authType)
        refreshBiometricsSwitchUI()
    }

    override fun showProgress(set: Boolean) {
        super<SettingsViewModel>.showProgress(set)
    }

    override fun showSimCardNotAvailableToast(context: Context?) {
        super<SettingsViewModel>.showSimCardNotAvailableToast(context)
    }

    override fun startAboutApp(activity: Activity?) {
        super<SettingsViewModel>.startAboutApp(activity)
    }

    override fun startAllDevices(activity: Activity?) {
        super<SettingsViewModel>.startAllDevices(activity)
    }

    override fun startAppNotificationSettings(context: Context, activity: Activity) {
        super<SettingsViewModel>.startAppNotificationSettings(context, activity)
    }

    override fun startAutofillSetting(activity: Activity?) {
        super<SettingsViewModel>.startAutofillSetting(activity)
    }

    /**
     * Returns false and logs when activity is null. Otherwise it returns true straight away,
     * before the card data arrives and whether or not the fetch later fails.
     */
    override fun startCheckoutVault(activity: Activity?): Boolean {
        if (activity == null) {
            AppLog.e(TAG, "startCheckoutVault activity is null")
            return false
        }
        // Removes the click listener so that later taps do nothing until refreshVault puts it
        // back.
        if(vault != null) vault!!.setOnPreferenceClickListener(null)
        // The card data is fetched through RxUtils.asyncSingle and passed to startVaultService as
        // the type. Errors are only logged.
        creditCardData.compose(RxUtils.asyncSingle())?.let {
            compositeDisposable.add(it
                .subscribe(
                    { s: String? ->
                        startVaultService(
                            activity,
                            s
                        )
                    }) { throwable: Throwable ->
                    AppLog.e(
                        TAG,
                        "startCheckoutVault " + throwable.toString()
                    )
                })
        }
        return true
    }

    override fun startExportMyData(activity: Activity?) {
        super<SettingsViewModel>.startExportMyData(activity)
    }

    override fun startImportMyData(activity: Activity?) {
        super<SettingsViewModel>.startImportMyData(activity)
    }

    override fun startNotification(activity: Activity?) {
        super<SettingsViewModel>.startNotification(activity)
    }


    override fun startPermissions(activity: Activity?) {
        // A null activity is logged and nothing is started; otherwise PermissionActivity is
        // launched.
        if (activity == null) {
            AppLog.e(TAG, "startPermissions activity is null")
            return
        }
        val intent = Intent(activity, PermissionActivity::class.java)
        activity.startActivity(intent)
    }

    override fun startPrivacyNotice(activity: Activity?) {
        if (activity == null) {
            AppLog.e(TAG, "startPrivacyNotice activity is null")
            return
        }
        // The progress indicator is shown on subscribe and hidden in doFinally, which runs after
        // success, after error and on dispose.
        compositeDisposable.add(
            settingRepository.startPrivacyNotice()
                .compose(RxUtils.asyncSingle())
                .doOnSubscribe { showProgress(true) }
                .doFinally { showProgress(false) }
                .subscribe({ jsonObject: JsonObject? ->
                    if (jsonObject == null
                        || jsonObject.get("uri") == null
                        || jsonObject.get("uri").isJsonNull()
                        || jsonObject.get("uri").asString.isNullOrEmpty()
                    ) {
                        AppLog.e(TAG, "get tc uri is null")
                        return@subscribe
                    }
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                jsonObject.get(
                                    "uri"
                                ).asString
                            )
                        )
                    )
                }, { throwable: Throwable ->
                    AppLog.e(
                        TAG,
                        "get tc uri fail : " + throwable.localizedMessage
                    )
                })
        )
    }

    override fun startSamsungAccount(activity: Activity?) {
        super<SettingsViewModel>.startSamsungAccount(activity)
    }

    override fun startVaultService(context: Context?, type: String?) {
        super<SettingsViewModel>.startVaultService(context, type)
    }

    override fun switchChangingCanceled(authType: String?) {
        super<SettingsViewModel>.switchChangingCanceled(authType)
    }

    override fun switchStatusLog(authType: String) {
        settingRepository.switchStatusLog(authType)
    }

    /**
     * Order: store the off state and refresh the switches, clear the working flag, then call
     * disableFlagUseInSamsungAccount.
     */
    override fun switchToOff(authType: String?) {
        AppLog.i(TAG, "switchToOff - $authType")
        setDisabledByUser(authType)
        switchWorkingDone(authType)
        settingRepository.disableFlagUseInSamsungAccount()
    }

    private fun switchToOn(authType: String?) {
        AppLog.i(TAG, "switchToOn - $authType")
        // Without an enrolled biometric the stored state is not changed and updateCode 1006 is
        // emitted with authType. isSwitchWorking stays true until switchWorkingDone or
        // refreshBiometricsSwitchUI runs.
        if (settingRepository.hasEnrolledBiometric(authType)) {
            setEnabledByUser(authType)
            switchWorkingDone(authType)
        } else {
            val data = Bundle()
            data.putInt("updateCode", 1006)
            data.putString("authType", authType)
            uiUpdateSubject.onNext(Pair(data, null))
        }
    }

    override fun switchWorkingDone(authType: String?) {
        AppLog.i(TAG, "switchWorkingDone - $authType")
        isSwitchWorking = false
    }

    private fun switchWorkingStart(authType: String?) {
        AppLog.i(TAG, "switchWorkingStart - $authType")
        isSwitchWorking = true
    }

    /**
     * Entry point for fingerprint and iris changes. rawPreference is passed on only in the
     * confirmation request.
     */
    private fun toggleSwitch(
        authType: String?,
        enable: Boolean,
        rawPreference: Preference?
    ) {
        // A change rejected here is not logged and changes no state.
        if (isSwitchWorking) {
            AppLog.e(TAG, "toggleSwitch switch is already working")
            return
        }
        // The change is logged before the working flag is set.
        settingRepository.toggleSwitchLogging(authType, enable)
        switchWorkingStart(authType)
        if (enable) {
            switchToOn(authType)
        } else {
            // Turning this switch off would leave no way to verify, so the change is refused: the
            // toast is shown and the flag is cleared.
            if (needAllOffBiometricDialog(authType)) {
                Toast.makeText(
                        context,
                        context.getString(R.string.can_not_turn_off_msg),
                        Toast.LENGTH_SHORT
                    ).show()
                switchWorkingDone(authType)
                return
            }
            // On Android Q and lower with both biometrics off after the change, or whenever screen
            // lock is checked, updateCode 1004 is emitted with the preference, and the flag stays
            // set until switchToOff or switchWorkingDone runs. For example, above Q, turning off
            // iris with screen lock checked emits 1004. With screen lock unchecked and fingerprint
            // checked, it goes straight to switchToOff.
            if (needAllOffBiometricDialogForQos(authType) || useScreenLockSwitch?.isChecked == true) {
                // Ask the user to confirm before turning the switch off.
                val data = Bundle()
                data.putInt("updateCode", 1004)
                data.putString("authType", authType)
                uiUpdateSubject.onNext(Pair(data, rawPreference))
                return
            }
            switchToOff(authType)
        }
    }
}
