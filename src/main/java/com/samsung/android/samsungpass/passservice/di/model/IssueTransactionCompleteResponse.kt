/*
 * Parcelable response holding three event strings. They are written and read back by position in
 * the order eventId, eventType, eventStatus.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IssueTransactionCompleteResponse(
    val eventId: String,
    val eventType: String,
    val eventStatus: String
) : DefaultDiResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        parcel.writeString(eventType)
        parcel.writeString(eventStatus)
    }

    companion object CREATOR : Parcelable.Creator<IssueTransactionCompleteResponse> {
        override fun createFromParcel(parcel: Parcel): IssueTransactionCompleteResponse {
            // All three fields are non-null, so a null string in any slot makes its !! throw
            // NullPointerException instead of building a response.
            return IssueTransactionCompleteResponse(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IssueTransactionCompleteResponse?> {
            return arrayOfNulls(size)
        }
    }
}
