package com.samsung.android.samsungpass.certificate.repository

import reactive.flow.o_2

internal class EmitTrueOnErrorFunction(
    private val emitter: o_2<Boolean>
) : Function1<Throwable, Unit> {
    override operator fun invoke(e: Throwable) {
        // Any error is reported as true, the same value an ACTIVE status gives.
        emitter.f(true)
        emitter.b()
    }
}
