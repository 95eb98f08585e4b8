/*
 * Parcels a response that holds one string, resContentsB64, on top of DefaultDiResponse, and only
 * that string goes into the Parcel.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DiscoveryResponse(var resContentsB64: String = "") : DefaultDiResponse() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resContentsB64)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoveryResponse> {
            // Throws if the slot holds null, but resContentsB64 is non-null, so the output of
            // writeToParcel always reads back as a string.
            override fun createFromParcel(source: Parcel): DiscoveryResponse = DiscoveryResponse(source.readString()!!)

            override fun newArray(size: Int): Array<DiscoveryResponse?> = arrayOfNulls(size)
        }
    }
}
