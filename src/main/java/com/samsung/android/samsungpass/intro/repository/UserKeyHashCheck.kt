package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.remote.server.api.model.UserKeysResponse
import reactive.flow.n_2
import reactive.flow.q_2

/**
 * Check hash for [WelcomeRepositoryImpl.updateKeyHash]
 *
 * Ignores the given error when the user key of type 1 already has a hash,
 * otherwise passes the error on.
 * @see WelcomeRepositoryImpl.updateKeyHash
 */
internal class UserKeyHashCheck(
    private val error: Throwable
) : (UserKeysResponse) -> q_2<Boolean> {
    override fun invoke(response: UserKeysResponse): q_2<Boolean> {
        // A null or empty hash counts as missing, and so does a null userKeys list.
        val existKeyHash =
            response.userKeys?.first {
                it.userKeyType == 1
            }?.hash.isNullOrEmpty().not()

        if (existKeyHash) {
            AppLog.i("WelcomeRepository", "Already key hash exists : ignore error")
            return n_2.g0(true)
        }
        // Without a hash, the error given to the constructor is returned as it is, not a new one.
        return n_2.O(error)
    }
}
