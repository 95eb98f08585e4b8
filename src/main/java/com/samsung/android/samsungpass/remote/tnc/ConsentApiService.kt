/*
 * Declares the Retrofit endpoints for terms-and-conditions consent: fetching consent documents,
 * the latest agreed status and the still-required consents, posting agreements and withdrawals,
 * and deleting withdrawn or agreed records. Every method gets a default header map, which is
 * rebuilt each time a call is made with that argument left out. Reads return a Single of the raw
 * Response holding a list of JsonObject, so callers check the status and parse the fields
 * themselves. Writes return a Completable. Default query values come from the Samsung account's
 * country and the device locale, and China devices are pinned to Locale.CHINA.
 */
package com.samsung.android.samsungpass.remote.tnc

import com.google.gson.JsonObject
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountUtils
import com.samsung.android.samsungpass.remote.tnc.model.ConsentList
import java.util.Locale
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface ConsentApiService {
    /**
     * This is the only read that takes no Authorization header. Language and region are ISO3
     * codes: an en_US default locale gives "eng" and "USA", while a China device sends "zho" and
     * "CHN" whatever its locale.
     */
    @GET("v1/consent")
    fun getConsent(
        @HeaderMap headers: Map<String, String> = getDefaultHeader(),
        @Query("type") serviceType: String,
        @Query("applicationRegion") applicationRegion: String = Locale("en", SamsungAccountHelper.getInstance().getSACountryCode() ?: "").getISO3Country(),
        @Query("appKey") appKey: String = SamsungAccountHelper.getInstance().getSamsungAccountAppId(),
        @Query("language") language: String = if (DeviceFeature.isChinaDevice()) Locale.CHINA.getISO3Language() else Locale.getDefault().getISO3Language(),
        @Query("region") region: String = if (DeviceFeature.isChinaDevice()) Locale.CHINA.getISO3Country() else Locale.getDefault().getISO3Country(),
        @Query("includeChild") includeChild: Boolean = false,
    ): Single<Response<List<JsonObject>>>

    /**
     * The token is sent exactly as passed as the Authorization value. applicationRegion turns the
     * account's two-letter country into ISO3 through a Locale, so "KR" becomes "KOR".
     */
    @GET("v1/consent/status/latest")
    fun getStatusAgreed(
        @Query("appKey") appKey: String = SamsungAccountHelper.getInstance().getSamsungAccountAppId(),
        @Query("applicationRegion") applicationRegion: String = Locale("en", SamsungAccountHelper.getInstance().getSACountryCode()).getISO3Country(),
        @Query("type") statusType: String,
        @Header("Authorization") saCessToken: String,
        @HeaderMap headers: Map<String, String> = getDefaultHeader(),
    ): Single<Response<List<JsonObject>>>

    /**
     * Retrofit leaves out query parameters whose value is null, so a null serviceType or the
     * default null consentUserId adds nothing to the URL.
     */
    @GET("v1/consent/required")
    fun getRequired(
        @Header("Authorization") saccesstoken: String,
        @HeaderMap headers: Map<String, String> = getDefaultHeader(),
        @Query("type") serviceType: String?,
        @Query("applicationRegion") applicationRegion: String = Locale("en", SamsungAccountHelper.getInstance().getSACountryCode()).getISO3Country(),
        @Query("appKey") appKey: String = SamsungAccountHelper.getInstance().getSamsungAccountAppId(),
        @Query("language") language: String = if (DeviceFeature.isChinaDevice()) Locale.CHINA.getISO3Language() else Locale.getDefault().getISO3Language(),
        @Query("region") region: String = if (DeviceFeature.isChinaDevice()) Locale.CHINA.getISO3Country() else Locale.getDefault().getISO3Country(),
        @Query("consentUserId") consentUserId: String? = null,
    ): Single<Response<List<JsonObject>>>

    /**
     * The ConsentList body is serialized by the converter configured on the Retrofit instance.
     * With the RxJava3 adapter, a non-2xx reply ends the Completable with an error.
     */
    @POST("v1/consent/agree")
    fun agree(
        @Header("Authorization") saccesstoken: String,
        @HeaderMap headers: Map<String, String> = getDefaultHeader(),
        @Body consentList: ConsentList,
    ): Completable

    /**
     * This takes the same body type as agree and posts it to the withdraw path.
     */
    @POST("v1/consent/withdraw")
    fun withdraw(
        @Header("Authorization") saccesstoken: String,
        @HeaderMap headers: Map<String, String> = getDefaultHeader(),
        @Body consentList: ConsentList
    ): Completable

    /**
     * The appKey path segment defaults to the Samsung account app id, which is the same value sent
     * in the x-app-id header.
     */
    @DELETE("v1/consent/withdrawn/{appKey}")
    fun deleteWithdrawn(
        @Header("Authorization") accessToken: String,
        @HeaderMap headers: Map<String, String> = getDefaultHeader(),
        @Path("appKey") appKey: String = SamsungAccountHelper.getInstance().getSamsungAccountAppId()
    ): Completable

    /**
     * The parameter named deleteTnC fills the appKey path segment and defaults to the account app
     * id.
     */
    @DELETE("v1/consent/agreed/{appKey}")
    fun deleteAgreed(
        @Header("Authorization") accessToken: String,
        @HeaderMap headers: Map<String, String> = getDefaultHeader(),
        @Path("appKey") deleteTnC: String = SamsungAccountHelper.getInstance().getSamsungAccountAppId()
    ): Completable

    /**
     * This map is built on every call, so x-requested is the current epoch time in whole seconds:
     * 1700000000123 ms gives "1700000000". x-started is read from stored preferences, and
     * x-user-e2e is always "false".
     */
    private fun getDefaultHeader(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put(KEY_ACCEPT, "application/json")
            put(KEY_OS_VERSION, "Android " + android.os.Build.VERSION.RELEASE)
            put(KEY_PACKAGE_NAME, "com.samsung.android.samsungpass")
            put(KEY_PACKAGE_VERSION, DeviceUtils.getSPassAppVersion())
            put(KEY_MODEL_NAME, android.os.Build.MODEL)
            put(KEY_STARTED, SPassPref.getConsentStarted().toString())
            put(KEY_REQUESTED, (System.currentTimeMillis() / 1000).toString())
            put(KEY_APP_ID, SamsungAccountHelper.getInstance().getSamsungAccountAppId())
            put(KEY_DEVICE_ID, SamsungAccountUtils.getDeviceId2())
            put(KEY_USER_E2E, "false")
        }
    }

    /**
     * These are the header names used by getDefaultHeader and by callers that build their own
     * header maps.
     */
    companion object {
        const val KEY_ACCEPT = "Accept"
        const val KEY_AUTHORIZATION = "Authorization"
        const val KEY_OS_VERSION = "x-os-version"
        const val KEY_PACKAGE_NAME = "x-package-name"
        const val KEY_PACKAGE_VERSION = "x-package-version"
        const val KEY_MODEL_NAME = "x-model-name"
        const val KEY_STARTED = "x-started"
        const val KEY_REQUESTED = "x-requested"
        const val KEY_APP_ID ="x-app-id"
        const val KEY_DEVICE_ID = "x-device-id"
        const val KEY_USER_E2E = "x-user-e2e"
    }
}
