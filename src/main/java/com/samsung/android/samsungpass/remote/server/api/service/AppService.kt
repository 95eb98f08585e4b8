/*
 * Declares a Retrofit GET for app info keyed by three timestamps and an authnrTypes string; useCms
 * defaults to false, so callers that omit it still send useCms=false as a query parameter.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetAppInfoResponse
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable

interface AppService {
    @GET("/p/v2/app/info")
    fun getAppInfo(
        @Query("lastAnnouncementTimestamp") lastAnnouncementTimestamp: Long,
        @Query("appTimestamp") appTimestamp: Long,
        @Query("siteTimestamp") siteTimestamp: Long,
        @Query("authnrTypes") authnrTypes: String,
        @Query("useCms") useCms: Boolean = false
    ): Observable<GetAppInfoResponse>
}
