/*
 * Holds an event id and event type as a Parcelable response and writes only these two fields to a
 * Parcel as strings. The companion CREATOR rebuilds the object by reading the strings back in that
 * same order.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RequestDigitalIdAuthenticationResponse(
        var eventId: String = "",
        var eventType: String = ""
) : DefaultDiResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(eventId)
            writeString(eventType)
        }
    }

    companion object CREATOR : Parcelable.Creator<RequestDigitalIdAuthenticationResponse> {
        /**
         * Reads must match the write order in writeToParcel: eventId first, then eventType. If a
         * read string is null, the !! throws NullPointerException rather than falling back to the
         * empty-string defaults.
         */
        override fun createFromParcel(parcel: Parcel): RequestDigitalIdAuthenticationResponse {
            return RequestDigitalIdAuthenticationResponse(
                    eventId = parcel.readString()!!,
                    eventType = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RequestDigitalIdAuthenticationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
