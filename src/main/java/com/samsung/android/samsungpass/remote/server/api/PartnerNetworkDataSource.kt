/*
 * Fetches paged partner app and site lists from the pass server. Each method passes its arguments
 * unchanged to the matching PartnerService call, inside the block given to SPassServerManager's
 * request helper, and returns the resulting Observable. A single instance is created on first use
 * and shared through the companion.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.remote.server.api.model.GetPartnerAppList
import com.samsung.android.samsungpass.remote.server.api.model.GetPartnerSiteList
import com.samsung.android.samsungpass.remote.server.api.service.PartnerService

import io.reactivex.rxjava3.core.Observable

class PartnerNetworkDataSource : SPassServerManager<PartnerService>() {
    companion object {
        private var localInstance: PartnerNetworkDataSource? = null

        @JvmStatic
        val instance: PartnerNetworkDataSource
            get() {
                // Created on the first read of instance; later reads return the same object.
                if (localInstance == null) {
                    localInstance = PartnerNetworkDataSource()
                }
                return localInstance!!
            }
    }
    /**
     * The service class handed to SPassServerManager as its target.
     */
    override val targetClass: Class<PartnerService> = PartnerService::class.java

    /**
     * The four arguments go to PartnerService in the same order; this class neither checks nor
     * changes them.
     */
    fun getPartnerAppList(authnrTypes: String, lastTimeStamp: Long, pageNumber: Int, count: Int)
    : Observable<GetPartnerAppList> {
        return request {
            passService.getPartnerAppList(authnrTypes, lastTimeStamp, pageNumber, count)
        }
    }

    /**
     * Same as the app list, but calls the site list endpoint.
     */
    fun getPartnerSiteList(authnrTypes: String, lastTimeStamp: Long, pageNumber: Int, count: Int)
    : Observable<GetPartnerSiteList> {
        return request {
            passService.getPartnerSiteList(authnrTypes, lastTimeStamp, pageNumber, count)
        }
    }
}
