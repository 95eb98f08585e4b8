/*
 * Declares the package-level log tag that AuthResultContract's log calls use.
 */
package com.samsung.android.samsungpass.launcher

const val TAG = "AuthResultContracts"
