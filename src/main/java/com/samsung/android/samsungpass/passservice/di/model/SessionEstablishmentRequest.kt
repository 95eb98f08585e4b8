/*
 * Describes a session request as two strings plus an int transferPurpose, which defaults to 0 when
 * omitted. writeToParcel writes the fields in declaration order, and the CREATOR field reads them
 * back positionally.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SessionEstablishmentRequest(
    val authEventId: String,
    val deviceEngagementUri: String,
    var transferPurpose: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(authEventId)
            writeString(deviceEngagementUri)
            writeInt(transferPurpose)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionEstablishmentRequest> = object : Parcelable.Creator<SessionEstablishmentRequest> {
            override fun createFromParcel(source: Parcel): SessionEstablishmentRequest =
                SessionEstablishmentRequest(source.readString()!!, source.readString()!!, source.readInt())
            override fun newArray(size: Int): Array<SessionEstablishmentRequest?> = arrayOfNulls(size)
        }
    }
}
