/*
 * Holds restore setup data, which is valid with non-empty encrypted user keys or completed wallet
 * migration.
 */
package com.samsung.android.samsungpass.backupandrestore

import androidx.annotation.Keep

@Keep
data class RestoreSetupModel(
    val encryptedUserKeys: String? = null,
    val walletMigrated: Boolean = false
) {
    fun isValid(): Boolean = !encryptedUserKeys.isNullOrEmpty() || walletMigrated
}
