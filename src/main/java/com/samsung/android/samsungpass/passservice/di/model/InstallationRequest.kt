/*
 * Carries a request's certificate, attestation object, signature, algorithm name and skip-verify
 * flag as a Parcelable. writeToParcel flattens the fields in constructor order, and CREATOR reads
 * them back in that same order. Adding or reordering a field means changing both places together.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class InstallationRequest(
    val certificate: String = "",
    val mobileIdAttestationObject: String = "",
    val signature: String = "",
    val algorithm: String = "SHA256withECDSA",
    var skipVerify: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(certificate)
        parcel.writeString(mobileIdAttestationObject)
        parcel.writeString(signature)
        parcel.writeString(algorithm)
        // Written as 1 or 0; createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (skipVerify) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstallationRequest> = object : Parcelable.Creator<InstallationRequest> {
            // A null string in the parcel throws at the !! asserts.
            override fun createFromParcel(parcel: Parcel): InstallationRequest = InstallationRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<InstallationRequest?> = arrayOfNulls(size)
        }
    }
}
