/*
 * Wraps a KiCAAuthToken as its own Parcelable type, handing all parcel content to the token's
 * writeToParcel and CREATOR.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TransferSessionDataResponse(val authToken: KiCAAuthToken) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The token is written inline with no class name or null marker, so reading must call its
        // CREATOR directly rather than readParcelable, and the two must stay paired.
        this.authToken.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<TransferSessionDataResponse> {
        override fun createFromParcel(parcel: Parcel): TransferSessionDataResponse {
            return TransferSessionDataResponse(KiCAAuthToken.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<TransferSessionDataResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TransferSessionDataResponse> = Creator()
    }
}
