/*
 * Reports whether a digital key is activated on the device by delegating to DeviceUtils.
 */
package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.common.util.DeviceUtils

object DigitalKeyCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return DeviceUtils.isDigitalKeyActivated()
    }
}
