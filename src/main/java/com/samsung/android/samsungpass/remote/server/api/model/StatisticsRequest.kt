/*
 * Request body wrapping a replaceable list of Action entries.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class StatisticsRequest(
    var actions: List<Action>
)
