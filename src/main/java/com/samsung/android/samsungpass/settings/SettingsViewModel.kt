/*
 * Defines the settings screen's view-model contract, with default implementations for navigation,
 * preference setup and UI signalling around fingerprint, iris, screen-lock, statistics and
 * tip-card preferences. Implementers supply the preference objects through nullable properties,
 * and the default methods check for null before touching them. User actions mostly become
 * startActivity calls on a caller-supplied Activity, each guarded against null and usually
 * followed by an analytics event. UI work that the view-model cannot do itself is pushed to
 * subscribers through uiUpdateSubject as a Bundle keyed by UI_UPDATE_CODE plus an optional
 * payload. The init* methods wire change listeners onto switches and rely on switchWorkingDone and
 * switchStatusLog from the implementer.
 */
package com.samsung.android.samsungpass.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.preference.Preference
import androidx.preference.Preference.OnPreferenceChangeListener
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreferenceCompat
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.analytics.CSAManager
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.bigdata.GCIMLog
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.util.TelephonyUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.base.DeskModeManagerInterface.DesktopModeStateChangedListener
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.settings.about.AboutActivity
import com.samsung.android.samsungpass.settings.autofill.AutofillSettingActivity
import com.samsung.android.samsungpass.settings.datamanage.ui.ExportMyDataActivity
import com.samsung.android.samsungpass.settings.datamanage.ui.ImportMyDataActivity
import com.samsung.android.samsungpass.settings.devices.DeviceListActivity
import com.samsung.android.samsungpass.settings.notification.NotificationActivity
import com.samsung.android.samsungpass.settings.preference.BaseSwitchPreferenceCompat
import com.samsung.android.samsungpass.settings.preference.TipCardPreference
import com.samsung.android.samsungpass.settings.preference.TipCardPreference.OnButtonClickListener
import com.samsung.android.samsungpass.settings.samsungaccount.AccountActivity
import com.sec.android.app.billing.helper.UPHelper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import androidx.core.app.NotificationManagerCompat

interface SettingsViewModel {
    /**
     * Nullable so the view-model can exist before the preference screen is inflated; every default
     * method that reads these switches skips a null one instead of failing.
     */
    var authenticationSwitch: SwitchPreferenceCompat?
    val creditCardData: Single<String>
    val desktopModeListener: DesktopModeStateChangedListener
    val fingerprintOnPreferenceChangeListener: OnPreferenceChangeListener
    var fingerprintSwitch: SwitchPreferenceCompat?
    val hasSupportedApps: Boolean
    val hasSupportedSites: Boolean
    var intelligentScanCard: TipCardPreference?
    val irisOnPreferenceChangeListener: OnPreferenceChangeListener
    var irisSwitch: SwitchPreferenceCompat?
    val postNotificationsDisabledDialog: Bundle
    val pppOnPreferenceChangeListener: OnPreferenceChangeListener
    val provideServiceStatisticsOnPreferenceChangeListener: OnPreferenceChangeListener
    var provideServiceStatisticsSwitch: SwitchPreferenceCompat?
    val resetDataDialog: Bundle
    var settingDialogState: Int
    /**
     * Channel from view-model to UI: the Bundle carries an int under UI_UPDATE_CODE (one of the
     * UI_UPDATE_* values), and the second element is a code-specific payload or null. As a
     * BehaviorSubject it replays the latest pair to a newly attached subscriber.
     */
    val uiUpdateSubject: BehaviorSubject<Pair<Bundle, Any?>>
    var updateCard: TipCardPreference?
    var useKeyboardAutofill: BaseSwitchPreferenceCompat?
    var useScreenLockSwitch: SwitchPreferenceCompat?
    var vault: Preference?

    fun addAppIconOnHomeScreen(activity: Activity) {
        // Returns without touching the icon when the activity has no intent.
        if (activity.intent == null) {
            return
        }
        // When the caller did not pass "addIcon", the default is the icon's current presence, so
        // the icon keeps its present state.
        val boolExtra = activity.intent.getBooleanExtra("addIcon", IconUtils.checkAppIconExist())
        IconUtils.addAppIconOnHomeScreen(boolExtra)
    }

    fun addVaultPreference(activity: Activity?, advancedCategory: PreferenceCategory)

    fun canShowIntelligentScanCard(): Boolean

    /**
     * Clears the launched-notification flag only after notifications are enabled and the app is
     * authenticated; otherwise the flag stays set, so a later call can still see the pending
     * launch.
     */
    fun checkNotificationLaunchResult() {
        if (!isLaunchedNotificationScreen()) {
            return
        }
        if (DeviceUtils.isNotificationEnabled(SamsungPassApplicationContext.getApplicationContext()) && SPassActivityManager.getIsAppAuthenticated()) {
            setLaunchedNotificationScreen(false)
        }
    }

    /**
     * Each switch is disabled on its own; a null fingerprint switch does not stop the iris switch
     * from being disabled.
     */
    fun disableBiometricPreferences() {
        var switchPreferenceCompat = fingerprintSwitch
        if (switchPreferenceCompat != null) {
            switchPreferenceCompat.isEnabled = false
        }
        val switchPreferenceCompat2 = irisSwitch
        if (switchPreferenceCompat2 == null) {
            return
        }
        switchPreferenceCompat2.isEnabled = false
    }

    /**
     * Mirror of disableBiometricPreferences; only the switches that exist are re-enabled.
     */
    fun enableBiometricPreferences() {
        val prefer = fingerprintSwitch
        if (prefer != null) {
            prefer.isEnabled = true
        }
        val irisprefer = irisSwitch
        if (irisprefer == null) {
            return
        }
        irisprefer.isEnabled = true
    }

    fun getAllOffBiometricDialog(authType: String?): Bundle

    /**
     * Matches case-sensitively against "Fingerprint" and "Iris"; a null, differently cased or
     * other auth type yields null.
     */
    fun getPreferenceView(authType: String?): Preference? {
        return if (authType.equals("Fingerprint")) {
            fingerprintSwitch
        } else if (authType.equals("Iris")) {
            irisSwitch
        } else {
            null
        }
    }

    fun getEventIdByBiometricOff(requestCode: Int, result: Int): String

    /**
     * Opens the privacy page only for an http or https URI; any other scheme does nothing. On
     * success the analytics event is recorded and the method returns.
     */
    fun goToPrivacyPage(activity: Activity?) {
        if (activity == null) {
            AppLog.e(TAG, "goToPrivacyPage activity is null")
            return
        }
        val parse = Uri.parse(PRIVACY_LINK)
        if (parse != null) {
            val scheme = parse.scheme
            if ("http" == scheme || "https" == scheme) {
                try {
                    activity.startActivity(Intent("android.intent.action.VIEW", parse))
                    SamsungAnalyticsLog.insertEvent("103", "1029")
                    return
                } catch (e: ActivityNotFoundException) {
                    AppLog.e(TAG, "Target Activity Not Found")
                }
                // Reached only when no activity could handle the VIEW intent; the toast text is a
                // resource string formatted with the browser name from FeaturedString.
                val format = String.format(
                    SamsungPassApplicationContext.getApplicationContext().getResources()
                        .getString(R.string.tnc_need_to_download_internet_app),
                    *arrayOf<Any>(
                        FeaturedString.getSamsungInternet()
                    )
                )
                Toast.makeText(
                    SamsungPassApplicationContext.getApplicationContext(),
                    format,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The switch reads as on when either stored flag is true, both defaulting to false;
     * switchStatusLog("ppp") runs even when the switch is null.
     */
    fun init3PPreference() {
        var switchPreferenceCompat = useScreenLockSwitch
        if (switchPreferenceCompat != null) {
            switchPreferenceCompat.isChecked = SPassPref.getBool("switch_use_screen_lock", false) ||
                    SPassPref.getBoolean("fingerprint_off", false)
            switchPreferenceCompat.onPreferenceChangeListener = pppOnPreferenceChangeListener
        }
        switchStatusLog("ppp")
    }

    /**
     * Like the other start* navigation methods, a null activity is logged and ignored, and the
     * analytics event is recorded only after startActivity returns without throwing.
     */
    fun startExportMyData(activity: Activity?) {
        if (activity == null) {
            AppLog.e(TAG, "startExportMyData activity is null")
            return
        }
        activity.startActivity(Intent(activity, ExportMyDataActivity::class.java))
        SamsungAnalyticsLog.insertEvent("103", "1031")
    }

    fun startImportMyData(activity: Activity?) {
        if (activity == null) {
            AppLog.e(TAG, "startImportMyData activity is null")
            return
        }
        activity.startActivity(Intent(activity, ImportMyDataActivity::class.java))
        SamsungAnalyticsLog.insertEvent("103", "1030")
    }

    /**
     * The activity is needed only when the digital key is active; otherwise
     * SPassNotificationManager launches its own screen and a null activity is acceptable.
     */
    fun startNotification(activity: Activity?) {
        if (DeviceUtils.isDigitalKeyActivated()) {
            if (activity == null) {
                AppLog.e(TAG, "startNotification activity is null")
                return
            }
            activity.startActivity(Intent(activity, NotificationActivity::class.java))
            SamsungAnalyticsLog.insertEvent("103", "1033")
            return
        }
        SPassNotificationManager.launchSPassNotificationActivity()
    }

    fun startPermissions(activity: Activity?)

    fun startPrivacyNotice(activity: Activity?)

    fun startSamsungAccount(activity: Activity?) {
        if (activity == null) {
            AppLog.e(TAG, "startSamsungAccount activity is null")
            return
        }
        activity.startActivity(Intent(activity, AccountActivity::class.java))
        SamsungAnalyticsLog.insertEvent("103", "1023")
    }

    /**
     * A null context passes the cast as null, while a non-Activity context throws
     * ClassCastException, which the broad catch logs along with any billing failure; nothing is
     * rethrown.
     */
    fun startVaultService(context: Context?, creditCardData: String?) {
        try {
            UPHelper.getInstance(context).startSamsungBilling(
                context as Activity?,
                12,
                "CREDIT_CARD",
                creditCardData
            )
        } catch (e: Exception) {
            AppLog.e(TAG, "startCheckoutVault : $e")
        }
    }

    fun startAboutApp(activity: Activity?) {
        if (activity == null) {
            AppLog.e(TAG, "startAboutApp activity is null")
            return
        }
        activity.startActivity(Intent(activity, AboutActivity::class.java))
        SamsungAnalyticsLog.insertEvent("103", "1035")
    }

    fun startAllDevices(activity: Activity?) {
        if (activity == null) {
            AppLog.e(TAG, "startAllDevices activity is null")
            return
        }
        activity.startActivity(Intent(activity, DeviceListActivity::class.java))
        SamsungAnalyticsLog.insertEvent("103", "1028")
    }

    /**
     * Unlike the sibling start* methods, no analytics event is recorded here.
     */
    fun startAutofillSetting(activity: Activity?) {
        if (activity == null) {
            AppLog.e(TAG, "startAutofillSetting activity is null")
            return
        }
        activity.startActivity(Intent(activity, AutofillSettingActivity::class.java))
    }

    fun startCheckoutVault(activity: Activity?): Boolean

    fun isRemotesAuthRequestSupported(): Boolean

    fun isSimCardNotAvailable(): Boolean {
        return TelephonyUtils.isSimCardNotAvailable()
    }

    fun isTabletDevice(): Boolean

    /**
     * Requires both app-level notifications and the app's notification channel to be on, a
     * stricter check than the DeviceUtils one used in checkNotificationLaunchResult.
     */
    fun isNotificationEnabled(): Boolean {
        return NotificationManagerCompat.from(SamsungPassApplicationContext.getApplicationContext())
            .areNotificationsEnabled() && SPassNotificationManager.isNotificationChannelEnabled()
    }

    fun isLaunchedNotificationScreen(): Boolean

    fun setLaunchedNotificationScreen(launchedNotificationScreen: Boolean)

    fun isVaultServiceSupported(): Boolean

    /**
     * Uses a fixed string resource with short duration.
     */
    fun showSimCardNotAvailableToast(context: Context?) {
        Toast.makeText(context, R.string.cannot_authenticate_no_sim, Toast.LENGTH_SHORT).show()
    }

    fun isStandAloneSetting(): Boolean

    fun isPhoneNumberKorean(phoneNumber: String?): Boolean

    fun setDisabledByUser(authType: String?)

    fun setEnabledByUser(authType: String?)

    /**
     * 1000 equals UI_UPDATE_SHOW_PROGRESS, and the payload is the Boolean show, e.g.
     * showProgress(true) emits (bundle{updateCode=1000}, true).
     */
    fun showProgress(show: Boolean) {
        val bundle = Bundle()
        bundle.putInt("updateCode", 1000)
        uiUpdateSubject.onNext(Pair<Bundle, Any?>(bundle, show))
    }

    /**
     * Builds an explicit intent to the system settings' per-app notification page, passing the
     * package name from context and the uid from the activity's ApplicationInfo; the activity is
     * started from context.
     */
    fun startAppNotificationSettings(context: Context, activity: Activity) {
        val packageName = context.getPackageName()
        val i = activity.getApplicationInfo().uid
        val intent = Intent()
        intent.putExtra(EXTRA_APP_PACKAGE, packageName)
        intent.putExtra(EXTRA_APP_UID, i)
        intent.setClassName(SETTINGS_PACKAGE, "com.android.settings.Settings\$AppNotificationSettingsActivity")
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(268468224)
        context.startActivity(intent)
    }

    /**
     * A cancelled change gets the same cleanup as a finished one, so the working state is released
     * either way.
     */
    fun switchChangingCanceled(authType: String?) {
        AppLog.i(TAG, "switchChangingCanceled - $authType")
        switchWorkingDone(authType)
    }

    fun isSwitchWorking(): Boolean

    fun setSwitchWorking(switchWorking: Boolean)

    fun switchToOff(authType: String?)

    fun switchWorkingDone(authType: String?)

    /**
     * The checked state comes from CSAManager's current enable flag and is logged before the
     * listener is attached; a null switch is left alone.
     */
    fun initProvideServiceStatisticsPreference() {
        val prefer = provideServiceStatisticsSwitch
        if (prefer != null) {
            prefer.isChecked = CSAManager.getInstance().isCSAEnable
            AppLog.i(TAG, "init provideServiceStatisticsSwitch - " + prefer.isChecked)
            prefer.onPreferenceChangeListener = provideServiceStatisticsOnPreferenceChangeListener
        }
    }

    /**
     * Returns quietly when the card is absent; all texts are loaded through the card's own context
     * and the click is delegated to the caller's listener.
     */
    fun initIntelligentScanCardPreference(click: OnButtonClickListener) {
        val irisprefer: TipCardPreference = intelligentScanCard ?: return
        irisprefer.title = irisprefer.context.getString(R.string.intelligent_scan_card_title)
        irisprefer.setDescription(
            irisprefer.context.getString(R.string.intelligent_scan_card_description))
        irisprefer.setButtonText(irisprefer.context.getString(R.string.intelligent_scan_card_button))
        irisprefer.setButtonClickListener(click)
    }

    /**
     * switchWorkingDone runs first so no stale in-progress state survives re-initialisation;
     * setShouldDisableView(true) makes the switch view render disabled whenever the preference is
     * disabled by disableBiometricPreferences.
     */
    fun initFingerprintPreference() {
        switchWorkingDone("Fingerprint")
        val irisprefer: SwitchPreferenceCompat? = fingerprintSwitch
        irisprefer?.setShouldDisableView(true)
        switchStatusLog("Fingerprint")
        fingerprintSwitch?.onPreferenceChangeListener = fingerprintOnPreferenceChangeListener
    }

    /**
     * Same sequence as initFingerprintPreference, applied to the iris switch and its listener.
     */
    fun initIrisPreference() {
        switchWorkingDone("Iris")
        val irisprefer: SwitchPreferenceCompat? = irisSwitch
        irisprefer?.setShouldDisableView(true)
        switchStatusLog("Iris")
        irisSwitch?.onPreferenceChangeListener = irisOnPreferenceChangeListener
    }

    /**
     * Argument order is iris state first, then fingerprint state, each read from BiometricUtils.
     */
    fun insertVerificationMethodGCIMLog(activity: Activity?) {
        GCIMLog.insertVerificationMethod(activity,
            BiometricUtils.isEnabledState("Iris"),
            BiometricUtils.isEnabledState("Fingerprint")
        )
    }

    fun loadBillingService()

    fun refreshBiometricsSwitchUI()

    fun refreshVault(activity: Activity?)

    fun resetBiometricAddedCheck(authType: String)

    fun setStandAloneSetting(standAloneSetting: Boolean)

    fun switchStatusLog(authType: String)

    /**
     * UI_UPDATE_* codes (1000 to 1007) are the values placed under UI_UPDATE_CODE in
     * uiUpdateSubject bundles; DIALOG_TYPE_* values are 1, 2, 3 and 5.
     */
    companion object {
        const val DIALOG_TYPE_AUTHENTICATE = 5
        const val DIALOG_TYPE_FACE = 3
        const val DIALOG_TYPE_FINGER = 1
        const val DIALOG_TYPE_IRIS = 2
        private const val EXTRA_APP_PACKAGE: String = "android.provider.extra.APP_PACKAGE"
        private const val EXTRA_APP_UID: String = "app_uid"
        private const val PRIVACY_LINK: String = "https://privacy.example/"
        private const val SETTINGS_PACKAGE: String = "com.android.settings"
        private const val TAG: String = "SettingsViewModel"
        const val UI_UPDATE_AUTH_TYPE: String = "authType"
        const val UI_UPDATE_CODE: String = "updateCode"
        const val UI_UPDATE_MAKE_TIP_CARD: Int = 1007
        const val UI_UPDATE_SHOW_ALL_OFF_DIALOG: Int = 1004
        const val UI_UPDATE_SHOW_FACE_ON_OTHERS_DIALOG: Int = 1005
        const val UI_UPDATE_SHOW_NOTIFICATION_DISABLED_DIALOG: Int = 1001
        const val UI_UPDATE_SHOW_PROGRESS: Int = 1000
        const val UI_UPDATE_SHOW_PROGRESS_WITH_CONDITION: Int = 1003
        const val UI_UPDATE_START_ENROLL_ACTIVITY: Int = 1006
    }
}
