package com.samsung.android.samsungpass.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.google.gson.Gson
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.appupdate.StubUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.constants.CommonConstants
import com.samsung.android.samsungpass.deeplinktoken.db.WalletDeeplinkTokenLocalDataSource
import com.samsung.android.samsungpass.deeplinktoken.db.WalletDeeplinkTokenLocalDataSourceImpl
import com.samsung.android.samsungpass.wallet.logging.WalletLog
import com.samsung.android.samsungpass.wallet.model.AppInfo
import com.samsung.android.samsungpass.wallet.model.WalletEnabler
import com.samsung.android.samsungpass.wallet.provider.WalletPackageConstants
import com.samsung.android.spay.swalletsdk.SWalletSdk
import kotlin.math.max
import wallet.api.WalletState
import io.reactivex.rxjava3.core.Observable

class WalletUtils {
    companion object {
        const val TAG = "WalletUtils"

        /**
         * Version comparison results; compareVersion returns these same values as literals, with
         * ERROR also returned when the mandatory version is blank.
         */
        const val UPDATE_NOT_REQUIRED: Int = 0
        const val UPDATE_REQUIRED: Int = 1
        const val ERROR = -1

        /**
         * Caching period in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, so the store versions
         * are refreshed at most once a day.
         */
        private const val STORE_CHECK_CACHING_TIME: Long = 24 * 60 * 60 * 1000

        /**
         * Created on first use, so the application context must be available by the time any
         * builder that adds a deeplink token runs.
         */
        private val tokenLocalDataSource: WalletDeeplinkTokenLocalDataSource by lazy {
            WalletDeeplinkTokenLocalDataSourceImpl(SamsungPassApplicationContext.getApplicationContext())
        }

        /**
         * Worked out once per process; a later change in the wallet's payment support is not
         * picked up until the process restarts.
         */
        private val isWalletSupportPayment: Boolean by lazy {
            !SWalletSdk().isWalletWithoutPayment(SamsungPassApplicationContext.getApplicationContext())
        }

        @JvmStatic
        fun convertRedirectIntent(intent: Intent) =
            Intent(Intent.ACTION_VIEW).apply {
                val walletDeepLink =
                    intent.data?.buildUpon()?.apply {
                        scheme("walletpass")
                    }?.build()?.toString() ?: ""

                WalletLog.d(TAG, "convertRedirectIntent: $walletDeepLink")

                data =
                    Uri.parse("samsungwallet://redirect").buildUpon().apply {
                        appendQueryParameter("url", walletDeepLink)
                    }.build()

                intent.data?.run {
                    if (toString().contains("verify=pc")) {
                        val passDeeplink = intent.data?.toString()?.replace("samsungpass://launch", "walletpass://pc") ?: ""
                        WalletLog.d(TAG, "convertRedirectIntent: PcVerify")
                        data = Uri.parse(passDeeplink)
                        putExtra("passDeeplink", passDeeplink)
                    }
                }

                // The caller's extras are copied into the new intent before the marker and token
                // are added, so an incoming extra with the same key is overwritten.
                val bundle = intent.extras ?: Bundle()
                putExtras(bundle)

                putExtra("convertedDeeplink", true)
                putExtra("deeplink_token", tokenLocalDataSource.createToken())

                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        /**
         * Picks the inner walletpass action from the mode. "card" and "address" share the privinfo
         * action and differ only in the type extra, 0 or 1. Any other mode leaves the intent
         * without data, but the token and flag are still added.
         */
        @JvmStatic
        fun convertIDListIntent(mode: String) =
            Intent(Intent.ACTION_VIEW).apply {
                when (mode) {
                    "login" -> {
                        data =
                            Uri.parse("samsungwallet://redirect").buildUpon().apply {
                                appendQueryParameter("url", "walletpass://launch?action=idpass")
                            }.build()
                        putExtra("type", 0)
                    }
                    "card" -> {
                        data =
                            Uri.parse("samsungwallet://redirect").buildUpon().apply {
                                appendQueryParameter("url", "walletpass://launch?action=privinfo")
                            }.build()
                        putExtra("type", 0)
                    }
                    "address" -> {
                        data =
                            Uri.parse("samsungwallet://redirect").buildUpon().apply {
                                appendQueryParameter("url", "walletpass://launch?action=privinfo")
                            }.build()
                        putExtra("type", 1)
                    }
                }

                putExtra("deeplink_token", tokenLocalDataSource.createToken())
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        fun convertPassMigrationIntent(from: String?) =
            Intent(Intent.ACTION_VIEW).apply {
                data =
                    Uri.parse("samsungwallet://redirect").buildUpon().apply {
                        val wpassDeepLink =
                            from?.let {
                                "walletpass://migration?skip=notice" + "&" + "migration_caller" + "=" + from
                            } ?: kotlin.run {
                                "walletpass://migration?skip=notice"
                            }

                        appendQueryParameter("url", wpassDeepLink)
                    }.build()

                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        /**
         * The title argument is sent as the message extra. The title extra always carries the app
         * name from FeaturedString, and the list of apps to update comes from
         * WalletPackageConstants.UPDATE_LIST.
         */
        @JvmStatic
        fun convertWalletDialogIntent(title: String, negativeBtn: String, positiveBtn: String) =
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("samsungpay://launch?action=dialog&type=update&skip=splash")
                putExtra("pBtnText", positiveBtn)
                putExtra("nBtnText", negativeBtn)
                putExtra("title", FeaturedString.getSPassAppName())
                putExtra("message", title)
                putStringArrayListExtra("updateAppList", WalletPackageConstants.UPDATE_LIST)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        @JvmStatic
        fun convertWalletHomeIntent() =
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(walletHomeDeeplink())
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        /**
         * Nests two levels deep. The migration link is wrapped in the samsungwallet redirect, and
         * that whole redirect is encoded again as the redirect parameter of the provisioning
         * launch link. CLEAR_TASK makes the wallet start in a fresh task.
         */
        @JvmStatic
        fun convertWalletPassProvisioningIntent(caller: String) =
            Intent(Intent.ACTION_VIEW).apply {
                val wpassDeepLink =
                    Uri.parse("samsungwallet://redirect").buildUpon().apply {
                        appendQueryParameter("url", "walletpass://migration?skip=notice&migration_caller=$caller")
                    }.build().toString()

                data =
                    Uri.parse("samsungpay://launch?action=provisioning&entry=wallet").buildUpon().apply {
                        appendQueryParameter("redirect", wpassDeepLink)
                    }.build()

                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }

        /**
         * Like the pass provisioning builder, but with entry=others and wallet onboarding turned
         * on in the inner link. For example, caller "4" gives
         * migration_caller=4&action_wallet_onboarding=true plus trigger_by=06 on the outer link. A
         * null caller drops both migration_caller and trigger_by.
         */
        @JvmStatic
        fun convertWalletProvisioningIntent(caller: String?) =
            Intent(Intent.ACTION_VIEW).apply {
                val wpassDeepLink =
                    Uri.parse("samsungwallet://redirect").buildUpon().apply {
                        val url =
                            caller?.let {
                                "walletpass://migration?skip=notice&migration_caller=${caller}&action_wallet_onboarding=true"
                            } ?: kotlin.run {
                                "walletpass://migration?skip=notice&action_wallet_onboarding=true"
                            }
                        appendQueryParameter("url", url)
                    }.build().toString()

                val triggerByValue = getTriggerByValue(caller)

                data =
                    Uri.parse("samsungpay://launch?action=provisioning&entry=others").buildUpon().apply {
                        // trigger_by is added only for callers "3" to "6"; every other caller maps
                        // to null and the parameter is left out.
                        triggerByValue?.run {
                            appendQueryParameter("trigger_by", triggerByValue)
                        }
                        appendQueryParameter("redirect", wpassDeepLink)
                    }.build()

                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        @JvmStatic
        fun convertWalletMenuIntentNoSplashIntent() =
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("samsungpay://launch?action=main&type=menu&skip=splash")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        /**
         * Wallet home deeplink without the splash screen, optionally showing the quick access dialog.
         */
        @JvmStatic
        fun convertWalletHomeNoSplashIntent(
            showQuickAccess: Boolean = false,
            isOnMigration: Boolean = false
        ) = Intent(Intent.ACTION_VIEW).apply {
            data =
                Uri.parse(walletHomeDeeplink(isOnMigration))
                    .buildUpon()
                    .apply {
                        if (showQuickAccess) {
                            appendQueryParameter("passQADialog", "on")
                        }
                    }.appendQueryParameter(
                        "skip",
                        "splash"
                    )
                    .build()
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        @JvmStatic
        fun convertWalletPassMenuIntent() =
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("samsungpay://launch?action=main&type=menu&scrollTo=wallet.menu.shortcuts.pass&skip=splash")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        @JvmStatic
        fun convertWalletSettingsIntent() =
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("samsungpay://launch?action=settings")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        /**
         * Each access to isSupportAddPassCardDeeplink reads the wallet package's meta-data again.
         * When the add-card action is not supported, the menu launch list is used instead.
         */
        @JvmStatic
        fun convertWalletQA(
            moveTo: String? = "",
            needPassCard: Boolean = false
        ) = Intent(Intent.ACTION_VIEW).apply {
            data =
                Uri.parse(
                    if (isSupportAddPassCardDeeplink) {
                        "samsungpay://launch?action=add_samsung_pass_card&skip=splash"
                    } else {
                        "samsungpay://launch?action=main&type=menu&launchList=SAMSUNG_PASS"
                    }
                )
                    .buildUpon()
                    .apply {
                        if (needPassCard) {
                            appendQueryParameter("passQADialog", "on")
                        }
                    }.appendQueryParameter(
                        "EXTRA_WALLET_ACTION",
                        moveTo
                    )
                    .build()

            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        /**
         * Takes a link as a string and swaps only the first scheme prefix. Unlike the Intent
         * overload, it adds no verify=pc handling and no activity flags.
         */
        @JvmStatic
        fun convertRedirectIntent(
            uri: String,
            intent: Intent? = null
        ) = Intent(Intent.ACTION_VIEW).apply {
            val url = uri.replace("samsungpass://", "walletpass://")

            data =
                Uri.parse("samsungwallet://redirect").buildUpon().apply {
                    appendQueryParameter("url", url)
                }.build()

            val bundle = intent?.extras ?: Bundle()
            putExtras(bundle)

            putExtra("convertedDeeplink", true)
            putExtra("deeplink_token", tokenLocalDataSource.createToken())
        }

        /**
         * Opens the wallet home in a cleared new task. Failures, such as having no app to handle
         * the link, are logged and not rethrown.
         */
        @JvmStatic
        fun launchWallet(activity: Activity) {
            AppLog.i(TAG, "launchWallet")
            try {
                val pIntent = convertWalletHomeIntent()
                pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(pIntent)
            } catch (ex: Exception) {
                AppLog.e(TAG, "launchWallet - error : $ex")
            }
        }

        /**
         * Asks a new SDK instance on each call and is true only when the state is exactly
         * WALLET_APP_READY.
         */
        @JvmStatic
        fun isWalletAppReady() = SWalletSdk().getWalletStatus(SamsungPassApplicationContext.getApplicationContext()) == WalletState.WALLET_APP_READY

        /**
         * Checks whether every wallet enabler app is installed or available in a supported version.
         *
         * @return wallet support state, or false if an enabler app is unavailable
         */
        fun canUseWallet(): Observable<Boolean> {
            val enablerAppList =
                getEnablerAppList()?.filterTo(ArrayList()) { info ->
                    info.walletDeviceType == "61" ||
                        info.walletDeviceType == "63"
                }
            enablerAppList?.let {
                for (appInfo in it) {
                    if (!isAppAvailable(
                            supportCode = appInfo.supportCode,
                            mandatoryAppVersion = appInfo.mandatoryAppVersion,
                            installedVersion = appInfo.installedVersion,
                            storeVersion = appInfo.storeVersion
                        )
                    ) {
                        AppLog.i(TAG, "canUseWallet : AppUnavailable: $appInfo")
                        return Observable.just(false)
                    }
                }
            }

            return Observable.just(WalletUtil.getWalletSupported())
        }

        /**
         * Returns true only when all four conditions hold. For example, mandatory "1.2.0" against
         * installed "1.1.9" compares to 1, so an update is required. A blank mandatory version, a
         * non-SUPPORT code or the spayfw package gives false. An app with no version name counts
         * as "0", so any non-blank mandatory version is newer.
         */
        fun appUpdateRequired(
            walletDeviceType: String?,
            walletSupportCode: String?,
            mandatoryAppVersion: String?
        ): Boolean {
            // walletDeviceType is passed to getApkVersionName as a package name here, not as the
            // numeric type used in the enabler list.
            val currentAppVersion = DeviceUtils.getApkVersionName(walletDeviceType) ?: "0"
            AppLog.i(
                TAG,
                "appUpdateRequired - walletDeviceType=$walletDeviceType, walletSupportCode=$walletSupportCode, mandatoryAppVersion=$mandatoryAppVersion, currentAppVersion=$currentAppVersion"
            )
            return (
                !mandatoryAppVersion.isNullOrBlank() &&
                    walletSupportCode == CommonConstants.WalletSupportCode.SUPPORT &&
                    walletDeviceType != "com.samsung.android.spayfw" &&
                    compareVersion(mandatoryAppVersion, currentAppVersion) > 0
            )
        }

        @JvmStatic
        val isSupportAddPassCardDeeplink: Boolean get() = isSupportAddPassCardDeeplink(SamsungPassApplicationContext.getApplicationContext())

        /**
         * An empty stored string is parsed as "{}", which gives an enabler with no appInfo, so the
         * method returns null. Malformed JSON or any other exception is logged and also returns
         * null.
         */
        @JvmStatic
        fun getEnablerAppList(): List<AppInfo>? {
            var enablerAppList: List<AppInfo>? = null
            try {
                val gson = Gson()
                val walletEnablerInfo = WalletUtil.getWalletEnablerInfo()

                val walletEnabler =
                    gson.fromJson(
                        walletEnablerInfo.ifEmpty { "{}" },
                        WalletEnabler::class.java
                    )
                // The version fields are written onto the parsed AppInfo objects in place. Type
                // "61" reads the country wallet package and the pay store version, type "63" reads
                // the dkey package and its store version, and other types keep their parsed
                // values.
                walletEnabler?.appInfo?.run {
                    enablerAppList = this.toMutableList()
                    enablerAppList?.forEach {
                        when (it.walletDeviceType) {
                            "61" -> {
                                it.installedVersion = DeviceUtils.getApkVersionName(getWalletPackageNameForCountry()) ?: "0"
                                it.storeVersion = WalletUtil.getPayStoreVersion()
                            }

                            "63" -> {
                                it.installedVersion = DeviceUtils.getApkVersionName("com.samsung.android.dkey") ?: "0"
                                it.storeVersion = WalletUtil.getDKEYStoreVersion()
                            }
                        }
                    }
                }

                return enablerAppList
            } catch (ex: Exception) {
                AppLog.e(TAG, "getEnablerAppList error : ${ex.message}")
            }
            return null
        }

        /**
         * Checks whether the wallet tip card can be shown, refreshing the store versions once per caching period.
         *
         * @return whether the wallet can be used
         */
        @JvmStatic
        fun checkWalletTipCardCondition(): Observable<Boolean> {
            AppLog.i(
                TAG,
                "checkWalletTipCardCondition timePassed: ${isUpdateCheckCachingTimePassed()}"
            )

            return if (isUpdateCheckCachingTimePassed()) {
                WalletUtil.setLastStoreCallTimestamp(System.currentTimeMillis().toString())
                StubUtil.checkWalletVersionForTipCard(
                    listOf(
                        getWalletPackageNameForCountry(),
                        "com.samsung.android.dkey"
                    )
                )
                    .flatMap {
                        canUseWallet()
                    }
            } else {
                canUseWallet()
            }
        }

        // Reads the add-pass-card flag from the wallet app's meta-data; any failure counts as unsupported.
        private fun isSupportAddPassCardDeeplink(context: Context): Boolean {
            var isSupportAddPassCard: Boolean

            try {
                isSupportAddPassCard =
                    context.packageManager
                        .getApplicationInfo(
                            getWalletPackageNameForCountry(),
                            PackageManager.GET_META_DATA
                        ).metaData
                        .getBoolean("com.samsung.android.spay.support_add_samsung_pass_card")
                AppLog.i(TAG, "isSupportAddPassCardDeeplink - $isSupportAddPassCard")
            } catch (e: Exception) {
                AppLog.i(TAG, "isSupportAddPassCardDeeplink error - $e")
                isSupportAddPassCard = false
            }

            return isSupportAddPassCard
        }

        /**
         * Same meta-data lookup as the add-card check, but for the pass provisioning flag. It
         * defaults to the application context, so callers can omit the context.
         */
        fun isSupportWalletPassProvision(
            context: Context =
                SamsungPassApplicationContext.getApplicationContext()
        ): Boolean {
            var walletPassProvision: Boolean

            try {
                walletPassProvision =
                    context.packageManager
                        .getApplicationInfo(
                            getWalletPackageNameForCountry(),
                            PackageManager.GET_META_DATA
                        ).metaData
                        .getBoolean("com.samsung.android.spay.wallet_pass_provision")
                AppLog.i(TAG, "isSupportWalletPassProvision - $walletPassProvision")
            } catch (e: Exception) {
                AppLog.i(TAG, "isSupportWalletPassProvision error - $e")
                walletPassProvision = false
            }

            return walletPassProvision
        }

        /**
         * Uses the quick-access launch list only when quick access is supported, the wallet is
         * migrated, and this is not a migration that started from the notice screen. For example,
         * with isOnMigration = true and the flag set, the scrollTo link is returned.
         */
        private fun walletHomeDeeplink(isOnMigration: Boolean = false): String {
            val deepLink =
                if (WalletUtil.isWalletQuickAccessSupported() && WalletUtil.getWalletMigrated() && (!isOnMigration || !isMigratedFromSamsungPass)) {
                    "samsungpay://launch?action=main&type=menu&launchList=SAMSUNG_PASS"
                } else {
                    "samsungpay://launch?action=main&type=menu&scrollTo=wallet.menu.shortcuts.pass"
                }
            // Cleared on every call, whichever branch was taken, so the flag affects only the next
            // home link that is built.
            isMigratedFromSamsungPass = false
            return deepLink
        }

        /**
         * Always checks the fixed spay package, not the country-specific package. Any failure
         * leaves the default false.
         */
        @JvmStatic
        fun isSupportWalletDialog(context: Context): Boolean {
            var isSupportWalletDialog = false
            try {
                isSupportWalletDialog =
                    context.packageManager
                        .getApplicationInfo(
                            "com.samsung.android.spay",
                            PackageManager.GET_META_DATA
                        ).metaData
                        .getBoolean("com.samsung.android.spay.SupportUpdateDialogDeepLink")
            } catch (e: Exception) {
            }
            return isSupportWalletDialog
        }

        // Maps the migration caller to the wallet's trigger_by value.
        private fun getTriggerByValue(triggerFrom: String?) =
            when (triggerFrom) {
                "3" -> "05"
                "4" -> "06"
                "5" -> "07"
                "6" -> "08"
                else -> null
            }

        /**
         * Pay-mini devices use the spaymini package. Every meta-data lookup, the type "61" version
         * and the tip-card store check follow this choice.
         */
        @JvmStatic
        fun getWalletPackageNameForCountry(): String {
            return if (DeviceFeature.isSupportPayMini()) {
                "com.samsung.android.spaymini"
            } else {
                "com.samsung.android.spay"
            }
        }

        /**
         * Any support code other than "01" counts as available. Otherwise the app needs a version
         * at or above the mandatory one, either installed or in the store. For example, mandatory
         * "2.0", installed "1.9" and store "2.1" give 1 and -1, so the app is available. A blank
         * mandatory version returns ERROR (-1), which also passes.
         */
        private fun isAppAvailable(
            supportCode: String?,
            mandatoryAppVersion: String?,
            installedVersion: String?,
            storeVersion: String?
        ): Boolean {
            // check whether installed app is supported
            val supported = supportCode != "01" || (
                compareVersion(
                    mandatoryAppVersion,
                    installedVersion
                ) <= 0 || compareVersion(mandatoryAppVersion, storeVersion) <= 0
                )

            return supported
        }

        /**
         * Returns 1 when the mandatory version is newer, -1 when the current one is newer or the
         * mandatory one is blank, and 0 when they are equal. A blank current version returns 1.
         */
        private fun compareVersion(
            mandatoryAppVersion: String?,
            currentAppVersion: String?
        ): Int {
            if (mandatoryAppVersion.isNullOrBlank()) {
                return ERROR
            } else if (currentAppVersion.isNullOrBlank()) {
                return UPDATE_REQUIRED
            }

            // Splits on both "." and "-" and compares the parts as numbers, padding the shorter
            // version with zeros. For example, "1.2" against "1.2.0" is 0, and "1.10" against
            // "1.9" is -1. Every part must be a decimal integer, or toInt throws
            // NumberFormatException.
            val requiredVersionSplit = mandatoryAppVersion.split(".", "-").toTypedArray()
            val curVersionsplit = currentAppVersion.split(".", "-").toTypedArray()
            val length = max(requiredVersionSplit.size, curVersionsplit.size)

            for (i in 0 until length) {
                val requiredVersion =
                    if (i < requiredVersionSplit.size) {
                        requiredVersionSplit[i].toInt()
                    } else {
                        0
                    }

                val curVersion =
                    if (i < curVersionsplit.size) {
                        curVersionsplit[i].toInt()
                    } else {
                        0
                    }

                if (requiredVersion < curVersion) {
                    return -1
                }

                if (requiredVersion > curVersion) {
                    return 1
                }
            }

            return 0
        }

        // A missing referer host is looked up as "NULL".
        @JvmStatic
        fun checkReferer(referer: Uri?): Boolean {
            // A host that is present must exactly match an entry in REFER_LIST.
            return referer?.host?.let { WalletPackageConstants.REFER_LIST.contains(it) } ?: WalletPackageConstants.REFER_LIST.contains(
                "NULL"
            )
        }

        /**
         * An empty stored timestamp counts as 0, so the first check always finds the period has
         * passed. The stored value must parse as a Long.
         */
        private fun isUpdateCheckCachingTimePassed() =
            (System.currentTimeMillis() - (WalletUtil.getLastStoreCallTimestamp().ifEmpty { "0" }).toLong()) >= STORE_CHECK_CACHING_TIME

        /**
         * Stored in the common_settings_storage preferences and false until set. This flag and the
         * two below are read and written through the application context on every access.
         */
        @JvmStatic
        var needToRequestAddingPassCard: Boolean
            get() = SharedPreferenceUtil.getBoolean(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage", "need_to_request_adding_pass_card_to_wallet", false)
            set(value) {
                SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage", "need_to_request_adding_pass_card_to_wallet", value)
            }

        @JvmStatic
        var isMigratedFromSamsungPass: Boolean
            get() = SharedPreferenceUtil.getBoolean(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage", "migrated_started_from_notice_activity", false)
            set(value) {
                SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage", "migrated_started_from_notice_activity", value)
            }

        @JvmStatic
        var isAddToQuickAccessChecked: Boolean
            get() = SharedPreferenceUtil.getBoolean(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage", "quick_access_checked_on_notice_activity", false)
            set(value) {
                SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage", "quick_access_checked_on_notice_activity", value)
            }

        /**
         * Picks the title string based on whether the wallet brand name is needed.
         */
        fun getMigrationTitle(): String {
            val context = SamsungPassApplicationContext.getApplicationContext()
            return when (WalletUtil.needWalletBrandName()) {
                true -> context.getString(R.string.wallet_migration_title)
                false -> context.getString(R.string.wallet_migration_title_old_wallet)
            }
        }

        /**
         * Three cases: add-card support with payment, add-card support without payment, and no
         * add-card support whatever the payment state, which fills in the wallet brand name.
         */
        fun getMigrationDetailContent(): String {
            val context = SamsungPassApplicationContext.getApplicationContext()
            return if (isSupportAddPassCardDeeplink && isWalletSupportPayment) {
                context.getString(R.string.wallet_migration_body)
            } else if (isSupportAddPassCardDeeplink && !isWalletSupportPayment) {
                context.getString(R.string.wallet_migration_body_not_support_payment)
            } else {
                context.getString(R.string.wallet_migration_body_not_support_qa, WalletUtil.getWalletBrandName())
            }
        }

        /**
         * The first and last branches return the same tips string with the brand name; only
         * add-card support without payment uses a different string.
         */
        fun getMigrationContent(): String {
            val context = SamsungPassApplicationContext.getApplicationContext()
            return if (isSupportAddPassCardDeeplink && isWalletSupportPayment) {
                context.getString(R.string.wallet_upgrade_tips, WalletUtil.getWalletBrandName())
            } else if (isSupportAddPassCardDeeplink && !isWalletSupportPayment) {
                context.getString(R.string.wallet_upgrade_tips_not_support_payment)
            } else {
                context.getString(R.string.wallet_upgrade_tips, WalletUtil.getWalletBrandName())
            }
        }
    }
}
