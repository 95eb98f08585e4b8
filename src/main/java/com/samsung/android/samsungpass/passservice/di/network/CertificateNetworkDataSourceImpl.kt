/*
 * Builds two Retrofit clients at construction and uses them to call the digital ID and terms
 * endpoints, returning RxJava 3 Observables. Each endpoint method starts from getDefaultHeader or
 * checkSamsungAccountAccessToken and flatMaps the emitted value into a service call. It then
 * composes applyCommonErrorHandler followed by applyRetryPolicy. Server URLs are read once from
 * DebugUtils flags, so later flag changes do not affect an existing instance. A few responses are
 * also written into the pass_mDL_storage preferences.
 */
package com.samsung.android.samsungpass.passservice.di.network

import android.content.Context
import android.os.SemSystemProperties
import com.google.gson.Gson
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.passservice.R
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier
import com.samsung.android.samsungpass.passservice.di.model.AgreementRequest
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
import com.samsung.android.samsungpass.passservice.di.model.RefreshSessionTokenRequest
import com.samsung.android.samsungpass.passservice.di.model.RefreshSessionTokenResponse
import com.samsung.android.samsungpass.passservice.di.model.RequestToDiscard
import com.samsung.android.samsungpass.passservice.di.model.RequestToDiscardWithToken
import com.samsung.android.samsungpass.passservice.di.model.SetAgreement
import com.samsung.android.samsungpass.passservice.di.model.SignDataResponse
import com.samsung.android.samsungpass.passservice.di.model.SignResultRequest
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.Headers
import okhttp3.MediaType
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.util.Locale
import io.reactivex.rxjava3.core.Observable

/**
 * passHeader and queryParams are functions, not snapshots, so the DI client's interceptor invokes
 * them again on every request and picks up their current values.
 */
class CertificateNetworkDataSourceImpl(
    context: Context,
    override val passHeader: () -> Map<String, String>,
    private val queryParams: () -> Map<String, String>
) : CertificateNetworkDataSource() {

    private val passServerUrl: String
    private val cloudServerUrl: String
    private val diServer: String
    /**
     * Computed on first access only, by getProvider, signData or issueTransactionComplete, then
     * reused for the life of this instance.
     */
    private val appCertHash by lazy {
        PackageVerifier.getAppCertificationHash("com.samsung.android.samsungpass")
    }

    internal val termsService: TermsService
    private val diService: DIService

    init {
        // Both base URLs depend on the same staging flag, so staging always pairs the pre pass
        // server with the staging cloud server.
        passServerUrl = if (DebugUtils.getInstance().isDiServerStg()) {
            context.getString(R.string.pre_server_url)
        } else {
            context.getString(R.string.default_server_url)
        }
        cloudServerUrl = if (DebugUtils.getInstance().isDiServerStg()) {
            context.getString(R.string.di_stg_server_url)
        } else {
            context.getString(R.string.di_default_server_url)
        }
        // The terms client always uses cloudServerUrl, but DI calls go to the pass server only
        // when the certificate-pass-server flag is set.
        diServer =
            if (DebugUtils.getInstance().isCertificatePassServer()) passServerUrl else cloudServerUrl

        // OkHttp runs application interceptors in the order they were added, so the
        // body-rewrapping interceptor wraps the logging one and sees the response only after
        // logging has run.
        termsService = Retrofit.Builder()
            .baseUrl(cloudServerUrl)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        val response = chain.proceed(chain.request())
                        // Re-wraps the body with an explicit UTF-8 JSON media type
                        response.newBuilder()
                            .body(
                                ResponseBody.create(
                                    MediaType.parse("application/json; charset=utf-8"),
                                    response.body()?.bytes() ?: byteArrayOf()
                                )
                            )
                            .build()
                    }
                    .addInterceptor(HttpLoggingInterceptor(LOGGER).apply {
                        // BASIC logs only request and response lines, so account tokens sent as
                        // headers to the terms server are not written to the log.
                        setLevel(HttpLoggingInterceptor.Level.BASIC)
                    })
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()
            )
            .build()
            .create(TermsService::class.java)

        // The DI client adds the same body rewrapping, and also rewrites requests when diServer is
        // not the cloud host.
        diService = Retrofit.Builder()
            .baseUrl(diServer)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                OkHttpClient.Builder().addInterceptor { chain ->
                    val response = chain.proceed(
                        if (diServer.contains("samsungcloud")) {
                            // When diServer contains the cloud host marker, the request goes out
                            // unchanged, without query params or renamed headers.
                            chain.request()
                        } else {
                            // The pass server needs the query params and x-spass-* headers
                            chain.request().newBuilder().url(
                                chain.request().url().newBuilder().also { builder ->
                                    queryParams().forEach { (key, param) ->
                                        builder.addQueryParameter(key, param)
                                    }
                                }.build()
                            ).headers(
                                convertToPassHeader(chain.request().headers())
                            ).build()
                        }
                    )
                    // bytes() reads the whole body into memory and closes the source, so the
                    // original body cannot be read again; a null body becomes an empty array, and
                    // the server's own content type is always replaced.
                    response.newBuilder()
                        .body(
                            ResponseBody.create(
                                MediaType.parse("application/json; charset=utf-8"),
                                response.body()?.bytes() ?: byteArrayOf()
                            )
                        ).build()
                }.addInterceptor(HttpLoggingInterceptor(LOGGER).apply {
                    // Because this interceptor runs after the rewriting one, HEADERS level logs
                    // the final x-spass-* names, the added query params and the headers from
                    // passHeader.
                    setLevel(HttpLoggingInterceptor.Level.HEADERS)
                })
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()
            )
            .build()
            .create(DIService::class.java)
    }

    // Adds the pass headers and renames the x-sc-* headers to their x-spass-* forms
    private fun convertToPassHeader(header: Headers): Headers {
        // Headers.get returns the last value when a name repeats, so only that value is carried
        // over to the renamed header.
        val diProvider = header.get("x-sc-di-provider")
        val meid = header.get("x-sc-meid")
        val eventId = header.get("x-sc-event-id")
        // This local shadows the lazy appCertHash field, so the value comes from the request
        // header, not from PackageVerifier.
        val appCertHash = header.get("x-sc-di-app-cert-hash")

        // Starts from a copy of the incoming headers plus every entry of the current passHeader();
        // the original x-sc-* entries are removed only for names that were present.
        return header.newBuilder().addAll(Headers.of(passHeader())).run {
            // For example, x-sc-di-provider: P1 becomes x-spass-di-provider: P1, and no
            // x-sc-di-provider header is left.
            diProvider?.let {
                add("x-spass-di-provider", it)
                removeAll("x-sc-di-provider")
            }
            meid?.let {
                add("x-spass-meid", it)
                removeAll("x-sc-meid")
            }
            eventId?.let {
                add("x-spass-event-id", it)
                removeAll("x-sc-event-id")
            }
            appCertHash?.let {
                add("x-spass-di-app-cert-hash", it)
                removeAll("x-sc-di-app-cert-hash")
            }
            // add, not set, so an accept header already on the request stays alongside this one.
            add("accept", "application/json;charset=UTF-8")
            build()
        }
    }

    /**
     * The app certificate hash is passed as its own argument here, and the header map emitted by
     * getDefaultHeader is always the last argument.
     */
    override fun getProvider(type: String, countryCode: String): Observable<ProviderResponse> {
        return getDefaultHeader()
            .flatMap {
                diService.getProvider(countryCode, type, appCertHash, it)
            }
            .compose(applyCommonErrorHandler())
            .compose(applyRetryPolicy())
            .doOnNext { response ->
                SharedPreferenceUtil.set(
                    context,
                    "pass_mDL_storage",
                    "provider_id_$type",
                    response.providerId
                )
                // Keys are suffixed with type, so type mdl writes provider_id_mdl,
                // spass_app_id_mdl and provider_object_mdl; a null spassAppId is stored as an
                // empty string so the key is always written.
                SharedPreferenceUtil.set(
                    context,
                    "pass_mDL_storage",
                    "spass_app_id_$type",
                    response.spassAppId ?: ""
                )
                // The whole response is stored as Gson JSON, so its stored form follows
                // ProviderResponse's field names.
                SharedPreferenceUtil.set(
                    context,
                    "pass_mDL_storage",
                    "provider_object_$type",
                    Gson().toJson(response)
                )
            }
    }

    /**
     * Needs a stored account after checkSamsungAccountAccessToken emits; the account supplies the
     * uid and access token headers sent to the terms server.
     */
    override fun setAgreement(agreementList: List<SetAgreement>): Observable<DefaultDiResponse> {
        return checkSamsungAccountAccessToken()
            .map { SamsungAccountManager.getInstance().getStoredSamsungAccount() }
            .flatMap { samsungAccount ->
                val header = HashMap<String, String>().apply {
                    put("User-Agent", USER_AGENT_VALUE)
                    put("Content-type", "application/json; charset=UTF-8")
                    put("x-sc-uid", samsungAccount.userId)
                    put("x-sc-access-token", samsungAccount.accessToken)
                    put("x-sc-app-id", "APP_ID_PLACEHOLDER")
                }
                // After wallet migration the device country ISO is used; otherwise the account's
                // sacc2 value is used.
                val tempCountryCode =
                    if (WalletUtil.getWalletMigrated()) SemSystemProperties.getCountryIso() else samsungAccount.sacc2
                // first throws NoSuchElementException when no available locale has that country;
                // thrown inside flatMap, it reaches subscribers as onError.
                Locale.getAvailableLocales().first {
                    it.country == tempCountryCode
                }.let {
                    // Converts the two-letter country to three letters, for example a locale with
                    // country KR gives KOR.
                    val iso3Country = it.isO3Country
                    Observable.create<DefaultDiResponse> { emitter ->
                        agreementList.map { item -> item.countryCode = iso3Country }
                        // The Retrofit Call is enqueued asynchronously and the emitter is handed
                        // to NobodySafeResponse, which decides what is emitted.
                        termsService.setAgreement(
                            header,
                            AgreementRequest(agreementList)
                        ).enqueue(NobodySafeResponse(emitter))
                    }
                }
            }
            .compose(applyCommonErrorHandler())
            .compose(applyRetryPolicy())
    }

    /**
     * Builds the same account headers as setAgreement; type may be null and is passed through as
     * is.
     */
    override fun getAgreement(type: String?): Observable<AgreementResponse> {
        return checkSamsungAccountAccessToken()
            .map { SamsungAccountManager.getInstance().getStoredSamsungAccount() }
            .flatMap { samsungAccount ->
                val header = HashMap<String, String>().apply {
                    put("User-Agent", USER_AGENT_VALUE)
                    put("Content-type", "application/json; charset=UTF-8")
                    put("x-sc-uid", samsungAccount.userId)
                    put("x-sc-access-token", samsungAccount.accessToken)
                    put("x-sc-app-id", "APP_ID_PLACEHOLDER")
                }
                val tempCountryCode =
                    if (WalletUtil.getWalletMigrated()) SemSystemProperties.getCountryIso() else samsungAccount.sacc2
                // Uses the same locale lookup as setAgreement, so an unmatched country code errors
                // the stream in the same way.
                Locale.getAvailableLocales().first { it.country == tempCountryCode }.let {
                    termsService.getAgreement(it.isO3Country, type, header)
                }
            }
            .compose(applyCommonErrorHandler())
            .compose(applyRetryPolicy())
    }

    /**
     * Takes only the provider id plus the default headers, with no MEID or event id.
     */
    override fun getDICertificate(providerId: String): Observable<GetCertificateResponse> {
        return getDefaultHeader()
            .flatMap {
                diService.getCertificate(providerId, it)
            }
            .compose(applyCommonErrorHandler())
            .compose(applyRetryPolicy())
    }

    /**
     * The request body goes last, after the header map, matching the DIService parameter order.
     */
    override fun getDICertificateEvent(
        providerId: String,
        meid: String,
        body: GetCertificateEventRequest
    ): Observable<GetCertificateEventResponse> {
        return getDefaultHeader()
            .flatMap {
                diService.getCertificateEvent(providerId, meid, it, body)
            }
            .compose(applyCommonErrorHandler())
            .compose(applyRetryPolicy())
    }

    /**
     * Stores the returned meid and issueCertUrl under fixed keys, overwriting any values from an
     * earlier transaction.
     */
    override fun issueTransactionStart(
        providerId: String,
        body: IssueTransactionStartRequest
    ): Observable<IssueTransactionStartResponse> {
        return getDefaultHeader()
            .flatMap {
                diService.issueTransactionStart(providerId, it, body)
            }
            .doOnNext {
                SharedPreferenceUtil.set(context,
                    "pass_mDL_storage",
                    "certificate_meid",
                    it.meid
                )
                SharedPreferenceUtil.set(context,
                    "pass_mDL_storage",
                    "certificate_url",
                    it.issueCertUrl
                )
            }
            .compose(applyCommonErrorHandler())
            .compose(applyRetryPolicy())
    }

    /**
     * authToken is passed to DIService as its own argument, separate from the default header map.
     */
    override fun signData(
        authToken: String,
        providerId: String,
        meid: String,
        eventId: String
    ): Observable<SignDataResponse> {
        return getDefaultHeader()
            .flatMap {
                diService.signData(authToken, providerId, meid, eventId, appCertHash, it)
            }
            .compose(applyCommonErrorHandler())
            .compose(applyRetryPolicy())
    }

    /**
     * body.succeed picks the status argument: true sends complete and false sends fail, and the
     * body is also sent as is.
     */
    override fun issueTransactionComplete(
        providerId: String,
        meid: String,
        eventId: String,
        body: IssueTransactionCompleteRequest
    ): Observable<IssueTransactionCompleteResponse> {
        return getDefaultHeader()
            .flatMap {
                diService.issueTransactionComplete(
                    providerId, meid, eventId,
                    appCertHash, if (body.succeed) "complete" else "fail", it,
                    body
                )
            }
            .compose(applyCommonErrorHandler())
            .compose(applyRetryPolicy())
    }

    /**
     * Needs the MEID given by issueTransactionStart together with the provider id.
     */
    override fun requestGetDigitalId(providerId: String, meid: String): Observable<GetDigitalIdResponse> {
        return getDefaultHeader()
            .flatMap {
                diService.requestGetDigitalId(providerId, meid, it)
            }
            .compose(applyCommonErrorHandler())
            .compose(applyRetryPolicy())
    }

    /**
     * This DIService method returns a Call rather than an Observable, so it is wrapped in
     * Observable.create and enqueued with the emitter.
     */
    override fun deleteDigitalId(providerId: String, meid: String): Observable<DefaultDiResponse> {
        return getDefaultHeader()
            .flatMap {
                // The create block runs again on each subscription, so every resubscription
                // enqueues a new Call.
                Observable.create<DefaultDiResponse> { emitter ->
                    diService.deleteDigitalId(providerId, meid, it)
                        .enqueue(NobodySafeResponse(emitter))
                }
            }
            .compose(applyCommonErrorHandler())
            .compose(applyRetryPolicy())
    }

    /**
     * Follows the same Call-wrapping pattern as deleteDigitalId, with a RequestToDiscard body.
     */
    override fun requestToDiscard(
        providerId: String,
        meid: String,
        body: RequestToDiscard
    ): Observable<DefaultDiResponse> {
        return getDefaultHeader()
            .flatMap {
                Observable.create<DefaultDiResponse> { emitter ->
                    diService.requestToDiscard(providerId, meid, it, body)
                        .enqueue(NobodySafeResponse(emitter))
                }
            }
            .compose(applyCommonErrorHandler())
            .compose(applyRetryPolicy())
    }

    /**
     * Same as requestToDiscard, but the body type is RequestToDiscardWithToken.
     */
    override fun requestToDiscardWithToken(
        providerId: String,
        meid: String,
        body: RequestToDiscardWithToken
    ): Observable<DefaultDiResponse> {
        return getDefaultHeader()
            .flatMap {
                Observable.create<DefaultDiResponse> { emitter ->
                    diService.requestToDiscardWithToken(providerId, meid, it, body)
                        .enqueue(NobodySafeResponse(emitter))
                }
            }
            .compose(applyCommonErrorHandler())
            .compose(applyRetryPolicy())
    }

    /**
     * Needs providerId, meid and eventId together, and returns the typed
     * RefreshSessionTokenResponse rather than DefaultDiResponse.
     */
    override fun refreshSessionToken(
        providerId: String,
        meid: String,
        eventId: String,
        body: RefreshSessionTokenRequest
    ): Observable<RefreshSessionTokenResponse> {
        return getDefaultHeader()
            .flatMap {
                diService.refreshSessionToken(providerId, meid, eventId, it, body)
            }
            .compose(applyCommonErrorHandler())
            .compose(applyRetryPolicy())
    }

    /**
     * body is nullable and is passed to DIService without a null check; the Call is wrapped like
     * deleteDigitalId.
     */
    override fun signResult(
        providerId: String,
        meid: String,
        eventId: String,
        body: SignResultRequest?
    ): Observable<DefaultDiResponse> {
        return getDefaultHeader()
            .flatMap {
                Observable.create<DefaultDiResponse> { emitter ->
                    diService.signResult(providerId, meid, eventId, it, body).enqueue(NobodySafeResponse(emitter))
                }
            }
            .compose(applyCommonErrorHandler())
            .compose(applyRetryPolicy())
    }
}
