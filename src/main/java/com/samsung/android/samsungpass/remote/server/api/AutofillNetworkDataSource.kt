/*
 * Looks up a card issuer from a card BIN through the autofill service. It uses the inherited
 * `request` block and keeps a lazily created singleton.
 */
package com.samsung.android.samsungpass.remote.server.api

import com.samsung.android.samsungpass.remote.server.api.service.AutofillService
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

class AutofillNetworkDataSource @Inject constructor() : SPassServerManager<AutofillService>() {
    override val targetClass = AutofillService::class.java

    fun getCardIssuer(bin: String): Observable<String> {
        return request {
            // Only the issuer field of the response is passed on, so callers receive a plain
            // String.
            passService.getCardIssuer(bin).map { it.issuer }
        }
    }

    companion object {
        private var localInstance: AutofillNetworkDataSource? = null

        @JvmStatic
        val instance: AutofillNetworkDataSource
            get() {
                if (localInstance == null) {
                    localInstance = AutofillNetworkDataSource()
                }
                return localInstance!!
            }
    }
}
