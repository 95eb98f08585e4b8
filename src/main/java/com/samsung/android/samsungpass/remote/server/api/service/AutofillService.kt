/*
 * Declares one Retrofit GET that looks up a card issuer by the bin query string, resolved under
 * the base URL's path.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetCardIssuerResponse
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable

interface AutofillService {
    @GET("autofill/v1/card/issuer")
    fun getCardIssuer(@Query("bin") bin: String): Observable<GetCardIssuerResponse>
}
