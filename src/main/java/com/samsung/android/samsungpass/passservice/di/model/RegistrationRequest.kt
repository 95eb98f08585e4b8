/*
 * Parcelable request holding mobileEidPubKey and then nounceEnc, both strings, which are written
 * and read in that order. It is a plain class, not a data class, so instances compare by
 * reference.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class RegistrationRequest(
    val mobileEidPubKey: String,
    val nounceEnc: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(mobileEidPubKey)
            writeString(nounceEnc)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegistrationRequest> {
        override fun createFromParcel(parcel: Parcel): RegistrationRequest {
            return with(parcel) {
                // The non-null assertions hold for parcels made by writeToParcel, because both
                // fields are non-null.
                RegistrationRequest(
                    readString()!!,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<RegistrationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
