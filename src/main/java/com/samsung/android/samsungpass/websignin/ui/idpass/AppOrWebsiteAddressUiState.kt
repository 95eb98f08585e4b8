/*
 * Holds the selectable app list, which stays empty until loading finishes.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import com.samsung.android.samsungpass.websignin.model.AppInfo

data class AppOrWebsiteAddressUiState(val items: List<AppInfo> = emptyList())
