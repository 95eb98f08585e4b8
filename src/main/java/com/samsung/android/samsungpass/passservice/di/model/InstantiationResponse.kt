/*
 * Holds one string, resContentsB64, as a DefaultDiResponse. writeToParcel writes only it, and
 * CREATOR restores it through the JvmOverloads constructor, which also gives Java callers a
 * no-argument form defaulting to an empty string.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class InstantiationResponse @JvmOverloads constructor(var resContentsB64: String = "") : DefaultDiResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resContentsB64)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstantiationResponse> = object : Parcelable.Creator<InstantiationResponse> {
            override fun createFromParcel(parcel: Parcel): InstantiationResponse = InstantiationResponse(parcel.readString()!!)

            override fun newArray(size: Int): Array<InstantiationResponse?> = arrayOfNulls(size)
        }
    }
}
