/*
 * Passes one success flag between processes as a Parcelable, writing it as an int and rebuilding
 * it in the CREATOR.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class IssuingTransactionCompleteRequest(
    val succeed: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is encoded as 1 or 0, and the reader treats any nonzero int as true, so false
        // round-trips as 0.
        parcel.writeInt(if (succeed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IssuingTransactionCompleteRequest> {
        override fun createFromParcel(parcel: Parcel): IssuingTransactionCompleteRequest {
            return IssuingTransactionCompleteRequest(
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<IssuingTransactionCompleteRequest?> {
            return arrayOfNulls(size)
        }
    }
}
