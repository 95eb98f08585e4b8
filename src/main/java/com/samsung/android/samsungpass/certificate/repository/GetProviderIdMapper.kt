/*
 * Returns the provider id from a provider response; an empty id yields an empty string and other
 * values pass through unchanged.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.passservice.di.model.ProviderResponse

// Lambda for getProviderId
internal object GetProviderIdMapper : (ProviderResponse) -> String? {
    override fun invoke(response: ProviderResponse): String? {
        return response.providerId.ifEmpty { "" }
    }
}
