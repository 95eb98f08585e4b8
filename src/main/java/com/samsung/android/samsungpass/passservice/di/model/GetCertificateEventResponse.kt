/*
 * Describes a certificate event by id and type along with its request content, and is parcelled as
 * a DefaultDiResponse subclass. The two strings are written first, then the content is flattened
 * into the same parcel, so reading must follow that order.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.samsung.android.samsungpass.passservice.db.certificate.CertificateRequestContent

@Keep
data class GetCertificateEventResponse(
    val eventId: String,
    val eventType: String,
    val requestContent: CertificateRequestContent
) : DefaultDiResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        parcel.writeString(eventType)
        // The content is written inline with no null marker or class name, which is why
        // createFromParcel passes the parcel straight to CertificateRequestContent.CREATOR.
        requestContent.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<GetCertificateEventResponse> {
        override fun createFromParcel(parcel: Parcel): GetCertificateEventResponse {
            return GetCertificateEventResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                CertificateRequestContent.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GetCertificateEventResponse?> {
            return arrayOfNulls(size)
        }
    }
}
