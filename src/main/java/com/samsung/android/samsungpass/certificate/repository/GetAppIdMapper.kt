/*
 * Extracts spassAppId from a provider response and returns an empty string instead of null when it
 * is missing.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.passservice.di.model.ProviderResponse

// Lambda for getAppId
internal object GetAppIdMapper : (ProviderResponse) -> String? {
    override fun invoke(it: ProviderResponse): String? {
        return it.spassAppId ?: ""
    }
}
