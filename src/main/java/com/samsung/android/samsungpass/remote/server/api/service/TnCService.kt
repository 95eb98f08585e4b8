package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.AcceptTermsAndConditionRequest
import com.samsung.android.samsungpass.remote.server.api.model.GetTermsAndConditionPartnerResponse
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import sr.a_2
import sr.f_2
import sr.o_2
import sr.t_2
import reactive.flow.n_2

interface TnCService {
    /**
     * siteId and appId are both nullable, so either may be left null. The same path serves
     * postAcceptTermsAndConditionPartner.
     */
    @f_2("/p/v2/tnc/prtnr")
    fun getTermsAndConditionPartner(
        @t_2("siteId") siteId: String?,
        @t_2("appId") appId: String?
    ): n_2<GetTermsAndConditionPartnerResponse>

    @o_2("/p/v2/tnc/prtnr")
    fun postAcceptTermsAndConditionPartner(@a_2 body: AcceptTermsAndConditionRequest):
        n_2<SPassDefaultResponse>
}
