/*
 * Builds a map from the provider's terms keys to matching agreements, storing an agreement under
 * every key whose value equals its type. If the provider has no termsType map, the result is
 * empty.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.passservice.di.model.Agreement
import com.samsung.android.samsungpass.passservice.di.model.AgreementResponse
import com.samsung.android.samsungpass.passservice.di.model.ProviderResponse

// Lambda for getSamsungTerms
internal class GetSamsungTermsMapper(
    private val provider: ProviderResponse
) : (AgreementResponse) -> HashMap<String, Agreement> {
    override fun invoke(allAgreement: AgreementResponse): HashMap<String, Agreement> {
        val terms = HashMap<String, Agreement>()
        // Agreements are scanned in order, so when two share a type the later one overwrites the
        // earlier under each matching key.
        for (agreement in allAgreement.agreements) {
            this.provider.termsType?.entries?.forEach { entry ->
                if (agreement.type == entry.value) {
                    terms[entry.key] = agreement
                }
            }
        }
        return terms
    }
}
