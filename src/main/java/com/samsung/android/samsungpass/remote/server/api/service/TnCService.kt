/*
 * Declares Retrofit calls to fetch and accept partner terms on the same path. siteId and appId are
 * nullable, and Retrofit omits a query parameter whose value is null, so a caller may pass just
 * one of them.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.AcceptTermsAndConditionRequest
import com.samsung.android.samsungpass.remote.server.api.model.GetTermsAndConditionPartnerResponse
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable

interface TnCService {
    @GET("/p/v2/tnc/prtnr")
    fun getTermsAndConditionPartner(
        @Query("siteId") siteId: String?,
        @Query("appId") appId: String?
    ): Observable<GetTermsAndConditionPartnerResponse>

    @POST("/p/v2/tnc/prtnr")
    fun postAcceptTermsAndConditionPartner(@Body body: AcceptTermsAndConditionRequest):
        Observable<SPassDefaultResponse>
}
