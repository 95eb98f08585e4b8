/*
 * Collects usage actions and uploads them in batches to a statistics server. The public sendLog
 * overloads check their input, build an Action and hand it to postAction. postAction takes any
 * persisted unsent actions out of StatisticsStorage, adds the new one, resolves the upload URL and
 * posts the batch. The URL comes from preferences, or from a policy lookup when the cached URL is
 * missing or stale. If the upload fails, the batch is written back and merged with anything stored
 * meanwhile. The synchronized methods lock the companion object.
 */
package com.samsung.android.samsungpass.remote.manager

import com.google.gson.Gson
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.passservice.common.utils.StatisticsStorage
import com.samsung.android.samsungpass.remote.server.api.PolicyNetworkDataSource
import com.samsung.android.samsungpass.remote.server.api.StatisticsNetworkDataSource
import com.samsung.android.samsungpass.remote.server.api.model.Action
import com.samsung.android.samsungpass.remote.server.api.model.StatisticsRequest
import com.samsung.android.samsungpass.remote.server.api.model.toJson
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList
import io.reactivex.rxjava3.core.Observable

class StatisticsLoggingManager {
    companion object {
        private const val TAG = "StatisticsLoggingManager"
        private const val STORAGE_KEY_ACTIONS = "storage_key_actions"
        private const val TYPE_STATISTICS = "statistics"
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an Int.
         */
        private const val POLICY_CACHING_TIME_24_HOUR = 24 * 60 * 60 * 1000

        // Sends the new action together with any previously unsent ones; on failure they are stored again.
        @Synchronized
        private fun postAction(action: Action): Disposable {
            // Reading the saved actions also removes them from storage, so this list now holds the
            // only copy. After a successful post they are gone; only the error handler writes them
            // back.
            val actions = getSavedActions()
            actions.add(action)

            // The returned Disposable lets the caller cancel the request. The chain is shaped by
            // RxUtils.asyncObservable before it is subscribed.
            return getStatisticsUrl()
                .flatMap { url ->
                    StatisticsNetworkDataSource.instance.postSendLog(url, actions)
                }
                .compose(RxUtils.asyncObservable())
                .subscribe({ AppLog.i(TAG, "send action success") }, {
                    AppLog.e(TAG, "send action error : ${it.message}")
                    // The whole batch is saved again, including the new action, so the next call
                    // retries it.
                    saveAction(actions)
                })
        }

        // Uses the cached statistics url unless it is missing or older than the caching time.
        private fun getStatisticsUrl(): Observable<String> {
            val statisticsUrl = SPassPref.getString("key_64_string_last_statistics_url", "")
            return if (isUpdatable() || statisticsUrl.isNullOrEmpty()) {
                // This path fetches the policy features, reads the DOMAIN entry and asks that URL
                // for the statistics domain. A missing DOMAIN entry ends the stream in an error,
                // which postAction handles by re-saving the batch.
                PolicyNetworkDataSource.instance.getPolicyFeatures()
                    .flatMap { response ->
                        response.features["DOMAIN"]?.let { data ->
                            PolicyNetworkDataSource.instance.getDomainUrl(data.url, TYPE_STATISTICS)
                        } ?: Observable.error(IllegalArgumentException("DOMAIN Policy url is null"))
                    }
                    .doOnNext { url ->
                        SPassPref.set("key_56_long_last_spass_policy_updated_time_statistics", System.currentTimeMillis())
                        // The timestamp and URL are stored only when a URL is actually emitted, so
                        // a failed lookup leaves the old cache as it was.
                        SPassPref.set("key_64_string_last_statistics_url", url)
                    }
            } else {
                AppLog.i(TAG, "use saved url")
                Observable.just(statisticsUrl)
            }
        }

        private fun isUpdatable(): Boolean {
            val lastUpdatedTime = SPassPref.getLong("key_56_long_last_spass_policy_updated_time_statistics", 0L)
            // A stored value of 0 means no timestamp has been saved yet, so a refresh is always
            // forced.
            return if (lastUpdatedTime == 0L) {
                true
            } else {
                val timeDiff = System.currentTimeMillis() - lastUpdatedTime
                AppLog.i(TAG, "isUpdatable : domain statistics updated ${timeDiff / 1000 / 60 / 60} hours ago. $lastUpdatedTime")
                // For example, 90,000,000 ms since the update is 25 hours, which is at least
                // 86,400,000, so the URL is refreshed. At 3,600,000 ms (1 hour) the cached URL is
                // kept.
                timeDiff >= POLICY_CACHING_TIME_24_HOUR
            }
        }

        @Synchronized
        private fun getSavedActions(): CopyOnWriteArrayList<Action> {
            AppLog.i(TAG, "getSavedActions")
            val list = CopyOnWriteArrayList<Action>()
            val actions = StatisticsStorage.get(STORAGE_KEY_ACTIONS)
            try {
                // A missing or unparsable entry throws here and an empty list is returned. Storage
                // is cleared only after a successful parse.
                val request: StatisticsRequest = Gson().fromJson(actions, StatisticsRequest::class.java)
                AppLog.i(TAG, "getSavedActions : $request")
                list.addAll(request.actions)
                clearAction()
            } catch (e: Exception) {
                AppLog.i(TAG, "There are no saved actions.")
            }
            return list
        }

        private fun clearAction() {
            AppLog.i(TAG, "clearAction")
            StatisticsStorage.remove(STORAGE_KEY_ACTIONS)
        }

        @Synchronized
        internal fun saveAction(actions: CopyOnWriteArrayList<Action>) {
            AppLog.i(TAG, "saveAction")
            try {
                // Merges actions stored since this batch was taken. For example, a failed batch of
                // 3 plus 2 newly stored actions saves 5.
                val sentActions = StatisticsStorage.get(STORAGE_KEY_ACTIONS)
                val sentRequest: StatisticsRequest = Gson().fromJson(sentActions, StatisticsRequest::class.java)
                actions.addAll(sentRequest.actions)
            } catch (e: Exception) {
                AppLog.e(TAG, "saveAction - error : $e")
                AppLog.i(TAG, "Skip add SavedActions")
            }
            // This runs even when the merge failed, overwriting the key with just this batch.
            StatisticsStorage.set(STORAGE_KEY_ACTIONS, StatisticsRequest(actions).toJson())
            AppLog.i(TAG, "saveAction : ${StatisticsRequest(actions).toJson()}")
        }

        @JvmStatic
        fun sendLog(activity: String, action: String): Disposable {
            // Each convenience overload passes null for every field it does not take.
            return sendLog(activity, action, null, null, null, null)
        }

        @JvmStatic
        fun sendLogWithResult(activity: String, action: String, result: String?): Disposable {
            return sendLog(activity, action, null, result, null, null)
        }

        @JvmStatic
        fun sendLogWithExtra(activity: String, action: String, extra: String?): Disposable {
            return sendLog(activity, action, null, null, extra, null)
        }

        @JvmStatic
        @Synchronized
        fun sendLog(activity: String, action: String, authType: Int?, result: String?, extra: String?, txCode: String?): Disposable {
            AppLog.i(TAG, "sendLog : $action / authType: $authType / result : $result / extra : $extra / txcode : $txCode")
            // An empty activity or action sends nothing and returns an already-disposed
            // Disposable.
            return if (action.isEmpty() || activity.isEmpty()) {
                Disposable.disposed()
            } else {
                postAction(Action(activity = activity,
                    action = action, authnrType = authType,
                    result = result, extra = extra, txCode = txCode))
            }
        }
    }
}
