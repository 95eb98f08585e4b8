/*
 * Pairs an int rcode with a dvcId string for parceling, and writeToParcel and Creator must keep
 * the int-then-string order in step.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

data class GetDeviceIdResponse(
    val rcode: Int,
    val dvcId: String,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rcode)
        parcel.writeString(dvcId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GetDeviceIdResponse> {
        override fun createFromParcel(parcel: Parcel): GetDeviceIdResponse {
            // A null dvcId in the parcel makes the non-null assertion throw instead of producing a
            // response.
            return GetDeviceIdResponse(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetDeviceIdResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetDeviceIdResponse> = Creator()
    }
}
