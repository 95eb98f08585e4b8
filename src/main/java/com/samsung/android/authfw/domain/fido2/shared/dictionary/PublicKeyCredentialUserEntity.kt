package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcelable
import androidx.annotation.Keep
import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition
import java.util.Arrays
import kotlinx.parcelize.Parcelize

/**
 * The user's information associated to this Credential.
 * A [PublicKeyCredentialUserEntity] object is created with given [id], [name] and [displayName].
 *
 * @property id An array of byte containing a single user handle existing on the RP for this user
 * account. A user handle is an opaque byte sequence with a maximum size of 64 bytes.
 * @property displayName A human-palatable name for the user account, intended only for display.
 * @property icon A resource containing an image for the user account.
 * @property name A human-palatable string identifying the user account, intended only for display.
 */
@Keep @Parcelize
data class PublicKeyCredentialUserEntity(
        val id: ByteArray,
        val displayName: String,
        val icon: String? = null,
        val name: String
) : Parcelable, Message {
    /**
     * See [Message.validate].
     */
    override fun validate() {
        // Check id has a size of 1 to 64 bytes
        Precondition.checkArgByteArrayMinSize(id, 1, "id")
        // The upper bound matches the 64-byte limit for a user handle, so ids of 1 to 64 bytes
        // pass.
        Precondition.checkArgByteArrayMaxSize(id, 64, "id")

        // Check displayname field
        Precondition.checkArgStringMinSize(displayName, 0, "displayName")

        // Check validation of PublicKeyCredentialEntity object
        PublicKeyCredentialEntityValidator.Companion.validate(icon, name)
    }

    // Compares the id by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class is required, so a different runtime class is never equal, even with the
        // same fields.
        if (PublicKeyCredentialUserEntity::class.java != other?.javaClass) return false

        other as PublicKeyCredentialUserEntity

        // Compares the bytes, not the references. The generated data class equals would compare
        // the arrays by identity.
        if (!Arrays.equals(id, other.id)) return false
        if (displayName != other.displayName) return false
        if (icon != other.icon) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // This must stay consistent with equals. It hashes the id by content, so entities with
        // equal bytes get equal hashes.
        var result = Arrays.hashCode(id)
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        return result
    }
}
