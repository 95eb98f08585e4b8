/*
 * Parcels a response that holds one challenge string on top of DefaultDiResponse, and only that
 * string goes into the Parcel.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DiscoveryChallengeResponse(var challenge: String = "") : DefaultDiResponse() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(challenge)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoveryChallengeResponse> {
            // Throws if the parcel holds null here, but writeToParcel always writes the non-null
            // challenge, so a matching parcel yields a string.
            override fun createFromParcel(source: Parcel): DiscoveryChallengeResponse = DiscoveryChallengeResponse(source.readString()!!)

            override fun newArray(size: Int): Array<DiscoveryChallengeResponse?> = arrayOfNulls(size)
        }
    }
}
