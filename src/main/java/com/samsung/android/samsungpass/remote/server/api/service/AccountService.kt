/*
 * Declares Retrofit endpoints for account CI status, device certificates, wallet linking and user
 * data deletion, each returning an RxJava Observable that sends its request only when subscribed.
 * Most paths here have no leading slash, so Retrofit resolves them under the base URL's own path.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetDeviceCertificateResponse
import com.samsung.android.samsungpass.remote.server.api.model.GetExistenceOfCIResponse
import com.samsung.android.samsungpass.remote.server.api.model.InitAttestationRequest
import com.samsung.android.samsungpass.remote.server.api.model.InitAttestationResponse
import com.samsung.android.samsungpass.remote.server.api.model.IssueDeviceCertificateRequest
import com.samsung.android.samsungpass.remote.server.api.model.IssueDeviceCertificateWithTARequest
import com.samsung.android.samsungpass.remote.server.api.model.IssueDeviceCertificateWithTAResponse
import com.samsung.android.samsungpass.remote.server.api.model.PostLinkWalletDeviceRequest
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable

interface AccountService {
    @GET("account/v1/ci/status")
    fun getExistenceOfCI(@Query("nonce") nonce: String): Observable<GetExistenceOfCIResponse>

    @POST("account/v1/devices/certificate/ta/init")
    fun initAttestation(@Body body: InitAttestationRequest): Observable<InitAttestationResponse>

    @POST("account/v1/devices/certificate")
    fun issueDeviceCertificate(@Body body: IssueDeviceCertificateRequest):
        Observable<GetDeviceCertificateResponse>

    /**
     * Overloads issueDeviceCertificate; Kotlin picks this one by its
     * IssueDeviceCertificateWithTARequest body type, and it posts to the ta subpath with a
     * different response type.
     */
    @POST("account/v1/devices/certificate/ta")
    fun issueDeviceCertificate(@Body body: IssueDeviceCertificateWithTARequest):
        Observable<IssueDeviceCertificateWithTAResponse>

    @GET("account/v1/devices/certificate")
    fun getDeviceCertificate(@Query("targetDeviceId") targetDeviceId: Long):
        Observable<GetDeviceCertificateResponse>

    /**
     * Entries of headerMap are sent as request headers on this call only, next to the body.
     */
    @POST("account/v1/device/link/wallet")
    fun postLinkWalletDevice(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: PostLinkWalletDeviceRequest
    ): Observable<SPassDefaultResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, unlike the other endpoints here.
     */
    @DELETE("/account/v1/data")
    fun deleteUserData(@Query("userDataType") userDataType: String): Observable<SPassDefaultResponse>
}
