/*
 * Declares a Retrofit GET for the server certificate and a POST that reports a remote
 * authentication result. The POST sends seId as the seid query parameter next to its body, so both
 * must be supplied.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetServerCertificateResponse
import com.samsung.android.samsungpass.remote.server.api.model.PostRemoteAuthenticationResultRequest
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable

interface EtcService {
    @GET("/p/v2/svrcert")
    fun getServerCertificate():  Observable<GetServerCertificateResponse>

    @POST("/p/v2/auth/remote/auth")
    fun postRemoteAuthenticationResult(
        @Query("seid") seId: String,
        @Body body: PostRemoteAuthenticationResultRequest
    ): Observable<SPassDefaultResponse>
}
