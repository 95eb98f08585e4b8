package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetAppInfoResponse
import sr.f_2
import sr.t_2
import reactive.flow.n_2

interface AppService {
    /**
     * Callers that omit useCms send it as false. authnrTypes is a single String, not a list.
     */
    @f_2("/p/v2/app/info")
    fun getAppInfo(
        @t_2("lastAnnouncementTimestamp") lastAnnouncementTimestamp: Long,
        @t_2("appTimestamp") appTimestamp: Long,
        @t_2("siteTimestamp") siteTimestamp: Long,
        @t_2("authnrTypes") authnrTypes: String,
        @t_2("useCms") useCms: Boolean = false
    ): n_2<GetAppInfoResponse>
}
