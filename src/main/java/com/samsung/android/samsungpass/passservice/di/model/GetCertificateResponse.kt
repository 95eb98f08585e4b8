/*
 * Carries a single certificate string across a Parcel: writeToParcel writes it, and the nested
 * Creator, exposed as CREATOR, reads it back from the same position.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GetCertificateResponse(
    val certificate: String
) : DefaultDiResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(certificate)
    }

    class Creator : Parcelable.Creator<GetCertificateResponse> {
        override fun createFromParcel(parcel: Parcel): GetCertificateResponse {
            // A null string in the parcel where the certificate belongs makes the non-null
            // assertion throw NullPointerException.
            return GetCertificateResponse(
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<GetCertificateResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetCertificateResponse> = Creator()
    }
}
