/*
 * Gets the country policy list from the policy server through a Retrofit AccountPolicyService.
 * Unlike the other data sources it does not extend SPassServerManager. Every call to
 * `getCountryPolicy` builds a new OkHttp client with `initDefault` and points it at
 * `BuildConfig.SA_POLICY_PRD`, so no client or service is kept between calls.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.BuildConfig
import com.samsung.android.samsungpass.remote.server.api.model.CountryPolicyResponse
import com.samsung.android.samsungpass.remote.server.api.service.AccountPolicyService
import com.samsung.android.samsungpass.remote.server.initDefault
import com.samsung.android.samsungpass.remote.server.obtainRetrofit
import javax.inject.Inject
import okhttp3.OkHttpClient
import io.reactivex.rxjava3.core.Single

class AccountPolicyDataSource @Inject constructor() {
    private fun provideAccountPolicyApi(): AccountPolicyService {
        // `initDefault` gets the method name as a label before the client is built.
        val client = OkHttpClient.Builder().apply { initDefault("provideAccountPolicyApi") }.build()
        return client.obtainRetrofit(BuildConfig.SA_POLICY_PRD).create(AccountPolicyService::class.java)
    }

    fun getCountryPolicy(): Single<CountryPolicyResponse> {
        // The Single is returned as is, and the request only runs when it is subscribed to.
        return provideAccountPolicyApi().getCountries()
    }

    companion object {
        private const val TAG = "AccountPolicyDataSource"

        /**
         * Created the first time `instance` is read and returned on later reads.
         */
        private var localInstance: AccountPolicyDataSource? = null

        @JvmStatic
        val instance: AccountPolicyDataSource
            get() {
                if (localInstance == null) {
                    localInstance = AccountPolicyDataSource()
                }
                return localInstance!!
            }
    }
}
