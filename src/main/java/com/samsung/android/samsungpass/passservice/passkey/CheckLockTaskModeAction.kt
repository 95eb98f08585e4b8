/*
 * Logs that the lock-task-mode check is starting, then asks the wrapped service interface to run
 * it.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.samsungpass.passservice.common.logging.PSLog

internal class CheckLockTaskModeAction(
    private val serviceWrapper: PasskeyTaDataSourceImpl.EvServiceWrapper,
) : () -> Unit {
    override fun invoke() {
        PSLog.i(PasskeyTaDataSourceImpl.TAG, "checkLockTaskMode start")
        // When serviceInterface is null, the call is skipped and invoke returns quietly.
        serviceWrapper.serviceInterface?.checkLockTaskMode()
    }
}
