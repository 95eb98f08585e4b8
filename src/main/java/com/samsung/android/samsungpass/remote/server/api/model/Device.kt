/*
 * Holds one device's ID, model, type, name, mumType, register and last access times, and pdid.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class Device(
    val deviceId: Long,
    val model: String,
    val deviceType: Int,
    val deviceName: String,
    val mumType: Int,
    val registerTime: Long,
    val lastAccessTime: Long,
    val pdid: String
)
