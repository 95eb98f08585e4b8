/*
 * Asks the stub server whether the pass-side packages or the billing app have newer versions,
 * records the answers in SPassPref and WalletUtil, and reports one outcome to a listener.
 * checkUpdate resets the per-check state, picks a package map and calls requestToCheckUpdate. Each
 * returned StubData goes through proceedStubData, which fills appInfoList, sets the
 * updateAvailable and versionInfoClearRequired flags and stores version codes. complete() then
 * turns those flags into one listener callback. checkUpdateForWallet is a separate path for
 * package names given by the caller: it returns the info strings of apps with updates and uses
 * neither the listener nor the flags.
 */
package com.samsung.android.samsungpass.common.appupdate

import com.google.common.collect.ImmutableMap
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable

class StubUpdateChecker {
    companion object {
        private const val TAG = "StubUpdateChecker"
        /**
         * These are used as map keys and list entries, not combined as bit flags.
         */
        const val CHECK_TYPE_AUTH_FWK = 0x1
        private const val CHECK_TYPE_AUTO_FILL = 0x2
        private const val CHECK_TYPE_PASS_APP = 0x4
        private const val CHECK_TYPE_BILLING_APP = 0x5

        private const val CHECK_TYPE_TZ_APP = 0x3
        private const val CHECK_TYPE_DKEY = 0x6

        /**
         * These default lists are shared; the single-argument checkUpdate passes on a clone, so
         * these instances are never stored in checkTypeList.
         */
        private val DEFAULT_MULTI_TYPE_LIST = arrayListOf(CHECK_TYPE_AUTH_FWK, CHECK_TYPE_AUTO_FILL, CHECK_TYPE_PASS_APP)
        private val DEFAULT_BILLING_TYPE_LIST = arrayListOf(CHECK_TYPE_BILLING_APP)
    }

    private val stubServerManager = StubServerManager()
    /**
     * Holds the appInfoString of each reported app for the current check; complete() writes it to
     * the galaxy apps pref.
     */
    private val appInfoList: ArrayList<String> = ArrayList()
    private val checkBillingApp: ImmutableMap<Int, PackageInfo>
    private val passPackageNames: ImmutableMap<Int, PackageInfo>

    private var checkTypeList = ArrayList<Int>()
    /**
     * Set by proceedStubData when one of the three pass-side packages gets result "0"; in
     * complete() it outranks updateAvailable.
     */
    private var versionInfoClearRequired = false
    private var updateAvailable = false
    private var stubUpdateListener: StubListener.StubUpdateListener? = null

    /**
     * The installed version codes are read once here, so every later check sends the versions seen
     * when this checker was constructed.
     */
    init {
        passPackageNames = ImmutableMap.builder<Int, PackageInfo>()
                .put(CHECK_TYPE_AUTH_FWK, PackageInfo(DeviceUtils.getAuthFwPackageName(), DeviceUtils.getAuthFwkAppVersionCode()))
                .put(CHECK_TYPE_AUTO_FILL, PackageInfo(DeviceUtils.getAutoFillPackageName(), DeviceUtils.getAutoFillVersionCode()))
                .put(CHECK_TYPE_PASS_APP, PackageInfo(DeviceUtils.getSPassPackageName(), DeviceUtils.getSPassPackageVersionCode()))
                .build()


        checkBillingApp = ImmutableMap.builder<Int, PackageInfo>()
                .put(CHECK_TYPE_BILLING_APP, PackageInfo(DeviceUtils.getBillingAppPackageName(), DeviceUtils.getBillingAppVersionCode()))
                .build()
    }

    /**
     * Example: true selects a clone of [0x5] and the billing map; false selects a clone of [0x1,
     * 0x2, 0x4] and the three-package map.
     */
    fun checkUpdate(listener: StubListener.StubUpdateListener?, isBillingApp: Boolean) {
        val checkType = when (isBillingApp) {
            true -> DEFAULT_BILLING_TYPE_LIST
            false -> DEFAULT_MULTI_TYPE_LIST
        }.clone() as ArrayList<Int>

        checkUpdate(listener, checkType, isBillingApp)
    }

    /**
     * Resets the listener, updateAvailable and appInfoList before the request, so results from an
     * earlier check do not carry over; complete() later drops the listener.
     */
    fun checkUpdate(listener: StubListener.StubUpdateListener?, checkTypeList: ArrayList<Int>, isBillingApp: Boolean) {
        stubUpdateListener = listener
        this.checkTypeList = checkTypeList
        updateAvailable = false
        appInfoList.clear()

        val targetmap = when (isBillingApp) {
            true -> checkBillingApp
            false -> passPackageNames
        }

        requestToCheckUpdate(targetmap)
        // The clear flag is reset only after the request has been handed off; only proceedStubData
        // sets it again.
        versionInfoClearRequired = false
    }

    /**
     * Picks one outcome by priority: the clear flag, then updateAvailable, then not necessary.
     * Example: authfw "2" with samsungpass "0" still ends in onUpdateNotAvailable. The clear
     * branch stores an empty list and blanks the five latest-version prefs.
     */
    private fun complete() {
        if (versionInfoClearRequired) {
            AppLog.e(TAG, "clear stub version information")
            appInfoList.clear()
            SPassPref.set("key_14_list__app_info_list_for_galaxy_apps", appInfoList)

            SPassPref.set("key_31_string__authfw_latest_version_code", "")
            SPassPref.set("key_13_string__auto_fill_latest_version_code", "")
            SPassPref.set("dkey_app_latest_version_code", "")
            SPassPref.set("app_latest_version_code", "")
            SPassPref.set("billing_app_latest_version_code", "")

            stubUpdateListener?.onUpdateNotAvailable()
        } else if (updateAvailable) {
            SPassPref.set("key_14_list__app_info_list_for_galaxy_apps", appInfoList)
            stubUpdateListener?.onUpdateAvailable()
        } else {
            SPassPref.set("key_14_list__app_info_list_for_galaxy_apps", appInfoList)
            stubUpdateListener?.onUpdateNotNecessary()
        }
        stubUpdateListener = null
    }

    // Result codes: "0" no matching application, "1" update not necessary, "2" update available
    private fun isError(stubData: StubData): Boolean {
        // Any code other than these three counts as an error, which proceedStubData only logs.
        return ("0" != stubData.resultCode)
                && ("1" != stubData.resultCode)
                && ("2" != stubData.resultCode)
    }

    private fun isNoMatchingApplication(data: StubData): Boolean {
        return "0" == data.resultCode
    }

    private fun isUpdateAvailable(data: StubData): Boolean {
        return "2" == data.resultCode
    }

    private fun isUpdateNotNecessary(data: StubData): Boolean {
        return "1" == data.resultCode
    }

    /**
     * Handles one server answer; the order of the checks decides which result branch runs.
     */
    private fun proceedStubData(data: StubData) {
        when {
            isError(data) -> AppLog.i(TAG, "UpdateCheckFail : ${data.appId}")
            isNoMatchingApplication(data) -> {
                val appId = data.appId
                AppLog.i(TAG, "NoMatchingApplication : $appId")
                if (appId == DeviceUtils.getAuthFwPackageName() || appId == DeviceUtils.getSPassPackageName()
                        || appId == DeviceUtils.getAutoFillPackageName()) {
                    versionInfoClearRequired = true
                }
            }
            isUpdateNotNecessary(data) -> {
                AppLog.i(TAG, "UpdateNotNecessary, version code :  ${data.versionCode}")
                // Only the three pass-side packages add their info string here, so a billing app
                // answer of "1" leaves appInfoList empty but still saves its version code.
                if (data.appId == DeviceUtils.getAuthFwPackageName() || data.appId == DeviceUtils.getSPassPackageName()
                        || data.appId == DeviceUtils.getAutoFillPackageName()) {
                    setAppInfoList(data)
                }
                setVersionCode(data, "Not necessary to update")
            }
            isUpdateAvailable(data) -> {
                AppLog.i(TAG, "UpdateAvailable, version code :  ${data.versionCode}")
                setAppInfoList(data)
                updateAvailable = true
                setVersionCode(data, "Update Available")
            }
        }
    }

    /**
     * Clears the critical-update pref before each request. The CompositeDisposable is local, and
     * whichever callback runs clears it.
     */
    private fun requestToCheckUpdate(packageInfoImmutableMap: ImmutableMap<Int, PackageInfo>) {
        SPassPref.setBool("key_32_boolean__critical_app_update_exists", false)
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(stubServerManager
                .requestUpdateCheck(packageInfoImmutableMap.values.asList())
                .compose(RxUtils.asyncSingle())
                .subscribe({
                    // All answers are processed before complete(), so the flags are final when the
                    // outcome is chosen.
                    it.forEach { stubData -> proceedStubData(stubData) }
                    complete()
                    compositeDisposable.clear()
                }, {
                    AppLog.w(TAG, "requestToCheckUpdate failed $it")
                    complete()
                    proceedStubData(StubData())
                    compositeDisposable.clear()
                }))
    }

    /**
     * Only the four wallet package ids are saved; a null version becomes "0" and any other id is
     * ignored.
     */
    private fun saveVersion(stubData: StubData, version: String?) {
        when (stubData.appId) {
            "com.samsung.android.spay" -> WalletUtil.setPayStoreVersion(version ?: "0")
            "com.samsung.android.spaymini" -> WalletUtil.setPayStoreVersion(version ?: "0")
            "com.samsung.android.spayfw" -> WalletUtil.setPayFWStoreVersion(version ?: "0")
            "com.samsung.android.dkey" -> WalletUtil.setDKEYStoreVersion(version ?: "0")
        }
    }

    private fun setAppInfoList(data: StubData) {
        appInfoList.add(data.appInfoString)
    }

    /**
     * A null versionCode is stored as "0". The three pass-side apps also keep their full info
     * string, dkey and billing keep only the code, and an unknown id is only logged.
     */
    private fun setVersionCode(data: StubData, resultMsg: String) {
        val versionCode = data.versionCode ?: "0"
        when (data.appId) {
            "com.samsung.android.samsungpass" -> {
                AppLog.i(TAG, "$resultMsg, SamsungPass version code: $versionCode")
                SPassPref.set("app_latest_version_code", versionCode)

                SPassPref.set("key_63_string_pass_latest_info", data.appInfoString)
            }
            "com.samsung.android.authfw" -> {
                AppLog.i(TAG, "$resultMsg, AuthFW version code: $versionCode")
                SPassPref.set("key_31_string__authfw_latest_version_code", versionCode)

                SPassPref.set("key_61_string_auth_fw_latest_info", data.appInfoString)
            }
            "com.samsung.android.samsungpassautofill" -> {
                AppLog.i(TAG, "$resultMsg, Autofill version code: $versionCode")
                SPassPref.set("key_13_string__auto_fill_latest_version_code", versionCode)

                SPassPref.set("key_62_string_autofill_latest_info", data.appInfoString)
            }
            "com.samsung.android.dkey" -> {
                AppLog.i(TAG, "$resultMsg, Digital Key version code: $versionCode")
                SPassPref.set("dkey_app_latest_version_code", versionCode)
            }
            "com.sec.android.app.billing" -> {
                AppLog.i(TAG, "$resultMsg, Billing app version code: $versionCode")
                SPassPref.set("billing_app_latest_version_code", versionCode)
            }
            else -> AppLog.e(TAG, "Should not be here.$versionCode")
        }
    }

    /**
     * Adds one status message per answer to requestAppVersion. Result "2" also appends the info
     * string to latestAppVersion. A null answer or an error code adds only "UpdateCheckFail", "0"
     * saves version "0", and "1" and "2" save versionName.
     */
    private fun setVersionCodeForWallet(stubData: StubData?, requestAppVersion: MutableList<String>, latestAppVersion: MutableList<String>) {
        val resultMsg: String = when {
            stubData == null || isError(stubData) -> {
                "UpdateCheckFail"
            }
            isNoMatchingApplication(stubData) -> {
                saveVersion(stubData, "0")
                "NoMatchingApplication : ${stubData.appId}"
            }
            isUpdateNotNecessary(stubData) -> {
                saveVersion(stubData, stubData.versionName)
                "UpdateNotNecessary : ${stubData.appId},${stubData.versionCode}"
            }
            isUpdateAvailable(stubData) -> {
                val appid = stubData.appId
                val versionCode = stubData.versionCode
                latestAppVersion.add(stubData.appInfoString)
                saveVersion(stubData, stubData.versionName)
                "UpdateAvailable : $appid,$versionCode"
            }
            else -> ""
        }

        requestAppVersion.add(resultMsg)
    }

    /**
     * Pairs each name with DeviceUtils.getAppVersionString and emits the info strings of the
     * answers with "2". Example: spay "2" and spayfw "1" emit one entry, spay's info string.
     */
    fun checkUpdateForWallet(packageNames: List<String>): Observable<ArrayList<String>> {
        val requestAppVersion = ArrayList<String>()
        val latestAppVersion = ArrayList<String>()

        val list = packageNames.map {
            PackageInfo(it, DeviceUtils.getAppVersionString(it))
        }

        return stubServerManager.requestUpdateCheck(list).toObservable()
                .compose(RxUtils.asyncObservable())
                .map {
                    it.forEach { stubData -> setVersionCodeForWallet(stubData, requestAppVersion, latestAppVersion) }
                    latestAppVersion
                }
    }
}
