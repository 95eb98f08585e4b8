/*
 * Data class request body holding one csr string, so it gets generated equals and copy.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class IssueDeviceCertificateRequest(
    val csr: String
)
