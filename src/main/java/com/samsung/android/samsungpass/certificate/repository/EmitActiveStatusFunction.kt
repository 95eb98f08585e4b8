package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.passservice.di.model.GetDigitalIdResponse

import reactive.flow.o_2

internal class EmitActiveStatusFunction(
    private val emitter: o_2<Boolean>
) : Function1<GetDigitalIdResponse, Unit> {
    override operator fun invoke(response: GetDigitalIdResponse) {
        // Only an exact, case-sensitive "ACTIVE" gives true; any other status, including null,
        // gives false.
        emitter.f("ACTIVE" == response.status)
        emitter.b()
    }
}
