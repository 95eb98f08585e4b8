/*
 * Holds one credential parameter pair: a type string and a numeric alg. validate() checks type
 * against the PublicKeyCredentialType set. The pair is sent through a Parcel as type then alg, and
 * CREATOR reads the two fields back in that order.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

@Keep
data class PublicKeyCredentialParameters(
    val type: String,
    val alg: Long
) : Parcelable, Message {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicKeyCredentialParameters) return false

        val that = other as PublicKeyCredentialParameters

        if (type != that.type) return false
        return alg == that.alg
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Each field is folded in with the same 31 multiplier, matching the fields compared in
        // equals.
        result = 31 * result + alg.hashCode()
        return result
    }

    override fun validate() {
        // Only type is checked; any alg value passes validation.
        Precondition.checkArgBoolean(
            PublicKeyCredentialType.contains(type),
            "type is invalid : $type"
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeLong(alg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PublicKeyCredentialParameters> {
        override fun createFromParcel(parcel: Parcel): PublicKeyCredentialParameters {
            // Reads type before alg to match writeToParcel; the !! throws if the parcel yields a
            // null type.
            return PublicKeyCredentialParameters(parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<PublicKeyCredentialParameters?> {
            return arrayOfNulls(size)
        }
    }
}
