/*
 * Holds one stored public-key credential as a Room entity: credential id, key handle, relying
 * party id, user handle, names and signature counter. The hand-written equals, hashCode and
 * toString treat the three byte arrays by content, and validate() applies minimum-size checks
 * through Precondition.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary.entity

import androidx.room.Entity
import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialType

@Entity
data class PublicKeyCredentialSource(
    val credentialId: ByteArray,
    val keyHandle: ByteArray,
    val rpId: String,
    val userHandle: ByteArray,
    val displayName: String,
    val icon: String? = null,
    val name: String,
    val signCounter: Long
) : Message {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode and toString never
     * read it and two records that differ only in type compare equal.
     */
    var type: String = PublicKeyCredentialType.PublicKey.value

    // Byte arrays are compared and hashed by their content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicKeyCredentialSource) return false

        // Fields are compared in constructor order and the first mismatch returns false; icon goes
        // through ==, so two null icons count as equal.
        if (!credentialId.contentEquals(other.credentialId)) return false
        if (!keyHandle.contentEquals(other.keyHandle)) return false
        if (rpId != other.rpId) return false
        if (!userHandle.contentEquals(other.userHandle)) return false
        if (displayName != other.displayName) return false
        if (icon != other.icon) return false
        if (name != other.name) return false
        if (signCounter != other.signCounter) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds every field that equals compares, multiplying by 31 each step, so equal records
        // hash alike; a null icon adds 0 and Int overflow wraps.
        var result = credentialId.contentHashCode()
        result = 31 * result + keyHandle.contentHashCode()
        result = 31 * result + rpId.hashCode()
        result = 31 * result + userHandle.contentHashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + signCounter.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints arrays as byte lists such as [1, 2] rather than an identity
        // string.
        return "PublicKeyCredentialSource(" +
                "credentialId=${credentialId.contentToString()}, " +
                "keyHandle=${keyHandle.contentToString()}, " +
                "rpId=$rpId, " +
                "userHandle=${userHandle.contentToString()}, " +
                "displayName=$displayName, " +
                "icon=$icon, " +
                "name=$name, " +
                "signCounter=$signCounter" +
                ")"
    }

    override fun validate() {
        // A minimum of 1 makes ids, handles, rpId and name non-empty; displayName uses 0 so an
        // empty string passes, and icon and signCounter go unchecked.
        Precondition.checkArgByteArrayMinSize(credentialId, 1, "credentialId")
        Precondition.checkArgByteArrayMinSize(keyHandle, 1, "keyHandle")
        Precondition.checkArgStringMinSize(rpId, 1, "rpId")
        Precondition.checkArgByteArrayMinSize(userHandle, 1, "userHandle")
        Precondition.checkArgStringMinSize(displayName, 0, "displayName")
        Precondition.checkArgStringMinSize(name, 1, "name")
    }
}
