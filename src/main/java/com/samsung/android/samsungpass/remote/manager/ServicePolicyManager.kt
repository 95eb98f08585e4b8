/*
 * Refreshes the locally stored service policy from the server at most once per 24 hours, unless
 * the caller skips that check. The request uses the account country code, model name, sales code
 * and a list of policy files. That list depends on fingerprint support and on a device and OS
 * check made once at class load. A stored timestamp shared by isUpdatable and updateServicePolicy
 * gates the refresh: success writes it and failure removes it, so the first call after an error
 * may fetch again.
 */
package com.samsung.android.samsungpass.remote.manager

import android.os.Build
import com.samsung.android.samsungpass.base.common.policy.PolicyRepository
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil
import com.samsung.android.samsungpass.remote.policy.ServicePolicyFactory
import com.samsung.android.samsungpass.remote.server.SPassApiAppListener
import com.samsung.android.samsungpass.remote.server.error.SPassApiError
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import io.reactivex.rxjava3.core.Single

class ServicePolicyManager {
    companion object {
        internal val TAG = ServicePolicyManager::class.java.getSimpleName()
        private const val SERVICE_POLICY_CACHING_TIME_24_HOUR = 86400000
        private const val COUNTY_CODE_POSTFIX = "-"

        // Evaluated once when the class is loaded
        private val isDigitalKeyBlocked: Boolean = run {
            val isSdkInt = Build.VERSION.SDK_INT
            val isDigitalKeyBlocked =
                isSdkInt < Build.VERSION_CODES.S && "SM-G781N" == Build.MODEL
            AppLog.i(
                TAG,
                "isDigitalKeyBlocked : $isDigitalKeyBlocked $isSdkInt / ${Build.MODEL}"
            )
            isDigitalKeyBlocked
        }

        private val isUpdatable: Boolean
            private get() {
                val lastUpdatedTime =
                    SPassPref.getLong("key_38_long__last_service_policy_updated_time", 0L)
                // Zero means no timestamp was ever stored or it was removed after a failed fetch,
                // so an update is due.
                if (lastUpdatedTime == 0L) {
                    return true
                }
                val currentTime_millisec = System.currentTimeMillis()
                AppLog.i(
                    TAG,
                    ("isUpdatable : policy updated " + (currentTime_millisec - lastUpdatedTime) / 1000 / 60 / 60 + " hours ago. " + lastUpdatedTime)
                )
                // One day in milliseconds: a policy fetched 25 hours ago gives 90,000,000 ms and
                // passes, while one fetched 23 hours ago gives 82,800,000 ms and does not.
                return currentTime_millisec - lastUpdatedTime >= 86400000
            }

        @JvmStatic
        fun updateServicePolicy(
            listener: SPassApiAppListener<Boolean?>,
            skipCachingTime: Boolean = false,
            delayTimeMillSec: Long = 0
        ): Disposable {
            val samsungAccountCountryCode =
                SamsungAccountHelper.getInstance().saCountryCode + COUNTY_CODE_POSTFIX
            val modelName = DeviceUtil.getModelName()
            val salesCode = DeviceUtils.getCscSalesCode()
            // These three files are always requested; fingerprint-only services and "dkey" are
            // appended below depending on the device.
            val fileListToCheck = arrayListOf(
                "gdpr", "defaultSyncOff", "critical_update"
            )
            if (BiometricHelper.getInstance().isBiometricSupportedDevice("Fingerprint")) {
                fileListToCheck.addAll(PolicyRepository.getFingerprintOnlyService())
            }
            if (!isDigitalKeyBlocked) {
                fileListToCheck.add("dkey")
            }
            AppLog.i(
                TAG,
                ("updateServicePolicy : SACountryCode($samsungAccountCountryCode), modelName($modelName), salesCode($salesCode), appVersion(" + "15.3.00.9" + "), isUpdatable(" + isUpdatable + ")")
            )
            // The suffixed code must be exactly three characters, meaning a two-character country
            // code plus "-". If it is not, or if the cache window has not passed and
            // skipCachingTime is false, the listener gets false synchronously and an
            // already-disposed Disposable is returned.
            if (samsungAccountCountryCode.length != 3 || !(skipCachingTime || isUpdatable)) {
                listener.onResponse(false)
                return Disposable.disposed()
            }
            // Nothing is fetched until the timer of delayTimeMillSec fires, and disposing the
            // returned Disposable before then cancels the request.
            return Single.timer(delayTimeMillSec, TimeUnit.MILLISECONDS)
                .flatMap {
                    ServicePolicyFactory.buildPolicyProvider(
                        samsungAccountCountryCode,
                        "YOUR_APP_ID",
                        "15.3.00.9",
                        salesCode,
                        modelName,
                        fileListToCheck
                    ).getPolicy()
                }.compose(RxUtils.asyncSingle())
                .subscribe(
                    { policy ->
                        PolicyRepository.updatePolicies(policy)
                        SPassPref.set(
                            "key_38_long__last_service_policy_updated_time",
                            System.currentTimeMillis()
                        )
                        AppLog.i(TAG, "updateServicePolicy : getting service policy success : $policy")
                        listener.onResponse(true)
                    },
                    { error ->
                        AppLog.e(TAG, "updateServicePolicy : getting service policy error : $error")
                        // Clearing the timestamp makes isUpdatable return true on the next call,
                        // so a failed fetch does not block retries for 24 hours.
                        SPassPref.remove("key_38_long__last_service_policy_updated_time")
                        listener.onErrorResponse(SPassApiError(error.message))
                    })
        }

        @JvmStatic
        val isMdlForceSupported: Boolean
            get() {
                // Always reports false, whatever the device or policy.
                AppLog.d(TAG, "isMdlForceSupported : false")
                return false
            }
    }
}
