package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * Account Info update listener for [SamsungAccountManager]
 *
 * Provide [SamsungAccountManager.SamsungAccountListener] callback
 */
class AccountInfoUpdateListener(
    private val emitter: SingleEmitter<Boolean>,
    private val repository: WelcomeRepositoryImpl,
) : SamsungAccountManager.SamsungAccountListener {

    /**
     * Calls when account info update process error
     *
     * For SAC_0204, SAC_0301 and SAC_0402 the access token is refreshed,
     * for any other error code false is emitted.
     * @param errorCode error code of the failed update
     */
    override fun onError(errorCode: String) {
        AppLog.e("WelcomeRepository", "startAccountInfoUpdate error $errorCode")

        // Only these three codes lead to a token refresh. This listener itself is passed to the
        // refresh call, and nothing is emitted on this path.
        when (errorCode) {
            "SAC_0204", "SAC_0301", "SAC_0402" -> repository.samsungAccountManager.refreshAccessTokenByActivity(this)
            else -> {
                // Any other code, including an empty one, ends with false rather than an error.
                emitter.onSuccess(false)
            }
        }
    }

    /**
     * Calls when account info update process success
     *
     * on success emits true.
     */
    override fun onSuccess() {
        emitter.onSuccess(true)
    }
}
