/*
 * Immutable service policy record: modification time, revision, app block, optional services.
 */
package com.samsung.android.samsungpass.base.common.policy

import androidx.annotation.Keep

@Keep
data class ServicePolicy (
    val last_modified: Long,
    val revision: Int,
    val app: App,
    val svc: List<Svc>?
)
