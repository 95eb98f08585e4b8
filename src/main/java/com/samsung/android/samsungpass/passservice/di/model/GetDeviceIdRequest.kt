/*
 * Describes a device across a Parcel: writeToParcel emits the int osType followed by eight
 * strings, and Creator reads them back in exactly that order, so any field that is added or
 * reordered must change both sides together.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

data class GetDeviceIdRequest(
    val osType: Int,
    val deviceType: String,
    val osVersion: String,
    val pdid: String,
    val model: String,
    val cdid: String,
    val mnc: String? = null,
    val mcc: String? = null,
    val csc: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(osType)
        parcel.writeString(deviceType)
        parcel.writeString(osVersion)
        parcel.writeString(pdid)
        parcel.writeString(model)
        parcel.writeString(cdid)
        // The three trailing optional fields may be written as null, and they are the only ones
        // read back without a non-null assertion.
        parcel.writeString(mnc)
        parcel.writeString(mcc)
        parcel.writeString(csc)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GetDeviceIdRequest> {
        override fun createFromParcel(parcel: Parcel): GetDeviceIdRequest {
            // The first five strings are asserted non-null, so a parcel carrying null for any of
            // them fails with NullPointerException while reading.
            return GetDeviceIdRequest(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<GetDeviceIdRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetDeviceIdRequest> = Creator()
    }
}
