/*
 * Wraps a single request identifier so it can travel through an Android Parcel as one string, and
 * @Keep stops code shrinking from removing or renaming it.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GetCertificateEventRequest(
    val requestId: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetCertificateEventRequest> {
        /**
         * Reads the lone string back; a null string here throws at the !! rather than building a
         * request with no ID.
         */
        override fun createFromParcel(parcel: Parcel): GetCertificateEventRequest {
            return GetCertificateEventRequest(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetCertificateEventRequest?> {
            return arrayOfNulls(size)
        }
    }
}
