/*
 * Carries the result of a finished issue transaction across an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel handle the same six fields by position, so a field added or moved in
 * one must be matched in the other.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IssueTransactionCompleteRequest(
    val succeed: Boolean,
    val authToken: String?,
    val kicaToken: String,
    val sessionKeyEnc: String? = null,
    val certDnEnc: String? = null,
    val certSerialNoEnc: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // succeed is sent as an int: 1 for true and 0 for false. On reading, any nonzero value
        // counts as true.
        parcel.writeInt(if (succeed) 1 else 0)
        parcel.writeString(authToken)
        parcel.writeString(kicaToken)
        parcel.writeString(sessionKeyEnc)
        parcel.writeString(certDnEnc)
        parcel.writeString(certSerialNoEnc)
    }

    companion object CREATOR : Parcelable.Creator<IssueTransactionCompleteRequest> {
        override fun createFromParcel(parcel: Parcel): IssueTransactionCompleteRequest {
            // kicaToken is non-null, so a null in the third slot makes the !! throw
            // NullPointerException. The other five strings may be null.
            return IssueTransactionCompleteRequest(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IssueTransactionCompleteRequest?> {
            return arrayOfNulls(size)
        }
    }
}
