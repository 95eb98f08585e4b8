/*
 * Implements SettingRepository without state of its own, by delegating to static utilities,
 * preferences and the injected biometric, account and consent helpers. Preference flags are read
 * with a default of false, so an unset flag counts as off. The user's on/off choice for
 * Fingerprint and Iris is stored as preference flags. getCreditCardData gathers device, account
 * and server details only when its Single is subscribed. The logging methods map auth-type strings
 * such as "Fingerprint", "Iris" and "ppp" to status and event ids.
 */
package com.samsung.android.samsungpass.settings

import android.accounts.AccountManager
import android.content.Context
import com.google.gson.JsonObject
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.bigdata.GCIMLog
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.UserHandle
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.passservice.billing.BillingServiceManager
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil
import com.samsung.android.samsungpass.remote.tnc.ConsentManager
import com.sec.android.app.billing.helper.CreditCardData
import com.sec.android.app.billing.helper.DeviceInfo
import com.sec.android.app.billing.helper.UPHelper
import com.sec.android.app.billing.helper.UserInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import javax.inject.Inject

class SettingRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val consentManager: ConsentManager,
    private val biometricHelper: BiometricHelper,
    private val samsungAccountHelper: SamsungAccountHelper,
    private val samsungAccountManager: SamsungAccountManager,
) : SettingRepository {

    override fun isEnabledState(authType: String?): Boolean {
        return BiometricUtils.isEnabledState(authType)
    }

    override fun isEnabledLocalState(authType: String?): Boolean {
        return BiometricUtils.isEnabledStateForLocalAuth(authType)
    }

    /**
     * All four conditions must hold: the device is not Wi-Fi only, the user is a normal type, and
     * both site flags are true. A flag that was never written reads as false.
     */
    override fun isRemotesAuthRequestSupported(): Boolean {
        return (
            !DeviceUtils.isWifiOnly() && UserHandle.isNormalType() &&
                SPassPref.getBoolean("has_supported_sites", false) &&
                SPassPref.getBoolean("has_supported_sites_using_push", false)
            )
    }

    override fun isTabletDevice(): Boolean {
        return SystemFeature.isTabletDevice(context)
    }

    override fun loadBillingService() {
        BillingServiceManager.load(context)
    }

    override fun isVaultServiceSupported(): Boolean {
        return BillingServiceManager.isVaultServiceSupported(context)
    }

    override fun hasSupportedSites(): Boolean {
        return SPassPref.getBoolean("has_supported_sites", false)
    }

    /**
     * The body runs again on each subscription, on the subscriber's thread. Any exception thrown
     * while building the data, for example when no account of that type exists, is delivered to
     * onError instead of onSuccess.
     */
    override fun getCreditCardData(): Single<String> {
        return Single.create { emitter: SingleEmitter<String> ->
            val deviceInfo = DeviceInfo()
            deviceInfo.deviceUID = DeviceUtil.getDeviceId()
            // A device type of "01" maps to "M", and any other value, null included, maps to "T".
            deviceInfo.displayType = if ("01" == DeviceUtil.getDeviceType()) "M" else "T"
            val userInfo = UserInfo()
            userInfo.accessToken = samsungAccountHelper.signedAccount.getAccessToken()
            val accounts = AccountManager.get(context).getAccountsByType("com.osp.app.signin")
            // Uses only the first account of that type.
            userInfo.userEmail = accounts[0].name
            userInfo.userID = samsungAccountHelper.signedAccount.userId
            userInfo.authAppID = "YOUR_APP_ID"
            val data = CreditCardData()
            data.appServiceID = "YOUR_APP_ID"
            data.country = samsungAccountManager.storedSamsungAccount.cc
            data.deviceInfo = deviceInfo
            data.userInfo = userInfo
            data.upServerURL = BillingServiceManager.getServerUrl()
            emitter.onSuccess(UPHelper.getInstance(context).convertObjectToString(data))
        }
    }

    override fun hasSupportedApps(): Boolean {
        return SPassPref.getBoolean("has_supported_apps", false)
    }

    override fun disableFlagUseInSamsungAccount() {
        if (!FrameworkUtils.hasEnabledAuthForSALogin()) {
            FrameworkUtils.setFlagUseInSamsungAccount(false)
        }
    }

    /**
     * Returns true only when stripping the number gives a non-null, non-empty result, so a null or
     * empty input, or one the helper rejects, returns false.
     */
    override fun isPhoneNumberKorean(phoneNumber: String?): Boolean {
        val phoneNumberWithoutCc = DeviceUtils.getPhoneNumberWithoutKrCc(phoneNumber)
        return phoneNumberWithoutCc.isNullOrEmpty().not()
    }

    override fun isIrisOnlySupportedDevice(): Boolean {
        return biometricHelper.isIrisOnlySupportedDevice()
    }

    override fun hasEnrolledBiometric(authType: String?): Boolean {
        return biometricHelper.hasEnrolledBiometric(authType)
    }

    /**
     * All three conditions must hold: the platform supports intelligent scan, Iris is enabled, and
     * no Faceprint is enrolled.
     */
    override fun canShowIntelligentScanCard(): Boolean {
        return (
            biometricHelper.platformSupportsIntelligentScan() &&
                BiometricUtils.isEnabledState("Iris") &&
                !biometricHelper.hasEnrolledBiometric("Faceprint")
            )
    }

    override fun canUseIntelligentScan(): Boolean {
        return biometricHelper.canUseIntelligentScan()
    }

    override fun startPrivacyNotice(): io.reactivex.rxjava3.core.Single<JsonObject> {
        // Only an exact "KOR" country code selects "PDP". Any other code, or a null one, selects
        // "PN".
        val useType =
            if ("KOR" == samsungAccountManager.storedSamsungAccount.cc) "PDP" else "PN"
        return consentManager.getConsent(useType)
    }

    /**
     * Only Fingerprint and Iris have flags, and any other type is logged and left unchanged.
     * setEnabledByUser writes false to the same two keys.
     */
    override fun setDisabledByUser(authType: String?) {
        AppLog.i(TAG, "setDisabledByUser : $authType")
        if ("Fingerprint" == authType) {
            SPassPref.set("fingerprint_off", true)
        } else if ("Iris" == authType) {
            SPassPref.set("iris_off", true)
        }
    }

    override fun setEnabledByUser(authType: String?) {
        AppLog.i(TAG, "setEnabledByUser : $authType")
        if ("Fingerprint" == authType) {
            SPassPref.set("fingerprint_off", false)
        } else if ("Iris" == authType) {
            SPassPref.set("iris_off", false)
        }
    }

    override fun isFingerprintOnlySupportedDevice(): Boolean {
        return biometricHelper.isFingerprintOnlySupportedDevice()
    }

    override fun switchStatusLog(authType: String) {
        // Reports 1 when the local-auth state is enabled and 0 otherwise. Types other than the
        // three listed log nothing.
        var isEnabledState = 0
        if (BiometricUtils.isEnabledStateForLocalAuth(authType)) {
            isEnabledState = 1
        }
        when (authType) {
            "Fingerprint" ->
                SamsungAnalyticsLog.insertStatus(context, "0357", isEnabledState)
            "Iris" ->
                SamsungAnalyticsLog.insertStatus(context, "0358", isEnabledState)
            "ppp" ->
                SamsungAnalyticsLog.insertStatus(context, "0359", isEnabledState)
        }
    }

    override fun toggleSwitchLogging(authType: String?, enable: Boolean) {
        AppLog.i(TAG, "toggleSwitch - authType : $authType enable : $enable")
        // Only Fingerprint and Iris get the extra event, with value 1000 when enabled and 0 when
        // disabled. For example, ("Iris", true) logs "ENIR" with 1000, then event "103"/"1025"
        // with 1.
        if ("Fingerprint" == authType ||
            "Iris" == authType
        ) {
            val gcimEventId =
                if ("Fingerprint" == authType) {
                    "ENFP"
                } else {
                    "ENIR"
                }
            GCIMLog.insertEventLog(
                context, gcimEventId, null,
                if (enable) 1000L else 0L
            )
        }
        // Logged for every type, including ones with no mapped id, which get an empty event id.
        SamsungAnalyticsLog.insertEvent(
            "103",
            getEventIdByBiometricOnOff(authType),
            if (enable) 1L else 0L
        )
    }

    override fun findRegisteredType(authType: String?): Boolean {
        return FrameworkUtils.findRegisteredType(authType)
    }

    private fun getEventIdByBiometricOnOff(authType: String?): String {
        AppLog.d(TAG, "getEventIdByBiometricOnOff - $authType")
        // A null or unrecognised type returns an empty string rather than failing.
        return when (authType) {
            "ppp" -> "0473"
            "Fingerprint" -> "1024"
            "Iris" -> "1025"
            else -> ""
        }
    }

    companion object {
        private val TAG = SettingRepositoryImpl::class.java.simpleName
    }
}
