/*
 * Wraps an auth token in a Parcel holding one string, which writeToParcel writes and CREATOR reads
 * back.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SignDataRequest(val authToken: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SignDataRequest> {
        override fun createFromParcel(parcel: Parcel): SignDataRequest {
            // The token is non-null when written, so the !! only fails on a parcel not laid out by
            // writeToParcel.
            return SignDataRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SignDataRequest?> {
            return arrayOfNulls(size)
        }
    }

}
