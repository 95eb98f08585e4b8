/*
 * Parcelable response that wraps a single KiCAAuthToken. The token's own writeToParcel and
 * CREATOR.createFromParcel do all the work, so this object's parcel layout is exactly the token's
 * layout, with no extra header.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RefreshSessionTokenResponse(
    val authToken: KiCAAuthToken
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // No null marker is written, because authToken is non-null. The reading side calls the
            // token's creator directly at this same position in the parcel.
            authToken.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RefreshSessionTokenResponse> {
        override fun createFromParcel(parcel: Parcel): RefreshSessionTokenResponse {
            return with(parcel) {
                RefreshSessionTokenResponse(
                    KiCAAuthToken.CREATOR.createFromParcel(parcel)
                )
            }
        }

        override fun newArray(size: Int): Array<RefreshSessionTokenResponse?> {
            return arrayOfNulls(size)
        }
    }
}
