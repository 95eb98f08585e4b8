/*
 * Holds a provision assertion, key hash and key type, and overrides equality and hashing so the
 * two byte arrays are compared by content rather than by reference.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.authfw.sdk.pass.message.AccountRecoveryKeyRequest

data class RecoverKeyData(val provisionAssertion: ByteArray, val keyHash: ByteArray, val keyType: AccountRecoveryKeyRequest.KeyType) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecoverKeyData

        if (!provisionAssertion.contentEquals(other.provisionAssertion)) return false
        if (!keyHash.contentEquals(other.keyHash)) return false
        if (keyType != other.keyType) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the three parts with the 31 multiplier, so instances equal under equals always
        // produce the same hash code.
        var result = provisionAssertion.contentHashCode()
        result = 31 * result + keyHash.contentHashCode()
        result = 31 * result + keyType.hashCode()
        return result
    }
}
