package com.samsung.android.samsungpass.remote.server.api.service

import com.samsung.android.samsungpass.remote.server.api.model.GetPolicyFeaturesResponse
import com.samsung.android.samsungpass.remote.server.api.model.GetPolicyResponse
import sr.f_2
import sr.s_2
import sr.u_2
import reactive.flow.n_2

interface PolicyService {
    /**
     * The whole path is the {policyContent} placeholder, so the caller supplies the entire
     * endpoint. It is flagged encoded = true, while the options map is flagged encoded = false.
     */
    @f_2("{policyContent}")
    fun getPolicy(
        @s_2(
            value = "policyContent",
            encoded = true
        ) policyContent: String,
        @u_2(encoded = false) options: Map<String, String>
    ): n_2<GetPolicyResponse>

    @f_2("/policy/v1/features")
    fun getPolicyFeatures(): n_2<GetPolicyFeaturesResponse>
}
