/*
 * Wraps the consent server's endpoints as RxJava streams that subscribe on the IO scheduler. Fetch
 * calls return a Single list of JSON consent entries, while agree, withdraw and delete calls
 * return a Completable. Fetch responses go through handleConsentResponse, which turns status codes
 * into a list or an error. Completable failures go through wrapConsentError, which maps
 * HttpException into ConsentException. Each stream logs its failure through onError and still
 * passes it on to the subscriber.
 */
package com.samsung.android.samsungpass.remote.tnc

import android.os.Build
import com.google.gson.JsonObject
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.remote.tnc.model.ConsentList
import javax.inject.Inject
import androidx.annotation.Keep
import retrofit2.HttpException
import retrofit2.Response
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.Locale

@Keep
class ConsentDataSource @Inject constructor() {
    /**
     * Set by setSTGMode and read each time consentApi is accessed, so a change only affects
     * requests built after it.
     */
    private var isDev = false
    /**
     * A getter, not a stored field: provideConsentApi is called again on every access with the
     * current isDev value.
     */
    private val consentApi: ConsentApiService
        get() = provideConsentApi(this.isDev)

    companion object {
        private const val TAG = "ConsentDataSource"
        private var localInstance: ConsentDataSource? = null

        @JvmStatic
        val instance: ConsentDataSource
            get() {
                // Created on first access and then reused; this shared object is separate from any
                // instance built through injection, so isDev set on one does not reach the other.
                return localInstance ?: ConsentDataSource().also { localInstance = it }
            }
    }

    fun getConsent(
        type: String
    ): Single<List<JsonObject>> {
        // Non-2xx statuses arrive here as a Response rather than as an error, so
        // handleConsentResponse decides the outcome; a 401 therefore surfaces as
        // IllegalStateException, not ConsentException.
        return consentApi.getConsent(
            serviceType = type
        )
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .flatMap { consentResponse ->
                handleConsentResponse(consentResponse)
            }
            .doOnError { error ->
                onError("getConsent", error)
            }
    }

    fun consentAgree(
        consentIdList: List<Int>,
        accessToken: String
    ): Completable {
        // This block runs when the method is called, not on subscribe, so anything it throws
        // reaches the caller directly and skips the Completable's error handling.
        val countryIso2 = SamsungAccountHelper.getInstance().getSACountryCode()
        val locale = Locale("en", countryIso2)
        // The request needs the three-letter country form, for example US becomes USA;
        // getISO3Country throws if Locale has no three-letter code for the value.
        val countryIso3 = locale.getISO3Country()
        val model = Build.MODEL
        val osVersion = "Android " + Build.VERSION.RELEASE

        // The token gets a Bearer prefix; HTTP failures are converted by wrapConsentError before
        // they are logged and passed on.
        return consentApi.agree(
            saccesstoken = "Bearer $accessToken",
            consentList = ConsentList(
                consentIdList,
                countryIso3,
                model,
                osVersion
            )
        )
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .onErrorResumeNext { throwable: Throwable ->
                val wrappedError = wrapConsentError(throwable)
                Completable.error(wrappedError)
            }
            .doOnError { error ->
                onError("consentAgree", error)
            }
    }

    fun consentWithdraw(
        consentIdList: List<Int>,
        accessToken: String
    ): Completable {
        // Builds the same country and device details as consentAgree; only the endpoint differs.
        val countryIso2 = SamsungAccountHelper.getInstance().getSACountryCode()
        val locale = Locale("en", countryIso2)
        val countryIso3 = locale.getISO3Country()
        val model = Build.MODEL
        val osVersion = "Android " + Build.VERSION.RELEASE

        return consentApi.withdraw(
            saccesstoken = "Bearer $accessToken",
            consentList = ConsentList(
                consentIdList,
                countryIso3,
                model,
                osVersion
            )
        )
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .onErrorResumeNext { throwable: Throwable ->
                val wrappedError = wrapConsentError(throwable)
                Completable.error(wrappedError)
            }
            .doOnError { error ->
                onError("consentWithdraw", error)
            }
    }

    fun getCheckLatestAgreed(
        type: String,
        accessToken: String
    ): Single<List<JsonObject>> {
        // Takes the same response path as getConsent, so a 404 or 204 gives an empty list instead
        // of an error.
        return consentApi.getStatusAgreed(
            statusType = type,
            saCessToken = "Bearer $accessToken"
        )
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .flatMap { consentResponse ->
                handleConsentResponse(consentResponse)
            }
            .doOnError { error ->
                onError("getCheckLatestAgreed", error)
            }
    }

    fun getRequiredConsent(
        type: String?,
        accessToken: String
    ): Single<List<JsonObject>> {
        // A null type is passed through to the service unchanged.
        return consentApi.getRequired(
            saccesstoken = "Bearer $accessToken",
            serviceType = type
        )
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .flatMap { consentResponse ->
                handleConsentResponse(consentResponse)
            }
            .doOnError { error ->
                onError("getRequiredConsent", error)
            }
    }

    fun deleteAgreed(
        accessToken: String,
        appKey: String?
    ): Completable {
        // A non-null appKey is sent as deleteTnC; with null, the overload without that argument is
        // called.
        val deleteCompletable = if (appKey != null) {
            consentApi.deleteAgreed(accessToken = "Bearer $accessToken", deleteTnC = appKey)
        } else {
            consentApi.deleteAgreed(accessToken = "Bearer $accessToken")
        }

        return deleteCompletable
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .onErrorResumeNext { throwable: Throwable ->
                val wrappedError = wrapConsentError(throwable)
                Completable.error(wrappedError)
            }
            .doOnError { error ->
                onError("deleteAgreed", error)
            }
    }

    fun deleteWithdrawn(
        accessToken: String
    ): Completable {
        // Errors follow the same wrapping and logging path as deleteAgreed.
        return consentApi.deleteWithdrawn(
            accessToken = "Bearer $accessToken"
        )
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .onErrorResumeNext { throwable: Throwable ->
                val wrappedError = wrapConsentError(throwable)
                Completable.error(wrappedError)
            }
            .doOnError { error ->
                onError("deleteWithdrawn", error)
            }
    }

    /**
     * Streams that were already created keep the service they were built with, because consentApi
     * is resolved inside each request method.
     */
    fun setSTGMode(isDev: Boolean) {
        this.isDev = isDev
    }

    private fun onError(tag: String, error: Throwable) {
        // For ConsentException the code is logged as well; its message getter also embeds the
        // code.
        if (error is ConsentException) {
            AppLog.e(TAG, "$tag Error : ${error.code} - ${error.message}")
        } else {
            AppLog.e(TAG, "$tag Error : ${error.message}")
        }
    }

    // 404 and 204 are treated as an empty consent list
    private fun handleConsentResponse(consentResponse: Response<List<JsonObject>>): Single<List<JsonObject>> {
        // Traced cases: 401 gives IllegalStateException. A 200 gives the body, and a null body
        // throws ConsentException inside flatMap, which RxJava delivers as the stream's error. Any
        // other failing code, such as 500, gives IllegalStateException with the error body text.
        return when (consentResponse.code()) {
            401 -> Single.error(
                IllegalStateException("unauthorized error from consent server.")
            )

            404 -> Single.just(java.util.ArrayList())
            else -> {
                if (consentResponse.isSuccessful) {
                    when (consentResponse.code()) {
                        204 -> Single.just(java.util.ArrayList())
                        else -> Single.just(
                            consentResponse.body()
                                ?: throw ConsentException("body is null")
                        )
                    }
                } else {
                    // string() consumes the error body, so its text can only be read once here.
                    val error = consentResponse.errorBody()
                    if (error != null) {
                        Single.error(
                            IllegalStateException(
                                "SERVER_ERROR ${error.string()}"
                            )
                        )
                    } else {
                        Single.error(
                            IllegalStateException(
                                "SERVER_ERROR received error from consent server."
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Only HttpException is translated, and any other Throwable passes through unchanged. A 401
     * becomes UNAUTHORIZED, and any other status becomes SERVER_ERROR, using the error body text
     * when one is present.
     */
    private fun wrapConsentError(error: Throwable): Throwable {
        return when (error) {
            is HttpException -> {
                if (error.code() == 401) {
                    ConsentException(
                        ConsentException.UNAUTHORIZED,
                        "unauthorized error from consent server."
                    )
                } else {
                    val resp = error.response()
                    val errorBody = resp?.errorBody()
                    if (errorBody != null) {
                        ConsentException(
                            ConsentException.SERVER_ERROR,
                            errorBody.string()
                        )
                    } else {
                        ConsentException(
                            ConsentException.SERVER_ERROR,
                            "received error from consent server."
                        )
                    }
                }
            }
            else -> error
        }
    }
}
