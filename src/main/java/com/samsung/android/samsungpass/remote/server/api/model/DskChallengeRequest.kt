/*
 * Wraps a single seid string in one object.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class DskChallengeRequest(
    val seid: String
)
