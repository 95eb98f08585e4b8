/*
 * Carries a credential record plus the relying party's display name (rpName) across process
 * boundaries as a Parcelable. equals, hashCode and toString treat byte arrays by content, and
 * validate() checks minimum sizes. writeToParcel and the nested Creator must handle the nine
 * constructor fields in the same order, because Parcel reads are positional. The body property
 * type is not parcelled, so a record rebuilt from a parcel always starts with the default
 * public-key type.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.Keep2
import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialType

@Keep
@Keep2
data class PublicKeyCredentialSourceClient(
    val credentialId: ByteArray,
    val keyHandle: ByteArray,
    val rpId: String,
    val rpName: String,
    val userHandle: ByteArray,
    val displayName: String,
    val icon: String? = null,
    val name: String,
    val signCounter: Long
) : Parcelable, Message {
    /**
     * Outside the constructor, so it is skipped by equals, hashCode, toString and writeToParcel;
     * any value set before parcelling is lost on the other side.
     */
    var type: String = PublicKeyCredentialType.PublicKey.value

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    // Byte arrays are compared by content, hashes are taken over their content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicKeyCredentialSourceClient) return false

        // Same field-by-field check as the stored form, with rpName also compared.
        if (!credentialId.contentEquals(other.credentialId)) return false
        if (!keyHandle.contentEquals(other.keyHandle)) return false
        if (rpId != other.rpId) return false
        if (rpName != other.rpName) return false
        if (!userHandle.contentEquals(other.userHandle)) return false
        if (displayName != other.displayName) return false
        if (icon != other.icon) return false
        if (name != other.name) return false
        if (signCounter != other.signCounter) return false

        return true
    }

    override fun hashCode(): Int {
        // 31-multiplier fold over the same nine fields equals compares; a null icon contributes 0.
        var result = credentialId.contentHashCode()
        result = 31 * result + keyHandle.contentHashCode()
        result = 31 * result + rpId.hashCode()
        result = 31 * result + rpName.hashCode()
        result = 31 * result + userHandle.contentHashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + signCounter.hashCode()
        return result
    }

    override fun toString(): String {
        return "PublicKeyCredentialSourceClient(" +
                "credentialId=${credentialId.contentToString()}, " +
                "keyHandle=${keyHandle.contentToString()}, " +
                "rpId=$rpId, " +
                "rpName=$rpName, " +
                "userHandle=${userHandle.contentToString()}, " +
                "displayName=$displayName, " +
                "icon=$icon, " +
                "name=$name, " +
                "signCounter=$signCounter" +
                ")"
    }

    override fun validate() {
        // A minimum of 1 makes ids, handles, rpId, rpName and name non-empty; displayName uses 0
        // so an empty string passes, and icon and signCounter are not checked.
        Precondition.checkArgByteArrayMinSize(credentialId, 1, "credentialId")
        Precondition.checkArgByteArrayMinSize(keyHandle, 1, "keyHandle")
        Precondition.checkArgStringMinSize(rpId, 1, "rpId")
        Precondition.checkArgStringMinSize(rpName, 1, "rpName")
        Precondition.checkArgByteArrayMinSize(userHandle, 1, "userHandle")
        Precondition.checkArgStringMinSize(displayName, 0, "displayName")
        Precondition.checkArgStringMinSize(name, 1, "name")
    }

    /**
     * Writes fields in constructor order; icon may be null, which writeString records so
     * readString returns null again.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeByteArray(credentialId)
            writeByteArray(keyHandle)
            writeString(rpId)
            writeString(rpName)
            writeByteArray(userHandle)
            writeString(displayName)
            writeString(icon)
            writeString(name)
            writeLong(signCounter)
        }
    }

    class Creator : Parcelable.Creator<PublicKeyCredentialSourceClient> {
        /**
         * Reads back in exactly the write order; the !! calls fail fast if a non-null field
         * arrives as null, while icon alone stays nullable.
         */
        override fun createFromParcel(parcel: Parcel) = PublicKeyCredentialSourceClient(
            parcel.createByteArray()!!,
            parcel.createByteArray()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createByteArray()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readLong()
        )

        /**
         * Used by the framework when unparcelling typed arrays; slots start as null.
         */
        override fun newArray(size: Int): Array<PublicKeyCredentialSourceClient?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublicKeyCredentialSourceClient> = Creator()
    }

}
