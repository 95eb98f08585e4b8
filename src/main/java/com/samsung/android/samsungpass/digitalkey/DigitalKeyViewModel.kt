package com.samsung.android.samsungpass.digitalkey

import reactive.flow.u_2

/**
 * Source of the digital key list shown on the dashboard.
 */
interface DigitalKeyViewModel {

    fun getDigitalKeyList(): u_2<List<KeyModel>>
}
