/*
 * Turns the provision key update server callback into a Single result: a response emits true and
 * an error response fails the Single with the given SPassApiError. The response body itself is not
 * read.
 */
package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.remote.server.SPassApiAppListener
import com.samsung.android.samsungpass.remote.server.SPassApiUpdateProvisionKey
import com.samsung.android.samsungpass.remote.server.error.SPassApiError
import io.reactivex.rxjava3.core.SingleEmitter

class ProvisionKeyUpdateListener(
    private val emitter: SingleEmitter<Boolean>,
) : SPassApiAppListener<SPassApiUpdateProvisionKey.Resp> {

    override fun onResponse(response: SPassApiUpdateProvisionKey.Resp) {
        AppLog.i("WelcomeRepository", "flow: requestProvisionKeyUpdate success")
        emitter.onSuccess(true)
    }

    override fun onErrorResponse(error: SPassApiError) {
        AppLog.i("WelcomeRepository", "flow: requestProvisionKeyUpdate error : $error")
        // Failing rather than emitting false lets subscribers see the server error itself.
        emitter.onError(error)
    }
}
