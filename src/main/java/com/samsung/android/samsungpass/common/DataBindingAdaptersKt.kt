/*
 * Holds the package-level log tag that setPrivateInfoImage logs with.
 */
@file:JvmName("DataBindingAdaptersKt")

package com.samsung.android.samsungpass.common

const val TAG = "DataBindingAdapters"
