/*
 * Carries an event ID and event type across process boundaries as a Parcelable, writing both
 * strings positionally so writer and reader must keep the same order.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TransactionStartResponse(
    var eventId: String = "",
    var eventType: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.eventId)
        parcel.writeString(this.eventType)
    }

    class Creator : Parcelable.Creator<TransactionStartResponse> {
        override fun createFromParcel(parcel: Parcel): TransactionStartResponse {
            // Strings come back in write order, eventId then eventType; reordering either side
            // would silently swap the two values.
            return TransactionStartResponse(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TransactionStartResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionStartResponse> = Creator()
    }

}
