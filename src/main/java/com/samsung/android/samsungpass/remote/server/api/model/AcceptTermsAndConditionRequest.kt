/*
 * Carries a terms-and-conditions acceptance across an Android Parcel. writeToParcel writes the
 * four strings in declaration order and Creator reads them back in the same order, so any field
 * change must touch both sides together.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AcceptTermsAndConditionRequest(
    val siteId: String?,
    val appId: String?,
    val tncVersion: String,
    val agreedOptionalTncInfos: String?
) : Parcelable {
    /**
     * No file descriptors are written, hence 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(siteId)
            writeString(appId)
            writeString(tncVersion)
            writeString(agreedOptionalTncInfos)
        }
    }

    class Creator : Parcelable.Creator<AcceptTermsAndConditionRequest> {
        override fun createFromParcel(parcel: Parcel): AcceptTermsAndConditionRequest =
            with(parcel) {
                // tncVersion is non-null, so a parcel whose third string is null makes the !! read
                // throw NullPointerException.
                AcceptTermsAndConditionRequest(
                    readString(),
                    readString(),
                    readString()!!,
                    readString()
                )
            }

        override fun newArray(size: Int): Array<AcceptTermsAndConditionRequest?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AcceptTermsAndConditionRequest> = Creator()
    }
}
