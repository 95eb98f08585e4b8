package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.DeleteEncryptedUserKeyBody
import com.samsung.android.samsungpass.remote.server.api.model.DeleteUserKeyBody
import com.samsung.android.samsungpass.remote.server.api.model.PostUserKeyHashBody
import com.samsung.android.samsungpass.remote.server.api.model.PostUserKeysBody
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import com.samsung.android.samsungpass.remote.server.api.model.UserKeysResponse
import sr.a_2
import sr.f_2
import sr.h_2
import sr.o_2
import reactive.flow.n_2

interface KeyService {
    /**
     * The four key paths here have no leading slash, unlike most other services.
     */
    @f_2("account/v1/keys/user")
    fun getUserKeys(): n_2<UserKeysResponse>

    /**
     * This POST shares its path with getUserKeys and deleteUserKey.
     */
    @o_2("account/v1/keys/user")
    fun postUserKeys(@a_2 postUserKeysBody: PostUserKeysBody): n_2<SPassDefaultResponse>

    @o_2("account/v1/keys/user/hash")
    fun postUserKeyHash(@a_2 postUserKeyHashBody: PostUserKeyHashBody): n_2<SPassDefaultResponse>

    /**
     * The method and path are given as named arguments with hasBody = true, so this delete call
     * carries deleteUserKeyBody.
     */
    @h_2(method = "DELETE", path = "account/v1/keys/user", hasBody = true)
    fun deleteUserKey(@a_2 deleteUserKeyBody: DeleteUserKeyBody): n_2<SPassDefaultResponse>

    /**
     * This works the same way as deleteUserKey, but on the encrypted-keys sub-path.
     */
    @h_2(method = "DELETE", path = "account/v1/keys/user/encrypted-keys", hasBody = true)
    fun deleteEncryptedUserKey(@a_2 deleteEncryptedUserKeyBody: DeleteEncryptedUserKeyBody): n_2<SPassDefaultResponse>
}
