/*
 * Holds a single attribute as a name and value string pair.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class DeviceAttributeInfo(
    val name: String,
    val value: String
)
