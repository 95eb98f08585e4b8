package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.CountryPolicyResponse
import sr.f_2
import reactive.flow.u_2

/**
 * This interface returns u_2, while the other services here return n_2.
 */
interface AccountPolicyService {
    /**
     * The path has no leading slash.
     */
    @f_2("v1/countries")
    fun getCountries(): u_2<CountryPolicyResponse>
}
