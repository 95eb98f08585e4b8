/*
 * Pairs a new and an old integer for a tips status change.
 */
package com.samsung.android.samsungpass.main.dashboard.viewmodel

data class TipsStatus
constructor(
    val newValue: Int,
    val oldValue: Int
)
