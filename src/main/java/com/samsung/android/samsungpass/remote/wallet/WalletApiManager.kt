/*
 * Finds the wallet server addresses and asks the wallet-enabler service which wallet apps this
 * device supports, keeping every result in WalletUtil. checkGldServer queries the GLD endpoint by
 * country ISO and, on result code 1000, stores production and staging common base URLs.
 * provideWalletCMNApi reads those stored URLs when checkWalletEnable is called, not when it is
 * subscribed, so the GLD Single must have succeeded before that call for the found host to be
 * used. checkWalletEnable sends device details, keeps the response with request metadata and a
 * timestamp, then updates the per-app support flags and mandatory versions it returns from.
 */
package com.samsung.android.samsungpass.remote.wallet

import android.os.Build
import android.os.SemSystemProperties
import com.google.gson.Gson
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.logging.Log
import com.samsung.android.samsungpass.base.common.platform.SystemProperties
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.constants.CommonConstants.WalletSupportCode
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil
import com.samsung.android.samsungpass.remote.wallet.model.GldInfo
import org.json.JSONObject
import io.reactivex.rxjava3.core.Single
import java.net.URLDecoder
import java.util.Locale
import java.util.UUID

class WalletApiManager {

    companion object {
        private val TAG = WalletApiManager::class.java.simpleName
        private const val GLD_URL = "/gld/sPay"

        @JvmStatic
        fun checkGldServer(): Single<String> {
            val countryCode = SemSystemProperties.getCountryIso()
            return provideWalletGldApi().getServiceAddress(GLD_URL, countryCode).doOnSuccess {
                AppLog.i(TAG, "checkGldServer success $it")
                // Response is "key=value&key=value": first value is URL-encoded GLD info JSON, second is the result code
                val resultList = it.split("&").map { item -> item.split("=", limit = 2).let {
                    list -> Pair(list.first(), list.last()) } }

                // Any other code leaves the stored URLs as they were, and the raw string is still
                // emitted. A response with a single item makes the index throw, and RxJava routes
                // that to onError.
                if ("1000" == resultList[1].second) {
                    // Decoding turns percent escapes and '+' back into JSON text before parsing.
                    val jsonObject = JSONObject(URLDecoder.decode(resultList[0].second))
                    val walletInfo: GldInfo =
                        Gson().fromJson(jsonObject.toString(), GldInfo::class.java)
                    // The trailing slash matters because Retrofit needs base URLs to end in '/',
                    // and "app/wallet-enabler" then resolves under common/v2.0/.
                    WalletUtil.setWalletCmnUrlPrd(
                        "https://" + walletInfo.prd.pay.primary.url + "/common/v2.0/")
                    WalletUtil.setWalletCmnUrlStg(
                        "https://" + walletInfo.stg.pay.primary.url + "/common/v2.0/")
                }
            }
        }

        @JvmStatic
        fun checkWalletEnable(): Single<Boolean> {
            val countryCode = SemSystemProperties.getCountryIso()
            val modelName = DeviceUtil.getModelName()
            val osVersion = SystemProperties.getPDAVersion()
            // Sent as the x-smps-dt header.
            val deviceType = if (DeviceFeature.isSupportPayMini()) "04" else "01"

            val salesCode = DeviceUtils.getCscSalesCode()
            val deviceLanguage = Locale.getDefault().getLanguage()
            val requestId = UUID.randomUUID().toString()
            val did = DeviceUtil.getDeviceId()

            // Arguments are positional. The PDA version fills the versionName query, "60" the
            // wallet device type header, SDK_INT the OS header, and requestId the gtid header. A
            // null model name or PDA version throws here, before any Single exists.
            return provideWalletCMNApi().getWalletEnabler(
                modelName!!,
                osVersion!!, countryCode,
                "60", salesCode,
                Build.VERSION.SDK_INT.toString(),
                deviceType,
                deviceLanguage, did, requestId
            ).
            map {
                // requestId matches the gtid header sent, so the stored record can be tied to that
                // request.
                val requestInfo = HashMap<String, String>().apply {
                    put("did", Log.encode(did))
                    put("requestId", requestId)
                    put("requestTime", System.currentTimeMillis().toString())
                }
                // The response object is changed in place, so the JSON saved just below includes
                // requestData.
                it.apply { requestData = requestInfo }

                AppLog.d(TAG, it.toString())
                // Saved whatever the result code is, so failed responses are kept too.
                WalletUtil.setWalletEnablerInfo(Gson().toJson(it))
                WalletUtil.setLastWalletEnablerCallTimestamp(System.currentTimeMillis().toString())
                if ("0" == it.resultCode) {
                    for (wallet in it.appInfo.filterNotNull()) {
                        AppLog.i(
                            TAG,
                            "checkWalletEnable - Device type : " + wallet.walletDeviceType
                                .toString() + " /  is supported : " + wallet.supportCode
                        )
                        if (WalletSupportCode.SUPPORT == wallet.supportCode) {
                            AppLog.i(
                                TAG,
                                "checkWalletEnable. " + wallet.walletDeviceType
                                    .toString() + " is supported."
                            )
                        }
                        // Only "62", "61" and "63" change flags, and other types are just logged.
                        // If a type appears twice, the later entry wins.
                        if (wallet.walletDeviceType == "62") {
                            WalletUtil.setPassWalletSupported(
                                WalletSupportCode.SUPPORT == wallet.supportCode)
                        } else if (wallet.walletDeviceType == "61") {
                            WalletUtil.setPayWalletSupported(
                                WalletSupportCode.SUPPORT == wallet.supportCode)
                            WalletUtil.setPayMandatoryVersion(wallet.mandatoryAppVersion ?: "")
                            // Only a dependency named com.samsung.android.spayfw updates the
                            // framework version. Without one, the earlier stored value stays.
                            if (wallet.dependencyList?.isNotEmpty() == true) {
                                wallet.dependencyList?.filterNotNull()?.forEach {
                                    dep -> if (dep.packageName == "com.samsung.android.spayfw") {
                                WalletUtil.setPayFWMandatoryVersion(
                                    dep.mandatoryAppVersion ?: "")
                            }
                                }
                            }
                        } else if (wallet.walletDeviceType == "63") {
                            WalletUtil.setDKWalletSupported(
                                WalletSupportCode.SUPPORT == wallet.supportCode)
                            WalletUtil.setDKEYMandatoryVersion(wallet.mandatoryAppVersion ?: "")
                        }
                    }

                    // Flags are read back from WalletUtil, so a response missing the "61" or "62"
                    // entry reuses an earlier stored value. For example, 61 SUPPORT and 62 not
                    // SUPPORT gives false. The "63" flag never affects the result.
                    return@map WalletUtil.getPayWalletSupported() && WalletUtil.getPassWalletSupported()
                }

                // A non-"0" result returns false and leaves every support flag unchanged.
                return@map false
            }

        }

    }


}
