/*
 * Declares the Retrofit endpoints for the digital ID service. Retrofit builds the implementation
 * at runtime from each method's annotations. Each call combines fixed URL paths, named headers,
 * query values and a caller-supplied header map, and request bodies are serialized by whatever
 * converter the Retrofit instance is configured with. Methods that return Observable emit the
 * parsed response when subscribed. Methods that return Call<ResponseBody> give back an unparsed
 * body and send nothing until the caller executes or enqueues them.
 */
package com.samsung.android.samsungpass.passservice.di.network

import androidx.annotation.Keep

import com.samsung.android.samsungpass.passservice.di.model.GetCertificateEventRequest
import com.samsung.android.samsungpass.passservice.di.model.GetCertificateEventResponse
import com.samsung.android.samsungpass.passservice.di.model.GetCertificateResponse
import com.samsung.android.samsungpass.passservice.di.model.GetDeviceIdRequest
import com.samsung.android.samsungpass.passservice.di.model.GetDeviceIdResponse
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
import com.samsung.android.samsungpass.passservice.di.model.SignDataResponse
import com.samsung.android.samsungpass.passservice.di.model.SignResultRequest

import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.rxjava3.core.Observable

/**
 * Keep stops code shrinking from removing or renaming this interface, because Retrofit reads its
 * methods and annotations by reflection when it creates the implementation.
 */
@Keep
interface DIService {

    /**
     * Country and type become query parameters on a path that keeps its trailing slash. Entries in
     * headerMap are added alongside the x-sc-di-app-cert-hash header, so the map should not need
     * to repeat it.
     */
    @GET("di/v1/providers/")
    fun getProvider(
        @Query("country") country: String,
        @Query("type") type: String,
        @Header("x-sc-di-app-cert-hash") appCertHash: String,
        @HeaderMap headerMap: Map<String, String>
    ): Observable<ProviderResponse>

    /**
     * This is the only call that sends no provider header; only the map and the serialized
     * GetDeviceIdRequest identify the caller.
     */
    @POST("di/v1/device")
    fun getDeviceId(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: GetDeviceIdRequest
    ): Observable<GetDeviceIdResponse>

    /**
     * The argument named eventId goes out in the x-sc-meid header, not in x-sc-event-id, so
     * callers must pass the meid value here.
     */
    @GET("di/v1/meid")
    fun requestGetDigitalId(
        @Header("x-sc-di-provider") providerId: String,
        @Header("x-sc-meid") eventId: String,
        @HeaderMap headerMap: Map<String, String>
    ): Observable<GetDigitalIdResponse>

    /**
     * This returns a raw Call, so nothing is sent until the caller runs it, and any response body
     * has to be read and closed by the caller.
     */
    @DELETE("di/v1/meid")
    fun deleteDigitalId(
        @Header("x-sc-di-provider") providerId: String,
        @Header("x-sc-meid") meid: String,
        @HeaderMap headerMap: Map<String, String>
    ): Call<ResponseBody>

    @GET("di/v1/cert/certificate")
    fun getCertificate(
        @Header("x-sc-di-provider") providerId: String,
        @HeaderMap headerMap: Map<String, String>
    ): Observable<GetCertificateResponse>

    @POST("di/v1/cert/event")
    fun getCertificateEvent(
        @Header("x-sc-di-provider") providerId: String,
        @Header("x-sc-meid") meid: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body body: GetCertificateEventRequest
    ): Observable<GetCertificateEventResponse>

    /**
     * The start request carries only the provider header and no meid or event id, unlike the
     * complete call below.
     */
    @POST("di/v1/cert/transaction/v2/issue")
    fun issueTransactionStart(
        @Header("x-sc-di-provider") providerId: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body body: IssueTransactionStartRequest
    ): Observable<IssueTransactionStartResponse>

    /**
     * Retrofit URL-encodes the complete argument into the path segment, so a value of "fail" posts
     * to di/v1/cert/transaction/v2/issue/fail.
     */
    @POST("di/v1/cert/transaction/v2/issue/{completeOrFail}")
    fun issueTransactionComplete(
        @Header("x-sc-di-provider") providerId: String,
        @Header("x-sc-meid") meid: String,
        @Header("x-sc-event-id") eventId: String,
        @Header("x-sc-di-app-cert-hash") appCertHash: String,
        @Path("completeOrFail") complete: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body body: IssueTransactionCompleteRequest
    ): Observable<IssueTransactionCompleteResponse>

    /**
     * The authToken travels as a query parameter, so it is part of the request URL rather than a
     * header or body.
     */
    @GET("di/v1/cert/sign/data")
    fun signData(
        @Query("authToken") authToken: String,
        @Header("x-sc-di-provider") providerId: String,
        @Header("x-sc-meid") meid: String,
        @Header("x-sc-event-id") eventId: String,
        @Header("x-sc-di-app-cert-hash") appCertHash: String,
        @HeaderMap headerMap: Map<String, String>
    ): Observable<SignDataResponse>

    /**
     * The body is declared nullable and the call returns a raw Call<ResponseBody>, so the response
     * is left for the caller to interpret.
     */
    @POST("di/v1/cert/sign/result")
    fun signResult(
        @Header("x-sc-di-provider") providerId: String,
        @Header("x-sc-meid") meid: String,
        @Header("x-sc-event-id") eventId: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body body: SignResultRequest?
    ): Call<ResponseBody>

    @POST("di/v1/meid/transfer/session/refresh")
    fun refreshSessionToken(
        @Header("x-sc-di-provider") providerId: String,
        @Header("x-sc-meid") meid: String,
        @Header("x-sc-event-id") eventId: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body body: RefreshSessionTokenRequest
    ): Observable<RefreshSessionTokenResponse>

    /**
     * The two discard calls share headers and differ only in path and body type, and the v3 path
     * takes a RequestToDiscardWithToken body.
     */
    @POST("di/v1/cert/discard")
    fun requestToDiscard(
        @Header("x-sc-di-provider") providerId: String,
        @Header("x-sc-meid") meid: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body body: RequestToDiscard
    ): Call<ResponseBody>

    @POST("di/v1/cert/v3/discard")
    fun requestToDiscardWithToken(
        @Header("x-sc-di-provider") providerId: String,
        @Header("x-sc-meid") meid: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body body: RequestToDiscardWithToken
    ): Call<ResponseBody>
}
