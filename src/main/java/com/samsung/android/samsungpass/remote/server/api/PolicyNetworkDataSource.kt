/*
 * Fetches policy data from the server through the PolicyService proxy that SPassServerManager
 * builds, wrapping each call in request and logging every response before passing it on. getPolicy
 * takes a full URL and splits it into an https base for the host, a relative path and a query map.
 * getPolicyFeatures calls the configured policy server instead. getDomainUrl chains onto
 * getPolicy, reads the response content as a JSON object of strings and emits the value stored
 * under one key. Callers reach the class through the shared instance.
 */
package com.samsung.android.samsungpass.remote.server.api

import android.net.Uri

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.passservice.common.net.common.GlobalNetworkConfig
import com.samsung.android.samsungpass.remote.server.api.model.GetPolicyFeaturesResponse
import com.samsung.android.samsungpass.remote.server.api.model.GetPolicyResponse
import com.samsung.android.samsungpass.remote.server.api.service.PolicyService

import io.reactivex.rxjava3.core.Observable

class PolicyNetworkDataSource : SPassServerManager<PolicyService>() {

    companion object {
        private const val TAG = "PolicyNetworkDataSource"
        private var localInstance: PolicyNetworkDataSource? = null

        @JvmStatic
        val instance: PolicyNetworkDataSource
            get() {
                // The object is built on first access, and every later call returns that same
                // object.
                if (localInstance == null) {
                    localInstance = PolicyNetworkDataSource()
                }
                return localInstance!!
            }
    }

    override val targetClass: Class<PolicyService> = PolicyService::class.java
    private val policyServerUrl: String = GlobalNetworkConfig.getPolicyServerUri()

    fun getPolicy(resultUrl: String): Observable<GetPolicyResponse> {
        return request {
            val uri = Uri.parse(resultUrl)
            // The scheme is always https, whatever scheme resultUrl has, and any port is dropped
            // because only the host is kept.
            val baseUrl = "https://" + uri.host
            // This drops the leading slash so the path is relative to the base URL, for example
            // "/v1/policy" becomes "v1/policy".
            val path = uri.path.toString().substring(1)
            val queryParms: MutableMap<String, String> = HashMap()

            // Each query name is mapped to its first value, so a repeated key like a=1&a=2 is sent
            // only as a=1.
            uri.queryParameterNames.forEach { key ->
                queryParms[key] = uri.getQueryParameter(key)!!
            }

            getPassService(baseUrl).getPolicy(path, queryParms)
        }.map {
            AppLog.i(TAG, "getPolicy : $it")
            it
        }
    }

    fun getPolicyFeatures(): Observable<GetPolicyFeaturesResponse> {
        return request {
            getPassService(policyServerUrl).getPolicyFeatures()
        }.map {
            AppLog.i(TAG, "getPolicyFeatures : $it")
            it
        }
    }

    fun getDomainUrl(resultUrl: String, key: String): Observable<String> {
        // Any error from getPolicy reaches the subscriber unchanged, since flatMap only runs on a
        // successful response.
        return getPolicy(resultUrl).flatMap {
            Observable.create<String> { emitter ->
                emitter.onNext(parseDomainData(it.content)[key] ?: "")
                emitter.onComplete()
            }
        }
    }

    private fun parseDomainData(domainDataStr: String): Map<String, String> {
        val type = object : TypeToken<Map<String, String>>() {}.type
        // Gson returns null for empty content, and that case falls back to an empty map, so
        // getDomainUrl then emits an empty string.
        return Gson().fromJson<Map<String, String>>(domainDataStr, type).also {
            if (it != null) {
                AppLog.d(TAG, "parseDomainData : $domainDataStr")
            }
        } ?: mutableMapOf()
    }
}
