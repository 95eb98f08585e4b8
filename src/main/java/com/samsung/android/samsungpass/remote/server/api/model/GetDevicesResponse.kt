/*
 * Reply carrying a non-null list of Device entries with the inherited result code and message.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class GetDevicesResponse(
    resultCode: String,
    resultMessage: String,
    val devices: ArrayList<Device>
) : SPassDefaultResponse(resultCode, resultMessage)
