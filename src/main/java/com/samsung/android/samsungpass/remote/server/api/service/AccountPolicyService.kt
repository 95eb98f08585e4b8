package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.CountryPolicyResponse
import retrofit2.http.GET
import io.reactivex.rxjava3.core.Single

/**
 * This interface returns Single, as LMSService does, while most other services here return
 * Observable.
 */
interface AccountPolicyService {
    /**
     * The path has no leading slash.
     */
    @GET("v1/countries")
    fun getCountries(): Single<CountryPolicyResponse>
}
