/*
 * Base network layer for a digital-ID service: subclasses implement the abstract Rx calls, and
 * this class supplies the shared headers, retry and error handling. getDefaultHeader first runs
 * checkSamsungAccountAccessToken, so the account token is valid before headers are built.
 * applyRetryPolicy turns each failure into a DIError with convertHttpException and passes it
 * through the top-level retryPredicate list to choose between retrying, refreshing the token and
 * then retrying, or failing. applyCommonErrorHandler and the two Callback classes turn a nonzero
 * rcode in a response body into a DIError.
 */
package com.samsung.android.samsungpass.passservice.di.network

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil
import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager
import com.samsung.android.samsungpass.passservice.di.error.DIError
import com.samsung.android.samsungpass.passservice.di.model.AgreementResponse
import com.samsung.android.samsungpass.passservice.di.model.DefaultDiResponse
import com.samsung.android.samsungpass.passservice.di.model.GetCertificateEventRequest
import com.samsung.android.samsungpass.passservice.di.model.GetCertificateEventResponse
import com.samsung.android.samsungpass.passservice.di.model.GetCertificateResponse
import com.samsung.android.samsungpass.passservice.di.model.GetDigitalIdResponse
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionCompleteRequest
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionCompleteResponse
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionStartRequest
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionStartResponse
import com.samsung.android.samsungpass.passservice.di.model.ProviderResponse
import com.samsung.android.samsungpass.passservice.di.model.ProvisioningRequest
import com.samsung.android.samsungpass.passservice.di.model.ProvisioningResponse
import com.samsung.android.samsungpass.passservice.di.model.RefreshSessionTokenRequest
import com.samsung.android.samsungpass.passservice.di.model.RefreshSessionTokenResponse
import com.samsung.android.samsungpass.passservice.di.model.RequestToDiscard
import com.samsung.android.samsungpass.passservice.di.model.RequestToDiscardWithToken
import com.samsung.android.samsungpass.passservice.di.model.SetAgreement
import com.samsung.android.samsungpass.passservice.di.model.SignDataResponse
import com.samsung.android.samsungpass.passservice.di.model.SignResultRequest
import com.samsung.android.samsungpass.passservice.di.model.UserIdentificationResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableTransformer
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import android.os.Build
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.logging.HttpLoggingInterceptor

// Results of the retry predicates
const val PREDICATE_FALSE =
    0
/**
 * applyRetryPolicy matches the literal values 1 and 2, not these names, so changing a value here
 * breaks that match.
 */
const val PREDICATE_RETRY =
    1
/**
 * For this result, applyRetryPolicy forces an account token refresh before it signals another
 * attempt.
 */
const val PREDICATE_RETRY_WITH_REFRESH_TOKEN =
    2

/**
 * SocketTimeoutException is also an IOException, so NETWORK would retry it too; both give the same
 * result.
 */
val TIMEOUT =
    { error: Throwable -> if (error is SocketTimeoutException) PREDICATE_RETRY else PREDICATE_FALSE }

/**
 * Covers any IOException, including connection and read failures.
 */
val NETWORK = { error: Throwable -> if (error is IOException) PREDICATE_RETRY else PREDICATE_FALSE }

/**
 * The error is the converted one. A 503 HTTP status reaches this check only when
 * convertHttpException falls back to the HTTP code, i.e. when the error body is empty or fails to
 * parse. A parsed body with no rcode gives -50000 instead.
 */
val SERVICE_UNAVAILABLE =
    { error: Throwable -> if (error is DIError && error.errorCode == 503) PREDICATE_RETRY else PREDICATE_FALSE }

/**
 * 19008 can come from the rcode of an HTTP error body or from a DIError thrown by
 * applyCommonErrorHandler.
 */
val BAD_ACCESS_TOKEN_ERROR =
    { error: Throwable -> if (error is DIError && error.errorCode == 19008) PREDICATE_RETRY_WITH_REFRESH_TOKEN else PREDICATE_FALSE }

const val CONNECTION_TIMEOUT = 30L
const val READ_TIMEOUT = 30L
const val WRITE_TIMEOUT = 30L

const val MAX_RETRIES = 3L
const val DEFAULT_INTERVAL = 1L

/**
 * Built once, when this file's top-level values are first initialised, from Build fields, e.g.
 * "MODEL; ID.INCREMENTAL; SamsungPass=...; android sdk=34, sw=14".
 */
val USER_AGENT_VALUE = Build.MODEL + "; " + Build.ID + "." + Build.VERSION.INCREMENTAL +
        "; SamsungPass=15.3.00.9; " +
        "android sdk=" + Build.VERSION.SDK_INT + ", sw=" + Build.VERSION.RELEASE

// Only logs request/response boundary lines and the request and event id headers
val LOGGER =
    HttpLoggingInterceptor.Logger { message -> if (message != null && Regex("(--)|(x-sc-request-id)|(x-sc-event-id)").containsMatchIn(message)) PSLog.i(TAG, message) }

/**
 * Shared by the top-level logger, the retry code and the nested callbacks.
 */
val TAG = CertificateNetworkDataSource::class.java.simpleName

/**
 * applyRetryPolicy walks this list in order and acts on the first nonzero result. If all return
 * PREDICATE_FALSE, the error ends the stream.
 */
val retryPredicate = ArrayList<(Throwable) -> Int>().apply {
    add(TIMEOUT)
    add(NETWORK)
    add(SERVICE_UNAVAILABLE)
    add(BAD_ACCESS_TOKEN_ERROR)
}

abstract class CertificateNetworkDataSource {

    /**
     * Resolved on first use, which is the DropBox logging in applyRetryPolicy.
     */
    internal val context: Context by lazy {
        SamsungPassApplicationContext.getApplicationContext()
    }

    /**
     * The country code defaults to Locale.KOREA's country code when the caller omits it.
     */
    abstract fun getProvider(type: String, countryCode: String = Locale.KOREA.country): Observable<ProviderResponse>
    abstract fun getDICertificate(providerId: String): Observable<GetCertificateResponse>
    abstract fun refreshSessionToken(providerId: String, meid: String, eventId: String, body: RefreshSessionTokenRequest): Observable<RefreshSessionTokenResponse>
    abstract fun getDICertificateEvent(providerId: String, meid: String, body: GetCertificateEventRequest): Observable<GetCertificateEventResponse>
    abstract fun signData(authToken: String, providerId: String, meid: String, eventId: String): Observable<SignDataResponse>
    abstract fun signResult(providerId: String, meid: String, eventId: String, body: SignResultRequest?): Observable<DefaultDiResponse>
    abstract fun issueTransactionStart(providerId: String, body: IssueTransactionStartRequest): Observable<IssueTransactionStartResponse>
    abstract fun issueTransactionComplete(providerId: String, meid: String, eventId: String, body: IssueTransactionCompleteRequest): Observable<IssueTransactionCompleteResponse>
    abstract fun requestGetDigitalId(providerId: String, meid: String): Observable<GetDigitalIdResponse>
    abstract fun deleteDigitalId(providerId: String, meid: String): Observable<DefaultDiResponse>
    abstract fun requestToDiscard(providerId: String, meid: String, body: RequestToDiscard): Observable<DefaultDiResponse>
    abstract fun requestToDiscardWithToken(providerId: String, meid: String, body: RequestToDiscardWithToken): Observable<DefaultDiResponse>
    abstract fun getAgreement(type: String?): Observable<AgreementResponse>
    abstract fun setAgreement(agreementList: List<SetAgreement>): Observable<DefaultDiResponse>

    abstract val passHeader: () -> Map<String, String>?

    open fun getDefaultHeader(): Observable<Map<String, String>> {
        // The header map is built only after the token check emits, so the access token read here
        // is the refreshed one when a refresh was needed. Each subscription builds a new map.
        return checkSamsungAccountAccessToken().flatMap {
            Observable.create<Map<String, String>> {
                val samsungAccount = SamsungAccountManager.getInstance().getStoredSamsungAccount()

                val defaultHeader = HashMap<String, String>()
                defaultHeader["User-Agent"] = USER_AGENT_VALUE
                defaultHeader["x-sc-uid"] = samsungAccount.userId
                defaultHeader["x-sc-access-token"] = samsungAccount.accessToken
                defaultHeader["x-sc-app-id"] = "YOUR_APP_ID"
                // A new UUID is generated on every subscription. LOGGER prints this header, so log
                // lines for one request can be matched.
                defaultHeader["x-sc-request-id"] = UUID.randomUUID().toString()
                defaultHeader["Content-type"] = "application/json; charset=UTF-8"
                it.onNext(defaultHeader)
                it.onComplete()
            }.subscribeOn(Schedulers.io())
        }
    }

    /**
     * Emits true once the stored token is usable. Passing forceTokenUpdate skips the expiry check
     * and always refreshes, as the retry path does for code 19008.
     */
    internal fun checkSamsungAccountAccessToken(forceTokenUpdate: Boolean = false): Observable<Boolean> {
        return Observable.create<Boolean> {
            if (SamsungAccountManager.getInstance()
                    .isSamsungAccountAccessTokenExpired() || forceTokenUpdate
            ) {
                SamsungAccountManager.getInstance().refreshAccessTokenByService(object :
                    SamsungAccountManager.SamsungAccountListener {
                    override fun onSuccess() {
                        PSLog.d(TAG, "SamsungAccountManager success")
                        it.onNext(true)
                        it.onComplete()
                    }

                    override fun onError(errorCode: String?) {
                        // A refresh failure is wrapped in a plain Throwable. It is neither an
                        // IOException nor a DIError, so every retry predicate returns
                        // PREDICATE_FALSE for it.
                        it.onError(Throwable(errorCode))
                    }
                })
            } else {
                it.onNext(true)
                it.onComplete()
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Example: an error body {"rcode":"19008","rmsg":"m"} gives DIError(19008, "m"). A parsed body
     * with no rcode gives -50000. An empty body makes Gson return null, so the HTTP status and
     * message are used. Any exception while reading or parsing also falls back to the HTTP status.
     */
    internal fun convertHttpException(exception: HttpException): DIError {
        try {
            // errorBody().string() consumes the body, so it can be read only once here.
            Gson().fromJson(exception.response()?.errorBody()?.string(), DefaultDiResponse::class.java)?.let {
                return DIError(it.rcode?.toInt() ?: -50000, it.rmsg).apply {
                    // The original stack trace is copied so logs point at the failing call, not at
                    // this converter.
                    stackTrace = exception.stackTrace
                }
            } ?: run {
                return DIError(exception.code(), exception.message()).apply {
                    stackTrace = exception.stackTrace
                }
            }
        } catch (e: Exception) {
            return DIError(exception.code(), exception.message()).apply {
                stackTrace = exception.stackTrace
            }
        }
    }

    /**
     * Uses retryWhen: each failure is zipped with a tick of an interval stream. With the defaults,
     * ticks 0, 1 and 2 allow three retries, and a fourth failure meets tick 3 and is rethrown.
     * Ticks count from when retryWhen subscribes, not from each failure, so a late failure can
     * pair with a tick that is already waiting and retry at once.
     */
    internal fun <T : Any> applyRetryPolicy(maxRetries: Long = 3, interval: Long = 1, unit: TimeUnit = TimeUnit.SECONDS): ObservableTransformer<T, T> {
        return ObservableTransformer<T, T> { upstream ->
            upstream.retryWhen { attempts ->
                Observable.zip(attempts.flatMap { error ->
                    val converted = if (error is HttpException) convertHttpException(error) else error
                    PSLog.w(TAG, "applyRetryPolicy ${converted}")
                    // The raw error is logged here, not the converted one.
                    DropBoxUtil.addText(context, "${TAG} ${error}")
                    retryPredicate.forEach { pred ->
                        when (pred(converted)) {
                            // The original error, not the DIError, is re-emitted. When the limit
                            // is reached, the zip function therefore rethrows the raw exception.
                            1 -> return@flatMap Observable.just<Throwable>(error) // Filter error list
                            // The retry waits for the forced refresh. If the refresh fails, its
                            // error ends the whole stream.
                            2 -> return@flatMap checkSamsungAccountAccessToken(true).map { converted } // Retry with forceTokenUpdate
                        }
                    }
                    // Throwing inside flatMap ends the retry stream, so the subscriber receives
                    // the converted DIError.
                    throw converted
                }, Observable.interval(interval, unit)) { error: Throwable, retryCount: Long ->
                    PSLog.w(TAG, "Retry $error $retryCount")
                    // retryCount starts at 0, so maxRetries 3 permits exactly three retries.
                    if (retryCount >= maxRetries) {
                        throw error
                    }
                }
            }
        }
    }

    /**
     * Works as a map over successful items. A nonzero rcode is checked first. A null rcode counts
     * as 0 and passes.
     */
    fun <T : Any> applyCommonErrorHandler(): ObservableTransformer<T, T> {
        return ObservableTransformer<T, T> { upstream ->
            upstream.map {
                if ((it as? DefaultDiResponse)?.rcode?.toInt() ?: 0 != 0) {
                    it as DefaultDiResponse
                    throw DIError(it.rcode?.toInt() ?: -50000, it.rmsg)
                }

                (it as? UserIdentificationResponse)?.let {
                    // resultCd other than "0000" gives -10002. A matching code with vrfResult
                    // other than "T" gives -10001.
                    if (it.resultCd != "0000") {
                        throw DIError(-10002, "${it.resultCd} ${it.resultMsg}")
                    }
                    if (it.vrfResult != "T") {
                        throw DIError(-10001, it.resultMsg)
                    }
                }

                it
            }
        }
    }

    /**
     * Adapts a raw Retrofit callback to an emitter. Success with an empty or unparseable body
     * still emits an empty DefaultDiResponse.
     */
    open class NobodySafeResponse constructor(val emitter: ObservableEmitter<DefaultDiResponse>) : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            emitter.onError(t)
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            with(response) {
                if (isSuccessful) {
                    val string = body()?.string()
                    if (TextUtils.isEmpty(string)) {
                        emitter.onNext(DefaultDiResponse())
                    } else {
                        try {
                            val result = Gson().fromJson(string, DefaultDiResponse::class.java)
                            // A body that parses but has a nonzero rcode becomes an error, even
                            // with a successful HTTP status.
                            if (result.rcode?.toInt() ?: 0 != 0) {
                                emitter.onError(DIError(result.rcode?.toInt() ?: 0, result.rmsg))
                            } else {
                                emitter.onNext(result)
                            }
                        } catch (e: Exception) {
                            PSLog.i(TAG, "JsonParseException ${e} ${string}")
                            emitter.onNext(DefaultDiResponse())
                        }
                    }
                } else {
                    // An empty error body makes Gson return null, so reading rcode throws. The
                    // catch then reports DIError(0, ...).
                    val error = errorBody()?.string()
                    try {
                        val result = Gson().fromJson(error, DefaultDiResponse::class.java)
                        emitter.onError(DIError(result.rcode?.toInt() ?: 0, result.rmsg))
                    } catch (e: Exception) {
                        PSLog.i(TAG, "Exception ${e} ${error}")
                        emitter.onError(DIError(0, "NobodySafeResponse UnknownError"))
                    }
                }
                // Calling this after onError has no effect, because the emitter has already
                // terminated.
                emitter.onComplete()
            }
        }
    }

    /**
     * Reads both the success and the error body. The request body is placed in the message of
     * rcode errors.
     */
    class ProvisioningCallback constructor(val emitter: ObservableEmitter<ProvisioningResponse>, val body: ProvisioningRequest) : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            emitter.onError(t)
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // The error body is parsed too, so an HTTP failure reports its body's rcode when it has
            // one, and otherwise the HTTP code and message.
            val string = if (response.isSuccessful) response.body()?.string() else response.errorBody()?.string()
            PSLog.d(TAG, "ProvisioningCallback onResponse ${string}")
            if (TextUtils.isEmpty(string)) {
                if (response.isSuccessful) emitter.onNext(ProvisioningResponse()) else emitter.onError(DIError(response.code(), response.message()))
            } else {
                try {
                    val result = Gson().fromJson(string, ProvisioningResponse::class.java)
                    // A nonzero rcode wins over the HTTP status and is reported with the request
                    // that caused it.
                    if (result.rcode?.toInt() ?: 0 != 0) {
                        emitter.onError(DIError(result.rcode?.toInt() ?: 0, "Request : ${body}, Response : ${result.rmsg}"))
                    } else if (response.isSuccessful) {
                        emitter.onNext(result)
                    } else {
                        emitter.onError(DIError(response.code(), response.message()))
                    }
                } catch (e: JsonParseException) {
                    // Only a JsonParseException is treated like an empty body. Other exceptions,
                    // such as an rcode that cannot be converted, are passed on unchanged below.
                    if (response.isSuccessful) {
                        emitter.onNext(ProvisioningResponse())
                    } else {
                        emitter.onError(DIError(response.code(), response.message()))
                    }
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
            // As in NobodySafeResponse, this does nothing if an error was already emitted.
            emitter.onComplete()
        }
    }
}
