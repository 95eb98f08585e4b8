/*
 * Bridges an auth framework sign-up callback into an RxJava emitter of Boolean. On success it
 * logs, records a DropBox note through the repository's context, emits false and completes. On
 * failure it errors with a PasskeyError from AUTH_FRAMEWORK carrying the framework's code.
 */
package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkOperation
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.passservice.passkey.PasskeyError
import com.samsung.android.samsungpass.passservice.passkey.PasskeyErrorSource
import io.reactivex.rxjava3.core.ObservableEmitter

class FrameworkSignUpListener(
        private val repository: WelcomeRepositoryImpl,
        private val emitter: ObservableEmitter<Boolean>) : FrameworkOperation.Listener {

    override fun onSuccess() {
        AppLog.i("WelcomeRepository", "flow: framework signUp success")
        DropBoxUtil.addText(repository.context, "Framework sign-up completed")
        emitter.onNext(false)
        emitter.onComplete()
    }

    override fun onFailure(errorCode: Int) {
        // onError ends the stream, so no value or completion follows.
        emitter.onError(PasskeyError(PasskeyErrorSource.AUTH_FRAMEWORK, errorCode))
    }
}
