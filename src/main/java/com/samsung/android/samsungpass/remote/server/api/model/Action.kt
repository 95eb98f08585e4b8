/*
 * Records one user activity and action, with an ISO 8601 time from parseToISO8601 and optional
 * authenticator, result, extra and code fields.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class Action(
    var activity: String,
    var action: String,
    val actionDateUTC: String = System.currentTimeMillis().parseToISO8601(),
    var authnrType: Int? = null,
    var result: String? = null,
    var extra: String? = null,
    var txCode: String? = null
) {
    /**
     * Leaves authnrType null and takes the default time, which reads the clock on each
     * construction.
     */
    constructor(activity: String, action: String) : this(
        activity,
        action,
        result = null,
        extra = null,
        txCode = null
    )
}
