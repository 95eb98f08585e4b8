package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse

object PostAskSuccess : (SPassDefaultResponse) -> Boolean {
    /**
     * Maps any response to true without inspecting it, so only an upstream error signals failure.
     */
    override fun invoke(statusResponse: SPassDefaultResponse): Boolean {
        return true
    }
}
