/*
 * Success handler for issuing that ignores the value, emits true and then completes the emitter.
 */
package com.samsung.android.samsungpass.certificate.repository

import io.reactivex.rxjava3.core.ObservableEmitter

internal class StartIssuingSuccessHandler(
    private val emitter: ObservableEmitter<Boolean>
) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        emitter.onNext(true)
        emitter.onComplete()
    }
}
