/*
 * Parcels a single auth token string, and CREATOR rebuilds the request by reading that one string
 * back.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TransactionCompleteRequest(val authToken: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authToken)
    }


    companion object CREATOR : Parcelable.Creator<TransactionCompleteRequest> {
        override fun createFromParcel(parcel: Parcel): TransactionCompleteRequest {
            // The !! assumes the slot holds a string, which holds for parcels from writeToParcel
            // because authToken is non-null.
            return TransactionCompleteRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TransactionCompleteRequest?> {
            return arrayOfNulls(size)
        }
    }
}
