/*
 * Flattens a session data string and an integer transfer purpose into a Parcel in a fixed order,
 * and rebuilds the object by reading that same order.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TransferSessionDataRequest(val sessionData: String, var transferPurpose: Int = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.sessionData)
        // An omitted transferPurpose defaults to 0 and is written like any other value, so the
        // reader cannot tell it apart from an explicit 0.
        parcel.writeInt(this.transferPurpose)
    }

    class Creator : Parcelable.Creator<TransferSessionDataRequest> {
        override fun createFromParcel(parcel: Parcel): TransferSessionDataRequest {
            // The !! throws if the string slot held null, which the non-null sessionData never
            // writes.
            return TransferSessionDataRequest(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<TransferSessionDataRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TransferSessionDataRequest> = Creator()
    }

}
