/*
 * Counts a discard response as successful when rcode is zero, and also when it is null.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.passservice.di.model.DefaultDiResponse

internal object RequestDiscardSuccessCheck : Function1<DefaultDiResponse, Boolean> {
    override fun invoke(it: DefaultDiResponse) = (it.rcode ?: 0) == 0
}
