/*
 * Declares one Retrofit POST whose userID path segment is filled from userId. Wrapping in
 * Response<Void> gives callers status and headers with no body parsed, and non-2xx replies arrive
 * as a Response rather than an error.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.LMSRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import io.reactivex.rxjava3.core.Single

interface LMSService {
    @POST("/v2/profile/user/user/{userID}/parent/message")
    fun postSendTextMessageToParent(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: LMSRequest, @Path("userID") userId: String
    ): Single<Response<Void>>
}
