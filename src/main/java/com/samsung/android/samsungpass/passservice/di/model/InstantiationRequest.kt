/*
 * Carries challengeSignature, mobileIdDocMgtKeyPub and mobileIdDocMgtKeyPubSignature as a
 * Parcelable with no defaults, so all three must be given. writeToParcel writes them in
 * declaration order and CREATOR reads them back in that order. The two must stay aligned or values
 * land in the wrong fields.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class InstantiationRequest(
    val challengeSignature: String,
    val mobileIdDocMgtKeyPub: String,
    val mobileIdDocMgtKeyPubSignature: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(challengeSignature)
        parcel.writeString(mobileIdDocMgtKeyPub)
        parcel.writeString(mobileIdDocMgtKeyPubSignature)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstantiationRequest> = object : Parcelable.Creator<InstantiationRequest> {
            // Throws if any of the three strings is null in the parcel.
            override fun createFromParcel(parcel: Parcel): InstantiationRequest = InstantiationRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<InstantiationRequest?> = arrayOfNulls(size)
        }
    }
}
