/*
 * Holds an event id and an event type as a DefaultDiResponse subtype. It flattens them to a Parcel
 * as two strings, which CREATOR reads back in the same order.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BindTransactionCompleteResponse(
    val eventId: String,
    val eventType: String
) : DefaultDiResponse() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventId)
        dest.writeString(eventType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BindTransactionCompleteResponse> = object : Parcelable.Creator<BindTransactionCompleteResponse> {
            override fun createFromParcel(parcel: Parcel): BindTransactionCompleteResponse {
                // Arguments are evaluated left to right, so the first string read becomes eventId
                // and the second becomes eventType. If either is null, !! throws.
                return BindTransactionCompleteResponse(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<BindTransactionCompleteResponse?> {
                return arrayOfNulls(size)
            }
        }

    }
}
