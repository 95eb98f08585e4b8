/*
 * Defines the two token binding statuses as singleton objects, each with a fixed string value and
 * able to cross a Parcel. Writing puts one int into the parcel, and reading consumes that int and
 * hands back the same singleton, so a received status is identical to the local object.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

sealed class TokenBindingStatus(
        val value: String
) : Parcelable {

    object PRESENT: TokenBindingStatus("present") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The int carries no information; it gives the readInt in CREATOR something to
            // consume, so later fields in the same parcel stay aligned.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TokenBindingStatus.PRESENT> = object : Parcelable.Creator<TokenBindingStatus.PRESENT> {
            override fun createFromParcel(parcel: Parcel): TokenBindingStatus.PRESENT {
                parcel.readInt()
                return TokenBindingStatus.PRESENT
            }

            override fun newArray(size: Int): Array<TokenBindingStatus.PRESENT?> {
                return arrayOfNulls(size)
            }
        }
    }


    object SUPPORTED : TokenBindingStatus("supported") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TokenBindingStatus.SUPPORTED> = object : Parcelable.Creator<TokenBindingStatus.SUPPORTED> {
            override fun createFromParcel(parcel: Parcel): TokenBindingStatus.SUPPORTED {
                parcel.readInt()
                return TokenBindingStatus.SUPPORTED
            }

            override fun newArray(size: Int): Array<TokenBindingStatus.SUPPORTED?> {
                return arrayOfNulls(size)
            }
        }
    }
}
