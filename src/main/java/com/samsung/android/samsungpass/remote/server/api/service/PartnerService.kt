package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetPartnerAppList
import com.samsung.android.samsungpass.remote.server.api.model.GetPartnerSiteList
import sr.f_2
import sr.t_2
import reactive.flow.n_2

interface PartnerService {
    /**
     * This takes the same four parameters as getPartnerSiteList. Paging uses pageNum and count,
     * and lastTimestamp limits results to entries newer than it.
     */
    @f_2("/p/v2/partners/app")
    fun getPartnerAppList(
        @t_2("authnrTypes") authnrTypes: String,
        @t_2("lastTimestamp") lastTimeStamp: Long,
        @t_2("pageNum") pageNumber: Int,
        @t_2("count") count: Int
    ): n_2<GetPartnerAppList>

    /**
     * This mirrors getPartnerAppList but returns GetPartnerSiteList.
     */
    @f_2("/p/v2/partners/site")
    fun getPartnerSiteList(
        @t_2("authnrTypes") authnrTypes: String,
        @t_2("lastTimestamp") lastTimeStamp: Long,
        @t_2("pageNum") pageNumber: Int,
        @t_2("count") count: Int
    ): n_2<GetPartnerSiteList>
}
