/*
 * Declares one Retrofit POST that sends a StatisticsRequest body and emits the StatisticsResponse
 * once subscribed.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.StatisticsRequest
import com.samsung.android.samsungpass.remote.server.api.model.StatisticsResponse
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Observable

interface StatisticsService {
    @POST("/stats/v1/actions")
    fun postSendLog(@Body body: StatisticsRequest): Observable<StatisticsResponse>
}
