/*
 * Declares a Retrofit GET whose whole path comes from policyContent, kept unencoded so slashes
 * stay as separators, with options percent-encoded as queries, plus a fixed features GET.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetPolicyFeaturesResponse
import com.samsung.android.samsungpass.remote.server.api.model.GetPolicyResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap
import io.reactivex.rxjava3.core.Observable

interface PolicyService {
    @GET("{policyContent}")
    fun getPolicy(
        @Path(
            value = "policyContent",
            encoded = true
        ) policyContent: String,
        @QueryMap(encoded = false) options: Map<String, String>
    ): Observable<GetPolicyResponse>

    @GET("/policy/v1/features")
    fun getPolicyFeatures(): Observable<GetPolicyFeaturesResponse>
}
