/*
 * Pairs an event id with an event type as a DefaultDiResponse subtype. Both are written to a
 * Parcel as strings, eventId first.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BindTransactionStartResponse(
    val eventId: String,
    val eventType: String
) : DefaultDiResponse() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventId)
        dest.writeString(eventType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BindTransactionStartResponse> = object : Parcelable.Creator<BindTransactionStartResponse> {
            override fun createFromParcel(parcel: Parcel): BindTransactionStartResponse {
                // Kotlin evaluates the two readString() calls in argument order, which matches the
                // write order above. A null from either call throws NullPointerException.
                return BindTransactionStartResponse(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<BindTransactionStartResponse?> {
                return arrayOfNulls(size)
            }
        }

    }
}
