/*
 * Builds Retrofit service proxies of type T for the pass server and runs their calls through a
 * shared error and retry pipeline. Each OkHttp client runs commonInterceptor first, which adds the
 * access token, user id, a fresh reqId and the default header set to the request, and then
 * loggingInterceptor, so the logs see the modified URL. request() defers the caller's call and
 * composes applyRetryPolicy, which turns HttpExceptions into SPassApiError through
 * convertHttpException and lets errorHandler decide, error by error, whether to retry. The
 * companion holds a status value and a logger that every subclass instance shares.
 */
package com.samsung.android.samsungpass.remote.server.api

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils

import com.google.gson.Gson
import com.samsung.android.samsungpass.base.common.SPassException
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.logging.LogExtension.encryptPersonalValue
import com.samsung.android.samsungpass.base.common.utils.AppIdUtil
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil
import com.samsung.android.samsungpass.base.common.utils.SecurityUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.authfw.util.SPassErrorDialogHelper
import com.samsung.android.samsungpass.common.framework.authfw.util.TelephonyUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.PersonaManager
import com.samsung.android.samsungpass.common.framework.platform.UserHandle
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.passservice.common.net.common.GlobalNetworkConfig
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountUtils
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import com.samsung.android.samsungpass.remote.server.error.SPassApiError
import com.samsung.android.sdk.smp.Smp
import com.samsung.android.sdk.smp.SmpException
import com.samsung.android.spay.swalletsdk.SWalletSdk

import okhttp3.Dispatcher
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory



import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Subclasses supply targetClass, the Retrofit interface that every proxy is created from; they may
 * also override getDefaultHeader.
 */
abstract class SPassServerManager<T> {

    /**
     * Caches the signature hash for this instance so that getAppPublicKeyHash computes it only on
     * the first call.
     */
    private var certHashValue: String? = null

    internal val errorHandler = SPassServerErrorHandler()

    /**
     * Built once, on first access, with the server URL that is current at that moment; later
     * changes to the network config do not reach this proxy.
     */
    val passService: T by lazy {
        getRetrofitBuilder(serverUrl).build().create(targetClass)
    }

    /**
     * Builds a new client and proxy on every call, for a base URL that is not the configured one.
     */
    fun getPassService(serverUrl: String): T {
        return getRetrofitBuilder(serverUrl).build().create(targetClass)
    }

    // Adds the auth query parameters and default headers, and re-wraps the response body as JSON
    private val commonInterceptor: Interceptor
        get() = Interceptor { chain ->
            val reqId: String = getUuid()
            // This header set goes into the outgoing request; the rebuilt response keeps the
            // server's headers.
            val networkOrigin: Headers
            // The map is rebuilt for each request, so the header values are read fresh every time.
            networkOrigin = Headers.of(getDefaultHeader())
            // The auth values are read at send time, from the account that is signed in then;
            // reqId is new for each request, including each retry, and it is the value the LOGGER
            // filter and convertHttpException look for.
            val newUrl: HttpUrl =
                chain.request().url().newBuilder()
                    .addQueryParameter("access_token", accessToken)
                    .addQueryParameter("uid", getUserId())
                    .addQueryParameter("reqId", reqId)
                    .build()

            // addAll appends to the caller's headers rather than replacing them, so a name the
            // caller already set is sent twice.
            val headers = chain.request().headers().newBuilder().addAll(networkOrigin).build()

            val response: okhttp3.Response = chain.proceed(
                chain.request().newBuilder()
                    .url(newUrl)
                    .headers(headers).build()
            )
            // bytes() reads the whole body into memory and consumes the original; the body is
            // rebuilt with a JSON media type so that the Gson converter always gets one, and a
            // null body becomes an empty one.
            return@Interceptor response
                .newBuilder().body(ResponseBody.create(MediaType.get("application/json; charset=utf-8"), response.body()?.bytes() ?: ByteArray(0)))
                .headers(response.headers())
                .build()
        }

    /**
     * HEADERS level logs the request and response lines and their headers, but never the bodies.
     */
    private val loggingInterceptor: Interceptor
        get() = HttpLoggingInterceptor(LOGGER).also { it.setLevel(HttpLoggingInterceptor.Level.HEADERS) }

    /**
     * Every call creates a separate client, so the dispatcher and connection settings are not
     * shared between proxies.
     */
    private fun getRetrofitBuilder(baseUrl: String): Retrofit.Builder {
        val builder = Retrofit.Builder().baseUrl(baseUrl).addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
        val clientBuilder = OkHttpClient.Builder()
            .addInterceptor(commonInterceptor)
            .addInterceptor(loggingInterceptor)
            .dispatcher(Dispatcher().also {
                // Allows one running asynchronous call per host on this client; further calls wait
                // in the queue.
                it.setMaxRequestsPerHost(1)
            })
        builder.client(
            clientBuilder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build()
        )
        return builder
    }

    /**
     * Read on each access; passService reads it only once.
     */
    private val serverUrl: String
        get() = GlobalNetworkConfig.getServerUri(context)

    /**
     * Returns false only when the target interface's simple name is "StatisticsService", so errors
     * from that service are handled without stopping the app.
     */
    internal fun isNeedStopAppForError(): Boolean {
        return setOf("StatisticsService")
            .contains(targetClass.simpleName).not()
    }

    /**
     * Not synchronized: two threads that race on the first call may both compute the hash, and the
     * last one stored wins.
     */
    private fun getAppPublicKeyHash(): String {
        return certHashValue ?: SecurityUtil.generateApplicationSignatureHash(context, null).also {
            certHashValue = it
        }
    }

    /**
     * Builds an SPassApiError from the HTTP error response: it keeps the full body and headers
     * when the body parses as SPassDefaultResponse, and otherwise uses a "code, message" string.
     */
    internal fun convertHttpException(throwable: HttpException): SPassApiError {
        return try {
            val resp: Response<*>? = throwable.response()
            // errorBody() can be read only once, so it is read here and the same string is reused
            // for parsing and for the error.
            val errorBody: String = resp?.errorBody()?.string() ?: ""
            var path: String = ""

            val configMessageMap = HashMap<String, String>()
            // A header with several values becomes one entry, for example "a, b".
            resp?.headers()?.toMultimap()?.entries?.forEach { e -> configMessageMap[e.key] = TextUtils.join(", ", e.value) }
            // Gson returns null for an empty body, which leads to the message branch; a body that
            // is not JSON throws and falls to the outer catch, which drops the path.
            val errorResponse = Gson().fromJson(errorBody, SPassDefaultResponse::class.java)
            try {

                // Records the request path, its reqId and the parsed result in DropBox and the
                // log; any failure here is swallowed, so the logging never changes the returned
                // error.
                if (resp?.raw()?.request()?.url()?.uri() != null) {
                    val httpUri = Uri.parse(resp.raw()?.request()?.url()?.uri().toString())
                    httpUri?.path?.let { path = it }
                    val pathLine = "1. Pass Server Error " + httpUri?.path
                    val reqIdLine = "2. reqId " + httpUri?.getQueryParameter("reqId")
                    val responseLine = "3. response : " + errorResponse?.resultCode + ", " + errorResponse?.resultMessage
                    DropBoxUtil.addText(context, pathLine)
                    DropBoxUtil.addText(context, reqIdLine)
                    DropBoxUtil.addText(context, responseLine)
                    AppLog.w(TAG, "$pathLine, $reqIdLine, $responseLine")
                }
            } catch (ignored: Exception) {
            }

            // Here errorBody is a JSON object that Gson parsed, so SPassApiError can read the
            // result code from the raw bytes.
            if (errorResponse != null) {
                SPassApiError(throwable.code(), errorBody.toByteArray(Charsets.UTF_8), configMessageMap, true, 0L).also {
                    it.stackTrace = throwable.stackTrace
                    it.path = path
                }
            } else {
                // For example, a 500 with the message "Internal Server Error" gives "500, Internal
                // Server Error".
                SPassApiError(throwable.code().toString() + ", " + throwable.message()).also {
                    it.stackTrace = throwable.stackTrace
                    it.path = path
                }
            }
        } catch (ex: Exception) {
            SPassApiError(throwable.code().toString() + ", " + throwable.message()).also {
                it.stackTrace = throwable.stackTrace
            }
        }
    }

    // Converts each error into a (error, predicate) pair, then retries after the interval until maxRetries is reached
    fun <T : Any> applyRetryPolicy(
        maxRetries: Long = MAX_RETRIES,
        interval: Long = DEFAULT_INTERVAL,
        unit: TimeUnit = TimeUnit.SECONDS
    ): ObservableTransformer<T, T> {
        // Applied by request() to each call, so a retry re-subscribes to the deferred source and
        // sends a new request with a new reqId.
        return ObservableTransformer { trObservable ->
            trObservable.retryWhen { tr ->
                Observable.zip(
                    tr.flatMap { throwable ->
                        AppLog.w(TAG, "check retry : $throwable")
                        // Only HttpExceptions are converted; any other throwable passes through
                        // unchanged and, lacking the SPassApiError type, is rethrown without a
                        // retry.
                        val convertError = when (throwable) {
                            is HttpException -> convertHttpException(throwable)
                            else -> {
                                throwable
                            }
                        }
                        AppLog.w(TAG, "check retry converted : $convertError")
                        if (convertError is SPassApiError) {
                            DropBoxUtil.addText(context, "Pass Server Response error [" + convertError.resultCode + "]")
                            // errorHandler returns the predicate for this error; when it returns
                            // null, the pair carries 0, which rethrows the error.
                            errorHandler.preProcessErrorResponse(convertError, isNeedStopAppForError()).map {
                                Pair<Throwable, Int>(convertError, it)
                            } ?: Observable.just(Pair<Throwable, Int>(convertError, 0))
                        } else {
                            Observable.just(Pair<Throwable, Int>(convertError, 0))
                        }
                    }.flatMap { result: Pair<Throwable, Int> ->
                        when (result.second) {
                            // Rethrowing inside flatMap ends the retry stream, so the error
                            // reaches the subscriber.
                            0 -> { throw result.first }
                            1 -> { Observable.just(result.first) }
                            // Marks the error as processed before it is rethrown, so downstream
                            // handlers can tell that preprocessing already dealt with it; only 1
                            // leads to a retry, and 2 falls to the default branch, which rethrows.
                            3 -> { ((result.first as? SPassApiError)?.apply { isProcessed = true }?.let { throw it } ?: throw result.first) }
                            else -> { throw result.first }
                        }
                    },
                    Observable.interval(interval, unit)
                ) { throwable: Throwable, retryCount: Long ->
                    AppLog.w(TAG, "retry error=${throwable.message} retryCount=${retryCount}")
                    // zip pairs the n-th retryable error with the n-th interval tick, counting
                    // from 0; with the defaults, ticks 0, 1 and 2 each let a retry through, and a
                    // fourth error, paired with tick 3, is rethrown.
                    if (retryCount >= maxRetries) {
                        throw throwable
                    }
                }
            }
        }
    }

    val accessToken: String
        get() = SamsungAccountHelper.getInstance().getSignedAccount().accessToken

    /**
     * Builds the list in a fixed order from whichever biometrics the device supports; fingerprint
     * and face only, for example, gives "2,16".
     */
    fun getAuthnrType(): String {
        return with(BiometricHelper.getInstance()) {
            ArrayList<String>().apply {
                if (isBiometricSupportedDevice("Fingerprint")) {
                    add("2")
                }
                if (isBiometricSupportedDevice("Iris")) {
                    add("64")
                }
                if (isBiometricSupportedDevice("Faceprint")) {
                    add("16")
                }
            }.run {
                // A device with none of the three biometrics reports "none" rather than an empty
                // string.
                if (isEmpty()) {
                    "none"
                } else {
                    TextUtils.join(",", this)
                }
            }
        }
    }

    val context: Context
        get() = SamsungPassApplicationContext.getApplicationContext()

    /**
     * Called once for each request by commonInterceptor; the account, device and telephony lookups
     * run on every send.
     */
    open fun getDefaultHeader(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put(
                "User-Agent",
                Build.MODEL + "; " + Build.ID + "." + Build.VERSION.INCREMENTAL +
                        "; SamsungPass=15.3.00.9" +
                        "; android sdk=" + Build.VERSION.SDK_INT + ", sw=" + Build.VERSION.RELEASE
            )
            // The three wallet headers are sent only while the wallet migration flag is set.
            if (WalletUtil.getWalletOnMigration()) {
                val masterWallet = SWalletSdk()
                put("x-spass-wmid", masterWallet.getMasterId(context))
                put("x-spass-wdid", masterWallet.getDeviceUdid(context))
                put("x-spass-wcc2", masterWallet.getCountryCode(context))
            }
            put("x-spass-pDid2", SamsungAccountUtils.getDeviceId2())
            put("x-spass-appVer", DeviceUtils.getSPassAppVersion())
            put("x-spass-appId", AppIdUtil.getSamsungPassAppId())
            put("x-spass-appCertHash", getAppPublicKeyHash())
            put("x-spass-cc", TelephonyUtils.getCountryCode())
            put("x-spass-model", DeviceUtils.getDeviceModelName())
            put("x-spass-dt", DeviceUtil.getDeviceType())
            put("x-spass-csc", DeviceUtils.getCscSalesCode())
            put("x-sc-appId", SamsungAccountHelper.getInstance().getSamsungAccountAppId())

            // The user id and device id headers are left out when their lookup throws
            // SPassException, and the request still goes out; the other lookups have no guard, so
            // an exception from any of them propagates out of the interceptor.
            try {
                put("x-spass-usrId", DeviceInfoUtils.getUsrId().toString())
            } catch (e: SPassException) {
                AppLog.w(TAG, "SPass API Build Exception: $e")
            }

            try {
                put("x-spass-dvcId", DeviceInfoUtils.getDvcId().toString())
            } catch (e: SPassException) {
                AppLog.w(TAG, "SPass API Build Exception: $e")
            }

            // The account country code falls back to an empty header value instead of being left
            // out.
            val ccString = try {
                SamsungAccountHelper.getInstance().getSACountryCode()
            } catch (e: SPassException) {
                AppLog.w(TAG, "SPass API Build Exception: $e")
                ""
            }

            put("x-spass-sacc2", ccString)
            put("x-spass-lDid", DeviceUtil.getSamsungPassLogicalId())
            put("x-spass-pDid", DeviceUtil.getDeviceId())
        }
    }

    val deviceName: String
        get() = DeviceUtil.getDeviceName()

    val fmmDid: String
        get() = SamsungAccountUtils.getDeviceId2()

    val provisionKey: String
        get() = FrameworkUtils.getProvisionKey() ?: ""

    val serverMumType: Int
        get() {
            val userId = UserHandle.getCallingUserId()
            // The secure folder check runs first, so a user id that matches both checks gives 2.
            val type: Int = when {
                PersonaManager.getInstance().isSecureFolderId(userId) -> {
                    2
                }
                PersonaManager.getInstance().isKnoxId(userId) -> {
                    1
                }
                else -> {
                    0
                }
            }
            AppLog.i(TAG, "mum id = $userId, mum type = $type")
            return type
        }

    /**
     * Tries up to three times and blocks the calling thread for 2 seconds after each null token,
     * so it can take about 6 seconds; it returns "" when no token arrives.
     */
    val smpRegId: String
        get() {
            for (i in 0..2) {
                try {
                    val smpToken: String? = Smp.getPushToken(context)
                    AppLog.i(TAG, "smpRegId token is null or empty : ${smpToken == null || smpToken.isEmpty()}")
                    // Only null causes a retry; an empty token string is returned as it is.
                    if (smpToken != null) { return smpToken } else {
                        try {
                            SystemClock.sleep(2000)
                        } catch (e: InterruptedException) {
                        }
                    }
                } catch (e: SmpException.NullArgumentException) {
                    // NullArgumentException stops the attempts at once and falls through to the ""
                    // result.
                    break
                }
            }
            return ""
        }

    /**
     * The Retrofit interface that both passService and getPassService create; its simple name also
     * drives isNeedStopAppForError.
     */
    abstract val targetClass: Class<T>

    fun getUserId(): String {
        return SamsungAccountHelper.getInstance().getSignedAccount().userId
    }

    fun getUuid(): String {
        return UUID.randomUUID().toString()
    }

    fun <T : Any> request(request: () -> ObservableSource<T>): Observable<T> {
        // defer runs resetError and the caller's lambda again on every subscription, so each retry
        // starts with cleared error dialog state and a new call.
        return Observable.defer<T> {
            SPassErrorDialogHelper.resetError()
            request()
        }.compose(applyRetryPolicy<T>())
    }

    companion object {
        private const val TAG = "SPassServerManager"

        /**
         * Stored in the companion, so the status is shared by every subclass instance in the
         * process.
         */
        const val STATUS_NORMAL = 1
        const val STATUS_WAITING_SA_TOKEN_REFRESH = 2
        const val STATUS_ERROR_CRITICAL_UPDATE = 3
        const val STATUS_DATA_RESET_REQUIRED = 4
        const val STATUS_NEED_PROVISION_KEY_UPDATE = 5

        /**
         * These values are in seconds, the unit getRetrofitBuilder passes with them.
         */
        const val CONNECTION_TIMEOUT = 30L
        const val READ_TIMEOUT = 30L
        const val WRITE_TIMEOUT = 30L
        const val DEFAULT_INTERVAL = 1L
        const val MAX_RETRIES = 3L

        /**
         * The values errorHandler returns to applyRetryPolicy: 0 and 3 rethrow (3 after marking
         * the error processed), 1 retries, and 2 is handled like any other value, by rethrowing.
         */
        const val PREDICATE_FALSE = 0
        const val PREDICATE_RETRY = 1
        const val PREDICATE_RETRY_WITH_REFRESH_TOKEN = 2
        const val PREDICATE_FALSE_PRE_PROCESS = 3

        /**
         * Plain static state with no synchronization; readers see whatever value was set last.
         */
        private var status: Int = STATUS_NORMAL

        fun getStatus(): Int = status

        fun setStatus(value: Int) {
            status = value
        }

        // Logs only when debugging is enabled or for request lines; query parameters are logged one by one in encrypted form
        val LOGGER: HttpLoggingInterceptor.Logger = HttpLoggingInterceptor.Logger {
            // With debugging off, only lines matching "--" or "reqId", such as the request and
            // response lines, get past this filter.
            DebugUtils.run { if (!isEnabled() && it?.let { log -> "(--)|(reqId)".toRegex().containsMatchIn(log) } != true) return@Logger }
            if (it?.let { log -> "http.?://".toRegex().containsMatchIn(log) } == true) {
                // The greedy pattern removes everything up to the last "http" in the line, so only
                // the URL is parsed for query parameters.
                val httpUri = Uri.parse(".*http".toRegex().replace(it, "http"))
                AppLog.i(TAG, it.substringBefore("?"))
                httpUri.queryParameterNames?.stream()?.forEach { param ->
                    try {
                        AppLog.i(TAG, "$param : ${param.encryptPersonalValue(httpUri.getQueryParameter(param))}")
                    } catch (exception: Exception) {
                    }
                }
            } else {
                AppLog.i(TAG, it ?: "")
            }
            // Receives the raw line, not the per-parameter form written to AppLog above.
            DebugUtils.printLogFile(TAG, it)
        }
    }

}
