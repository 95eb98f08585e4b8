/*
 * Declares Retrofit endpoints for user lookup, status, sign-up, sign-in, terms updates and
 * deletion. All but one return an Observable that sends on subscription; getUsers hands back an
 * unparsed ResponseBody, leaving parsing to the caller.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetUserStatusResponse
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import com.samsung.android.samsungpass.remote.server.api.model.SignInRequest
import com.samsung.android.samsungpass.remote.server.api.model.SignInResponse
import com.samsung.android.samsungpass.remote.server.api.model.SignUpRequest
import com.samsung.android.samsungpass.remote.server.api.model.SignUpResponse
import com.samsung.android.samsungpass.remote.server.api.model.UpdateUserTncRequest
import okhttp3.ResponseBody
import request.RequestMarker
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable

interface UserService {
    /**
     * This returns a retrofit2 Call rather than Observable. Nothing is sent until the caller executes or
     * enqueues it.
     */
    @GET("/account/v2/users")
    fun getUsers(
        @Query("uid") uid: String,
        @Query("nonce") nonce: String
    ): Call<ResponseBody>

    @GET("/account/v2/users/status")
    @RequestMarker
    fun getUserStatus(
        @Query("nonce") nonce: String
    ): Observable<GetUserStatusResponse>

    /**
     * enableRejectPolicy goes in the URL query, the sign-up data in the body and extra headers in
     * headerMap.
     */
    @POST("/account/v2/users/signup")
    fun postSignUp(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: SignUpRequest,
        @Query("enableRejectPolicy") enableRejectPolicy: Boolean
    ): Observable<SignUpResponse>

    /**
     * passOrWallet fills one path segment, so the signin endpoint is chosen per call by that
     * value; Retrofit percent-encodes it, so a slash in it would not add a segment.
     */
    @POST("/account/v1/signin/{passOrWallet}")
    fun postSignIn(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: SignInRequest,
        @Path("passOrWallet") passOrWallet: String
    ): Observable<SignInResponse>

    @POST("/p/v2/users/tnc")
    fun postUpdateUserTnc(@Body body: UpdateUserTncRequest): Observable<SPassDefaultResponse>

    @DELETE("/p/v2/users")
    fun deleteUser(): Observable<SPassDefaultResponse>
}
