/*
 * Compile-time constants inlined at use sites; the response value is one above the request's.
 */
package com.samsung.android.samsungpass.remote.server.api.model

const val DSK_REQUEST = 60
const val DSK_RESPONSE = 61
