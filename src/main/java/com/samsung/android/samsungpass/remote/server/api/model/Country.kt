/*
 * Holds one nullable Int, child, which may be absent.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class Country(
    val child: Int?
)
