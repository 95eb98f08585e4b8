/*
 * Parcels a trgCmd string and an optional list of rApdu strings, writing them in order and reading
 * them back in that same order.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserIdentificationEncRequest(val trgCmd: String, val rApduList: List<String>?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.trgCmd)
        // A null rApduList is written as a null list, and createStringArrayList then returns null,
        // so null survives the round trip rather than becoming an empty list.
        parcel.writeStringList(this.rApduList)
    }

    class Creator : Parcelable.Creator<UserIdentificationEncRequest> {
        override fun createFromParcel(parcel: Parcel): UserIdentificationEncRequest {
            return UserIdentificationEncRequest(parcel.readString()!!, parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<UserIdentificationEncRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<UserIdentificationEncRequest> = Creator()
    }

}
