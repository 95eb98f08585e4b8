package com.samsung.android.samsungpass.certificate.repository

import reactive.flow.o_2

internal class StartIssuingSuccessHandler(
    private val emitter: o_2<Boolean>
) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        // The received value, even null or false, is ignored. True is always emitted.
        emitter.f(true)
        emitter.b()
    }
}
