/*
 * Pairs a non-null title with a package name as an immutable value.
 */
package com.samsung.android.samsungpass.websignin.model

data class AppInfo(
    val title: String,
    val packageName: String
)
