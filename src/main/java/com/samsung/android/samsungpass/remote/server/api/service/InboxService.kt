/*
 * Declares Retrofit calls to fetch inbox messages, limited by maxCount and ordered by orderBy, and
 * to delete messages by passing lastMsgId; both share one path and differ only in HTTP method.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetInboxResponse
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable

interface InboxService {
    @GET("/p/v2/inbox")
    fun getInboxMessages(
        @Query("maxCount") maxCount: Int,
        @Query("orderBy") orderBy: String
    ): Observable<GetInboxResponse>

    @DELETE("/p/v2/inbox")
    fun removeInboxMessages(@Query("lastMsgId") lastMessageId: Long): Observable<SPassDefaultResponse>
}
