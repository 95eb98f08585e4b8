/*
 * Logs the end of PSK generation and ignores the Bundle it receives, which may be null.
 */
package com.samsung.android.samsungpass.passservice.passkey

import android.os.Bundle

import com.samsung.android.samsungpass.passservice.common.logging.PSLog

internal object GenerateCredentialEndLogger : (Bundle?) -> Unit {
    override fun invoke(it: Bundle?) {
        PSLog.i(PasskeyTaDataSourceImpl.TAG, "#5 generatePsk end")
    }
}
