/*
 * Once a passkey delete response arrives, clears the repository's stored user key and records a
 * DropBox note saying whether pKEK deletion was requested.
 */
package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse

class PasskeyDeletedLogger(
        private val repository: WelcomeRepositoryImpl,
        private val deleteKmxCredential: Boolean) : (SPassDefaultResponse) -> Boolean {
    override fun invoke(passkeyDeleteResponse: SPassDefaultResponse): Boolean {
        repository.clearUserKey()
        DropBoxUtil.addText(
                repository.context,
                "Passkey deleted, " +
                        "with pKEK($deleteKmxCredential)",
        )
        // Always true, because the response body is never inspected.
        return true
    }
}
