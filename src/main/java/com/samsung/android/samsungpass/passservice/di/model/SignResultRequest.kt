/*
 * Parcels a signature with two consent flags, writing the string first and each Boolean as an int,
 * so the reader can rebuild them in the same order.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SignResultRequest(val signature: String, val privacyProvideConsent: Boolean, val ciProvideConsent: Boolean) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(signature)
        // True is written as 1 and false as 0, and createFromParcel treats any non-zero int as
        // true.
        parcel.writeInt(if (privacyProvideConsent) 1 else 0)
        parcel.writeInt(if (ciProvideConsent) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SignResultRequest> {
        override fun createFromParcel(parcel: Parcel): SignResultRequest {
            // The two readInt calls fill privacyProvideConsent and then ciProvideConsent, so
            // reordering either the writes or these reads would swap the two consents.
            return SignResultRequest(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SignResultRequest?> {
            return arrayOfNulls(size)
        }
    }
}
