/*
 * Holds one agreement record (agreed flag, two timestamps, country code, type, version, release
 * time and link) and passes it between processes as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, because a Parcel stores no field names.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Agreement(
    var agreed: Boolean,
    val agreedTimestamp: Long,
    val previousAgreedTimestamp: Long,
    val countryCode: String,
    val type: String,
    val version: String,
    val releasedTimestamp: String,
    val link: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is written as an int: true becomes 1. On reading, any non-zero int gives
        // true.
        dest.writeInt(if (agreed) 1 else 0)
        dest.writeLong(agreedTimestamp)
        dest.writeLong(previousAgreedTimestamp)
        dest.writeString(countryCode)
        dest.writeString(type)
        dest.writeString(version)
        dest.writeString(releasedTimestamp)
        dest.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<Agreement> = object : Parcelable.Creator<Agreement> {
            override fun createFromParcel(parcel: Parcel): Agreement {
                // Fields are read back in write order. Every string must have been written
                // non-null, because each readString() result is forced with !!, which throws
                // NullPointerException on null.
                return Agreement(
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Agreement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
