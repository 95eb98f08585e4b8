/*
 * Describes a relying party by an optional id and icon and a required name. It carries these
 * across a Parcel as three strings in a fixed order, and validate bounds the id and delegates the
 * icon and name checks.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

@Keep
data class PublicKeyCredentialRpEntity(
    val id: String? = null,
    val icon: String? = null,
    val name: String
) : Parcelable, Message {
    override fun describeContents(): Int = 0

    /**
     * When present, id must be 1 to 64 characters; a null id skips both checks. The icon and name
     * go to the shared entity validator.
     */
    override fun validate() {
        id?.run {
            Precondition.checkArgStringMinSize(this, 1, "id")
            Precondition.checkArgStringMaxSize(this, 64, "id")
        }
        PublicKeyCredentialEntityValidator.validate(icon, name)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(icon)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<PublicKeyCredentialRpEntity> {
        /**
         * Reads the strings in write order, and name must be non-null or !! throws, matching its
         * non-null type. The entity is not validated here.
         */
        override fun createFromParcel(parcel: Parcel): PublicKeyCredentialRpEntity {
            return PublicKeyCredentialRpEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PublicKeyCredentialRpEntity?> {
            return arrayOfNulls(size)
        }
    }
}
