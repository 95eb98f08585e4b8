package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.passservice.passkey.PasskeyError
import com.samsung.android.samsungpass.passservice.passkey.PasskeyErrorSource
import reactive.flow.n_2
import reactive.flow.q_2

/**
 * Maps the support flag to a result; false always yields a PasskeyError from AUTH_FRAMEWORK with
 * code 20002.
 */
object PasskeySupportCheck : (Boolean) -> q_2<Boolean> {
    override fun invoke(support: Boolean): q_2<Boolean> {
        return if (support) {
            n_2.g0(true)
        } else {
            n_2.O(PasskeyError(PasskeyErrorSource.AUTH_FRAMEWORK, 20002))
        }
    }
}
