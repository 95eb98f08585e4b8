/*
 * Represents a session response made of three strings that travel through a Parcel. writeToParcel
 * writes eventId, eventType and sessionEstablishment in that order, and the static CREATOR
 * rebuilds the object from them.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SessionEstablishmentResponse(
    val eventId: String,
    val eventType: String,
    val sessionEstablishment: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(eventId)
            writeString(eventType)
            writeString(sessionEstablishment)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionEstablishmentResponse> = object : Parcelable.Creator<SessionEstablishmentResponse> {
            override fun createFromParcel(source: Parcel): SessionEstablishmentResponse =
                SessionEstablishmentResponse(source.readString()!!, source.readString()!!, source.readString()!!)
            override fun newArray(size: Int): Array<SessionEstablishmentResponse?> = arrayOfNulls(size)
        }
    }
}
