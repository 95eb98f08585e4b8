/*
 * Carries one string result as a DefaultDiResponse that also travels through a Parcel.
 * writeToParcel writes just that string, and CREATOR builds a new response from it through the
 * primary constructor.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class InstallationResponse @JvmOverloads constructor(
    var mobileIdAttestationObjectCoseSign1: String = ""
) : DefaultDiResponse(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobileIdAttestationObjectCoseSign1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstallationResponse> = object : Parcelable.Creator<InstallationResponse> {
            // Throws if the parcel holds a null string at this position.
            override fun createFromParcel(parcel: Parcel): InstallationResponse = InstallationResponse(parcel.readString()!!)

            override fun newArray(size: Int): Array<InstallationResponse?> = arrayOfNulls(size)
        }
    }
}
