/*
 * Pass-through map step that logs the credential-existence result and returns the same Boolean
 * unchanged.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.samsungpass.passservice.common.logging.PSLog

internal object IsExistCredentialResultLogger : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean {
        PSLog.i(PasskeyTaDataSourceImpl.TAG, "isExistCredential result : $it")
        return it
    }
}
