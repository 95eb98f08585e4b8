/*
 * Request body carrying only the device id as a Long.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class InitAttestationRequest(
    val deviceId: Long
)
