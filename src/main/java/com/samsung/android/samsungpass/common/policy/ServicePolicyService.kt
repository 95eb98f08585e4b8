/*
 * Declares the Retrofit endpoint that posts a service list to the policy server and receives a
 * ServicePolicy as an RxJava Single.
 */
package com.samsung.android.samsungpass.common.policy

import androidx.annotation.Keep

import com.samsung.android.samsungpass.base.common.policy.ServicePolicy

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

import io.reactivex.rxjava3.core.Single

interface ServicePolicyService {

    /**
     * The path is relative to the Retrofit base URL, and the country goes in the query string.
     * Retrofit leaves out a header whose value is null, so a missing sales code or model sends no
     * header.
     */
    @POST("service")
    fun getPolicy(
        @Query("country") country: String,
        @Header(KEY_APP_ID) appId: String,
        @Header(KEY_APP_VERSION) appVersion: String,
        @Header(KEY_SALES_CODE) salesCode: String?,
        @Header(KEY_MODEL) model: String?,
        @Body body: RequestBody
    ): Single<ServicePolicy>

    @Keep
    data class RequestBody(val revision: Int, val svc: List<String>, val pkg_ver: Int)

    companion object {
        // Additional Http Header //
        const val KEY_APP_ID = "x-sc-app-id"
        const val KEY_APP_VERSION = "x-sc-appversion"
        const val KEY_SALES_CODE = "x-sc-salescode"
        const val KEY_MODEL = "x-sc-model"
    }

}
