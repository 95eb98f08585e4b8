/*
 * An error callback for the same kind of emitter. Any Throwable is reported as true and the stream
 * then completes, so subscribers never receive onError.
 */
package com.samsung.android.samsungpass.certificate.repository

import io.reactivex.rxjava3.core.ObservableEmitter

internal class EmitTrueOnErrorFunction(
    private val emitter: ObservableEmitter<Boolean>
) : Function1<Throwable, Unit> {
    override operator fun invoke(e: Throwable) {
        emitter.onNext(true)
        emitter.onComplete()
    }
}
