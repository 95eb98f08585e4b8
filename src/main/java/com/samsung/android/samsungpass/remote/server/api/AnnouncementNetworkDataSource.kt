/*
 * Gets announcements added since the last recorded server time. After each response it moves that
 * recorded time forward, so repeated calls return only newer items.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.remote.server.api.model.GetAnnouncementsResponse
import com.samsung.android.samsungpass.remote.server.api.service.AnnouncementService
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

internal class AnnouncementNetworkDataSource @Inject constructor() : SPassServerManager<AnnouncementService>() {
    override val targetClass = AnnouncementService::class.java

    fun getAnnouncements(count: Int): Observable<GetAnnouncementsResponse> {
        return request {
            // On the first run the key is missing and 0 is sent, which requests announcements from
            // the start. `count` is passed to the server without change.
            passService.getAnnouncements(
                SPassPref.getLong("last_announcement_time", 0L),
                count
            ).map {
                // Saving the server's timestamp rather than the device clock keeps the next query
                // in line with server time. AppNetworkDataSource also reads this key.
                SPassPref.set("last_announcement_time", it.serverTimestamp)
                it
            }
        }
    }
}
