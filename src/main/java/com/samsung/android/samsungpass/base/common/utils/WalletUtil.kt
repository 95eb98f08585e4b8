/*
 * Keeps the state that links this app to an installed wallet app. Most of it is stored in the
 * "common_settings_storage" preference file, one key per value, through paired getters and
 * setters; byte arrays are kept there as Base64 text. The migration-in-progress flag and a
 * snapshot of the TA name and challenge live only in memory. Whichever wallet package is installed
 * decides the brand label, icon and logo, and it fixes the target of the two explicit broadcasts.
 * The stored migrated flag drives the logo choice, and changing it can trigger a
 * permission-guarded broadcast.
 */
package com.samsung.android.samsungpass.base.common.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.SemSystemProperties
import android.util.Base64
import android.widget.ImageView

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.logging.CommonLog
import com.samsung.android.samsungpass.base.common.platform.SystemProperties
import com.samsung.android.samsungpass.base.common.platform.sep.SepSysProperties
import com.samsung.android.samsungpass.common.R

class WalletUtil {
    companion object {
        private const val TAG = "WalletUtil"
        /**
         * Fallback returned by getWalletBrandName when neither wallet package yields a label.
         */
        private const val WALLET_BRAND_NAME = "Samsung Wallet"
        /**
         * needWalletBrandName compares the installed app's label against this text. Any other
         * label, including no label at all, counts as needing the brand name.
         */
        private const val SAMSUNG_PAY_NAME = "Samsung Pay"
        private const val WALLET_PACKAGE_NAME = "com.samsung.android.spay"
        /**
         * When both packages are installed, getWalletPackageName picks this mini package.
         * getWalletNameFromApp and getWalletIconFromApp try WALLET_PACKAGE_NAME first instead.
         */
        private const val WALLET_MINI_PACKAGE_NAME = "com.samsung.android.spaymini"
        /**
         * Each KEY_ constant names one entry in "common_settings_storage", and a getter and its
         * setter must share the constant. Changing a key string leaves values written under the
         * old string unread.
         */
        private const val KEY_SHOW_WALLET_TIP_CARD = "key_show_wallet_tip_card"
        private const val KEY_WALLET_ENABLER_INFO = "key_wallet_enabler_info"
        private const val KEY_UPDATE_REQUIRED_WALLET_PACKAGE = "key_update_required_wallet_package"
        private const val KEY_IS_WALLET_SUPPORTED = "key_is_wallet_supported"
        private const val KEY_IS_PASS_WALLET_SUPPORTED = "key_is_pass_wallet_supported"
        private const val KEY_IS_DK_WALLET_SUPPORTED = "key_is_dk_wallet_supported"
        private const val KEY_IS_PAY_WALLET_SUPPORTED = "key_is_pay_wallet_supported"
        private const val KEY_IS_WALLET_MIGRATED = "key_is_wallet_migrated"
        private const val KEY_IS_WALLET_LINK_RETRY_REQUIRED = "key_is_wallet_link_retry_required"
        /**
         * Receiver class inside the wallet package that walletMigratedIntent addresses explicitly.
         * The broadcast reaches nothing if the chosen package lacks this class.
         */
        private const val BR_CLASS_FOR_SHORT_CUT = "com.samsung.android.spay.common.appshortcut.AppShortcutUpdateReceiver"
        /**
         * Receiver class that quickAccessIntent addresses. isWalletQuickAccessSupported checks for
         * its presence through the package manager.
         */
        private const val BR_CLASS_FOR_QUICK_ACCESS = "com.samsung.android.spay.pass.receiver.PassQuickAccessRequestReceiver"
        private const val ACTION_WALLET_MIGRATED = "com.samsung.android.samsungpass.action.WALLET_MIGRATED"
        private const val ACTION_QUICK_ACCESS_ADD = "com.samsung.android.samsungpass.action.REQUEST_QUICK_ACCESS_CARD"
        /**
         * Both wrapped data and challenge are stored as Base64 text because the preference entry
         * holds a String. They are written with Base64.DEFAULT and read back with flag 0, the same
         * value.
         */
        private const val KEY_WALLET_WRAPPED_DATA = "key_wallet_wrapped_data"
        private const val KEY_WALLET_CHALLENGE = "key_wallet_challenge"
        private const val KEY_WALLET_TA_NAME = "key_wallet_ta_name"
        private const val KEY_WALLET_CMN_URL_PRD = "key_wallet_cmn_url_prd"
        private const val KEY_WALLET_CMN_URL_STG = "key_wallet_cmn_url_stg"
        private const val KEY_DKEY_MANDATORY_VERSION = "key_dkey_mandatory_version"
        private const val KEY_DKEY_STORE_VERSION = "key_dkey_store_version"
        private const val KEY_LAST_WALLET_ENABLER_CALL_TIMESTAMP = "key_last_wallet_enabler_call_timestamp"
        private const val KEY_LAST_STORE_CALL_TIMESTAMP = "key_last_store_call_timestamp"
        private const val KEY_PAYFW_MANDATORY_VERSION = "key_payfw_mandatory_version"
        private const val KEY_PAYFW_STORE_VERSION = "key_payfw_store_version"
        private const val KEY_PAY_MANDATORY_VERSION = "key_pay_mandatory_version"
        private const val KEY_PAY_STORE_VERSION = "key_pay_store_version"
        /**
         * Manifest metadata flag read from WALLET_PACKAGE_NAME only, and only when
         * DeviceFeature.isChinaDevice() is true.
         */
        private const val WALLET_META_DATA_WALLET_CN_SUPPORT_PASS_MIGRATION = "com.samsung.android.spay.wallet_cn_support_pass_migration"
        /**
         * A null device id is stored as an empty string, and getWalletDeviceIdForLogging maps the
         * empty string back to null.
         */
        private const val KEY_WALLET_DEVICE_ID_FOR_LOGGING = "key_wallet_device_id_for_logging"

        /**
         * In-memory copies filled by saveDataForWallet and written back by restoreDataForWallet.
         * Both stay null until the first save in the current process.
         */
        private var walletTAName: String? = null
        private var walletChallenge: ByteArray? = null

        /**
         * Lives only in memory, so it resets to false at every process start, unlike the
         * preference-backed flags.
         */
        private var isOnMigration = false

        /**
         * Built once, on first access. The package name that getWalletPackageName returns at that
         * moment stays in the component for the rest of the process, even if the mini package is
         * later installed or removed.
         */
        private val walletMigratedIntent by lazy {
            Intent(ACTION_WALLET_MIGRATED).apply {
                component = ComponentName(getWalletPackageName(), BR_CLASS_FOR_SHORT_CUT)
            }
        }

        /**
         * A single shared instance serves both isWalletQuickAccessSupported and
         * requestAddQuickAccess, so the query and the send target the same component.
         */
        private val quickAccessIntent by lazy {
            Intent(ACTION_QUICK_ACCESS_ADD).apply {
                component = ComponentName(getWalletPackageName(), BR_CLASS_FOR_QUICK_ACCESS)
            }
        }



        @JvmOverloads
        @JvmStatic
        fun updateLogoImage(
            context: Context?,
            imageView: ImageView?,
            isVerticalLogo: Boolean,
            needMargin: Boolean = false
        ) {
            if (context == null || imageView == null) return

            if (isVerticalLogo) {
                imageView.layoutParams?.width =
                    context.resources.getDimensionPixelSize(getLogoWidth())
            }

            // Asks for a new layout so the width assigned above is applied.
            imageView.requestLayout()
            imageView.setImageResource(getLogoImageResource(isVerticalLogo, needMargin))
        }


        /**
         * Precedence is the migrated flag first, then Feature.needGalaxyBrand(), then the default
         * logo. Example: migrated, with the app label equal to SAMSUNG_PAY_NAME, gives
         * samsung_pay_letter_logo whatever isVerticalLogo and needMargin are. Migrated with any
         * other or missing label gives logo_samsung_wallet.
         */
        @JvmStatic
        private fun getLogoImageResource(isVerticalLogo: Boolean, needMargin: Boolean = false): Int {
            return when {
                getWalletMigrated() -> {
                    if (!needWalletBrandName()) {
                        R.drawable.samsung_pay_letter_logo
                    } else {
                        R.drawable.logo_samsung_wallet
                    }
                }
                Feature.needGalaxyBrand() -> if (isVerticalLogo) R.drawable.logo_samsung_pass_vertical_jp else R.drawable.logo_samsung_pass_jp
                else -> if (!needMargin) R.drawable.logo_samsung_pass else R.drawable.logo_samsung_pass_with_margin
            }
        }

        /**
         * Uses the same precedence as getLogoImageResource, so the width dimension matches the
         * drawable chosen. The two when blocks have to change together.
         */
        @JvmStatic
        private fun getLogoWidth(): Int {
            return when {
                getWalletMigrated() -> R.dimen.locked_screen_samsung_pass_log_width_wallet
                Feature.needGalaxyBrand() -> R.dimen.locked_screen_samsung_pass_log_width_jp
                else -> R.dimen.locked_screen_samsung_pass_log_width
            }
        }

        /**
         * Returns the main package's label, otherwise the mini package's label. It is null when
         * PackageUtil yields no label for either.
         */
        @JvmStatic
        private fun getWalletNameFromApp(): String? {
            val context = SamsungPassApplicationContext.getApplicationContext()
            val spayName = PackageUtil.getApplicationLabel(context, WALLET_PACKAGE_NAME)

            return spayName ?: PackageUtil.getApplicationLabel(context, WALLET_MINI_PACKAGE_NAME)
        }

        /**
         * Prefers the mini package whenever it exists and otherwise falls back to the main package
         * name, even if that package is not installed. The lazy intents read this only once.
         */
        internal fun getWalletPackageName(): String {
            val context = SamsungPassApplicationContext.getApplicationContext()
            val spayMiniPkgName = PackageUtil.isPackageExist(context, WALLET_MINI_PACKAGE_NAME)

            return if (!spayMiniPkgName) {
                WALLET_PACKAGE_NAME
            } else {
                WALLET_MINI_PACKAGE_NAME
            }
        }

        /**
         * For the eight listed country ISO codes (both "UK" and "GB" are among them), the result
         * is true if either SystemProperties check passes. Every other code returns true without
         * any check.
         */
        @JvmStatic
        fun checkTSS(): Boolean {
            when(SemSystemProperties.getCountryIso()) {
                "FR", "ES", "UK", "GB", "IT", "CH", "SE", "DE" -> {
                    return SystemProperties.isTssActivated() || SystemProperties.isNonTss()
                }
                else -> return true
            }
        }


        /**
         * Reads the stored text for its key and logs it at info level. Like the other String
         * getters here, an unset key returns whatever SharedPreferenceUtil.get yields by default.
         */
        @JvmStatic
        fun getDKEYMandatoryVersion(): String {
            val value = SharedPreferenceUtil.get(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_DKEY_MANDATORY_VERSION
            )
            CommonLog.i(TAG, "getDKEYMandatoryVersion : $value")
            return value
        }

        @JvmStatic
        fun getDKEYStoreVersion(): String {
            val value = SharedPreferenceUtil.get(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_DKEY_STORE_VERSION
            )
            CommonLog.i(TAG, "getDKEYStoreVersion : $value")
            return value
        }

        /**
         * Boolean getters pass false as the default, so a key that was never written reads as not
         * supported.
         */
        @JvmStatic
        fun getDKWalletSupported(): Boolean {
            val value = SharedPreferenceUtil.getBoolean(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_IS_DK_WALLET_SUPPORTED, false
            )
            CommonLog.i(TAG, "getDKWalletSupported : $value")
            return value
        }

        /**
         * The timestamp is kept as free-form text. Its format is whatever
         * setLastStoreCallTimestamp was given.
         */
        @JvmStatic
        fun getLastStoreCallTimestamp(): String {
            val value = SharedPreferenceUtil.get(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_LAST_STORE_CALL_TIMESTAMP
            )
            CommonLog.i(TAG, "getLastStoreCallTimestamp : $value")
            return value
        }

        @JvmStatic
        fun getLastWalletEnablerCallTimestamp(): String {
            val value = SharedPreferenceUtil.get(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_LAST_WALLET_ENABLER_CALL_TIMESTAMP
            )
            CommonLog.i(TAG, "getLastWalletEnablerCallTime : $value")
            return value
        }

        @JvmStatic
        fun getPassWalletSupported(): Boolean {
            val value = SharedPreferenceUtil.getBoolean(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_IS_PASS_WALLET_SUPPORTED, false
            )
            CommonLog.i(TAG, "getPassWalletSupported : $value")
            return value
        }

        @JvmStatic
        fun getPayFWMandatoryVersion(): String {
            val value = SharedPreferenceUtil.get(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_PAYFW_MANDATORY_VERSION
            )
            CommonLog.i(TAG, "getPayFWMandatoryVersion : $value")
            return value
        }

        @JvmStatic
        fun getPayFWStoreVersion(): String {
            val value = SharedPreferenceUtil.get(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_PAYFW_STORE_VERSION
            )
            CommonLog.i(TAG, "getPayFWStoreVersion : $value")
            return value
        }

        @JvmStatic
        fun getPayMandatoryVersion(): String {
            val value = SharedPreferenceUtil.get(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_PAY_MANDATORY_VERSION
            )
            CommonLog.i(TAG, "getPayMandatoryVersion : $value")
            return value
        }

        @JvmStatic
        fun getPayStoreVersion(): String {
            val value = SharedPreferenceUtil.get(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_PAY_STORE_VERSION
            )
            CommonLog.i(TAG, "getPayStoreVersion : $value")
            return value
        }

        @JvmStatic
        fun getPayWalletSupported(): Boolean {
            val value = SharedPreferenceUtil.getBoolean(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_IS_PAY_WALLET_SUPPORTED, false
            )
            CommonLog.i(TAG, "getPayWalletSupported : $value")
            return value
        }

        @JvmStatic
        fun getShowWalletTipCard(): Boolean {
            val value = SharedPreferenceUtil.getBoolean(
                    SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage", KEY_SHOW_WALLET_TIP_CARD, false
            )
            CommonLog.i(TAG, "getShowWalletTipCard : $value")
            return value
        }

        /**
         * Reverses setUpdateRequiredWalletPackage's joinToString(","). Example: ["a", "b"] is
         * stored as "a,b" and read back as ["a", "b"]. The value is logged at debug level.
         */
        @JvmStatic
        fun getUpdateRequiredWalletPackage(): List<String> {
            val packageList = SharedPreferenceUtil.get(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_UPDATE_REQUIRED_WALLET_PACKAGE
            )
            CommonLog.d(TAG, "getUpdateRequiredWalletPackage : $packageList")
            return packageList
                .split(",")
        }

        /**
         * Prefers the label of an installed wallet app and falls back to the fixed
         * WALLET_BRAND_NAME, so the result is never null.
         */
        @JvmStatic
        fun getWalletBrandName(): String {
            return getWalletNameFromApp() ?: WALLET_BRAND_NAME
        }

        /**
         * Decodes with flag 0, matching the Base64.DEFAULT used by setWalletChallenge. Text that
         * is not valid Base64 makes Base64.decode throw IllegalArgumentException, which is not
         * caught here. Only the method name is logged, never the bytes.
         */
        @JvmStatic
        fun getWalletChallenge(): ByteArray {
            CommonLog.w(TAG, "getWalletChallenge")
            return Base64.decode(
                SharedPreferenceUtil.get(
                    SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage", KEY_WALLET_CHALLENGE
                ), 0
            )
        }

        @JvmStatic
        fun getWalletCmnUrlPrd(): String {
            val value = SharedPreferenceUtil.get(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_WALLET_CMN_URL_PRD
            )
            CommonLog.i(TAG, "getWalletCmnUrlPrd : $value")
            return value
        }

        @JvmStatic
        fun getWalletCmnUrlStg(): String {
            val value = SharedPreferenceUtil.get(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_WALLET_CMN_URL_STG
            )
            CommonLog.i(TAG, "getWalletCmnUrlStg : $value")
            return value
        }

        /**
         * Turns the empty-string marker written by setWalletDeviceIdForLogging for null back into
         * null. Any other stored text is returned as is.
         */
        @JvmStatic
        fun getWalletDeviceIdForLogging(): String? {
            val value = SharedPreferenceUtil.get(
                    SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage", KEY_WALLET_DEVICE_ID_FOR_LOGGING
            )
            CommonLog.d(TAG, "getWalletDeviceIdForLogging : $value")
            return if(value == "") null else value
        }

        @JvmStatic
        fun getWalletEnablerInfo(): String {
            val value = SharedPreferenceUtil.get(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_WALLET_ENABLER_INFO
            )
            CommonLog.i(TAG, "getWalletEnablerInfo : $value")
            return value
        }

        /**
         * Same order as getWalletNameFromApp: the main package's icon first, then the mini
         * package's icon. Null if neither is available.
         */
        @JvmStatic
        fun getWalletIconFromApp(context: Context): Drawable? {
            return PackageUtil.getApplicationIcon(context, WALLET_PACKAGE_NAME)
                ?: PackageUtil.getApplicationIcon(context, WALLET_MINI_PACKAGE_NAME)
        }

        @JvmStatic
        fun getWalletLinkRetryRequired(): Boolean {
            val value = SharedPreferenceUtil.getBoolean(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_IS_WALLET_LINK_RETRY_REQUIRED, false
            )
            CommonLog.i(TAG, "getWalletLinkRetryRequired : $value")
            return value
        }

        /**
         * Read by both logo helpers on every call, and read by setWalletMigrated before it writes,
         * so it can tell whether the value changed.
         */
        @JvmStatic
        fun getWalletMigrated(): Boolean {
            val value = SharedPreferenceUtil.getBoolean(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_IS_WALLET_MIGRATED, false
            )
            CommonLog.i(TAG, "getWalletMigrated : $value")
            return value
        }

        /**
         * Returns the in-memory flag set by setWalletOnMigration. A new process always starts at
         * false.
         */
        @JvmStatic
        fun getWalletOnMigration(): Boolean {
            CommonLog.i(TAG, "getWalletOnMigration : $isOnMigration")
            return isOnMigration
        }


        /**
         * True only when a migration is in progress and the device is not a China device. Example:
         * on migration on a China device gives false, so the welcome guide is still shown.
         */
        @JvmStatic
        fun getWalletOnMigrationSkipWelcome(): Boolean {
            if(!getWalletOnMigration())
                return false

            // on China devices the welcome guide is not skipped
            val result = DeviceFeature.isChinaDevice()
                CommonLog.i(TAG, "isChinaDevice : $result")
            if(result)
                return false

            return true
        }

        /**
         * The result is the stored flag AND isWalletCNSupportPassMigration(). On a non-China
         * device the second part is always true, so the result equals the stored flag. On a China
         * device the wallet's manifest metadata must also be true.
         */
        @JvmStatic
        fun getWalletSupported(): Boolean {
            val value = SharedPreferenceUtil.getBoolean(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_IS_WALLET_SUPPORTED, false
            )
            CommonLog.i(TAG, "getIsWalletSupported  SharedPreference: $value")

            val result = if(value) {
                val isSupportPassMigration = isWalletCNSupportPassMigration()
                CommonLog.i(TAG, "isWalletCNSupportPassMigration : $isSupportPassMigration")
                isSupportPassMigration
            }
            else false
            CommonLog.i(TAG, "getWalletSupported : $result")
            return result
        }

        /**
         * Logged at warn level together with the value. saveDataForWallet also calls it to take
         * its snapshot.
         */
        @JvmStatic
        fun getWalletTAName(): String {
            val value = SharedPreferenceUtil.get(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_WALLET_TA_NAME
            )
            CommonLog.w(TAG, "getWalletTAName : $value")
            return value
        }

        /**
         * Decodes the text written by setWalletWrappedData, using the same flag-0 pairing and the
         * same uncaught exception on invalid Base64 as getWalletChallenge.
         */
        @JvmStatic
        fun getWalletWrappedData(): ByteArray {
            CommonLog.w(TAG, "getWalletWrappedData")
            return Base64.decode(
                SharedPreferenceUtil.get(
                    SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage", KEY_WALLET_WRAPPED_DATA
                ), 0
            )
        }

        /**
         * Non-China devices return true at once without touching the package manager.
         */
        @JvmStatic
        fun isWalletCNSupportPassMigration(): Boolean {
            // if device is not china we don't need to check
            if(!DeviceFeature.isChinaDevice())
                return true

            // Starts false. Any exception leaves it false: the package not being found, metaData
            // being null, or any other failure inside the try block. Bundle.getBoolean also
            // returns false when the key is absent.
            var result = false
            try {
                val context = SamsungPassApplicationContext.getApplicationContext()
                val app = context.packageManager
                    .getApplicationInfo(WALLET_PACKAGE_NAME, PackageManager.GET_META_DATA)
                val bundle = app.metaData
                result = bundle.getBoolean(WALLET_META_DATA_WALLET_CN_SUPPORT_PASS_MIGRATION)
                CommonLog.i(TAG, "isWalletMigrationSupport - $result")
            } catch (e: Exception) {
            }

            return result
        }

        /**
         * The intent names an explicit component, so the query matches only if that exact receiver
         * class exists in the package chosen by getWalletPackageName. A non-empty list means
         * supported.
         */
        @JvmStatic
        fun isWalletQuickAccessSupported(): Boolean {
            val pm = SamsungPassApplicationContext.getApplicationContext().packageManager
            val res = pm.queryBroadcastReceivers(quickAccessIntent, 0)
            return res.isNotEmpty()
        }

        /**
         * Example: a label equal to SAMSUNG_PAY_NAME gives false. Any other label gives true, and
         * so does no label, because null differs from the constant.
         */
        @JvmStatic
        fun needWalletBrandName(): Boolean {
            return getWalletNameFromApp() != SAMSUNG_PAY_NAME
        }

        /**
         * Sends the broadcast without checking isWalletQuickAccessSupported first, and without a
         * receiver permission.
         */
        @JvmStatic
        fun requestAddQuickAccess() {
            CommonLog.i(TAG, "requestAddQuickAccess")
            SamsungPassApplicationContext.getApplicationContext().sendBroadcast(quickAccessIntent)
        }

        /**
         * Writes back only the snapshot fields that are non-null. Before any saveDataForWallet
         * call in this process it writes nothing. The challenge round-trips through Base64 again.
         */
        @JvmStatic
        fun restoreDataForWallet() {
            walletTAName?.let {
                setWalletTAName(it)
            }
            walletChallenge?.let {
                setWalletChallenge(it)
            }
        }

        /**
         * Overwrites any earlier snapshot with the values stored right now. getWalletChallenge can
         * throw here if the stored text is not valid Base64.
         */
        @JvmStatic
        fun saveDataForWallet() {
            walletTAName = getWalletTAName()
            walletChallenge = getWalletChallenge()
        }


        /**
         * Explicit broadcast to BR_CLASS_FOR_SHORT_CUT in the wallet package, sent without a
         * receiver permission.
         */
        @JvmStatic
        fun sendWalletMigratedBR() {
            CommonLog.i(TAG, "sendWalletMigratedBR")
            SamsungPassApplicationContext.getApplicationContext().sendBroadcast(walletMigratedIntent)
        }

        /**
         * Unlike the Boolean setters, this logs the value returned by SharedPreferenceUtil.set,
         * not the value being written.
         */
        @JvmStatic
        fun setDKEYMandatoryVersion(value: String) {
            val result = SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_DKEY_MANDATORY_VERSION, value
            )
            CommonLog.i(TAG, "setDKEYMandatoryVersion : $result")
        }

        @JvmStatic
        fun setDKEYStoreVersion(value: String) {
            val result = SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_DKEY_STORE_VERSION, value
            )
            CommonLog.i(TAG, "setDKEYStoreVersion : $result")
        }

        /**
         * The Boolean setters log the value written and ignore the return value of
         * SharedPreferenceUtil.set.
         */
        @JvmStatic
        fun setDKWalletSupported(value: Boolean) {
            SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_IS_DK_WALLET_SUPPORTED, value
            )
            CommonLog.i(TAG, "setDKWalletSupported : $value")
        }

        @JvmStatic
        fun setLastStoreCallTimestamp(value: String) {
            val result = SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_LAST_STORE_CALL_TIMESTAMP, value
            )
            CommonLog.i(TAG, "setLastStoreCallTimestamp : $result")
        }

        /**
         * Logs the value rather than the set() result, unlike setLastStoreCallTimestamp.
         */
        @JvmStatic
        fun setLastWalletEnablerCallTimestamp(value: String) {
            SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_LAST_WALLET_ENABLER_CALL_TIMESTAMP, value
            )
            CommonLog.i(TAG, "setLastWalletEnablerCallTime : $value")
        }

        @JvmStatic
        fun setPassWalletSupported(value: Boolean) {
            SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_IS_PASS_WALLET_SUPPORTED, value
            )
            CommonLog.i(TAG, "setPassWalletSupported : $value")
        }

        @JvmStatic
        fun setPayFWMandatoryVersion(value: String) {
            val result = SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_PAYFW_MANDATORY_VERSION, value
            )
            CommonLog.i(TAG, "setPayFWMandatoryVersion : $result")
        }

        @JvmStatic
        fun setPayFWStoreVersion(value: String) {
            val result = SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_PAYFW_STORE_VERSION, value
            )
            CommonLog.i(TAG, "setPayFWStoreVersion : $result")
        }

        @JvmStatic
        fun setPayMandatoryVersion(value: String) {
            val result = SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_PAY_MANDATORY_VERSION, value
            )
            CommonLog.i(TAG, "setPayMandatoryVersion : $result")
        }

        @JvmStatic
        fun setPayStoreVersion(value: String) {
            val result = SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_PAY_STORE_VERSION, value
            )
            CommonLog.i(TAG, "setPayStoreVersion : $result")
        }

        @JvmStatic
        fun setPayWalletSupported(value: Boolean) {
            SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_IS_PAY_WALLET_SUPPORTED, value
            )
            CommonLog.i(TAG, "setPayWalletSupported : $value")
        }

        @JvmStatic
        fun setShowWalletTipCard(value: Boolean) {
            SharedPreferenceUtil.set(
                    SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage", KEY_SHOW_WALLET_TIP_CARD, value
            )
            CommonLog.i(TAG, "setShowWalletTipCard : $value")
        }

        /**
         * A null list writes nothing and keeps the previous entry. An empty list joins to an empty
         * string and is stored.
         */
        @JvmStatic
        fun setUpdateRequiredWalletPackage(value: List<String>?) {
            value?.let {
                SharedPreferenceUtil.set(
                    SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage", KEY_UPDATE_REQUIRED_WALLET_PACKAGE,
                    it.joinToString(",")
                )
                CommonLog.w(TAG, "setUpdateRequiredWalletPackage : $value")
            }
        }

        /**
         * Returns true once a non-null array has been encoded and stored. Null writes nothing and
         * returns false, leaving the old challenge in place.
         */
        @JvmStatic
        fun setWalletChallenge(value: ByteArray?): Boolean {
            value?.let {
                val encodedChallenge = Base64.encodeToString(it, Base64.DEFAULT)
                SharedPreferenceUtil.set(
                    SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage", KEY_WALLET_CHALLENGE, encodedChallenge
                )
                CommonLog.w(TAG, "setWalletChallenge")
                return true
            }
            return false
        }

        /**
         * The production and staging URLs are kept under separate keys, and each setter overwrites
         * only its own key.
         */
        @JvmStatic
        fun setWalletCmnUrlPrd(url: String) {
            SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_WALLET_CMN_URL_PRD, url
            )
            CommonLog.i(TAG, "setWalletCmnUrlPrd : $url")
        }

        @JvmStatic
        fun setWalletCmnUrlStg(url: String) {
            SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_WALLET_CMN_URL_STG, url
            )
            CommonLog.i(TAG, "setWalletCmnUrlStg : $url")
        }

        /**
         * A null id is written as an empty string, so getWalletDeviceIdForLogging can report it as
         * null again.
         */
        @JvmStatic
        fun setWalletDeviceIdForLogging(deviceId: String?) {
            SharedPreferenceUtil.set(
                    SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage", KEY_WALLET_DEVICE_ID_FOR_LOGGING, if(deviceId == null) "" else deviceId
            )
            CommonLog.d(TAG, "setWalletDeviceIdForLogging : $deviceId")
        }

        /**
         * Null writes nothing and keeps the previous value. A non-null value is logged in full at
         * warn level.
         */
        @JvmStatic
        fun setWalletEnablerInfo(value: String?) {
            value?.let {
                SharedPreferenceUtil.set(
                    SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage", KEY_WALLET_ENABLER_INFO, it
                )
                CommonLog.w(TAG, "setWalletEnablerInfo : $it")
            }
        }

        /**
         * Only stores the flag. Nothing in this class reads it except getWalletLinkRetryRequired.
         */
        @JvmStatic
        fun setWalletLinkRetryRequired(value: Boolean) {
            SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_IS_WALLET_LINK_RETRY_REQUIRED, value
            )
            CommonLog.i(TAG, "setWalletLinkRetryRequired : $value")
        }


        /**
         * Always writes the value and records it through DropBoxUtil. The certificate-state
         * broadcast goes out only on a real change, and only when the country ISO is "KR".
         */
        @JvmStatic
        fun setWalletMigrated(value: Boolean) {
            // Has to be read before the write below, otherwise preValue would always equal value
            // and the broadcast would never fire.
            val preValue = getWalletMigrated()

            val context = SamsungPassApplicationContext.getApplicationContext()
            SharedPreferenceUtil.set(
                context,
                "common_settings_storage",
                KEY_IS_WALLET_MIGRATED,
                value
            )
            CommonLog.i(TAG, "setWalletMigrated : $value")
            DropBoxUtil.addText(context, "setWalletMigrated [$value]")

            // Example: stored false, new true, country "KR" sends the broadcast. Stored true, new
            // true, sends nothing. The permission argument limits delivery to receivers holding
            // that permission.
            if (preValue != value && SepSysProperties.getCountryIso() == "KR") {
                context.sendBroadcast(
                    Intent("com.samsung.android.samsungpass.ACTION_CERTIFICATE_STATE_CHANGED"),
                    "com.samsung.android.samsungpass.permission.USE_SAMSUNGPASS"
                )
            }
        }

        /**
         * Only changes the in-memory flag. getWalletOnMigration and
         * getWalletOnMigrationSkipWelcome read it.
         */
        @JvmStatic
        fun setWalletOnMigration(value: Boolean) {
            CommonLog.i(TAG, "setWalletOnMigration : $value")
            isOnMigration = value
        }

        /**
         * Writes only the stored flag. getWalletSupported can still return false on a China device
         * if the wallet's manifest metadata is missing or false.
         */
        @JvmStatic
        fun setWalletSupported(value: Boolean) {
            SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", KEY_IS_WALLET_SUPPORTED, value
            )
            CommonLog.i(TAG, "setWalletSupported : $value")
        }

        /**
         * Same contract as setWalletChallenge: a non-null value is stored and gives true, null
         * writes nothing and gives false. restoreDataForWallet calls it with the in-memory
         * snapshot.
         */
        @JvmStatic
        fun setWalletTAName(value: String?): Boolean {
            value?.let {
                SharedPreferenceUtil.set(
                    SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage", KEY_WALLET_TA_NAME, it
                )
                CommonLog.w(TAG, "setWalletTAName : $it")
                return true
            }
            return false
        }

        /**
         * Base64-encodes and stores non-null data. Null writes nothing, and no result is returned,
         * unlike the challenge and TA-name setters.
         */
        @JvmStatic
        fun setWalletWrappedData(value: ByteArray?) {
            value?.let {
                val encodedEncData = Base64.encodeToString(it, Base64.DEFAULT)
                SharedPreferenceUtil.set(
                    SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage", KEY_WALLET_WRAPPED_DATA, encodedEncData
                )
                CommonLog.w(TAG, "setWalletWrappedData")
            }
        }
    }
}
