/*
 * Keeps a fixed set of device and app identifiers and asks ServicePolicyService for the service
 * policy with them.
 */
package com.samsung.android.samsungpass.common.policy

import com.samsung.android.samsungpass.base.common.policy.ServicePolicy

import io.reactivex.rxjava3.core.Single

class ServicePolicyProvider(
    private val serviceService: ServicePolicyService,
    private val countryCode: String,
    private val appId: String,
    private val appVersion: String,
    private val salesCode: String?,
    private val model: String?,
    services: List<String>,
    revision: Int = 0,
    pkgVer: Int = 0
) {

    /**
     * Built once at construction and reused by every getPolicy call, so revision, services and
     * pkgVer cannot change afterwards.
     */
    private val requestBody = ServicePolicyService.RequestBody(revision, services, pkgVer)

    /**
     * Returns Retrofit's Single, which sends a new request on each subscription.
     */
    fun getPolicy(): Single<ServicePolicy> =
        serviceService.getPolicy(
            countryCode,
            appId,
            appVersion,
            salesCode,
            model,
            requestBody
        )
}
