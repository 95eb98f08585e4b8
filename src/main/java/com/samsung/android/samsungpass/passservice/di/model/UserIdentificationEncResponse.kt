/*
 * Parcels an optional cApduList and optional vrfResult as a DefaultDiResponse subtype, writing
 * only these two fields, in order.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserIdentificationEncResponse(var cApduList: List<String>? = null, var vrfResult: String?) : DefaultDiResponse(), Parcelable {
    /**
     * describeContents is not overridden here, so its value comes from DefaultDiResponse.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(this.cApduList)
        parcel.writeString(this.vrfResult)
    }

    class Creator : Parcelable.Creator<UserIdentificationEncResponse> {
        override fun createFromParcel(parcel: Parcel): UserIdentificationEncResponse {
            // Either field may be null; readString and createStringArrayList return null for a
            // written null, so no !! is used here.
            return UserIdentificationEncResponse(parcel.createStringArrayList(), parcel.readString())
        }

        override fun newArray(size: Int): Array<UserIdentificationEncResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<UserIdentificationEncResponse> = Creator()
    }

}
