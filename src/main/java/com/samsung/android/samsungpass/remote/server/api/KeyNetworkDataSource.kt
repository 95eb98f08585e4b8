/*
 * Builds the request bodies for user key calls on KeyService and hands each call to a request
 * block inherited with SPassServerManager. The delete calls wrap a type and, where given, a hash;
 * the two post calls wrap keys, device certificate chains, an algorithm name, the signed data and
 * its signature. A companion getter caches one lazily built instance.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.remote.server.api.model.DeleteEncryptedUserKeyBody
import com.samsung.android.samsungpass.remote.server.api.model.DeleteUserKeyBody
import com.samsung.android.samsungpass.remote.server.api.model.PostUserKeyHashBody
import com.samsung.android.samsungpass.remote.server.api.model.PostUserKeysBody
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import com.samsung.android.samsungpass.remote.server.api.model.UserKey
import com.samsung.android.samsungpass.remote.server.api.model.UserKeysResponse
import com.samsung.android.samsungpass.remote.server.api.service.KeyService
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

class KeyNetworkDataSource @Inject constructor() : SPassServerManager<KeyService>() {
    override val targetClass = KeyService::class.java

    /**
     * Only the key encryption key type goes into the body; nothing else picks the key to remove.
     */
    fun deleteEncryptedUserKey(keyEncryptionKeyType: Int): Observable<SPassDefaultResponse> =
        request { passService.deleteEncryptedUserKey(DeleteEncryptedUserKeyBody(keyEncryptionKeyType)) }

    /**
     * The body pairs the user key type with its hash; both go to the server unchecked here.
     */
    fun deleteUserKey(userKeyType: Int, hash: String): Observable<SPassDefaultResponse> =
        request { passService.deleteUserKey(DeleteUserKeyBody(userKeyType, hash)) }

    fun getUserKeys(): Observable<UserKeysResponse> = request { passService.getUserKeys() }

    fun postUserKeyHash(
        userKey: UserKey,
        deviceCertChains: List<String>,
        signAlgorithm: String,
        signData: String,
        signature: String
    ): Observable<SPassDefaultResponse> =
        request {
            // All five arguments go into PostUserKeyHashBody in the order received, so swapping
            // signData and signature would not be caught here.
            passService.postUserKeyHash(
                PostUserKeyHashBody(
                    userKey,
                    deviceCertChains,
                    signAlgorithm,
                    signData,
                    signature
                )
            )
        }

    fun postUserKeys(
        userKeys: List<UserKey>,
        deviceCertChains: List<String>,
        algorithm: String,
        signData: String,
        signature: String
    ): Observable<SPassDefaultResponse> =
        request {
            // Same shape as postUserKeyHash but with a list of keys; an empty list is passed
            // through as is.
            passService.postUserKeys(
                PostUserKeysBody(
                    userKeys,
                    deviceCertChains,
                    algorithm,
                    signData,
                    signature
                )
            )
        }

    companion object {
        private var localInstance: KeyNetworkDataSource? = null

        @JvmStatic
        val instance: KeyNetworkDataSource
            get() {
                // Builds on first access and then returns the cached instance.
                return localInstance ?: KeyNetworkDataSource().also { localInstance = it }
            }
    }
}
