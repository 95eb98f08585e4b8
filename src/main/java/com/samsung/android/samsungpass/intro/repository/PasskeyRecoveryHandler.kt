/*
 * Takes a stream of errors and maps each one either to a passkey deletion through the repository
 * or to a rethrow.
 */
package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.remote.server.SPassServerErrorUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

class PasskeyRecoveryHandler(
        private val repository: WelcomeRepositoryImpl) : (Observable<Throwable>) -> ObservableSource<Boolean> {
    override fun invoke(frThrowable: Observable<Throwable>): ObservableSource<Boolean> {
        return frThrowable.flatMap { error ->
            if (with(SPassServerErrorUtils) { error.needToDeleteUserKey }) {
                repository.deletePasskey(false)
            } else {
                // Throwing inside flatMap turns into onError, ending the returned stream.
                throw error
            }
        }
    }
}
