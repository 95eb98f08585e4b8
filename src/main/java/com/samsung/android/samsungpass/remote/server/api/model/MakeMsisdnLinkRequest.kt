/*
 * Holds four required non-null string fields as one immutable value with generated equality.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep
import annotations.Keep2

@Keep
@Keep2
data class MakeMsisdnLinkRequest(val sessionKeyEnc: String, val msisdnEnc: String,
                                 val simHashEnc: String, val imsiEnc: String)
