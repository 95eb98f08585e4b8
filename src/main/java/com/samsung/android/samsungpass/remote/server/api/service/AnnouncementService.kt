/*
 * Declares one Retrofit GET for announcements, passing the last announcement timestamp and a count
 * as query parameters; the leading slash resolves from the host root.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetAnnouncementsResponse
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable

interface AnnouncementService {
    @GET("/p/v2/announcements")
    fun getAnnouncements(
        @Query("lastAnnouncementTimestamp") lastAnnouncementTimestamp: Long,
        @Query("count") count: Int
    ): Observable<GetAnnouncementsResponse>
}
