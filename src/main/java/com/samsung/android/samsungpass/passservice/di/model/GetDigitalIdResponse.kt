/*
 * Parcels three required strings plus an optional DigitalIdExtraInfo. The optional part is encoded
 * with a leading int flag, which Creator checks before handing off to DigitalIdExtraInfo.CREATOR.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GetDigitalIdResponse(
    val meid: String,
    val providerId: String,
    val status: String,
    val extraInfo: DigitalIdExtraInfo?,
) : DefaultDiResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(meid)
        parcel.writeString(providerId)
        parcel.writeString(status)

        // Writing 0 marks absence, and writing 1 before the nested fields tells the reader that
        // more data belongs to this object; for example, a null extraInfo produces three strings
        // and a single 0.
        if (extraInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extraInfo.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<GetDigitalIdResponse> {
        override fun createFromParcel(parcel: Parcel): GetDigitalIdResponse {
            return GetDigitalIdResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    DigitalIdExtraInfo.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<GetDigitalIdResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetDigitalIdResponse> = Creator()
    }
}
