package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetCardIssuerResponse
import sr.f_2
import sr.t_2
import reactive.flow.n_2

interface AutofillService {
    /**
     * bin is a String, so any leading zeros are kept.
     */
    @f_2("autofill/v1/card/issuer")
    fun getCardIssuer(@t_2("bin") bin: String): n_2<GetCardIssuerResponse>
}
