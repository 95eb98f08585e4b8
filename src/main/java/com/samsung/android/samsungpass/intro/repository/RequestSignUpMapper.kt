package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.remote.server.api.model.SignUpResponse

/**
 * Mapper for [WelcomeRepositoryImpl.requestSignUp]
 *
 * Server response map to app local model
 * @see WelcomeRepositoryImpl.requestSignUp
 */
internal object RequestSignUpMapper : (SignUpResponse) -> Boolean {
    /**
     * Every response that reaches this mapper yields true. No response field is checked.
     */
    override fun invoke(response: SignUpResponse): Boolean = true
}
