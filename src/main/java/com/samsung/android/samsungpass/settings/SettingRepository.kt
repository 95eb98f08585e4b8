/*
 * Declares the data operations behind the settings screen: biometric enable state and the user's
 * on/off flags, device capability checks, billing and card data, the consent notice request, and
 * analytics logging. The two Single-returning methods do their work when subscribed, while the
 * others return or act right away.
 */
package com.samsung.android.samsungpass.settings

import com.google.gson.JsonObject
import com.samsung.android.samsungpass.constants.AuthConstants
import io.reactivex.rxjava3.core.Single

interface SettingRepository {
    /**
     * isEnabledState and isEnabledLocalState check different states for the same auth type. The
     * local one is also what switchStatusLog reports.
     */
    fun isEnabledState(@AuthConstants.FrameworkAuthType.Biometrics authType: String?): Boolean

    fun isEnabledLocalState(@AuthConstants.FrameworkAuthType.Biometrics authType: String?): Boolean

    fun switchStatusLog(authType: String)

    fun isRemotesAuthRequestSupported(): Boolean

    fun isTabletDevice(): Boolean

    fun loadBillingService()

    fun isVaultServiceSupported(): Boolean

    fun hasSupportedSites(): Boolean

    /**
     * Emits one serialized card-data string, built when subscribed.
     */
    fun getCreditCardData(): Single<String>

    fun hasSupportedApps(): Boolean

    /**
     *  if no authentication is enabled for account sign-in,
     *  turn off the flag for use in the account.
     */
    fun disableFlagUseInSamsungAccount()

    fun isPhoneNumberKorean(phoneNumber: String?): Boolean

    fun isIrisOnlySupportedDevice(): Boolean

    fun hasEnrolledBiometric(authType: String?): Boolean

    fun canShowIntelligentScanCard(): Boolean

    /**
     * Emits the consent response for the notice type chosen from the stored account's country.
     */
    fun startPrivacyNotice(): io.reactivex.rxjava3.core.Single<JsonObject>

    fun setDisabledByUser(authType: String?)

    fun setEnabledByUser(authType: String?)

    fun isFingerprintOnlySupportedDevice(): Boolean

    fun canUseIntelligentScan(): Boolean

    fun toggleSwitchLogging(authType: String?, enable: Boolean)

    fun findRegisteredType(authType: String?): Boolean
}
