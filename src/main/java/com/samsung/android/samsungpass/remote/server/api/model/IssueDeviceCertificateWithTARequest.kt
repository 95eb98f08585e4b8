/*
 * Request body holding a single assertion string, with no result fields.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class IssueDeviceCertificateWithTARequest(
    val assertion: String
)
