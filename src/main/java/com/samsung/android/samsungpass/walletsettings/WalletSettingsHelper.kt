/*
 * Builds and updates the wallet settings menu rows, exchanging everything through Bundles keyed by
 * WalletSettingsConstants. getMenuData sends a menu id to a make* builder that returns a title,
 * description and switch state, or null when the row does not apply to this OS, device or user.
 * onSwitchCheckChanged and onMenuClicked handle user actions: they either apply the change through
 * preferences, the cloud sync manager or CSAManager, or return a Bundle with a deeplink the caller
 * must open first. needSignUp and needVerifyBiometrics gate several rows. State lives in
 * SPassPref, SharedPreferenceUtil and SCloudSyncManager, and the keyboard autofill and sync
 * builders also write preferences while they read, so building menu data has side effects.
 */
package com.samsung.android.samsungpass.walletsettings

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.os.Bundle

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.analytics.CSAManager
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager
import com.samsung.android.samsungpass.common.framework.platform.UserHandle
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.wallet.notificationcenter.NotificationCenterHelper
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper

/**
 * Holds no state apart from TAG. Each public entry that takes a nullable Context logs and returns
 * null or an empty Bundle when that Context is null.
 */
object WalletSettingsHelper {
    private const val TAG = "WalletSettingsHelper"
    /**
     * Supplies the switch state for the statistics row in makeCNCSA and logs the value it read.
     */
    private fun getCSA(): Boolean {
        val enableCSA = CSAManager.getInstance().isCSAEnable
        AppLog.i(TAG, "get CSA enable $enableCSA")
        return enableCSA
    }

    /**
     * Reports the local-auth enabled state of the three types under the keys "Fingerprint", "Iris"
     * and "ppp". This is the same data as getBiometricState; here the context is only checked for
     * null and is never read.
     */
    fun getPassBiometricSwitchEnabled(context: Context?): Bundle {
        val bundle = Bundle()
        if (context == null) {
            AppLog.e(TAG, "context is null")
            return bundle
        }
        bundle.putBoolean(
            "Fingerprint",
            BiometricUtils.isEnabledStateForLocalAuth("Fingerprint")
        )
        bundle.putBoolean(
            "Iris",
            BiometricUtils.isEnabledStateForLocalAuth("Iris")
        )
        bundle.putBoolean(
            "ppp",
            BiometricUtils.isEnabledStateForLocalAuth("ppp")
        )
        return bundle
    }

    /**
     * Always returns null, so toggling the statistics switch never sends a deeplink back to the
     * caller.
     */
    private fun setCSA(enable: Boolean): Bundle? {
        AppLog.i(TAG, "set CSA enable $enable")
        CSAManager.getInstance().isCSAEnable = enable
        return null
    }

    /**
     * Chooses the text from the device-wide master sync flag. When master sync is off, the
     * description says so instead of naming what is synced. Both makeSyncSamsungCloud and the sync
     * toggle in onSwitchCheckChanged use it.
     */
    private fun getSyncSamsungCloudDesc(context: Context): String {
        return if (ContentResolver.getMasterSyncAutomatically()) {
            context.getString(
                R.string.only_samsung_pass_synchronized,
                FeaturedString.getSPassAppName()
            )
        } else {
            context.getString(R.string.master_sync_off)
        }
    }

    /**
     * Turning a type on requires an enrolled biometric of that type. If none is enrolled, nothing
     * changes and a deeplink to the enrollment flow is returned. Turning a type off is always
     * applied. Null means the change was applied.
     */
    private fun setBiometrics(biometricsType: String, state: Boolean): Bundle? {
        return if (state) {
            val isEnrolled =
                BiometricHelper.getInstance().hasEnrolledBiometric(biometricsType)
            AppLog.i(TAG, "enable: $biometricsType, isEnrolled: $isEnrolled")
            if (!isEnrolled) {
                val deeplink = Bundle()
                deeplink.putString(
                    WalletSettingsConstants.MenuConstants.KEY_DEEPLINK,
                    "walletpass://launch?action=biometricEnroll"
                )
                deeplink
            } else {
                enableBiometric(biometricsType)
                null
            }
        } else {
            disableBiometric(biometricsType)
            // The account-use flag is cleared only when no auth method remains enabled for account
            // login. Otherwise it is left unchanged.
            if (!FrameworkUtils.hasEnabledAuthForSALogin()) {
                FrameworkUtils.setFlagUseInSamsungAccount(false)
            }
            null
        }
    }

    /**
     * True if the user is not signed up or the wallet data is not migrated. Either condition sends
     * the gated toggles to the sign-up deeplink.
     */
    private fun needSignUp(): Boolean {
        return !FrameworkUtils.isSignedUp() || !WalletUtil.getWalletMigrated()
    }

    /**
     * True only when the wallet is migrated and none of fingerprint, iris or ppp is enabled in the
     * wallet global provider. For example, migrated with all three off gives true, so the sync and
     * keyboard autofill toggles redirect to sign-up.
     */
    private fun needVerifyBiometrics(context: Context): Boolean {
        return (!WalletGlobalProviderHelper.isWalletFingerprintEnabled(context)) && !WalletGlobalProviderHelper.isWalletIrisEnabled(
            context
        ) && !WalletGlobalProviderHelper.isWallet3pEnabled(context) && WalletUtil.getWalletMigrated()
    }

    /**
     * Return contract: null means the change was applied or the id is unknown. A Bundle with
     * KEY_DEEPLINK means the caller must navigate before the change can happen. The sync branch
     * can also return KEY_DESCRIPTION so the row text can be refreshed.
     */
    fun onSwitchCheckChanged(
        context: Context?,
        menuItem: String,
        enable: Boolean
    ): Bundle? {
        if (context == null) {
            AppLog.e(TAG, "context is null")
            return null
        }
        return when (menuItem) {
            WalletSettingsConstants.MenuConstants.MENU_FINGERPRINT_VERIFICATION -> {
                // This bundle is returned only when sign-up is needed. Otherwise the result comes
                // from setBiometrics, which may be null or an enrollment deeplink.
                val deeplink = Bundle()
                if (needSignUp()) {
                    deeplink.putString(
                        WalletSettingsConstants.MenuConstants.KEY_DEEPLINK,
                        "walletpass://launch?action=passSignUpWithBR"
                    )
                    deeplink
                } else {
                    setBiometrics("Fingerprint", enable)
                }
            }

            WalletSettingsConstants.MenuConstants.MENU_IRIS_VERIFICATION -> {
                val deeplink2 = Bundle()
                if (needSignUp()) {
                    deeplink2.putString(
                        WalletSettingsConstants.MenuConstants.KEY_DEEPLINK,
                        "walletpass://launch?action=passSignUpWithBR"
                    )
                    deeplink2
                } else {
                    setBiometrics("Iris", enable)
                }
            }

            WalletSettingsConstants.MenuConstants.MENU_PPP_VERIFICATION -> {
                val deeplink3 = Bundle()
                if (needSignUp()) {
                    deeplink3.putString(
                        WalletSettingsConstants.MenuConstants.KEY_DEEPLINK,
                        "walletpass://launch?action=passSignUpWithBR"
                    )
                    deeplink3
                } else {
                    setBiometrics("ppp", enable)
                }
            }

            // The sign-up and biometric gate is checked before master sync, so a user who is not
            // signed up goes to sign-up even when master sync is off.
            WalletSettingsConstants.MenuConstants.MENU_SYNC_SAMSUNG_CLOUD -> {
                val deeplink4 = Bundle()
                if (needSignUp() || needVerifyBiometrics(context)) {
                    deeplink4.putString(
                        WalletSettingsConstants.MenuConstants.KEY_DEEPLINK,
                        "walletpass://launch?action=passSignUpWithBR"
                    )
                    deeplink4
                } else {
                    // The description is added in every non-gated path, including the path where
                    // master sync is off.
                    deeplink4.putString(
                        WalletSettingsConstants.MenuConstants.KEY_DESCRIPTION,
                        getSyncSamsungCloudDesc(context)
                    )
                    // With master sync off, the wallet's sync settings are left untouched. The
                    // user is sent to cloud settings instead, serialized with flag 1, which is
                    // Intent.URI_INTENT_SCHEME, giving an intent: URI string.
                    if (!ContentResolver.getMasterSyncAutomatically()) {
                        deeplink4.putString(
                            WalletSettingsConstants.MenuConstants.KEY_DEEPLINK,
                            SCloudSyncManager.getIntentForSamsungCloudSetting().toUri(1)
                                .toString()
                        )
                        deeplink4
                    } else {
                        // The syncable flag is raised only when enabling. Disabling just turns
                        // auto-sync off and leaves syncable as it is.
                        if (enable) {
                            SCloudSyncManager.setIsSyncable(true)
                        }
                        SCloudSyncManager.requestSetSyncAuto(enable)
                        // Both flags are set to true whichever way the switch moved.
                        SPassPref.set(
                            "key_42_boolean__dnt_show_auto_sync_tip",
                            true
                        )
                        SPassPref.set(
                            "key_44_boolean_sync_preference_changed",
                            true
                        )
                        // Removes notification center entries whose type and key are both
                        // "samsung-pass-sync-cloud".
                        NotificationCenterHelper.delete(
                            context.contentResolver,
                            "type=? AND key=?",
                            arrayOf("samsung-pass-sync-cloud", "samsung-pass-sync-cloud")
                        )
                        // This returns a bundle that carries only the description and no deeplink.
                        return deeplink4
                    }
                }
            }

            WalletSettingsConstants.MenuConstants.MENU_KEYBOARD_AUTOFILL -> {
                val deeplink5 = Bundle()
                // Keyboard autofill uses the same gate as cloud sync. The stored choice changes
                // only once sign-up and biometric verification are not needed.
                if (needSignUp() || needVerifyBiometrics(context)) {
                    deeplink5.putString(
                        WalletSettingsConstants.MenuConstants.KEY_DEEPLINK,
                        "walletpass://launch?action=passSignUpWithBR"
                    )
                    deeplink5
                } else {
                    SPassPref.setBool(
                        "key_65_boolean_use_keyboard_autofill",
                        enable
                    )
                    // Set to true whether the switch was turned on or off.
                    SPassPref.set(
                        "key_52_boolean_dnt_show_activate_inline_suggestions",
                        true
                    )
                    null
                }
            }

            // Statistics consent has no sign-up gate and always yields null.
            WalletSettingsConstants.MenuConstants.MENU_PROVIDE_SERVICE_STATISTICS -> setCSA(
                enable
            )

            else -> {
                AppLog.e(
                    TAG,
                    "onSwitchCheckChanged : Requested $menuItem does not support"
                )
                null
            }
        }
    }

    /**
     * Most ids map to a fixed walletpass deeplink. Cloud sync returns the cloud settings intent
     * only if branded cloud is available, a cloud setting exists and the account is syncable; any
     * failing check returns null, meaning there is nothing to open.
     */
    fun onMenuClicked(context: Context?, menuItem: String): Bundle? {
        if (context == null) {
            AppLog.e(TAG, "context is null")
            return null
        }
        return when (menuItem) {
            WalletSettingsConstants.MenuConstants.MENU_PASS_VERIFICATION -> {
                val deeplink = Bundle()
                deeplink.putString(
                    WalletSettingsConstants.MenuConstants.KEY_DEEPLINK,
                    "walletpass://launch?action=passVerification"
                )
                deeplink
            }

            WalletSettingsConstants.MenuConstants.MENU_KEYBOARD_AUTOFILL -> {
                val deeplink2 = Bundle()
                deeplink2.putString(
                    WalletSettingsConstants.MenuConstants.KEY_DEEPLINK,
                    "walletpass://launch?action=keyboardAutofill"
                )
                deeplink2
            }

            WalletSettingsConstants.MenuConstants.MENU_ABOUT_PASSKEYS -> {
                val deeplink3 = Bundle()
                deeplink3.putString(
                    WalletSettingsConstants.MenuConstants.KEY_DEEPLINK,
                    "walletpass://launch?action=aboutPasskeys"
                )
                deeplink3
            }

            WalletSettingsConstants.MenuConstants.MENU_SYNC_SAMSUNG_CLOUD -> {
                if (FeaturedString.IS_NO_BRAND_CLOUD) {
                    AppLog.e(TAG, "onMenuClicked : IS_NO_BRAND_CLOUD")
                    return null
                }
                if (!SCloudSyncManager.hasCloudSetting(context)) {
                    AppLog.e(TAG, "onMenuClicked : not support cloud setting")
                    return null
                }
                // A value of 0 pairs with setIsSyncable(false) in makeSyncSamsungCloud, so a
                // not-signed-up user who has opened the menu stops here.
                if (SCloudSyncManager.getIsSyncable() == 0) {
                    AppLog.e(TAG, "onMenuClicked : not syncable")
                    return null
                }
                val bundle = Bundle()
                bundle.putString(
                    WalletSettingsConstants.MenuConstants.KEY_DEEPLINK,
                    SCloudSyncManager.getIntentForSamsungCloudSetting().toUri(1).toString()
                )
                bundle
            }

            WalletSettingsConstants.MenuConstants.MENU_IMPORT_EXPORT_DATA -> {
                val bundle2 = Bundle()
                bundle2.putString(
                    WalletSettingsConstants.MenuConstants.KEY_DEEPLINK,
                    "walletpass://launch?action=importExportData"
                )
                bundle2
            }

            else -> {
                AppLog.e(TAG, "onMenuClicked : Requested $menuItem does not support")
                null
            }
        }
    }

    /**
     * Carries only a title, with the app name inserted into the format string, and no switch key.
     */
    private fun makePassVerification(context: Context): Bundle {
        val bundle = Bundle()
        bundle.putString(
            WalletSettingsConstants.MenuConstants.KEY_TITLE,
            context.getString(
                R.string.pass_verification,
                FeaturedString.getSPassAppName()
            )
        )
        return bundle
    }

    /**
     * Returns null at or below Q, so getMenuData yields no row. The switch reflects the local-auth
     * ppp state that setBiometrics changes.
     */
    private fun makePPPVerification(context: Context): Bundle? {
        // The screen-lock item is offered only from API 30.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            AppLog.e(TAG, "PPP verification not support (Q os)")
            return null
        }
        val bundle = Bundle()
        bundle.putString(
            WalletSettingsConstants.MenuConstants.KEY_TITLE,
            context.getString(R.string.use_screen_lock)
        )
        bundle.putString(
            WalletSettingsConstants.MenuConstants.KEY_DESCRIPTION,
            context.getString(R.string.ppp_description)
        )
        bundle.putBoolean(
            WalletSettingsConstants.MenuConstants.KEY_SWITCH_IS_CHECKED,
            BiometricUtils.isEnabledStateForLocalAuth("ppp")
        )
        return bundle
    }

    /**
     * Returns null when the device does not support fingerprint or is in desktop mode. The desktop
     * check uses the application context, not the passed context.
     */
    private fun makeFingerprintVerification(context: Context): Bundle? {
        if (!BiometricHelper.getInstance()
                .isBiometricSupportedDevice("Fingerprint")
        ) {
            AppLog.e(TAG, "Fingerprint verification not support")
            return null
        }
        if (DesktopManager.getInstance(
                SamsungPassApplicationContext.getApplicationContext()
            ).isDesktopMode()
        ) {
            AppLog.e(TAG, "Fingerprint not support in desktopMode")
            return null
        }
        val bundle = Bundle()
        bundle.putString(
            WalletSettingsConstants.MenuConstants.KEY_TITLE,
            context.getString(R.string.biometrics_fingerprint)
        )
        bundle.putBoolean(
            WalletSettingsConstants.MenuConstants.KEY_SWITCH_IS_CHECKED,
            BiometricUtils.isEnabledStateForLocalAuth("Fingerprint")
        )
        return bundle
    }

    private fun makeKeyboardAutofill(context: Context): Bundle? {
        // Earlier releases get no item.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            AppLog.e(TAG, "Keyboard autofill supports from S OS")
            return null
        }
        val bundle = Bundle()
        bundle.putString(
            WalletSettingsConstants.MenuConstants.KEY_TITLE,
            FeaturedString.getKeyboardAutofillTitle(context)
        )
        bundle.putString(
            WalletSettingsConstants.MenuConstants.KEY_DESCRIPTION,
            context.getString(R.string.inline_detail_contents)
        )
        // The switch shows off while the sign-up or biometric gate is pending, even if the stored
        // choice is on. This matches onSwitchCheckChanged, which would redirect such a toggle.
        val isSignUpStep = (needSignUp() || needVerifyBiometrics(context))
        // Defaults to true when the user has never set it.
        val enable = SPassPref.getBool(
            "key_65_boolean_use_keyboard_autofill",
            true
        )
        bundle.putBoolean(
            WalletSettingsConstants.MenuConstants.KEY_SWITCH_IS_CHECKED,
            (enable && !isSignUpStep)
        )
        // When the user is not signed up, a stored false is reset to true. The bundle already
        // built still reports unchecked, because needSignUp makes isSignUpStep true in that case.
        if (!FrameworkUtils.isSignedUp() && !enable) {
            SPassPref.setBool(
                "key_65_boolean_use_keyboard_autofill",
                true
            )
        }
        return bundle
    }

    /**
     * Carries only the switch state, with no title; the context is not used.
     */
    private fun makeCNCSA(context: Context): Bundle {
        val bundle = Bundle()
        bundle.putBoolean(WalletSettingsConstants.MenuConstants.KEY_SWITCH_IS_CHECKED, getCSA())
        return bundle
    }

    /**
     * Follows the same support and desktop-mode checks as the fingerprint row, applied to iris.
     */
    private fun makeIrisVerification(context: Context): Bundle? {
        if (!BiometricHelper.getInstance().isBiometricSupportedDevice("Iris")) {
            AppLog.e(TAG, "Iris verification not support")
            return null
        }
        if (DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
                .isDesktopMode()
        ) {
            AppLog.e(TAG, "Iris not support in desktopMode")
            return null
        }
        val bundle = Bundle()
        bundle.putString(
            WalletSettingsConstants.MenuConstants.KEY_TITLE,
            context.getString(R.string.biometrics_irises)
        )
        bundle.putBoolean(
            WalletSettingsConstants.MenuConstants.KEY_SWITCH_IS_CHECKED,
            BiometricUtils.isEnabledStateForLocalAuth("Iris")
        )
        return bundle
    }

    /**
     * The title changes for the secure folder user type but carries no switch or description.
     */
    private fun makeAccountAndSync(context: Context): Bundle {
        val bundle = Bundle()
        bundle.putString(
            WalletSettingsConstants.MenuConstants.KEY_TITLE,
            context.getString(
                if (UserHandle.isSecureFolderType()) R.string.setting_account else R.string.account_syncing
            )
        )
        return bundle
    }

    /**
     * Returns null for users that are not the normal type and when the cloud package lacks the
     * sync options feature.
     */
    private fun makeSyncSamsungCloud(context: Context): Bundle? {
        if (!UserHandle.isNormalType()) {
            AppLog.e(TAG, "Sync with Samsung Cloud not support in secureFolder or knox")
            return null
        }
        if (!SCloudSyncManager.isEnabledSyncOptionsFeature()) {
            AppLog.e(TAG, "Sync with Samsung Cloud not support in this SCloud package")
            return null
        }
        val bundle = Bundle()
        bundle.putString(
            WalletSettingsConstants.MenuConstants.KEY_TITLE,
            UiTextUtils.getRTLString(context, FeaturedString.getSyncWithCloudName())
        )
        bundle.putString(
            WalletSettingsConstants.MenuConstants.KEY_DESCRIPTION,
            getSyncSamsungCloudDesc(context)
        )
        // Checked only when auto-sync is on, master sync is on and no sign-up is needed. For
        // example, auto-sync on with master sync off shows unchecked.
        bundle.putBoolean(
            WalletSettingsConstants.MenuConstants.KEY_SWITCH_IS_CHECKED,
            SCloudSyncManager.getEnabledSyncAuto() && ContentResolver.getMasterSyncAutomatically() && !needSignUp()
        )
        // Keep the syncable flag in line with the sign-up state
        val isSignedUp = FrameworkUtils.isSignedUp()
        // The flag is written only when it differs, so repeated menu loads do not rewrite it. Not
        // signed up pairs with 0 and false, signed up pairs with 1 and true.
        if (!isSignedUp && SCloudSyncManager.getIsSyncable() != 0) {
            SCloudSyncManager.setIsSyncable(false)
        } else if (isSignedUp && SCloudSyncManager.getIsSyncable() != 1) {
            SCloudSyncManager.setIsSyncable(true)
        }
        return bundle
    }

    /**
     * Carries only a title with the app name inserted.
     */
    private fun makeImportExportData(context: Context): Bundle {
        val bundle = Bundle()
        bundle.putString(
            WalletSettingsConstants.MenuConstants.KEY_TITLE,
            context.getString(
                R.string.setting_import_and_export_data,
                FeaturedString.getSPassAppName()
            )
        )
        return bundle
    }

    /**
     * Returns null for unknown ids and whenever a builder declines its row; the PPP, fingerprint,
     * keyboard autofill, iris and sync rows can all decline. The keyboard autofill and sync
     * builders may write preferences or the syncable flag as a side effect.
     */
    fun getMenuData(context: Context?, menuItem: String): Bundle? {
        if (context == null) {
            AppLog.e(TAG, "context is null")
            return null
        }
        return when (menuItem) {
            WalletSettingsConstants.MenuConstants.MENU_PASS_VERIFICATION -> makePassVerification(
                context
            )

            WalletSettingsConstants.MenuConstants.MENU_PPP_VERIFICATION -> makePPPVerification(
                context
            )

            WalletSettingsConstants.MenuConstants.MENU_FINGERPRINT_VERIFICATION -> makeFingerprintVerification(
                context
            )

            WalletSettingsConstants.MenuConstants.MENU_KEYBOARD_AUTOFILL -> makeKeyboardAutofill(
                context
            )

            WalletSettingsConstants.MenuConstants.MENU_PROVIDE_SERVICE_STATISTICS -> makeCNCSA(
                context
            )

            WalletSettingsConstants.MenuConstants.MENU_IRIS_VERIFICATION -> makeIrisVerification(
                context
            )

            WalletSettingsConstants.MenuConstants.MENU_ACCOUNT_AND_SYNCING -> makeAccountAndSync(
                context
            )

            WalletSettingsConstants.MenuConstants.MENU_SYNC_SAMSUNG_CLOUD -> makeSyncSamsungCloud(
                context
            )

            WalletSettingsConstants.MenuConstants.MENU_IMPORT_EXPORT_DATA -> makeImportExportData(
                context
            )

            else -> {
                AppLog.e(
                    TAG,
                    "getMenuData : Requested $menuItem does not support"
                )
                null
            }
        }
    }

    /**
     * Takes no context, so it never returns an empty Bundle. It holds the same three keys as
     * getPassBiometricSwitchEnabled.
     */
    fun getBiometricState(): Bundle {
        return Bundle().apply {
            putBoolean(
                "Iris",
                BiometricUtils.isEnabledStateForLocalAuth("Iris")
            )
            putBoolean(
                "Fingerprint",
                BiometricUtils.isEnabledStateForLocalAuth("Fingerprint")
            )
            putBoolean(
                "ppp",
                BiometricUtils.isEnabledStateForLocalAuth("ppp")
            )
        }
    }

    /**
     * Exposes only the local-auth ppp state, under the single key "useScreenLock". The context is
     * only checked for null.
     */
    fun getUseScreenLockEnabled(context: Context?): Bundle {
        val bundle = Bundle()
        if (context != null) {
            bundle.putBoolean(
                "useScreenLock",
                BiometricUtils.isEnabledStateForLocalAuth("ppp")
            )
        } else {
            AppLog.e(TAG, "context is null")
        }
        return bundle
    }

    /**
     * Unlike getPassBiometricSwitchEnabled, this reads the wallet global provider values and adds
     * walletMigrated. These are exactly the inputs needVerifyBiometrics combines.
     */
    fun getBiometricSwitchEnabled(context: Context?): Bundle {
        val bundle = Bundle()
        if (context != null) {
            bundle.putBoolean(
                "Fingerprint",
                WalletGlobalProviderHelper.isWalletFingerprintEnabled(context)
            )
            bundle.putBoolean(
                "Iris",
                WalletGlobalProviderHelper.isWalletIrisEnabled(context)
            )
            bundle.putBoolean(
                "ppp",
                WalletGlobalProviderHelper.isWallet3pEnabled(context)
            )
            bundle.putBoolean("walletMigrated", WalletUtil.getWalletMigrated())
        } else {
            AppLog.e(TAG, "context is null")
        }
        return bundle
    }

    /**
     * The fingerprint and iris preferences are stored as "off" flags, so enabling writes false,
     * while ppp uses a positive switch and writes true. Fingerprint also clears the removed and
     * added markers in common_settings_storage. Unknown types do nothing.
     */
    private fun enableBiometric(biometricsType: String) {
        AppLog.i(TAG, "enableBiometric : $biometricsType")
        when (biometricsType) {
            "Fingerprint" -> {
                SharedPreferenceUtil.set(
                    SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage",
                    "key_fingerprint_removed",
                    false
                )
                SharedPreferenceUtil.set(
                    SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage",
                    "key_fingerprint_added",
                    false
                )
                SPassPref.set("fingerprint_off", false)
            }
            "Iris" -> {
                SPassPref.set("iris_off", false)
            }
            "ppp" -> {
                SPassPref.setBool("switch_use_screen_lock", true)
            }
        }
    }

    /**
     * Mirrors enableBiometric but leaves the fingerprint removed and added markers unchanged.
     * Unknown types do nothing.
     */
    private fun disableBiometric(biometricsType: String) {
        AppLog.i(TAG, "disableBiometric : $biometricsType")
        when (biometricsType) {
            "Fingerprint" -> {
                SPassPref.set("fingerprint_off", true)
            }
            "Iris" -> {
                SPassPref.set("iris_off", true)
            }
            "ppp" -> {
                SPassPref.setBool("switch_use_screen_lock", false)
            }
        }
    }
}
