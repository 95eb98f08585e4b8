package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.remote.server.SPassServerErrorUtils
import reactive.flow.n_2
import reactive.flow.q_2

class PasskeyRecoveryHandler(
        private val repository: WelcomeRepositoryImpl) : (n_2<Throwable>) -> q_2<Boolean> {
    override fun invoke(frThrowable: n_2<Throwable>): q_2<Boolean> {
        // Only errors accepted by getNeedToDeleteUserKey lead to deletePasskey(false); any other
        // error is rethrown unchanged.
        return frThrowable.S { error ->
            if (SPassServerErrorUtils.getNeedToDeleteUserKey(error)) {
                repository.deletePasskey(false)
            } else {
                throw error
            }
        }
    }
}
