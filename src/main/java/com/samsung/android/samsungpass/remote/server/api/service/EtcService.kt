package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetServerCertificateResponse
import com.samsung.android.samsungpass.remote.server.api.model.PostRemoteAuthenticationResultRequest
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import sr.a_2
import sr.f_2
import sr.o_2
import sr.t_2
import reactive.flow.n_2

interface EtcService {
    /**
     * There are no parameters, so every call sends the same request.
     */
    @f_2("/p/v2/svrcert")
    fun getServerCertificate():  n_2<GetServerCertificateResponse>

    /**
     * The string "seid" is what is sent, not the Kotlin name seId. Both the seid and the body are
     * required.
     */
    @o_2("/p/v2/auth/remote/auth")
    fun postRemoteAuthenticationResult(
        @t_2("seid") seId: String,
        @a_2 body: PostRemoteAuthenticationResultRequest
    ): n_2<SPassDefaultResponse>
}
