/*
 * Bridges an auth framework sign-in callback into an RxJava emitter of Boolean. On success it
 * records a DropBox note through the repository's context, logs whether the emitter is disposed,
 * then emits true and completes. On failure it errors with a PasskeyError from AUTH_FRAMEWORK
 * carrying the framework's code.
 */
package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkOperation
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.passservice.passkey.PasskeyError
import com.samsung.android.samsungpass.passservice.passkey.PasskeyErrorSource
import io.reactivex.rxjava3.core.ObservableEmitter

class FrameworkSignInListener(
        private val repository: WelcomeRepositoryImpl,
        private val emitter: ObservableEmitter<Boolean>) : FrameworkOperation.Listener {

    override fun onSuccess() {
        DropBoxUtil.addText(repository.context, "Framework sign-in completed")
        AppLog.i("WelcomeRepository", "flow: framework signIn success ${emitter.isDisposed()}")
        // Emitting true marks sign-in, since the sign-up listener emits false on the same stream
        // type.
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onFailure(errorCode: Int) {
        emitter.onError(PasskeyError(PasskeyErrorSource.AUTH_FRAMEWORK, errorCode))
    }
}
