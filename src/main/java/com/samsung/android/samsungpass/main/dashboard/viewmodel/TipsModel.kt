/*
 * Holds a dashboard tip's description, button label and button visibility value.
 */
package com.samsung.android.samsungpass.main.dashboard.viewmodel

data class TipsModel
constructor(
    val descriptionText: String,
    val buttonText: String,
    val buttonVisibility: Int
)
