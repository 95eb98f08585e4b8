package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse

/**
 * Mapper for [WelcomeRepositoryImpl.updateKeyHash]
 *
 * Server response map to app local model
 * @see WelcomeRepositoryImpl.updateKeyHash
 */
internal object KeyHashUpdateMapper : (SPassDefaultResponse) -> Boolean {
    /**
     * Any response reaching this mapper maps to true. Its content is never inspected.
     */
    override fun invoke(response: SPassDefaultResponse): Boolean = true
}
