/*
 * Moves two strings, mobileIdAttestationObjectCoseSign1 then challengeSignature, through a Parcel
 * for passing between components.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DiscoveryRequest(
        val mobileIdAttestationObjectCoseSign1: String,
        val challengeSignature: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Write order is the parcel layout: createFromParcel reads the first string as
     * mobileIdAttestationObjectCoseSign1 and the second as challengeSignature, so swapping either
     * side silently exchanges the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mobileIdAttestationObjectCoseSign1)
        dest.writeString(challengeSignature)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoveryRequest> {
            override fun createFromParcel(source: Parcel): DiscoveryRequest = DiscoveryRequest(source.readString()!!, source.readString()!!)

            override fun newArray(size: Int): Array<DiscoveryRequest?> = arrayOfNulls(size)
        }
    }
}
