/*
 * Carries a client id and a basic token as nullable strings, written to a Parcel and read back by
 * the CREATOR in the same order.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PartnerTokenResponse(
    var clientId: String? = "",
    var basicToken: String? = ""
) : DefaultDiResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clientId)
        parcel.writeString(basicToken)
    }

    companion object CREATOR : Parcelable.Creator<PartnerTokenResponse> {
        /**
         * Both reads accept null, so a null field round-trips as null instead of the constructor
         * default.
         */
        override fun createFromParcel(parcel: Parcel): PartnerTokenResponse {
            return PartnerTokenResponse(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PartnerTokenResponse?> {
            return arrayOfNulls(size)
        }
    }
}
