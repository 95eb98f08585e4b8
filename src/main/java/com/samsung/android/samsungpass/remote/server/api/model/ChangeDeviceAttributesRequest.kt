/*
 * Wraps one mutable java.util.ArrayList of DeviceAttributeInfo entries for an attribute change.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class ChangeDeviceAttributesRequest(
    val deviceAttributeInfos: ArrayList<DeviceAttributeInfo>
)
