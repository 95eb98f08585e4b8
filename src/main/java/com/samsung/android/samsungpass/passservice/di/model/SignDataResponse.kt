/*
 * Parcels a single string result, and describeContents is inherited from DefaultDiResponse because
 * it is not overridden here.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SignDataResponse(val data: String) : DefaultDiResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only data is written, so createFromParcel reads exactly one string back.
        parcel.writeString(data)
    }

    companion object CREATOR : Parcelable.Creator<SignDataResponse> {
        override fun createFromParcel(parcel: Parcel): SignDataResponse {
            return SignDataResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SignDataResponse?> {
            return arrayOfNulls(size)
        }
    }
}
