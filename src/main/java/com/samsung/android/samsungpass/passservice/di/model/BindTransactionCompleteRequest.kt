/*
 * Carries a single auth token string between processes as a Parcelable. writeToParcel writes only
 * that string, and CREATOR reads it back into a new instance.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BindTransactionCompleteRequest(
    val authToken: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BindTransactionCompleteRequest> = object : Parcelable.Creator<BindTransactionCompleteRequest> {
            override fun createFromParcel(parcel: Parcel): BindTransactionCompleteRequest {
                // The token must have been written non-null. A null read here throws
                // NullPointerException through !!, so no instance is built.
                return BindTransactionCompleteRequest(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<BindTransactionCompleteRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
