package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.remote.server.api.model.UserKeysResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

/**
 * Check hash for [WelcomeRepositoryImpl.updateKeyHash]
 *
 * Ignores the given error when the user key of type 1 already has a hash,
 * otherwise passes the error on.
 * @see WelcomeRepositoryImpl.updateKeyHash
 */
internal class UserKeyHashCheck(
    private val error: Throwable
) : (UserKeysResponse) -> ObservableSource<Boolean> {
    override fun invoke(response: UserKeysResponse): ObservableSource<Boolean> {
        // A null or empty hash counts as missing, and so does a null userKeys list.
        val existKeyHash =
            response.userKeys?.firstOrNull {
                it.userKeyType == 1
            }?.hash.isNullOrEmpty().not()

        if (existKeyHash) {
            AppLog.i("WelcomeRepository", "Already key hash exists : ignore error")
            return Observable.just(true)
        }
        // Without a hash, the error given to the constructor is returned as it is, not a new one.
        return Observable.error(error)
    }
}
