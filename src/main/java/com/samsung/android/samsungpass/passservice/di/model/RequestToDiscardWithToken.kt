/*
 * Carries two encrypted strings, a token, an agreement flag and a signature through a Parcel.
 * writeToParcel writes the five fields in declaration order, and CREATOR reads them back in that
 * exact sequence. Any change to one side must be mirrored on the other, or later fields shift and
 * are read as the wrong type.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RequestToDiscardWithToken(
    val sessionKeyEnc: String,
    val certDnEnc: String,
    val kicaToken: String,
    val discardAgreeYn: Boolean,
    val signature: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(sessionKeyEnc)
            writeString(certDnEnc)
            writeString(kicaToken)
            // Parcel is written with writeInt here, so the flag is stored as 1 for true and 0 for
            // false.
            writeInt(if (discardAgreeYn) 1 else 0)
            writeString(signature)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestToDiscardWithToken> {
        /**
         * The fourth value is read as an int, so any nonzero value becomes true. For example, a
         * written 1 is read back as true.
         */
        override fun createFromParcel(parcel: Parcel): RequestToDiscardWithToken {
            return RequestToDiscardWithToken(
                sessionKeyEnc = parcel.readString()!!,
                certDnEnc = parcel.readString()!!,
                kicaToken = parcel.readString()!!,
                discardAgreeYn = parcel.readInt() != 0,
                signature = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<RequestToDiscardWithToken?> {
            return arrayOfNulls(size)
        }
    }
}
