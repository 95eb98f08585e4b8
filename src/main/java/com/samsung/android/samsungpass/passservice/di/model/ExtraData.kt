/*
 * Holds one key with an optional value and moves it through an Android Parcel as two strings, key
 * first. @Keep stops code shrinking from removing or renaming it.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ExtraData(
    val key: String,
    val value: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<ExtraData> {
        /**
         * The key is written from a non-null property, so !! holds for parcels made by
         * writeToParcel, while value may come back null.
         */
        override fun createFromParcel(parcel: Parcel): ExtraData {
            return ExtraData(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ExtraData?> {
            return arrayOfNulls(size)
        }
    }
}
