/*
 * Disables or restores status bar features through the Samsung status bar manager; when that
 * service is unavailable the call does nothing.
 */
package com.samsung.android.samsungpass.base.common.framework

import android.app.SemStatusBarManager
import android.content.Context

class NavigationBar {
    companion object {
        // Status bar disable flags applied while the navigation bar is disabled
        private const val DISABLE_MASK = 18874368
        private const val DISABLE_NONE = 0

        @JvmStatic
        fun update(context: Context, isDisable: Boolean) {
            context.getSystemService(SemStatusBarManager::class.java)?.run {
                // False passes zero, replacing the mask with no flags.
                disable(if (isDisable) DISABLE_MASK else DISABLE_NONE)
            }
        }
    }
}
