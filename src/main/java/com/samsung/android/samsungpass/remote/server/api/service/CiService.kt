package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.PostInitiateCISessionRequest
import com.samsung.android.samsungpass.remote.server.api.model.PostInitiateCISessionResponse
import com.samsung.android.samsungpass.remote.server.api.model.PostVerifyOTPValueRequest
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import sr.a_2
import sr.o_2
import reactive.flow.n_2

interface CiService {
    /**
     * The session response carries data, while OTP verification returns only the shared default
     * response.
     */
    @o_2("/p/v2/ci/init")
    fun postInitiateCISession(@a_2 body: PostInitiateCISessionRequest):
            n_2<PostInitiateCISessionResponse>

    /**
     * The body must carry whatever the OTP check needs; no other parameter is sent.
     */
    @o_2("/p/v2/ci/otp")
    fun postVerifyOTPValue(@a_2 body: PostVerifyOTPValueRequest):
            n_2<SPassDefaultResponse>
}
