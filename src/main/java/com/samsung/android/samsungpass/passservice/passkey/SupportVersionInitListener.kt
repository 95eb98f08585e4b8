/*
 * PassOperation init listener. When the operation reports connected, it sends supportPasskey()
 * from impl's passOperation to the given emitter through PasskeyTaDataSourceImpl.onSuccess.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.authfw.sdk.pass.PassOperation
import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import io.reactivex.rxjava3.core.ObservableEmitter

class SupportVersionInitListener(
    private val emitter: ObservableEmitter<Boolean>,
    private val impl: PasskeyTaDataSourceImpl
) : PassOperation.PassInitListener {
    override fun connected() {
        PSLog.i(PasskeyTaDataSourceImpl.TAG, "connected")
        PasskeyTaDataSourceImpl.onSuccess(emitter, impl.passOperation.supportPasskey())
    }

    /**
     * Disconnection is only logged; nothing is sent to the emitter here.
     */
    override fun disconnected() {
        PSLog.i(PasskeyTaDataSourceImpl.TAG, "disconnected")
    }
}
