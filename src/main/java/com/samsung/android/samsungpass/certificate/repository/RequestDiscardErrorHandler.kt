/*
 * Logs a discard failure, then turns DIError code 126400 into true and rethrows every other
 * throwable.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.passservice.di.error.DIError

internal object RequestDiscardErrorHandler : Function1<Throwable, Boolean> {
    override fun invoke(it: Throwable): Boolean {
        PSLog.e("CertificateRepository", "requestToDiscardWithToken error : $it")
        // A throwable that is not a DIError gives a null code, so it falls to the else branch.
        return when ((it as? DIError)?.errorCode) {
            // error code 126400 is treated as a completed discard
            126400 -> true
            else -> {
                throw it
            }
        }
    }
}
