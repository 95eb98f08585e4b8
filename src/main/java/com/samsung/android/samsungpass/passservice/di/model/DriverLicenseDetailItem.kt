/*
 * Parcels a key and value string pair, written and read in that order.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

data class DriverLicenseDetailItem(
        val key: String,
        val value: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The key must come before the value, because createFromParcel passes the first string read as
     * key and the second as value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DriverLicenseDetailItem> {
            // A null in either slot makes the non-null assertion throw.
            override fun createFromParcel(source: Parcel): DriverLicenseDetailItem = DriverLicenseDetailItem(source.readString()!!, source.readString()!!)

            override fun newArray(size: Int): Array<DriverLicenseDetailItem?> = arrayOfNulls(size)
        }
    }
}
