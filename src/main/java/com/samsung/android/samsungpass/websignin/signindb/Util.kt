/*
 * URL-safe Base64 without padding or line breaks, used for both encoding and decoding.
 */
package com.samsung.android.samsungpass.websignin.signindb

import android.util.Base64

fun b64Decode(str: String): ByteArray = Base64.decode(str, Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP)

fun b64Encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP)
