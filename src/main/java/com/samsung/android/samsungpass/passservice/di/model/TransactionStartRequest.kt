/*
 * Parcels the meidSignature string alone, so writeToParcel writes one string and createFromParcel
 * reads one back.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TransactionStartRequest(val meidSignature: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(meidSignature)
    }


    companion object CREATOR : Parcelable.Creator<TransactionStartRequest> {
        override fun createFromParcel(parcel: Parcel): TransactionStartRequest {
            // A null read here throws NullPointerException from the !!, but writeToParcel never
            // writes null because the property is non-null.
            return TransactionStartRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TransactionStartRequest?> {
            return arrayOfNulls(size)
        }
    }
}
