/*
 * Failure handler for issuing that deletes local data, then emits false and completes instead of
 * passing on an error.
 */
package com.samsung.android.samsungpass.certificate.repository

import io.reactivex.rxjava3.core.ObservableEmitter

internal class StartIssuingErrorHandler(
    private val repository: CertificateRepositoryImpl,
    private val emitter: ObservableEmitter<Boolean>
) : Function1<Throwable?, Unit> {

    override fun invoke(e: Throwable?) {
        repository.deleteLocalData()
        emitter.onNext(false)
        emitter.onComplete()
    }
}
