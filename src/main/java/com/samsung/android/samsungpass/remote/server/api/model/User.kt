/*
 * User record whose defaults mean not signed up: userId 0, an empty guid and no countryCode.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class User(
    var userId: Long? = 0,
    var guid: String? = "",
    var status: Int = UserStatus.NOT_SIGNED_UP,
    var countryCode: Int? = null
)
