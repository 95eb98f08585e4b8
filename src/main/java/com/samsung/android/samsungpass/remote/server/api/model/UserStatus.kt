/*
 * Int codes for a user's sign-up state, with a source-retained IntDef so lint can check values
 * wherever StatusType is applied.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object UserStatus {
    const val NOT_SIGNED_UP = 0
    const val SIGNED_UP = 1
    const val INACTIVE = 2

    @IntDef(NOT_SIGNED_UP, SIGNED_UP, INACTIVE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class StatusType
}
