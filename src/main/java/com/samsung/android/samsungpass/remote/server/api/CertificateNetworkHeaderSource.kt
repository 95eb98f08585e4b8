/*
 * Supplies the default header map and query parameters for calls to DIService. Both are lambdas,
 * so each invocation builds a new map from the current default header, access token, user id and
 * getUuid value rather than caching them.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.passservice.di.network.DIService
import javax.inject.Inject

class CertificateNetworkHeaderSource @Inject constructor() : SPassServerManager<DIService>() {

    override val targetClass: Class<DIService>
        get() = DIService::class.java

    // Default headers without the entries whose value is null
    val passDefaultHeader: () -> HashMap<String, String> = {
        HashMap<String, String>().apply {
            getDefaultHeader().forEach { entry ->
                entry.value?.let {
                    put(entry.key, it)
                }
            }
        }
    }

    /**
     * Each call reads accessToken, getUserId() and getUuid() afresh, so the reqId value is taken
     * at call time.
     */
    val passDefaultQueryParameter: () -> HashMap<String, String> = {
        hashMapOf(
            "access_token" to accessToken,
            "uid" to getUserId(),
            "reqId" to getUuid()
        )
    }
}
