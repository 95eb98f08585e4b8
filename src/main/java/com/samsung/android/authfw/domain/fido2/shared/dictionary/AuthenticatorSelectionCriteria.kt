/*
 * Holds the options for choosing an authenticator and moves them across Android IPC as a
 * Parcelable. validate checks the attachment and user verification strings against their known
 * sets, and only when they are non-null. It does not check residentKey or requireResidentKey. The
 * nullable Boolean goes into the parcel as a presence flag followed by its value, so reads and
 * writes must keep the same order.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

import annotations.Keep2

@Keep
@Keep2
data class AuthenticatorSelectionCriteria(
    val authenticatorAttachment: String? = null,
    val residentKey: String? = null,
    val requireResidentKey: Boolean? = false,
    val userVerification: String? = UserVerificationRequirement.Preferred.value
) : Parcelable, Message {
    override fun describeContents(): Int = 0

    override fun validate() {
        authenticatorAttachment?.let {
            Precondition.checkArgBoolean(
                it in AuthenticatorAttachment,
                "authenticatorAttachment is invalid : $authenticatorAttachment"
            )
        }
        userVerification?.let {
            Precondition.checkArgBoolean(
                it in UserVerificationRequirement,
                "userVerification is invalid : $userVerification"
            )
        }
    }

    companion object CREATOR : Parcelable.Creator<AuthenticatorSelectionCriteria> {
        override fun createFromParcel(parcel: Parcel) = AuthenticatorSelectionCriteria(
            authenticatorAttachment = parcel.readString(),
            residentKey = parcel.readString(),
            requireResidentKey = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            },
            userVerification = parcel.readString()
        )

        override fun newArray(size: Int): Array<AuthenticatorSelectionCriteria?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authenticatorAttachment)
        parcel.writeString(residentKey)
        // Parcel has no nullable Boolean write, so null becomes flag 0, and true or false becomes
        // flag 1 followed by 1 or 0.
        when (requireResidentKey) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (requireResidentKey) 1 else 0)
            }
        }
        parcel.writeString(userVerification)
    }
}
