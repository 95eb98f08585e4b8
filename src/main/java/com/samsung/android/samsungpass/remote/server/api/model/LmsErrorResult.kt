/*
 * Plain data class with result code and message, not extending SPassDefaultResponse.
 */
package com.samsung.android.samsungpass.remote.server.api.model

data class LmsErrorResult(
    val resultCode: String, 
    val resultMessage: String
)
