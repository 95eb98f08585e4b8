/*
 * Parcelable request holding nounceEnc and mobileEid as strings. writeToParcel writes the nonce
 * first, and createFromParcel depends on that order when it builds the object again.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RequestDigitalIdAuthenticationRequest(
    val nounceEnc: String,
    val mobileEid: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(nounceEnc)
            writeString(mobileEid)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestDigitalIdAuthenticationRequest> {
        override fun createFromParcel(parcel: Parcel): RequestDigitalIdAuthenticationRequest {
            return with(parcel) {
                // Both fields are strings, so a swapped read would not fail; it would silently
                // exchange nounceEnc and mobileEid.
                RequestDigitalIdAuthenticationRequest(
                    readString()!!,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<RequestDigitalIdAuthenticationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
