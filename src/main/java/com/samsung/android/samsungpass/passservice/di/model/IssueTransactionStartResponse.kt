/*
 * Parcelable response carrying six strings from the start of an issue transaction. writeToParcel
 * writes them in constructor order, and createFromParcel reads them back by position in that same
 * order.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IssueTransactionStartResponse(
    val refNum: String,
    val authCode: String,
    val eventId: String,
    val eventType: String,
    val meid: String,
    val issueCertUrl: String
) : DefaultDiResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(refNum)
        parcel.writeString(authCode)
        parcel.writeString(eventId)
        parcel.writeString(eventType)
        parcel.writeString(meid)
        parcel.writeString(issueCertUrl)
    }

    companion object CREATOR : Parcelable.Creator<IssueTransactionStartResponse> {
        override fun createFromParcel(parcel: Parcel): IssueTransactionStartResponse {
            // All six fields are non-null, so a null in any slot throws NullPointerException via
            // !!. Because reads are positional, a changed write order would assign values to the
            // wrong fields.
            return IssueTransactionStartResponse(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IssueTransactionStartResponse?> {
            return arrayOfNulls(size)
        }
    }
}
