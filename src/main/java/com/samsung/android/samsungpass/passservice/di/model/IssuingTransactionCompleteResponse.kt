/*
 * Passes a single meid string between processes as a Parcelable, writing it in writeToParcel and
 * reading it back in the CREATOR.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class IssuingTransactionCompleteResponse(
    val meid: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(meid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IssuingTransactionCompleteResponse> {
        override fun createFromParcel(parcel: Parcel): IssuingTransactionCompleteResponse {
            // The !! assertion throws if the parcel holds a null string at this position, since
            // meid is non-nullable.
            return IssuingTransactionCompleteResponse(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IssuingTransactionCompleteResponse?> {
            return arrayOfNulls(size)
        }
    }
}
