/*
 * Keeps the app's side of the store update check in preferences: the time of the last request, and
 * the version codes and app list that the store's last answer saved. checkUpdate stamps the time,
 * and isUpdateCheckCachingTimePassed compares the current time against it using a one-day window.
 * The isNewer tests read the saved codes against the installed ones, and moveToUpdatePage picks
 * which store page to open from the saved list. The remaining getters supply the device and locale
 * values a store request carries, and addSALogging records how an update dialog was answered.
 */
package com.samsung.android.samsungpass.common.appupdate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.samsung.android.samsungpass.base.common.SPassException
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SAConstants
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.UpdateUtils
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import io.reactivex.rxjava3.core.Observable
import java.util.Locale
import java.util.UUID

/**
 * The app's side of the store's update check: when to ask the store again, what the last answer
 * says, the device values that a request carries, and the store pages that an update opens.
 */
object StubUtil {
    private const val TAG = "StubUtil"
    /**
     * Preference key of the install id that getSecondaryUniqueId creates once.
     */
    private const val KEY_SECONDARY_UNIQUE_ID = "key_stub_secondary_unique_id"

    /** How long a store answer stays valid: a day. */
    private const val UPDATE_CHECK_CACHING_TIME = 24 * 60 * 60 * 1000L

    /** True while the billing app is downloaded and installed (StubDownloadService). */
    @JvmField
    var underUpdating = false

    @JvmStatic
    @JvmOverloads
    fun checkUpdate(listener: StubListener.StubUpdateListener?, isBillingApp: Boolean = false) {
        // The time is stamped before the request is sent, so a check that later fails still counts
        // for the next day.
        SPassPref.setLong(SPassPref.KEY_STUB_UPDATE_CHECK_CACHE_TIME, System.currentTimeMillis())
        StubUpdateChecker().checkUpdate(listener, isBillingApp)
    }

    @JvmStatic
    fun checkAuthUpdate(listener: StubListener.StubUpdateListener?) {
        // Checks only the auth framework type and, unlike checkUpdate, leaves the stored check
        // time as it is.
        StubUpdateChecker().checkUpdate(listener, arrayListOf(StubUpdateChecker.CHECK_TYPE_AUTH_FWK), false)
    }

    @JvmStatic
    fun checkWalletVersionForTipCard(packageNames: List<String>): Observable<ArrayList<String>> =
        StubUpdateChecker().checkUpdateForWallet(packageNames)

    @JvmStatic
    fun checkLatestWalletVersionOnStore(): Observable<ArrayList<String>> =
        StubUpdateChecker().checkUpdateForWallet(WalletUtil.getUpdateRequiredWalletPackage())

    @JvmStatic
    fun isUpdateCheckCachingTimePassed(): Boolean =
        System.currentTimeMillis() - SPassPref.toLong(SPassPref.KEY_STUB_UPDATE_CHECK_CACHE_TIME, 0L) >= UPDATE_CHECK_CACHING_TIME

    @JvmStatic
    fun resetCheckCachingTime() {
        SPassPref.setLong(SPassPref.KEY_STUB_UPDATE_CHECK_CACHE_TIME, 0L)
    }

    @JvmStatic
    fun isSPassPackageUpdated(): Boolean = SPassPref.getBool(SPassPref.KEY_33_BOOLEAN__MY_PACKAGE_UPDATED, false)

    @JvmStatic
    fun isCriticalUpdateRequired(): Boolean = SPassPref.getBool(SPassPref.KEY_32_BOOLEAN__CRITICAL_APP_UPDATE_EXISTS, false)

    /** The last store answer names a newer version of this app, its framework or its autofill app. */
    @JvmStatic
    fun isNormalUpdateValid(): Boolean =
        isNewer("app_latest_version_code", DeviceUtils.getSPassPackageVersionCode())
                || isAuthFwNormalUpdateValid()
                || isNewer("key_13_string__auto_fill_latest_version_code", DeviceUtils.getAutoFillVersionCode())

    @JvmStatic
    fun isAuthFwNormalUpdateValid(): Boolean =
        isNewer("key_31_string__authfw_latest_version_code", DeviceUtils.getAuthFwkAppVersionCode())

    /**
     * A missing or non-numeric stored code means no update. A missing or non-numeric installed
     * code counts as 0, so any stored code above 0 is newer. For example, stored "300100" against
     * installed "300000" gives true.
     */
    private fun isNewer(latestKey: String, installed: String?): Boolean {
        val latest = SPassPref.getString(latestKey, "")?.toLongOrNull() ?: return false
        return latest > (installed?.toLongOrNull() ?: 0L)
    }

    /**
     * Opens the store on the first app of the last answer ("name;appId;productId;versionCode;..." entries)
     * whose version there is newer than the one installed, this app if none.
     */
    @JvmStatic
    @JvmOverloads
    fun moveMultipleAppUpdatePage(isCritical: Boolean = false) {
        moveToUpdatePage(SPassPref.getStringList(SPassPref.KEY_14_LIST__APP_INFO_LIST_FOR_GALAXY_APPS), isCritical)
    }

    @JvmStatic
    fun moveMultipleAppUpdatePageForWallet(latestAppVersion: List<String>) {
        moveToUpdatePage(latestAppVersion, false)
    }

    private fun moveToUpdatePage(appInfoList: List<String>?, isCritical: Boolean) {
        // Splits each entry on ';' and takes the first one whose second field (the app id) is not
        // empty and whose fourth field is above the installed version. A missing or non-numeric
        // fourth field counts as 0. For example, "n;com.example;p;5" with installed version 4
        // picks com.example.
        val appId = appInfoList?.map { it.split(";") }?.firstOrNull { info ->
            !info.getOrNull(1).isNullOrEmpty()
                    && (info.getOrNull(3)?.toLongOrNull() ?: 0L) > DeviceUtils.getApkVersionCode(info[1])
        }?.get(1)
        // A null list, an empty list or no matching entry falls back to this app's own package.
        // isCritical decides between the two origin values.
        launchSingleProductDetailPage(appId ?: DeviceUtils.getSPassPackageName(),
            if (isCritical) StubConstants.ORIGIN_STUB_CHECK else StubConstants.ORIGIN_SELF)
    }

    @JvmStatic
    fun launchSingleProductDetailPage(packageName: String, origin: String) {
        val intent = Intent(Intent.ACTION_VIEW,
            Uri.parse("samsungapps://ProductDetail/$packageName?source=SamsungPass&fsUpdateType=ocd&fsOrigin=$origin"))
        // NEW_TASK is needed because the start comes from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        try {
            SamsungPassApplicationContext.getApplicationContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app handles the link, nothing opens. Only a log line is written and the
            // caller is not told.
            AppLog.e(TAG, "store not found: $e")
        }
    }

    /** Downloads and installs the billing app through StubDownloadService. */
    @JvmStatic
    fun updateBillingApp() {
        val context = SamsungPassApplicationContext.getApplicationContext()
        context.startService(Intent(context, StubDownloadService::class.java)
            .setAction(StubConstants.ACTION_REQ_START_DOWNLOAD))
    }

    /** Logs the answer to an update dialog: critical or normal, closed or confirmed. */
    @JvmStatic
    fun addSALogging(
        isCriticalUpdate: Boolean,
        popUpResultClose: Boolean,
        updatePopUpShown: Boolean = false,
        fromDashboard: Boolean = false,
        dbVersionMismatch: Boolean = false
    ) {
        // The last three values are only logged; the event is chosen from the first two alone.
        AppLog.i(TAG, "addSALogging shown: $updatePopUpShown, dashboard: $fromDashboard, db: $dbVersionMismatch")
        if (isCriticalUpdate) {
            SamsungAnalyticsLog.insertEvent(SAConstants.UpdateDialog.SCREEN_ID_CRITICAL_UPDATE_DIALOG,
                if (popUpResultClose) SAConstants.UpdateDialog.EVENT_ID_CRITICAL_UPDATE_DIALOG_CANCEL
                else SAConstants.UpdateDialog.EVENT_ID_CRITICAL_UPDATE_DIALOG_CONFIRM)
        } else {
            SamsungAnalyticsLog.insertEvent(SAConstants.UpdateDialog.SCREEN_ID_NORMAL_UPDATE_DIALOG,
                if (popUpResultClose) SAConstants.UpdateDialog.EVENT_ID_NORMAL_UPDATE_DIALOG_CANCEL
                else SAConstants.UpdateDialog.EVENT_ID_NORMAL_UPDATE_DIALOG_CONFIRM)
        }
    }

    /** The update dialog that an import with a newer database version shows. */
    @JvmStatic
    fun addSALogging(isSaUpdateDialog: Boolean, dialogCancel: Boolean, dbVersionMismatch: Boolean) {
        // Always logs a normal, non-critical dialog, passing the first value on as
        // updatePopUpShown.
        addSALogging(false, dialogCancel, isSaUpdateDialog, false, dbVersionMismatch)
    }

    @JvmStatic
    fun getDeviceId(): String? = DeviceUtils.getDeviceModelName()

    @JvmStatic
    fun getMccForStubOperation(): String? = try {
        UpdateUtils.getMCC(SamsungPassApplicationContext.getApplicationContext())
    } catch (e: SPassException) {
        AppLog.w(TAG, "mcc: $e")
        UpdateUtils.NO_SIM_MCC
    }

    @JvmStatic
    fun getMncForStubOperation(): String? = try {
        UpdateUtils.getMNC(SamsungPassApplicationContext.getApplicationContext())
    } catch (e: SPassException) {
        AppLog.w(TAG, "mnc: $e")
        UpdateUtils.NO_SIM_MNC
    }

    @JvmStatic
    fun getSdkVer(): String? = Build.VERSION.SDK_INT.toString()

    @JvmStatic
    fun getSystemId(): String? = Build.ID

    @JvmStatic
    fun getPd(): String? =
        if (DebugUtils().isStoreServerQA()) StubConstants.PD_VALUE_FOR_QA else StubConstants.PD_VALUE_DEFAULT

    /**
     * Any 64-bit ABI listed by the device gives "64".
     */
    @JvmStatic
    fun getAbiType(): String? = if (Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()) "64" else "32"

    @JvmStatic
    fun getIso3Country(): String? = try {
        Locale.getDefault().isO3Country
    } catch (e: java.util.MissingResourceException) {
        ""
    }

    /** A random id of this install, made on first use and kept. */
    @JvmStatic
    fun getSecondaryUniqueId(): String? {
        var id = SPassPref.getString(KEY_SECONDARY_UNIQUE_ID, "")
        // A null or an empty stored value both count as not yet made. A new UUID is then saved,
        // and the same id is returned on every later call.
        if (id.isNullOrEmpty()) {
            id = UUID.randomUUID().toString()
            SPassPref.set(KEY_SECONDARY_UNIQUE_ID, id)
        }
        return id
    }
}
