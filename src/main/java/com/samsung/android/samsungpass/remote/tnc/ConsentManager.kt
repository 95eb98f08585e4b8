/*
 * Tracks the user's terms and consent state against a remote consent service and exposes each
 * operation as an RxJava Single or Completable. Calls that need the account token first go through
 * checkSamsungAccountAccessToken, which refreshes an expired token. They then read the stored
 * account's token and pass it to ConsentDataSource. Server JSON entries are parsed by
 * loadAgreementData into AgreementData and cached in agreementMap by type. checkRequiredConsent
 * and getAgreementDataTotal clear and refill that map, and consentAgree later reads it to fill
 * agreedConsentList, so a loader must run before an agreement if ids are to map back to type keys.
 */
package com.samsung.android.samsungpass.remote.tnc

import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager
import com.samsung.android.samsungpass.remote.server.api.UserNetworkDataSource
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * Results are reported either as booleans or as the AGREE, WITHDRAW, NEED_AGREE and NOT_NEED codes
 * from the companion object.
 */
class ConsentManager constructor(
    private val userNetworkDataSource: UserNetworkDataSource,
    private val consentDataSource: ConsentDataSource
) {
    /**
     * Keyed by the type string of each parsed AgreementData, so a later entry of the same type
     * replaces an earlier one.
     */
    var agreementMap: MutableMap<String, AgreementData> = mutableMapOf()
    /**
     * Holds the agreementMap type keys whose ids were part of the last successful consentAgree
     * call, and is rebuilt on each success.
     */
    val agreedConsentList: ArrayList<String> = arrayListOf()
    /**
     * Refreshes the token if needed, then fetches the latest agreed entries for the type. An empty
     * list gives NEED_AGREE, status "A" on the first entry gives AGREE, and any other or missing
     * status gives WITHDRAW. A failed refresh becomes an IllegalStateException error.
     */
    private fun checkLatestStatusConsent(type: String): Single<Int> {
        return checkSamsungAccountAccessToken().flatMap {
            if (it) {
                var samsungAccount = SamsungAccountManager.getInstance().getStoredSamsungAccount()
                val accessToken = samsungAccount.accessToken
                consentDataSource.getCheckLatestAgreed(type, accessToken)
            } else {
                Single.error<List<JsonObject>>(IllegalStateException("AccessToken refresh failed."))
            }
        }.flatMap { jasonObjects: List<JsonObject> ->
            if (jasonObjects.isNotEmpty()) {
                // Only the first entry is read, and the safe call yields null when the entry has
                // no "status" field, which then maps to WITHDRAW.
                val status = jasonObjects[0].get("status")?.getAsString()
                status?.let { AppLog.i(TAG, "consent status : $status") }
                Single.just(if ("A" == status) AGREE else WITHDRAW)
            } else {
                Single.just(NEED_AGREE)
            }
        }
    }

    /**
     * Unless isForceCheck is set, this runs at most once per seven days, as decided by
     * isCheckable. It emits the ids of entries that are both mandatory and passed, in server
     * order, and caches those entries in agreementMap.
     */
    fun checkRequiredConsent(isForceCheck : Boolean = false): Single<List<Int>> {
        AppLog.i(TAG, "checkRequiredConsent")
        if (isForceCheck || isCheckable()) {
            return checkSamsungAccountAccessToken().flatMap {
                if (it) {
                    var samsungAccount = SamsungAccountManager.getInstance().getStoredSamsungAccount()
                    val accessToken = samsungAccount.accessToken
                    consentDataSource.getRequiredConsent(null, accessToken)
                } else {
                    Single.error<List<JsonObject>>(IllegalStateException("AccessToken refresh failed."))
                }
            }.flatMap { jsonObjects: List<JsonObject> ->
                Single.create { emitter: SingleEmitter<List<Int>> ->
                    SPassPref.set("key_60_long_last_consent_required_check_time", System.currentTimeMillis())
                    // The check time is stored just above, before any parsing, so the seven-day
                    // wait starts even if every entry fails. Clearing the map drops types that are
                    // absent from this response.
                    agreementMap.clear()
                    val lastConsentList: LinkedList<Int> = LinkedList()
                    AppLog.d(TAG, "checkRequiredConsent : $jsonObjects")
                    jsonObjects
                        .forEach { obj ->
                            try {
                                // A missing "mandatory", "passed" or "id" field makes the call on
                                // the null element throw, so that entry is skipped by the catch.
                                // An entry with mandatory true and passed false is left out.
                                if (obj.get("mandatory").getAsBoolean()
                                    && obj.get("passed").getAsBoolean()
                                ) {
                                    loadAgreementData(obj)
                                    lastConsentList.add(obj.get("id").getAsInt())
                                }
                            } catch (e: Exception) {
                                // A failing entry is logged and the loop continues,
                                // and onSuccess still follows with the ids collected.
                                AppLog.e(TAG, "checkRequiredConsent - " + e.message)
                            }
                        }
                    emitter.onSuccess(lastConsentList)
                }
            }
        } else {
            AppLog.i(TAG, "isCheckable : false")
            // When throttled, an empty list is returned, so callers see no required consent until
            // the seven days have passed.
            return Single.just(LinkedList<Int>())
        }
    }

    /**
     * An empty id list succeeds with true and makes no network call. Otherwise the ids are posted
     * with the stored token, without a refresh. On completion the agreed flag is set and
     * agreedConsentList is rebuilt, and any error becomes false.
     */
    fun consentAgree(agreedIDs: List<Int>): Single<Boolean> {
        AppLog.i(TAG, "consentAgree $agreedIDs")
        return if (agreedIDs.isNotEmpty()) {
            AppLog.i(TAG, "consent required and agree check - need agree")
            var samsungAccount = SamsungAccountManager.getInstance().getStoredSamsungAccount()
            val accessToken = samsungAccount.accessToken
            consentDataSource.consentAgree(agreedIDs, accessToken)
                .doOnComplete { AppLog.i(TAG, "consent agree ok")
                    SPassPref.set("KEY_51_BOOLEAN_CMS_AGREED_VALUE", true)
                    agreedConsentList.clear()
                    // Example: with agreementMap {PN→id 5, TC→id 7} and agreedIDs [7],
                    // agreedConsentList becomes [TC].
                    for (key in agreementMap.keys){
                        val agree = agreementMap[key]
                        if(agreedIDs.contains(agree?.id)){
                            agreedConsentList.add(key)
                        }
                    }

                }
                .toSingleDefault(true)
                .onErrorReturnItem(false)
        } else {
            AppLog.i(TAG, "consent required and agree check - already agreed")
            Single.just(true)
        }
    }

    /**
     * Uses the stored token without a refresh, and any error from the data source is turned into
     * false rather than an error signal.
     */
    fun consentWithdraw(consentIds: List<Int>): Single<Boolean> {
        AppLog.i(TAG, "consentWithDraw $consentIds")
        var samsungAccount = SamsungAccountManager.getInstance().getStoredSamsungAccount()
        val accessToken = samsungAccount.accessToken
        return consentDataSource.consentWithdraw(consentIds, accessToken)
            .doOnComplete { AppLog.i(TAG, "consent withdraw ok") }
            .toSingleDefault(true)
            .onErrorReturnItem(false)
    }

    /**
     * Forwards to the data source unchanged, and appKey defaults to null.
     */
    fun deleteAgreed(accessToken: String, appKey: String? = null): Completable {
        AppLog.i(TAG, "deleteAgreed")
        return consentDataSource.deleteAgreed(accessToken, appKey)
    }

    fun deleteWithdrawn(accessToken: String): Completable {
        AppLog.i(TAG, "deleteWithdrawn")
        return consentDataSource.deleteWithdrawn(accessToken)
    }

    /**
     * Reads only the cache, so the result is null until a loader has parsed that type.
     */
    fun getAgreementData(type: String): AgreementData? {
        return agreementMap[type]
    }

    /**
     * The account country code picks the set of types to fetch. Each fetch turns its error into an
     * empty JsonObject, so zip always succeeds, and loadAgreementData skips empty objects, so a
     * failed type is just absent. The map is cleared only in the combiner, after every fetch is
     * done, and the same mutable map instance is returned.
     */
    fun getAgreementDataTotal(): Single<Map<String, AgreementData>> {
        AppLog.d(TAG, "applicationRegion : " + SamsungAccountManager.getInstance().getStoredSamsungAccount().cc)
        val cc = SamsungAccountManager.getInstance().getStoredSamsungAccount().cc
        if(cc == "KOR"){
            return Single.zip(
                getConsent(CONTENT_TYPE_PRIVACY).onErrorReturn {
                    AppLog.e(TAG, "Failed to get CONTENT_TYPE_PRIVACY - " + it.message)
                    JsonObject()
                },
                getConsent(CONTENT_TYPE_TOS).onErrorReturn {
                    AppLog.e(TAG, "Failed to get CONTENT_TYPE_TOS - " + it.message)
                    JsonObject()
                },
                getConsent(CONTENT_TYPE_PRIVACY_FOR_KOREA).onErrorReturn {
                    AppLog.e(TAG, "Failed to get CONTENT_TYPE_PRIVACY_FOR_KOREA - " + it.message)
                    JsonObject()
                }
            ) { privacy, tos, privacyForKorea ->
                agreementMap.clear()
                loadAgreementData(privacy)
                loadAgreementData(tos)
                loadAgreementData(privacyForKorea)
                agreementMap
            }
        }else if(cc == "CHN"){
            // For "CHN", the third fetch is CHN_SENSI instead of the Korean PDP type.
            return Single.zip(
                getConsent(CONTENT_TYPE_PRIVACY).onErrorReturn {
                    AppLog.e(TAG, "Failed to get CONTENT_TYPE_PRIVACY - " + it.message)
                    JsonObject()
                },
                getConsent(CONTENT_TYPE_TOS).onErrorReturn {
                    AppLog.e(TAG, "Failed to get CONTENT_TYPE_TOS - " + it.message)
                    JsonObject()
                },
                getConsent(CONTENT_TYPE_CHN_SENSI).onErrorReturn {
                    AppLog.e(TAG, "Failed to get CONTENT_TYPE_CHN_SENSI - " + it.message)
                    JsonObject()
                }
            ) { privacy, tos, chnSensi ->
                agreementMap.clear()
                loadAgreementData(privacy)
                loadAgreementData(tos)
                loadAgreementData(chnSensi)
                agreementMap
            }
        } else {
            // Any other country code, including null, fetches only PN and TC.
            return Single.zip(
                getConsent(CONTENT_TYPE_PRIVACY).onErrorReturn {
                    AppLog.e(TAG, "Failed to get CONTENT_TYPE_PRIVACY - " + it.message)
                    JsonObject()
                },
                getConsent(CONTENT_TYPE_TOS).onErrorReturn {
                    AppLog.e(TAG, "Failed to get CONTENT_TYPE_TOS - " + it.message)
                    JsonObject()
                }
            ) { privacy, tos ->
                agreementMap.clear()
                loadAgreementData(privacy)
                loadAgreementData(tos)
                agreementMap
            }
        }
    }

    /**
     * Needs no token. It emits the first entry, or an empty JsonObject when the list is empty, and
     * errors from the data source pass through.
     */
    fun getConsent(type: String): Single<JsonObject> {
        AppLog.i(TAG, "getConsent call")

        return consentDataSource.getConsent(type)
            .flatMap {
                if (it.isNotEmpty()) {
                    AppLog.i(TAG, "getConsent " + it[0])
                    Single.just(it[0])
                } else {
                    AppLog.i(TAG, "getConsent - empty consent")
                    Single.just(JsonObject())
                }
            }
    }

    /**
     * A null agreementData gives null version and URL extras.
     */
    fun getIntentForRequestParentalConsentAgree(agreementData: AgreementData?): Intent {
        return Intent("com.samsung.android.app.parentalcare.action.REQUEST_AGREEMENT").apply {
            putExtra(
                "applicationId",
                "YOUR_APPLICATION_ID"
            )
            putExtra("pn_version", agreementData?.version)
            putExtra("pn_url", agreementData?.detail)
        }
    }

    /**
     * Returns true if any of PN, TC or PDP is uncached. getAgreementDataTotal fetches PDP only in
     * its KOR branch, so after a load for any other region this is true.
     */
    fun isEmptyConsentData(): Boolean {
        return agreementMap[CONTENT_TYPE_PRIVACY] == null
                || agreementMap[CONTENT_TYPE_TOS] == null
                || agreementMap[CONTENT_TYPE_PRIVACY_FOR_KOREA] == null
    }



    /* USER Related */
    fun usersTncReq(): Single<Boolean> {
        // Single.fromObservable emits the only item. An empty source signals
        // NoSuchElementException, and more than one item signals IllegalArgumentException.
        return Single.fromObservable(userNetworkDataSource.postUpdateUserTnc().map { true })
    }

    /* Region Related */
    fun checkCPRA(isSettings: Boolean): Single<Int> {
        // Only the "US" country code goes further. If the auto-sync setting equals isSettings the
        // result is NOT_NEED. Otherwise the USA_SENSI content is fetched, cached and checked for
        // its latest status. For example, with sync off and isSettings true the values differ, so
        // the fetch runs.
        AppLog.i(TAG, "checkCPRA")
        AppLog.d(TAG, "checkCPRA cc : " + SamsungAccountHelper.getInstance().getSACountryCode())
        if ("US" != SamsungAccountHelper.getInstance().getSACountryCode()) {
            AppLog.i(TAG, "non USA")

            return Single.just(NOT_NEED)
        } else {
            // Single.create reads the sync setting at subscription, not when checkCPRA is called.
            return Single.create<Boolean> { emitter ->
                val enabledSyncAuto = SCloudSyncManager.getEnabledSyncAuto()
                AppLog.i(
                    TAG,
                    "SCloudSyncManager.getEnabledSyncAuto() : " + enabledSyncAuto
                )
                emitter.onSuccess(enabledSyncAuto)
            }.flatMap {
                if (it != isSettings) {
                    getConsent(CONTENT_TYPE_CPRA)
                        .flatMap {
                            AppLog.i(TAG, "getConsent size : " + it.size())
                            if (it.size() > 0) {
                                loadAgreementData(it)
                                checkLatestStatusConsent(CONTENT_TYPE_CPRA)
                            } else {
                                // getConsent turns an empty server list into an empty object,
                                // which lands here as an error.
                                Single.error<Int>(IllegalStateException("CPRA consent not registered"))
                            }
                        }
                } else {
                    Single.just(NOT_NEED)
                }
            }
        }
    }

    /* inner method */
    private fun loadAgreementData(jsonObject: JsonObject?) {
        // An empty object returns at once. A null one passes this test, because null is not equal
        // to 0, and is then skipped by the let.
        if (jsonObject?.size() == 0) return
        jsonObject?.let {
            AppLog.i(TAG, "loadAgreementData : " + jsonObject)
            val agreementData = Gson().fromJson(jsonObject.toString(), AgreementData::class.java)

            // Known types take a localized title from app resources. Any other type uses the
            // server "title" field, and a missing field throws here.
            agreementData?.titleLang = when (agreementData.type) {
                CONTENT_TYPE_PRIVACY ->
                    SamsungPassApplicationContext.getApplicationContext()
                        .getString(R.string.privacy_policy)
                CONTENT_TYPE_TOS ->
                    SamsungPassApplicationContext.getApplicationContext()
                        .getString(R.string.terms_and_conditions)
                CONTENT_TYPE_PRIVACY_FOR_KOREA ->
                    SamsungPassApplicationContext.getApplicationContext()
                        .getString(R.string.privacy_policy)
                CONTENT_TYPE_CHN_SENSI ->
                    SamsungPassApplicationContext.getApplicationContext()
                        .getString(R.string.collection_and_use_of_personal_information)
                else -> jsonObject.get("title").getAsString()
            }
            // Every parsed entry gets detailType "1", whatever the server sent.
            agreementData?.detailType = "1"
            AppLog.d(TAG, "parsed agreementData : $agreementData")
            agreementData?.type.let { agreementMap.put(agreementData!!.type, agreementData) }
        }
    }

    /**
     * Returns true when no time is stored (0) or at least seven days have passed. Example: a check
     * 100 hours ago gives a diff under 168 hours, so false. A clock moved back makes diff
     * negative, which also gives false.
     */
    private fun isCheckable() : Boolean {
        val lastCheckTime = SPassPref.getLong("key_60_long_last_consent_required_check_time", 0)
        if (lastCheckTime == 0L) {
            return true
        }

        val curTime = System.currentTimeMillis()
        val diff = curTime - lastCheckTime
        AppLog.i(TAG, "isCheckable : checkRequiredConsent updated ${diff / 1000 / 60 / 60} hours ago. $lastCheckTime")

        return (diff < TimeUnit.DAYS.toMillis(7)) == false
    }

    /**
     * An expired token is refreshed through the listener callback. A refresh error is emitted as
     * false rather than as an error, and the callers turn false into an IllegalStateException.
     */
    private fun checkSamsungAccountAccessToken(): Single<Boolean> {
        if (SamsungAccountManager.getInstance().isSamsungAccountAccessTokenExpired()) {
            AppLog.i(TAG, "SamsungAccount AccessToken Expired")
            return Single.create { emitter ->
                SamsungAccountManager.getInstance().refreshAccessTokenByService(object : SamsungAccountManager.SamsungAccountListener {
                    override fun onSuccess() { emitter.onSuccess(true) }
                    override fun onError(errorCode: String) {
                        AppLog.e(TAG, "refreshAccessTokenByService error : $errorCode")
                        emitter.onSuccess(false)
                    }
                })
            }
        } else {
            AppLog.i(TAG, "SamsungAccount AccessToken Not Expired")
            return Single.just(true)
        }
    }

    companion object {
        private val TAG = ConsentManager::class.java.simpleName

        const val EXTRA_TYPE = "type"

        const val CONTENT_TYPE_PRIVACY = "PN"
        const val CONTENT_TYPE_TOS = "TC"
        const val CONTENT_TYPE_PRIVACY_FOR_KOREA = "PDP"
        const val CONTENT_TYPE_MIGRATION = "migration"
        const val CONTENT_TYPE_CPRA = "USA_SENSI"
        const val CONTENT_TYPE_CHN_SENSI = "CHN_SENSI"

        /**
         * Status codes returned by checkLatestStatusConsent and checkCPRA.
         */
        const val AGREE = 1
        const val WITHDRAW = 2
        const val NEED_AGREE = 3
        const val NOT_NEED = 4

        /**
         * Created on the first getInstance call with new data sources and reused after that.
         */
        private var localInstance: ConsentManager? = null
        @JvmStatic
        fun getInstance(): ConsentManager {
            return localInstance
                ?: ConsentManager(UserNetworkDataSource(), ConsentDataSource()).also { localInstance = it }
        }
    }
}
