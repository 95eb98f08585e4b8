/*
 * A success callback that bridges a GetDigitalIdResponse into an emitter. It emits true only when
 * status is exactly "ACTIVE" and false for null or any other status, then completes.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.passservice.di.model.GetDigitalIdResponse

import io.reactivex.rxjava3.core.ObservableEmitter

internal class EmitActiveStatusFunction(
    private val emitter: ObservableEmitter<Boolean>
) : Function1<GetDigitalIdResponse, Unit> {
    override operator fun invoke(response: GetDigitalIdResponse) {
        emitter.onNext("ACTIVE" == response.status)
        emitter.onComplete()
    }
}
