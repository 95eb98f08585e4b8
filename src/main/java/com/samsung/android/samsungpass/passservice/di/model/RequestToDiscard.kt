/*
 * Carries two encrypted string values across a Parcel. writeToParcel writes sessionKeyEnc and then
 * certDnEnc, and CREATOR reads them back in the same order to build a new instance.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RequestToDiscard(
    val sessionKeyEnc: String,
    val certDnEnc: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(sessionKeyEnc)
            writeString(certDnEnc)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestToDiscard> {
        /**
         * The positional reads depend on the write order above. Swapping the two writes would
         * silently exchange the values, and a null read makes !! throw.
         */
        override fun createFromParcel(parcel: Parcel): RequestToDiscard {
            return RequestToDiscard(
                sessionKeyEnc = parcel.readString()!!,
                certDnEnc = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RequestToDiscard?> {
            return arrayOfNulls(size)
        }
    }
}
