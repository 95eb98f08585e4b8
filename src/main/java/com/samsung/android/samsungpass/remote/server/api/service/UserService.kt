package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetUserStatusResponse
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import com.samsung.android.samsungpass.remote.server.api.model.SignInRequest
import com.samsung.android.samsungpass.remote.server.api.model.SignInResponse
import com.samsung.android.samsungpass.remote.server.api.model.SignUpRequest
import com.samsung.android.samsungpass.remote.server.api.model.SignUpResponse
import com.samsung.android.samsungpass.remote.server.api.model.UpdateUserTncRequest
import gp.g0_2
import request.RequestMarker
import retrofit2.Call
import sr.a_2
import sr.b_2
import sr.f_2
import sr.j_2
import sr.o_2
import sr.s_2
import sr.t_2
import reactive.flow.n_2

interface UserService {
    /**
     * This returns a retrofit2 Call rather than n_2. Nothing is sent until the caller executes or
     * enqueues it.
     */
    @f_2("/account/v2/users")
    fun getUsers(
        @t_2("uid") uid: String,
        @t_2("nonce") nonce: String
    ): Call<g0_2>

    /**
     * Uses account/v2, like getUsers and postSignUp, while postSignIn uses account/v1.
     */
    @f_2("/account/v2/users/status")
    @RequestMarker
    fun getUserStatus(
        @t_2("nonce") nonce: String
    ): n_2<GetUserStatusResponse>

    /**
     * enableRejectPolicy is required and is sent as a Boolean, never omitted.
     */
    @o_2("/account/v2/users/signup")
    fun postSignUp(
        @j_2 headerMap: Map<String, String>,
        @a_2 body: SignUpRequest,
        @t_2("enableRejectPolicy") enableRejectPolicy: Boolean
    ): n_2<SignUpResponse>

    /**
     * The final path segment is the {passOrWallet} placeholder, named the same as on passOrWallet.
     */
    @o_2("/account/v1/signin/{passOrWallet}")
    fun postSignIn(
        @j_2 headerMap: Map<String, String>,
        @a_2 body: SignInRequest,
        @s_2("passOrWallet") passOrWallet: String
    ): n_2<SignInResponse>

    @o_2("/p/v2/users/tnc")
    fun postUpdateUserTnc(@a_2 body: UpdateUserTncRequest): n_2<SPassDefaultResponse>

    /**
     * This takes no arguments.
     */
    @b_2("/p/v2/users")
    fun deleteUser(): n_2<SPassDefaultResponse>
}
