/*
 * Builds a ServicePolicyProvider backed by a generated Retrofit ServicePolicyService. The short
 * overload reads the policy URL from BuildConfig and delegates to the full overload. The full
 * overload configures an OkHttp client through initDefault, wraps it with obtainRetrofit, and
 * hands the service plus the caller's app and device details to the provider.
 */
package com.samsung.android.samsungpass.remote.policy

import com.samsung.android.samsungpass.BuildConfig
import com.samsung.android.samsungpass.common.policy.ServicePolicyProvider
import com.samsung.android.samsungpass.common.policy.ServicePolicyService
import com.samsung.android.samsungpass.remote.server.initDefault
import com.samsung.android.samsungpass.remote.server.obtainRetrofit
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

class ServicePolicyFactory {

    companion object {
        fun buildPolicyProvider(
            countryCode: String,
            appId: String,
            appVersion: String,
            salesCode: String?,
            modelName: String?,
            services: List<String>
        ) : ServicePolicyProvider {
            val policyUrl = BuildConfig.SCLOUD_SVC_POLICY;
            return buildPolicyProvider(countryCode, appId, appVersion, salesCode, modelName, services, policyUrl);
        }

        fun buildPolicyProvider(
            countryCode: String,
            appId: String,
            appVersion: String,
            salesCode: String?,
            modelName: String?,
            services: List<String>,
            url : HttpUrl) : ServicePolicyProvider {
            // Each call builds a new OkHttpClient and Retrofit instance, so providers share no
            // connection pool. The "ServicePolicy" tag names the log output of the client's
            // logging interceptor.
            val client = OkHttpClient.Builder().apply { initDefault("ServicePolicy") }.build()
            val retrofit = client.obtainRetrofit(url)
            val service = retrofit.create(ServicePolicyService::class.java);
            // The !! throws NullPointerException if create returns null, so the provider is never built
            // with a null service.
            return ServicePolicyProvider(service!!, countryCode, appId, appVersion, salesCode, modelName, services)
        }
    }
}
