/*
 * Declares two Retrofit POSTs for a CI session: one initiates it and returns
 * PostInitiateCISessionResponse, the other submits an OTP value and returns the shared
 * SPassDefaultResponse. Both paths start with a slash, so they resolve from the host root.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.PostInitiateCISessionRequest
import com.samsung.android.samsungpass.remote.server.api.model.PostInitiateCISessionResponse
import com.samsung.android.samsungpass.remote.server.api.model.PostVerifyOTPValueRequest
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Observable

interface CiService {
    @POST("/p/v2/ci/init")
    fun postInitiateCISession(@Body body: PostInitiateCISessionRequest):
            Observable<PostInitiateCISessionResponse>

    @POST("/p/v2/ci/otp")
    fun postVerifyOTPValue(@Body body: PostVerifyOTPValueRequest):
            Observable<SPassDefaultResponse>
}
