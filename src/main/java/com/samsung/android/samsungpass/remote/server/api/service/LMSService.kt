package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.LMSRequest
import retrofit2.Response
import sr.a_2
import sr.j_2
import sr.o_2
import sr.s_2
import reactive.flow.u_2

interface LMSService {
    /**
     * The {userID} placeholder and the name on userId are the same string. Response<Void> gives
     * status and headers only, and no body is parsed.
     */
    @o_2("/v2/profile/user/user/{userID}/parent/message")
    fun postSendTextMessageToParent(
        @j_2 headerMap: Map<String, String>,
        @a_2 body: LMSRequest, @s_2("userID") userId: String
    ): u_2<Response<Void>>
}
