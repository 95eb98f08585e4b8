/*
 * Holds an access token with its type, lifetime, refresh token and scope, filled by Gson from the
 * JSON keys named in each SerializedName. The same values are flattened into a Parcel, and the
 * CREATOR must read them back in exactly the order writeToParcel writes them.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class KiCAAuthToken(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("expires_in")
    val expiresIn: Long,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("scope")
    val scope: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(tokenType)
        // expiresIn is written third as a long; moving it on only one side would misalign every
        // later read.
        parcel.writeLong(expiresIn)
        parcel.writeString(refreshToken)
        parcel.writeString(scope)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KiCAAuthToken> {
        override fun createFromParcel(parcel: Parcel): KiCAAuthToken {
            return KiCAAuthToken(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<KiCAAuthToken?> {
            return arrayOfNulls(size)
        }
    }
}
