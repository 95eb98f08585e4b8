/*
 * Declares Retrofit endpoints to read, upload, register a hash of and delete user keys, resolved
 * under the base URL's path. Both deletes carry request bodies, which the plain DELETE annotation
 * does not allow.
 */
package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.DeleteEncryptedUserKeyBody
import com.samsung.android.samsungpass.remote.server.api.model.DeleteUserKeyBody
import com.samsung.android.samsungpass.remote.server.api.model.PostUserKeyHashBody
import com.samsung.android.samsungpass.remote.server.api.model.PostUserKeysBody
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import com.samsung.android.samsungpass.remote.server.api.model.UserKeysResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Observable

interface KeyService {
    @GET("account/v1/keys/user")
    fun getUserKeys(): Observable<UserKeysResponse>

    @POST("account/v1/keys/user")
    fun postUserKeys(@Body postUserKeysBody: PostUserKeysBody): Observable<SPassDefaultResponse>

    @POST("account/v1/keys/user/hash")
    fun postUserKeyHash(@Body postUserKeyHashBody: PostUserKeyHashBody): Observable<SPassDefaultResponse>

    @HTTP(method = "DELETE", path = "account/v1/keys/user", hasBody = true)
    fun deleteUserKey(@Body deleteUserKeyBody: DeleteUserKeyBody): Observable<SPassDefaultResponse>

    /**
     * Same body-carrying DELETE, aimed at the encrypted-keys subpath.
     */
    @HTTP(method = "DELETE", path = "account/v1/keys/user/encrypted-keys", hasBody = true)
    fun deleteEncryptedUserKey(@Body deleteEncryptedUserKeyBody: DeleteEncryptedUserKeyBody): Observable<SPassDefaultResponse>
}
