/*
 * Holds a challenge string as a DefaultDiResponse. writeToParcel stores only the challenge, and
 * CREATOR reads it back into a new instance.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class InstantiationChallengeResponse @JvmOverloads constructor(var challenge: String = "") : DefaultDiResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(challenge)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstantiationChallengeResponse> = object : Parcelable.Creator<InstantiationChallengeResponse> {
            // The !! assert throws if the parcel holds null here.
            override fun createFromParcel(parcel: Parcel): InstantiationChallengeResponse = InstantiationChallengeResponse(parcel.readString()!!)

            override fun newArray(size: Int): Array<InstantiationChallengeResponse?> = arrayOfNulls(size)
        }
    }
}
