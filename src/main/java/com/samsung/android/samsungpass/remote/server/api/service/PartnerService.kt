/*
 * Declares two paged Retrofit GETs, for partner apps and partner sites, that take identical
 * parameters and differ only in path and response type.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetPartnerAppList
import com.samsung.android.samsungpass.remote.server.api.model.GetPartnerSiteList
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable

interface PartnerService {
    /**
     * Kotlin parameter names differ from the query keys: pageNumber is sent as pageNum and
     * lastTimeStamp as lastTimestamp.
     */
    @GET("/p/v2/partners/app")
    fun getPartnerAppList(
        @Query("authnrTypes") authnrTypes: String,
        @Query("lastTimestamp") lastTimeStamp: Long,
        @Query("pageNum") pageNumber: Int,
        @Query("count") count: Int
    ): Observable<GetPartnerAppList>

    @GET("/p/v2/partners/site")
    fun getPartnerSiteList(
        @Query("authnrTypes") authnrTypes: String,
        @Query("lastTimestamp") lastTimeStamp: Long,
        @Query("pageNum") pageNumber: Int,
        @Query("count") count: Int
    ): Observable<GetPartnerSiteList>
}
