/*
 * Moves a command string and an optional list of strings through an Android Parcel. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order, command first and then
 * the list, or every value read after a mismatch is misread.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ProvisioningRequest(
    val trgCmd: String,
    val rApduList: List<String>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(trgCmd)
            // A null list is written with a null marker, so createStringArrayList gives null back
            // rather than an empty list.
            writeStringList(rApduList)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProvisioningRequest> {
        override fun createFromParcel(parcel: Parcel): ProvisioningRequest {
            return with(parcel) {
                ProvisioningRequest(
                    readString()!!,
                    createStringArrayList()
                )
            }
        }

        override fun newArray(size: Int): Array<ProvisioningRequest?> {
            return arrayOfNulls(size)
        }
    }
}
