/*
 * Parcelable response built on DefaultDiResponse that holds an optional list of strings.
 * writeToParcel writes only that list, and createFromParcel reads it back and passes it straight
 * to the constructor.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ProvisioningResponse(
    var cApduList: List<String>? = null
) : DefaultDiResponse(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeStringList(cApduList)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProvisioningResponse> {
        override fun createFromParcel(parcel: Parcel): ProvisioningResponse {
            return with(parcel) {
                ProvisioningResponse(
                    createStringArrayList()
                )
            }
        }

        override fun newArray(size: Int): Array<ProvisioningResponse?> {
            return arrayOfNulls(size)
        }
    }
}
