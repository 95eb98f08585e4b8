/*
 * Reads and accepts partner terms and conditions through the TnCService proxy. Unlike the other
 * data sources, its calls go through passService and do not pass a base URL. An empty siteId or
 * appId is sent as null, so a caller can identify the partner by a site id, an app id or both.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.remote.server.api.model.AcceptTermsAndConditionRequest
import com.samsung.android.samsungpass.remote.server.api.model.GetTermsAndConditionPartnerResponse
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import com.samsung.android.samsungpass.remote.server.api.service.TnCService

import io.reactivex.rxjava3.core.Observable

class TncNetworkDataSource : SPassServerManager<TnCService>() {
    companion object {
        private var localInstance: TncNetworkDataSource? = null

        @JvmStatic
        val instance: TncNetworkDataSource
            get() {
                // Created on first access, and later calls return the same object.
                if (localInstance == null) {
                    localInstance = TncNetworkDataSource()
                }
                return localInstance!!
            }
    }
    override val targetClass: Class<TnCService> = TnCService::class.java

    fun getTermsAndConditionPartner(siteId: String, appId: String)
    : Observable<GetTermsAndConditionPartnerResponse> {
        return request {
            // takeIf maps an empty string to null, so an empty id is passed to the service as
            // null.
            passService.getTermsAndConditionPartner(siteId.takeIf { it.isNotEmpty() }, appId.takeIf { it.isNotEmpty() })
        }
    }

    fun postAcceptTermsAndConditionPartner(siteId: String, appId: String, version: String)
    : Observable<SPassDefaultResponse> {
        return request {
            // The accepted version is always sent as given, even when it is empty, and the fourth
            // field of the request is always null here.
            passService.postAcceptTermsAndConditionPartner(
                AcceptTermsAndConditionRequest(
                    siteId.takeIf { it.isNotEmpty() },
                    appId.takeIf { it.isNotEmpty() },
                    version,
                    null,
                )
            )
        }
    }
}
