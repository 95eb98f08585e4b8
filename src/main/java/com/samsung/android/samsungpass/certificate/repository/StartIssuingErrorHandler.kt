package com.samsung.android.samsungpass.certificate.repository

import reactive.flow.o_2

internal class StartIssuingErrorHandler(
    private val repository: CertificateRepositoryImpl,
    private val emitter: o_2<Boolean>
) : Function1<Throwable?, Unit> {

    override fun invoke(e: Throwable?) {
        // Local data is cleared before false is emitted, whatever the error, even null.
        repository.deleteLocalData()
        emitter.f(false)
        emitter.b()
    }
}
