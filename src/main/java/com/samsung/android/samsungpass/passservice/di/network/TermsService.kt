/*
 * Declares the Retrofit endpoints for reading and saving terms agreements. The GET call yields a
 * parsed AgreementResponse through an Observable, and the POST call returns a raw Call that the
 * caller must execute.
 */
package com.samsung.android.samsungpass.passservice.di.network

import com.samsung.android.samsungpass.passservice.di.model.AgreementRequest
import com.samsung.android.samsungpass.passservice.di.model.AgreementResponse

import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

import io.reactivex.rxjava3.core.Observable

interface TermsService {

    /**
     * Retrofit leaves out a query parameter whose value is null, so the default type of null sends
     * only countryCode. Because headerMap follows a defaulted parameter, callers that skip type
     * must pass it by name.
     */
    @GET("terms/v1/agreements")
    fun getAgreement(
        @Query("countryCode") countryCode: String,
        @Query("type") type: String? = null,
        @HeaderMap headerMap: Map<String, String>
    ): Observable<AgreementResponse>

    @POST("terms/v1/agreements")
    fun setAgreement(
        @HeaderMap headerMap: Map<String, String>,
        @Body agreement: AgreementRequest
    ): Call<ResponseBody>
}
