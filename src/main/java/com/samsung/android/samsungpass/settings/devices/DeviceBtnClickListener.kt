/*
 * Callback that passes a tapped row's adapter position and the clicked view.
 */
package com.samsung.android.samsungpass.settings.devices

import android.view.View

fun interface DeviceBtnClickListener {
    fun onClick(position: Int, view: View)
}
