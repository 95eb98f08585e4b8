/*
 * Carries one agreement record (country code, type, version and an optional agreed time) across a
 * Parcel. Parcel reads are positional, so writeToParcel and createFromParcel must handle the
 * fields in the same order: three strings, then the timestamp.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SetAgreement(
    var countryCode: String,
    val type: String,
    val version: String,
    val agreedTimestamp: Long? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeString(type)
        parcel.writeString(version)
        // Presence flag followed by the value when set
        if (agreedTimestamp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(agreedTimestamp)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SetAgreement> {
        override fun createFromParcel(parcel: Parcel): SetAgreement {
            // Reads mirror the write order, and the int flag decides whether a long follows: a
            // flag of 1 followed by 42 gives 42, while a lone 0 gives null and consumes no long.
            return SetAgreement(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SetAgreement?> {
            return arrayOfNulls(size)
        }
    }

}
