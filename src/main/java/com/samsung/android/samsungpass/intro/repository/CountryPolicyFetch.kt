package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.remote.server.api.model.CountryPolicyResponse
import reactive.flow.u_2
import reactive.flow.y_2

object CountryPolicyFetch : (CountryPolicyResponse) -> y_2<MutableList<String>> {
    override operator fun invoke(response: CountryPolicyResponse): y_2<MutableList<String>> {
        // Version is only logged; response.countries is the sole value handed to onSuccess, so
        // nothing else reaches the caller.
        AppLog.d("WelcomeRepository", "version : ${response.version} / countries : ${response.countries}")

        return u_2.e { emitter ->
            emitter.onSuccess(response.countries)
        }
    }
}
