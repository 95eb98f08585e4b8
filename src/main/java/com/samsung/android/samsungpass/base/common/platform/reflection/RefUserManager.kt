/*
 * Process-wide holder of user checks for the current Android user; each flag is computed on first
 * read and then cached for the life of the single instance.
 */
package com.samsung.android.samsungpass.base.common.platform.reflection

import android.content.Context
import android.os.UserHandle
import android.os.UserManager

class RefUserManager private constructor(context: Context) {
    private val userManager by lazy { context.getSystemService(Context.USER_SERVICE) as UserManager }
    val isGuest by lazy { userManager.semIsGuestUser() }
    val isMaintenanceMode by lazy { UserHandle.semGetMyUserId() == MAINTENANCE_MODE_ID }
    val isSecureFolderUser by lazy {
        UserHandle.semGetMyUserId().run {
            // Both ends are inclusive: user 150 and 160 match, 161 does not.
            SECURE_FOLDER_ID_START <= this && this <= SECURE_FOLDER_ID_END
        }
    }

    companion object {
        private val TAG = RefUserManager::class.java.simpleName
        private var sInstance: RefUserManager? = null

        private const val MAINTENANCE_MODE_ID = 77

        private const val SECURE_FOLDER_ID_START = 150
        private const val SECURE_FOLDER_ID_END = 160

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): RefUserManager {
            // Only the first caller's context is kept; later contexts are ignored.
            return sInstance ?: RefUserManager(context).also { sInstance = it }
        }
    }
}
