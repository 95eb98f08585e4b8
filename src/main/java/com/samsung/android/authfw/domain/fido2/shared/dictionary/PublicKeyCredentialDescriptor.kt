/*
 * Holds one credential descriptor: a type string, the raw id bytes and an optional list of
 * transports. The object can be checked and passed between Android processes through a Parcel.
 * validate() checks type and each transport against the PublicKeyCredentialType and
 * AuthenticatorTransport sets, and requires at least one id byte. writeToParcel and CREATOR must
 * use the same field order.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

@Keep
data class PublicKeyCredentialDescriptor(
    val type: String,
    val id: ByteArray,
    val transports: List<String>? = null
) : Parcelable, Message {

    /**
     * Overridden so that id is compared by its bytes rather than by array reference; two
     * descriptors built from separate arrays holding the same bytes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PublicKeyCredentialDescriptor

        if (type != other.type) return false
        if (!id.contentEquals(other.id)) return false
        if (transports != other.transports) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.contentHashCode()
        result = 31 * result + (transports?.hashCode() ?: 0)
        return result
    }

    override fun validate() {
        Precondition.checkArgBoolean(
            PublicKeyCredentialType.contains(type),
            "type is invalid : $type"
        )
        Precondition.checkArgByteArrayMinSize(id, 1, "id")
        // A null transports list skips these checks, and an empty list passes.
        transports?.let { l ->
            l.forEach { s ->
                Precondition.checkArgBoolean(
                    AuthenticatorTransport.contains(s),
                    "transport is invalid : $s"
                )
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // Fields are written as type, id, transports; createFromParcel reads them back in exactly
        // this order.
        parcel.writeByteArray(id)
        parcel.writeStringList(transports)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PublicKeyCredentialDescriptor> {
        override fun createFromParcel(parcel: Parcel): PublicKeyCredentialDescriptor {
            return PublicKeyCredentialDescriptor(
                parcel.readString()!!,
                parcel.createByteArray()!!,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<PublicKeyCredentialDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}
