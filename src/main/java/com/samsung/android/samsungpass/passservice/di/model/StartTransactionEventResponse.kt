/*
 * Carries an event id and an event type back through a Parcel as two strings, read in the order
 * they are written, with DefaultDiResponse as the Parcelable base.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class StartTransactionEventResponse(
    var eventId: String = "",
    var eventType: String = "",
) : DefaultDiResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        parcel.writeString(eventType)
    }

    companion object CREATOR : Parcelable.Creator<StartTransactionEventResponse> {
        override fun createFromParcel(parcel: Parcel): StartTransactionEventResponse {
            // Both properties are non-null Strings, so the !! reads only throw on a parcel whose
            // first two strings are null.
            return StartTransactionEventResponse(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<StartTransactionEventResponse?> {
            return arrayOfNulls(size)
        }
    }

}
