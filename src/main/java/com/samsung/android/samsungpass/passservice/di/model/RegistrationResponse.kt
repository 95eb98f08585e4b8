/*
 * Parcelable response built on DefaultDiResponse that holds eventId and eventType, both defaulting
 * to empty strings. writeToParcel writes them in the order they are declared, and createFromParcel
 * passes them back to the constructor by position.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RegistrationResponse(
    var eventId: String = "",
    var eventType: String = ""
) : DefaultDiResponse(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(eventId)
            writeString(eventType)
        }
    }

    companion object CREATOR : Parcelable.Creator<RegistrationResponse> {
        override fun createFromParcel(parcel: Parcel): RegistrationResponse {
            return with(parcel) {
                // The first string read becomes eventId and the second becomes eventType, which
                // matches the write order.
                RegistrationResponse(
                    readString()!!,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<RegistrationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
