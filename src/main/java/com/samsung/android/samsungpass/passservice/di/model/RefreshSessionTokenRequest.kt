/*
 * Parcelable request that carries a refresh token string and an integer transferPurpose. The token
 * is written before the int, and createFromParcel reads them back in that order; if the two sides
 * disagree, both fields are misread.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RefreshSessionTokenRequest(
    val refreshToken: String,
    var transferPurpose: Int = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(refreshToken)
            writeInt(transferPurpose)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RefreshSessionTokenRequest> {
        override fun createFromParcel(parcel: Parcel): RefreshSessionTokenRequest {
            return with(parcel) {
                RefreshSessionTokenRequest(
                    readString()!!,
                    readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<RefreshSessionTokenRequest?> {
            return arrayOfNulls(size)
        }
    }
}
