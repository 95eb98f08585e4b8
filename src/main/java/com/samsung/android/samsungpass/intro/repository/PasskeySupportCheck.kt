/*
 * Gates a flow on passkey support: true continues with a single true value.
 */
package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.passservice.passkey.PasskeyError
import com.samsung.android.samsungpass.passservice.passkey.PasskeyErrorSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

object PasskeySupportCheck : (Boolean) -> ObservableSource<Boolean> {
    override fun invoke(support: Boolean): ObservableSource<Boolean> {
        return if (support) {
            Observable.just(true)
        } else {
            // If support is false, the flow fails with a PasskeyError from AUTH_FRAMEWORK with
            // code 20002, and the error instance is built once per call.
            Observable.error(PasskeyError(PasskeyErrorSource.AUTH_FRAMEWORK, 20002))
        }
    }
}
