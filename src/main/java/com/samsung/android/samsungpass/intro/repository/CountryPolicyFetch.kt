/*
 * Turns a country policy response into a Single that emits its country map, after logging the
 * version and countries at debug level.
 */
package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.remote.server.api.model.Country
import com.samsung.android.samsungpass.remote.server.api.model.CountryPolicyResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

object CountryPolicyFetch : (CountryPolicyResponse) -> SingleSource<Map<String, Country>> {
    override operator fun invoke(response: CountryPolicyResponse): SingleSource<Map<String, Country>> {
        AppLog.d("WelcomeRepository", "version : ${response.version} / countries : ${response.countries}")

        // The map is emitted unchanged, and the create block runs again for each subscriber.
        return Single.create { emitter ->
            emitter.onSuccess(response.countries)
        }
    }
}
