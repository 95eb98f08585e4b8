/*
 * Adds the server's status 1 user keys to the repository's shared userKey list and returns that
 * same list.
 */
package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.passservice.passkey.PasskeyError
import com.samsung.android.samsungpass.passservice.passkey.PasskeyErrorSource
import com.samsung.android.samsungpass.remote.server.api.model.UserKey
import com.samsung.android.samsungpass.remote.server.api.model.UserKeysResponse

class UserKeyLoader(private val ignoreError: Boolean, private val repository: WelcomeRepositoryImpl) : (UserKeysResponse) -> MutableList<UserKey> {
    override fun invoke(userKeyResult: UserKeysResponse): MutableList<UserKey> {
        // Unless ignoreError is set, a null or empty key list throws a PasskeyError from
        // SAMSUNG_PASS_SERVER.
        if (!ignoreError && userKeyResult.userKeys.isNullOrEmpty()) {
            throw PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_SERVER, 10006)
        }
        userKeyResult.userKeys?.apply {
            // Keys are appended, so entries from earlier calls stay in the list.
            repository.userKey.addAll(
                    this.filter { it.status == 1 }
            )
        }
        return repository.userKey
    }
}
