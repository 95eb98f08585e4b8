/*
 * Fetches per-type autofill policies from a network source and caches them in preferences,
 * refreshing at most once per 24 hours unless forced. A timer delays the request, then a features
 * lookup supplies the version and URL for the type. An unchanged version only refreshes the
 * timestamp; otherwise the policy content is downloaded. On success the update time, version and
 * content are stored under keys suffixed with the type, and the content is logged. When no update
 * is due, a Disposable that is already disposed is returned and nothing runs.
 */
package com.samsung.android.samsungpass.remote.manager

import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.remote.server.api.PolicyNetworkDataSource
import com.samsung.android.samsungpass.remote.server.api.model.GetPolicyResponse

import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

import io.reactivex.rxjava3.core.Single

class SpassPolicyManager {
    companion object {
        private val TAG = SpassPolicyManager::class.java.simpleName

        const val TYPE_AUTOFILL_POLICY = "AUTOFILL"
        const val TYPE_AUTOFILL_PG_POLICY = "AUTOFILL_PG"

        private const val POLICY_CACHING_TIME_24_HOUR = 86400000

        private const val NOT_NEED = 1
        private const val POLICY_IS_NULL = 2

        private fun isUpdatable(type: String): Boolean {
            // A stored time of 0 is the default for a type never fetched, and it always allows an
            // update.
            val cachingTime = SPassPref.getLong("key_56_long_last_spass_policy_updated_time_$type", 0L)
            if (cachingTime == 0.toLong()) {
                return true
            }

            val ts = System.currentTimeMillis() - cachingTime
            AppLog.i(TAG, "isUpdatable : policy updated ${ts / 1000 / 60 / 60} hours ago. $cachingTime")
            // A fetch 30 hours ago gives ts of 108000000 ms, which is not below 86400000, so this
            // returns true; a fetch 10 hours ago returns false. A clock set back gives a negative
            // ts and false.
            return ts >= POLICY_CACHING_TIME_24_HOUR
        }

        // Logs long content in chunks of 2000 characters
        private fun loggingContent(content: String) {
            val len = content.length
            if (len > 2000) {
                var start = 0
                var end = 0

                // For 4500 characters, end advances by 2000 each pass, logging 0–2000, then
                // 2000–4000, then 4000–4500 clamped to len.
                while (start < len) {
                    end += 2000
                    AppLog.d(TAG, content.substring(start, if(end > len) len else end))
                    start = end
                }
            } else {
                AppLog.d(TAG, content)
            }
        }

        @JvmStatic
        fun updateAutofillPolicy(policyType: String, forceUpdate: Boolean = false, delay: Long = 0): Disposable {
            AppLog.i(TAG, "updateAutofillPolicy : isUpdatable(${isUpdatable(policyType)})")

            if (forceUpdate || isUpdatable(policyType)) {
                // The features step sets this and the map step reads it, so the saved version
                // matches the downloaded content.
                var lastVer = 0L

                return Single.timer(delay, TimeUnit.MILLISECONDS)
                    .flatMap { Single.fromObservable(PolicyNetworkDataSource.instance.getPolicyFeatures()) }
                    .flatMap { it ->
                        AppLog.i(TAG, "updateAutofillPolicy : result ($it)")
                        val lastVersion = SPassPref.getLong("key_57_long_last_spass_policy_version_$policyType", 0L)
                        val featuresInfo = it.features[policyType]

                        if (featuresInfo != null) {
                            // A matching version without force counts as a fresh check: the
                            // timestamp restarts the 24-hour window and nothing is downloaded.
                            if (featuresInfo.ver.toLong() == lastVersion && !forceUpdate) {
                                SPassPref.set("key_56_long_last_spass_policy_updated_time_$policyType", System.currentTimeMillis())
                                Single.just(NOT_NEED)

                            } else {
                                lastVer = featuresInfo.ver.toLong()
                                Single.fromObservable(PolicyNetworkDataSource.instance.getPolicy(featuresInfo.url))
                            }
                        } else {
                            // When the type is absent from the features response, this marker int
                            // reaches the map step as false, and stored values stay untouched.
                            Single.just(POLICY_IS_NULL)
                        }
                    }
                    .map { result ->
                        AppLog.i(TAG, "updateAutofillPolicy - result : $result")

                        // Only a downloaded GetPolicyResponse is persisted; NOT_NEED and
                        // POLICY_IS_NULL both map to false, and errors are only logged by the
                        // subscriber.
                        when (result) {
                            is GetPolicyResponse -> {
                                SPassPref.set("key_56_long_last_spass_policy_updated_time_$policyType", System.currentTimeMillis())
                                SPassPref.set("key_57_long_last_spass_policy_version_$policyType", lastVer)
                                SPassPref.set("key_58_string_last_autofill_policy_content_$policyType", result.content)
                                loggingContent(result.content)
                                true
                            }
                            else -> false
                        }
                    }
                    .compose(RxUtils.asyncSingle())
                    .subscribe({ b -> AppLog.i(TAG, "updateAutofillPolicy - finish : $b") }) { e -> AppLog.e(TAG, "updateAutofillPolicy : error (${e.message})") }

            } else {
                // No request is scheduled here.
                return Disposable.disposed()
            }
        }
    }
}
