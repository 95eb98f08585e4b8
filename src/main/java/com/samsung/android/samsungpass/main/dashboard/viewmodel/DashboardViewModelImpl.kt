/*
 * Drives the dashboard screen. It reads the launching intent to set launch flags or start other
 * screens, keeps one tip code, and builds the ordered list of dashboard card ids. The tip code and
 * the card list are pushed through two BehaviorSubjects that the UI subscribes to. Tip flags are
 * loaded from the repository by refreshTipsStatus, and getTipsStatus reduces them to one code by
 * priority. Each change is emitted as a TipsStatus that pairs the current code with the previous
 * one, and subscribeTipsStatus passes on only pairs that differ, rebuilding the card list as it
 * does so. handleExternalIntent should run before needMigrationPage or
 * needStandAloneSettingForBiometrics are read, because it sets the flags they depend on.
 */
package com.samsung.android.samsungpass.main.dashboard.viewmodel

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.policy.PolicyStorage
import com.samsung.android.samsungpass.base.common.utils.SecurityUtil
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.appupdate.StubListener
import com.samsung.android.samsungpass.common.appupdate.StubUtil
import com.samsung.android.samsungpass.common.db.DBOperator
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.helper.MethodAccessHelper
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.samsungaccount.repository.TwoStepVerificationRepository
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.WalletUtils
import com.samsung.android.samsungpass.digitalkey.KeyModel
import com.samsung.android.samsungpass.main.dashboard.repository.DashboardRepository
import com.samsung.android.samsungpass.settings.notices.AnnounceListHelper
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Hilt injects the application context, not an activity, so every launch made through this context
 * has to add a new-task flag.
 */
@HiltViewModel
class DashboardViewModelImpl @Inject constructor(private val dashboardRepository: DashboardRepository, @ApplicationContext private val context: Context, private val twoStepVerificationRepository: TwoStepVerificationRepository) : ViewModel(), DashboardViewModel {
    override var digitalKeyLauncher: ActivityResultLauncher<*>? = null
    /**
     * Taken from the "addIcon" extra. When the extra is absent, it falls back to whether the app
     * icon currently exists.
     */
    private var isAddAppIconChecked = false

    /**
     * Null unless an ACTION_ENROLL intent arrived. The literal "None" is treated apart from every
     * other value by needStandAloneSettingForBiometrics and isRegisterTypeNone.
     */
    private var registerTypeFrom3rdParty: String? = null
    /**
     * These three flags and showWalletUpgrade are only ever rewritten together by
     * refreshTipsStatus, and getTipsStatus reads them.
     */
    private var showAutoFillTip = false
    private var showAutoSync = false
    private var showNotificationOff = false
    /**
     * Set only by the SHOW_ADDRESS_CARD_LIST action, together with extraLaunchMode.
     */
    private var autoFillFormFragmentOnly = false

    override var extraLaunchMode: String? = null
    override var isFromOnboarding = false

    /**
     * Starts as an empty list with isChanged false, so a subscriber always receives a value at
     * once, even before any rebuild.
     */
    private val _dashboardList: BehaviorSubject<DashboardListModel> = BehaviorSubject.createDefault(DashboardListModel(ArrayList(), false))

    /**
     * The seed pair (0, 0) has equal codes, so the filter in subscribeTipsStatus drops it.
     */
    private val tipsStatus: BehaviorSubject<TipsStatus> = BehaviorSubject.createDefault(TipsStatus(0, 0))
    private var showWalletUpgrade = false
    /**
     * Starts true and is AND-ed into showWalletUpgrade. Once it is set to false, the upgrade tip
     * stays hidden for the rest of this instance's life, whatever the repository reports.
     */
    private var localShowWalletUpgradeNotNow = true
    /**
     * Becomes true once the migration notice has been launched, which makes needMigrationPage
     * false from then on.
     */
    private var showWalletMigrationPage = false
    private var isUseBiometricFromSettings = false
    private var spayIntentForMDLTab = false
    override var isFromPcVerify = false
    override var isForceMigrationTarget = false
    /**
     * Picks one tip by fixed priority: autofill gives 1, auto sync 2, notification off 4, wallet
     * upgrade 5, and none gives 0. For example, if auto sync and notification off are both
     * pending, it returns 2, and it returns 4 only after the auto sync flag refreshes to false.
     */
    private fun getTipsStatus(): Int {
        return if (showAutoFillTip) 1 else if (showAutoSync) 2 else if (showNotificationOff) 4 else if (showWalletUpgrade) 5 else 0
    }

    /**
     * Runs under the instance lock, so two concurrent refreshes cannot interleave their writes to
     * the four flags.
     */
    @Synchronized
    private fun refreshTipsStatus() {
        showAutoFillTip = dashboardRepository.getShowAutofillTip()
        showAutoSync = dashboardRepository.getShowAutoSync()
        showNotificationOff = dashboardRepository.getShowNotificationOff()
        // The upgrade tip needs both the repository flag and the in-memory not-now gate.
        showWalletUpgrade = dashboardRepository.getShowWalletUpgrade() && showWalletUpgradeNotNow
    }

    private fun showWalletMigrationPage() {
        // The flag is set before the activity starts, so needMigrationPage returns false
        // afterwards. The notice opens at most once per instance.
        if (!isForceMigrationTarget && needMigrationPage) {
            showWalletMigrationPage = true
            val intent = Intent(context, ClassAccessHelper.getWalletMigrationNoticeActivityClass())
            intent.putExtra("referrer", "11")
            // The new-task flag is required because the injected context is the application
            // context and not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Writing false here does not emit anything. The upgrade tip disappears only at the next
     * refreshTipsStatus.
     */
    override var showWalletUpgradeNotNow: Boolean
        get() = localShowWalletUpgradeNotNow
        set(value) {
            localShowWalletUpgradeNotNow = value
        }

    override fun isAddAppIconChecked(): Boolean {
        return isAddAppIconChecked
    }

    /**
     * True only when the notice has not yet been shown in this instance, the repository reports an
     * upgrade, the wallet app is ready and the launch is not from onboarding.
     * showWalletMigrationPage also requires isForceMigrationTarget to be false.
     */
    override val needMigrationPage: Boolean
        get() {
            return (!showWalletMigrationPage && dashboardRepository.getShowWalletUpgrade()
                    && WalletUtils.isWalletAppReady() && !isFromOnboarding)
        }

    override fun isSpayIntentForMDLTab(): Boolean {
        return spayIntentForMDLTab
    }

    /**
     * Updates the launch flags that other methods read, and may start another screen or kill
     * activities. The migration notice is checked for ACTION_MAIN, for any action not listed below
     * and for an intent with no action.
     */
    override fun handleExternalIntent(intent: Intent) {
        val action = intent.getAction()
        isAddAppIconChecked = intent.getBooleanExtra("addIcon", IconUtils.checkAppIconExist())
        // This must run before the action switch, because showWalletMigrationPage() reads
        // isFromOnboarding through needMigrationPage.
        isFromOnboarding = intent.getBooleanExtra("fromOnboarding", false)
        if (action != null) {
            when (action) {
                "com.samsung.android.samsungpass.ACTION_SIGNUP" -> {
                    val referrer = intent.getData()
                    val samsungPassExtraGoDashboard = intent.getBooleanExtra("samsung_pass_extra_go_dashboard", false)
                    AppLog.i(TAG, "handleExternalIntent() : from $referrer, extra : $samsungPassExtraGoDashboard")
                    if (!samsungPassExtraGoDashboard) {
                        // Without the go-dashboard extra, a sign-up launch removes all activities
                        // and the task instead of staying on the dashboard.
                        SPassActivityManager.killAllActivityAndRemoveTask(-1, -1)
                    }
                }
                "com.samsung.android.samsungpass.ACTION_USE_BIOMETRIC" -> {
                    AppLog.i(TAG, "handleExternalIntent() : biometricType " + intent.getIntExtra("biometricType", 0))
                    // This flag makes needStandAloneSettingForBiometrics return true.
                    isUseBiometricFromSettings = true
                }
                "com.samsung.android.samsungpass.ACTION_LAUNCH_MDL_FROM_SPAY" -> spayIntentForMDLTab = true
                Intent.ACTION_MAIN -> {
                    // isFromPcVerify is reset to false on any main launch that lacks the extra.
                    isFromPcVerify = intent.getBooleanExtra("from_pc_verify", false)
                    showWalletMigrationPage()
                }
                "com.samsung.android.samsungpass.ACTION_SIGN_IN_FOR_SETTINGS" -> {
                    val menuName = intent.getStringExtra("key_menu")
                    // Only these two menu names open the account screen. Every other value,
                    // including a missing one, is forwarded to the settings screen as key_menu,
                    // where a missing value becomes null.
                    if ("account_and_syncing" == menuName || "pass_verification" == menuName) {
                        context.startActivity(Intent(context, ClassAccessHelper.getAccountActivityClass()).apply { addFlags(0x10008000) })
                    } else {
                        context.startActivity(Intent(context, ClassAccessHelper.getSettingActivityClass()).apply {
                            putExtra("key_menu", menuName)
                            addFlags(0x10008000)
                        })
                    }
                }
                "com.samsung.android.samsungpass.ACTION_REGISTER_CERTIFICATE" -> {
                    // Uses the global application context rather than the injected one, again with
                    // a new-task flag.
                    val applicationContext = SamsungPassApplicationContext.getApplicationContext()
                    val intentRegisterCertificate: Intent = Intent(applicationContext, ClassAccessHelper.getCertificateWelcomeActivityClass())
                    intentRegisterCertificate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    applicationContext.startActivity(intentRegisterCertificate)
                }
                "com.samsung.android.authfw.samsungpass.SHOW_ADDRESS_CARD_LIST" -> {
                    extraLaunchMode = intent.getStringExtra("launchMode")
                    autoFillFormFragmentOnly = true
                }
                "com.samsung.android.samsungpass.ACTION_SIGN_IN_FOR_OTP_ISSUANCE" -> {
                    context.startActivity(
                        Intent(context, ClassAccessHelper.getSignInInfoSelectActivityClass()).apply {
                            setData(intent.getData())
                            addFlags(0x10008000)
                        }
                    )
                }
                "com.samsung.android.samsungpass.ACTION_SIGN_IN_FOR_AUTOFILL_NOTE" -> {
                    // A missing text extra becomes an empty string, so the forwarded extra is
                    // always a String.
                    val process_text_value = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT) ?: ""
                    context.startActivity(
                        Intent(context, ClassAccessHelper.getLaunchAutoFillNoteActivityClass()).apply {
                            putExtra(Intent.EXTRA_PROCESS_TEXT, process_text_value.toString())
                            addFlags(0x10008000)
                        }
                    )
                }
                "com.samsung.android.samsungpass.ACTION_LAUNCH_CERTIFICATE_HOME" -> {
                    val applicationContext = SamsungPassApplicationContext.getApplicationContext()
                    val intentLaunchCertificateHome: Intent = Intent(applicationContext, ClassAccessHelper.getCertificateHomeActivityClass())
                    intentLaunchCertificateHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    applicationContext.startActivity(intentLaunchCertificateHome)
                }
                "com.samsung.android.samsungpass.ACTION_SIGNIN_FOR_PC_VERIFY" -> {
                    val pcVerifyUrl = intent.getStringExtra("pc_verify")
                    // Without a pc_verify extra, nothing is launched.
                    if (pcVerifyUrl != null) {
                        val intentTemp = Intent(context, ClassAccessHelper.getPcVerifyActivityClass())
                        intentTemp.setData(Uri.parse(pcVerifyUrl))
                        intentTemp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intentTemp)
                    }
                }

                "com.samsung.android.samsungpass.ACTION_ENROLL" -> {
                    val enrollReferrer = intent.getData()
                    // The register type is stored before the referrer check, so it is kept even
                    // when the request is rejected below.
                    registerTypeFrom3rdParty = intent.getStringExtra("biometricType")
                    AppLog.i(TAG, "handleExternalIntent() : from $enrollReferrer, registerType: $registerTypeFrom3rdParty")
                    // The request is rejected, and all activities are killed, when there is no
                    // data URI or when its scheme-specific part is not accepted by the repository
                    // as a package name.
                    if (enrollReferrer == null || !dashboardRepository.isValidPackageName(enrollReferrer.getSchemeSpecificPart())) {
                        AppLog.e(TAG, "handleExternalIntent() : invalid request")
                        SPassActivityManager.killAllActivity()
                    }
                }
                else -> showWalletMigrationPage()
            }
        } else showWalletMigrationPage()
        // True only when from_settings is set and launch_from equals "settings".
        val from_settings_launch = intent.getBooleanExtra("from_settings", false) && TextUtils.equals(intent.getStringExtra("launch_from"), "settings")
        // The biometric flag is set when from_settings is true but launch_from is not "settings".
        // For example, from_settings true with no launch_from sets the flag, while launch_from
        // "settings" leaves it unchanged.
        if (intent.getBooleanExtra("from_settings", false) && !from_settings_launch) {
            AppLog.i(TAG, "handleExternalIntent() : biometricType " + intent.getIntExtra("biometricType", 0))
            isUseBiometricFromSettings = true
        }
    }

    override fun getIsUseBiometricFromSettings(): Boolean {
        return isUseBiometricFromSettings
    }

    /**
     * True when biometrics were requested from settings, or when an enroll intent carried a
     * register type other than "None". Both a null type and the type "None" give false unless the
     * settings flag is set.
     */
    override fun needStandAloneSettingForBiometrics(): Boolean {
        return if (isUseBiometricFromSettings || registerTypeFrom3rdParty != null && registerTypeFrom3rdParty != "None") {
            true
        } else false
    }

    /**
     * After onComplete, subscribers receive completion and any later onNext on these subjects is
     * ignored, so nothing should rebuild the list after this point.
     */
    override fun onCleared() {
        AppLog.i(TAG, "onCleared")
        tipsStatus.onComplete()
        _dashboardList.onComplete()
        dashboardRepository.onFinish()
    }

    override fun leadRegisterBiometric(): Boolean {
        return dashboardRepository.leadRegisterBiometric()
    }

    override val announcementCount: Int
        get() {
            val announcementCount = AnnounceListHelper.getAnnouncementCount()
            AppLog.i(TAG, "Getting announcement count from database => $announcementCount")
            return announcementCount
        }

    override val newAnnouncementsCount: Int
        get() {
            return AnnounceListHelper.getNewAnnouncementsCount()
        }

    /**
     * Emits the same code as both current and previous, so subscribeTipsStatus filters this
     * emission out. It only seeds the subject's current value for later comparisons.
     */
    override fun initTips() {
        refreshTipsStatus()
        tipsStatus.onNext(TipsStatus(getTipsStatus(), getTipsStatus()))
    }

    /**
     * Only group 0, the tips, is handled; every other value does nothing.
     */
    override fun refreshGroup(group: Int) {
        if (group == 0) {
            refreshTipsStatus()
            var newValue = 0
            val tips = tipsStatus.getValue() as TipsStatus?
            if (tips != null) {
                newValue = tips.newValue
            }
            // Pairs the freshly computed code with the last current code. For example, with 1
            // shown and the autofill flag now false but auto sync pending, it emits (2, 1), which
            // passes the filter.
            tipsStatus.onNext(TipsStatus(getTipsStatus(), newValue))
        }
    }

    override fun getCount(item: Int): Int {
        return dashboardRepository.getCount(item)
    }

    override fun subscribeCount(item: Int): Observable<Int> {
        // Asks the repository to subscribe for this item before its observable is read from the
        // item array.
        dashboardRepository.subscribeCount(item)
        // The array is indexed by the item id, and the entry is cast to an observable of counts.
        var observable = dashboardRepository.getItemArray()[item] as Observable<Int>?
        if (observable == null) {
            // A missing entry falls back to Observable.just(0), so callers never receive null.
            observable = Observable.just(0)
        }
        return observable
    }

    /**
     * Maps the current tip code to its message, button text and a third value, which is 0 in most
     * cases and 8 where the button text is empty. It returns null for code 0 and any unlisted
     * code.
     */
    @get:SuppressLint("StringFormatMatches")
    override val dashboardTipsText: TipsModel?
        get() {
            var model: TipsModel? = null
            when (getTipsStatus()) {
                1 -> {
                    val msg = context.getString(R.string.tip_autofill_service_description)
                    val button: String = context.getString(R.string.action_button_setting)
                    model = TipsModel(msg, button, 0)
                }
                2 -> {
                    val msg2 = context.getString(R.string.tip_card_description_auto_sync, FeaturedString.getAppName())
                    val button2 = context.getString(R.string.string_turn_on)
                    model = TipsModel(msg2, button2, 0)
                }
                3 -> {
                    // Uses different wording depending on whether the autofill component is
                    // installed.
                    val msg3: String = if (DeviceUtils.isAutofillInstalled()) {
                        context.getString(R.string.add_signin_info_autofill_card_description, FeaturedString.getAppName())
                    } else {
                        context.getString(R.string.add_signin_info_card_description, FeaturedString.getSamsungInternet(), FeaturedString.getAppName())
                    }
                    model = TipsModel(msg3, "", 8)
                }
                4 -> {
                    val msg4 = context.getString(R.string.get_notified_about_request_message)
                    val button4 = context.getString(R.string.action_button_setting)
                    model = TipsModel(msg4, button4, 0)
                }
                5 -> {
                    val msg5 = WalletUtils.getMigrationContent()
                    val button5 = context.getString(R.string.wallet_upgrade_start)
                    model = TipsModel(msg5, button5, 0)
                }
                else -> {}
            }
            return model
        }

    /**
     * Only pairs whose codes differ get through. Each one rebuilds the card list with isChanged
     * false before the 10 ms delay, so the list subject emits before this item reaches the
     * subscriber on RxJava's default computation scheduler.
     */
    override fun subscribeTipsStatus(): Observable<TipsStatus> {
        return tipsStatus.filter { tips -> tips.newValue != tips.oldValue }.doOnNext {
            updateDashboardList(false)
        }.delay(10, TimeUnit.MILLISECONDS)
    }

    /**
     * Every read rebuilds the list with isChanged true and then returns the subject, so a new
     * subscriber gets that rebuilt list straight away.
     */
    override val dashboardList: Observable<DashboardListModel>
        get() {
            updateDashboardList(true)
            return _dashboardList
        }

    override fun updatePolicy(): Observable<Boolean> {
        return dashboardRepository.updatePolicy()
    }

    /**
     * Acts on the tip currently shown. Codes 1 to 4 store a don't-show preference, while 5 only
     * clears the in-memory not-now gate. It then refreshes and emits the new code paired with the
     * closed one, which reaches subscribers only if the code changed.
     */
    override fun onTipsCloseClick() {
        var tip = 0
        val tips = tipsStatus.getValue() as TipsStatus?
        if (tips != null) {
            tip = tips.newValue
        }
        when (tip) {
            1 -> {
                SamsungAnalyticsLog.insertEvent("100", "0331")
                SPassPref.set("key_16_boolean__dnt_show_activate_autofill", true)
            }
            2 -> {
                SamsungAnalyticsLog.insertEvent("100", "0335")
                SPassPref.set("key_42_boolean__dnt_show_auto_sync_tip", true)
            }
            3 -> {
                SPassPref.set("key_16_boolean__dnt_show_add_webitem", true)
            }
            4 -> {
                SamsungAnalyticsLog.insertEvent("100", "0346")
                SPassPref.set("key_47_boolean__dnt_show_notification_off_tip", true)
            }
            5 -> {
                SamsungAnalyticsLog.insertEvent("100", "0333")
                showWalletUpgradeNotNow = false
            }
            else -> {}
        }
        refreshTipsStatus()
        tipsStatus.onNext(TipsStatus(getTipsStatus(), tip))
    }

    /**
     * Starts activities with the view's context, so unlike the launches made through the injected
     * context, no new-task flag is added.
     */
    override fun onTipsOkClick(view: View) {
        val tip = tipsStatus.getValue() as TipsStatus?
        AppLog.i(TAG, "onTipsOkClick " + tip?.newValue)
        val context: Context = view.getContext()
        val tips = tipsStatus.getValue() as TipsStatus?
        val tipsMode = tips?.newValue
        // The nested checks route code 1 to the autofill service picker, 2 to turning sync on, 4
        // to the notification screen and 5 to the migration notice. Any other code, or no value,
        // does nothing.
        if (tips == null || tipsMode != 1) {
            if (tips == null || tipsMode != 2) {
                if (tips == null || tipsMode != 4) {
                    if (tips != null && tipsMode == 5) {
                        SamsungAnalyticsLog.insertEvent("100", "0327")
                        val intent = Intent(context, ClassAccessHelper.getWalletMigrationNoticeActivityClass())
                        intent.putExtra("SHOW_LATER_BTN", false)
                        intent.putExtra("referrer", "com.samsung.android.samsungpass")
                        try {
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            AppLog.e(TAG, "activity not found: $e")
                        }
                        // Clears the gate without emitting, so the upgrade tip drops out at the
                        // next refresh.
                        showWalletUpgradeNotNow = false
                    }
                } else {
                    SamsungAnalyticsLog.insertEvent("100", "0347")
                    SPassNotificationManager.launchSPassNotificationActivity()
                }
            } else {
                SamsungAnalyticsLog.insertEvent("100", "0336")
                // Marks sync as syncable and automatic, then shows a confirmation toast.
                SCloudSyncManager.setIsSyncable(true)
                SCloudSyncManager.requestSetSyncAuto(true)
                Toast.makeText(context, context.getString(R.string.sync_with_scloud_turned_on, FeaturedString.getSamsungCloud()), Toast.LENGTH_LONG).show()
                refreshTipsStatus()
                // Passing 2 as the previous code lets the emission through once the auto sync flag
                // has refreshed to false.
                tipsStatus.onNext(TipsStatus(getTipsStatus(), 2))
            }
        } else {
            SamsungAnalyticsLog.insertEvent("100", "0332")
            val intent = Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE)
            // Asks the system picker to select this package as the autofill service. The catch
            // covers devices that have no such settings screen.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null))
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                AppLog.e(TAG, "activity not found: $e")
            }
        }
    }

    override fun hasSupportedSites(): Boolean {
        return dashboardRepository.getHasSupportedSites()
    }

    override fun hasSupportedApps(): Boolean {
        return dashboardRepository.getHasSupportedApps()
    }

    override fun hasUpdate(): Boolean {
        // Both conditions are needed. The preference is set to true only by the update-available
        // path of checkNormalUpdateExist and cleared by its other two paths.
        return StubUtil.isNormalUpdateValid() && SPassPref.getBoolean("key_9_bool__show_update_card", false)
    }

    override fun checkAutoSyncBackup() {
        val result = SPassPref.getString("KEY_50_BOOLEAN_BACKUP_AUTO_SYNC_VALUE")
        // A missing or empty value under the backup key means there is nothing to restore.
        if (result == null || result.length == 0) {
            return
        }
        val cpraCheck = SPassPref.getInt("KEY_55_INT_STATUS_CPRA_CONSENT", -1)
        AppLog.i(TAG, "checkAutoSyncBackup cpraCheck : $cpraCheck")
        // For an account whose country is US, the restore happens only when the consent status is
        // 1. An unset status defaults to -1 and blocks it.
        if ("US" == SamsungAccountHelper.getInstance().getSACountryCode() && cpraCheck != 1) {
            return
        }
        AppLog.i(TAG, "restore auto sync backup")
        // Defaults to true if the key cannot be read as a boolean.
        val autoSyncValue = SPassPref.getBoolean("KEY_50_BOOLEAN_BACKUP_AUTO_SYNC_VALUE", true)
        SCloudSyncManager.requestSetSyncAuto(autoSyncValue)
        // The key is removed after it is applied, so a stored backup is restored only once.
        SPassPref.remove("KEY_50_BOOLEAN_BACKUP_AUTO_SYNC_VALUE")
        if (autoSyncValue) {
            // When auto sync is turned back on, observers of the cloud and passkey URIs are
            // notified.
            DBOperator.getInstance(context).notifyChange(context, DataBaseConst.SCLOUD_URI)
            DBOperator.getInstance(context).notifyChange(context, DataBaseConst.PASSKEY_URI)
        }
    }

    override fun isRegisterTypeNone(): Boolean {
        return "None" == registerTypeFrom3rdParty
    }

    override fun isAutofillFormFragmentOnly(): Boolean {
        return autoFillFormFragmentOnly
    }

    override val digitalKeysSubject: Observable<List<KeyModel>>
        get() {
            return dashboardRepository.digitalKeys
        }

    override fun updateDigitalKeys() {
        dashboardRepository.getDigitalKeys()
    }

    override fun isTwoStepVerificationOff(): Boolean = twoStepVerificationRepository.isTwoStepVerificationOff()

    override fun requestReAcceptTOS(): Single<Boolean> {
        // If the agreement is already recorded, it succeeds with true without sending a request.
        // Otherwise the result comes from the helper's request.
        return if (SPassPref.getBoolean("KEY_51_BOOLEAN_CMS_AGREED_VALUE", false)) {
            Single.just(true)
        } else MethodAccessHelper.usersTncReq.invoke()
    }

    /**
     * Emits 0 if a critical update exists, 1 if the cached normal update is valid,
     * 2 if no update exists, 3 if a normal update is available and 4 otherwise.
     */
    override fun checkNormalUpdateExist(): Single<Int> {
        // A live check runs only when the cache time has passed or the package has been updated.
        // Otherwise the result comes from cached state without a network call. Each listener
        // callback emits exactly once.
        return Single.create { emitter ->
            if (StubUtil.isUpdateCheckCachingTimePassed() || StubUtil.isSPassPackageUpdated()) {
                StubUtil.checkUpdate(object : StubListener.StubUpdateListener {
                    override fun onUpdateAvailable() {
                        // Clears the package-updated flag, so the next call does not force a live
                        // check for that reason.
                        if (StubUtil.isSPassPackageUpdated()) {
                            SPassPref.setBool("key_33_boolean__my_package_updated", false)
                        }
                        // The critical-update flag is only read here, not written, and when set it
                        // takes precedence over showing the update card.
                        val show_critical_dailog = SPassPref.getBool("key_32_boolean__critical_app_update_exists", false)
                        if (show_critical_dailog) {
                            emitter.onSuccess(0)
                        } else {
                            // dashboard will show update card in list.
                            SPassPref.set("key_9_bool__show_update_card", true)
                            emitter.onSuccess(3)
                        }
                    }

                    override fun onUpdateNotAvailable() {
                        // off update card
                        SPassPref.set("key_9_bool__show_update_card", false)
                        emitter.onSuccess(2)
                    }

                    override fun onUpdateNotNecessary() {
                        // off update card
                        SPassPref.set("key_9_bool__show_update_card", false)
                        if (StubUtil.isSPassPackageUpdated()) {
                            SPassPref.setBool("key_33_boolean__my_package_updated", false)
                        }
                        emitter.onSuccess(2)
                    }
                })
            } else if (StubUtil.isNormalUpdateValid()) {
                emitter.onSuccess(1)
            } else {
                emitter.onSuccess(4)
            }
        }
    }

    /**
     * Kills all activities unless the launch comes from this package with a valid secure extra
     * and a matching signature, or from a valid referrer.
     */
    override fun checkValidLaunch(activity: AppCompatActivity) {
        val referrer: Uri? = activity.getReferrer()
        // A null referrer gives an empty host. The launch then counts as coming from another
        // package and is judged by the referrer list alone.
        val referrerHost = referrer?.getHost() ?: ""
        val launchFromOwnPackage = activity.getPackageName() == referrerHost
        val secureExtraValue = activity.getIntent().getStringExtra(SecurityUtil.getSecureExtraNameForMain())
        val hasValidSecureExtraValue = SecurityUtil.isValidSecureExtraValueForMain(secureExtraValue)
        // Computed for every host but used only for launches from this package, which need both
        // this check and the secure extra.
        val signatureVerified = activity.getPackageManager().checkSignatures(referrerHost, activity.getPackageName()) == PackageManager.SIGNATURE_MATCH
        val isFromDKPackage = "com.samsung.android.dkey" == referrerHost
        val isValidLaunch: Boolean
        if (launchFromOwnPackage) {
            // Launch from own package
            isValidLaunch = hasValidSecureExtraValue && signatureVerified
        } else {
            // Launch from other packages
            isValidLaunch = SecurityUtil.matchForValidReferrers(referrerHost)
        }
        if (isValidLaunch) {
            AppLog.d(TAG, "Valid launch")
            if (isFromDKPackage) {
                // A valid launch from the dkey package forces the locked screen.
                SPassActivityManager.forceLockedScreen(true)
            }
        } else {
            AppLog.d(TAG, "Invalid launch : referrer = $referrerHost secureExtraValue present = ${secureExtraValue != null} / $launchFromOwnPackage / $hasValidSecureExtraValue")
            // An invalid launch removes every activity and the task.
            SPassActivityManager.killAllActivityAndRemoveTask()
        }
    }

    override fun startObserveDbChange() {
        // The event handler is attached before the repository starts observing, so it is in place
        // before any change event can be emitted.
        dashboardRepository.getEventObservable().subscribe({ param ->
            val event = param as Bundle
            val code: Int = event.getInt("event_code", -1)
            // Only event code 1 rebuilds the list. A missing force flag counts as true.
            if (code == 1) {
                updateDashboardList(event.getBoolean("event_extra_force", true))
            }
        })
        dashboardRepository.startObserveDbChange()
    }

    override fun updateUpi() {
        AppLog.i(TAG, "updateUpi")
        dashboardRepository.updateUpi()
    }

    override fun updateFullList() {
        AppLog.i(TAG, "updateFullList")
        dashboardRepository.updateFullList()
    }

    /**
     * Builds the card order: tip card 0 first if a tip is shown, then the enabled services 7, 4
     * and 6 unless the account is a kids account, then the default cards 2 and 3, and finally 5.
     * For example, with a tip shown, cards 7 and 4 enabled and no digital key app, the list is [0,
     * 7, 4, 2, 3, 5]; on a kids account it is [0, 2, 3, 5].
     */
    override fun updateDashboardList(isChanged: Boolean) {
        AppLog.i(TAG, "Enabled services : " + PolicyStorage.get("activate"))

        // List for enabled cards
        val enabledServices: MutableList<Int> = ArrayList<Int>()
        if (dashboardRepository.isMyCardEnabled()) {
            enabledServices.add(7)
        }
        if (dashboardRepository.isCertificateCardEnabled()) {
            enabledServices.add(4)
        }
        if (dashboardRepository.getHasDigitalKeyApp()) {
            enabledServices.add(6)
            // The digital key is registered again on every rebuild while the app is present.
            dashboardRepository.registerDigitalKey()
        }

        // List for default cards
        val defaultServices: MutableList<Int> = ArrayList<Int>()
        defaultServices.add(2)
        defaultServices.add(3)

        // Get observer for dashboard list
        val dashboardListObserver = _dashboardList

        // Temporary for complete dashboard list
        val dashboardListItems = ArrayList<Int>()

        // Tips is visible?
        val tips = tipsStatus.getValue() as TipsStatus?
        if (tips == null || tips.newValue != 0) {
            dashboardListItems.add(0)
        }

        // Do not display some cards for kids accounts
        if (!SamsungAccountHelper.getInstance().isKidsAccount) {
            // Add enable card list to complete list
            dashboardListItems.addAll(enabledServices)
        }
        // Add default card list to complete list
        dashboardListItems.addAll(defaultServices)
        dashboardListItems.add(5)
        val newDashboardValue = DashboardListModel(dashboardListItems, isChanged)
        AppLog.i(TAG, "updateDashboardList " + newDashboardValue.list.joinToString(", "))
        // The subject keeps this list as its latest value for later subscribers.
        dashboardListObserver.onNext(newDashboardValue)
    }

    override fun updateDeviceNameIfRequired() {
        dashboardRepository.updateDeviceNameIfRequired()
    }

    companion object {
        const val TAG = "DashboardViewModel"
    }
}
