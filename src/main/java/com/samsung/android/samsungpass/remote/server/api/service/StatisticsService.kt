package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.StatisticsRequest
import com.samsung.android.samsungpass.remote.server.api.model.StatisticsResponse
import sr.a_2
import sr.o_2
import reactive.flow.n_2

interface StatisticsService {
    /**
     * This returns StatisticsResponse rather than the shared SPassDefaultResponse.
     */
    @o_2("/stats/v1/actions")
    fun postSendLog(@a_2 body: StatisticsRequest): n_2<StatisticsResponse>
}
