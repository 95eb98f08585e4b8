package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetAnnouncementsResponse
import sr.f_2
import sr.t_2
import reactive.flow.n_2

interface AnnouncementService {
    /**
     * count bounds how many announcements come back; lastAnnouncementTimestamp marks where to
     * start.
     */
    @f_2("/p/v2/announcements")
    fun getAnnouncements(
        @t_2("lastAnnouncementTimestamp") lastAnnouncementTimestamp: Long,
        @t_2("count") count: Int
    ): n_2<GetAnnouncementsResponse>
}
