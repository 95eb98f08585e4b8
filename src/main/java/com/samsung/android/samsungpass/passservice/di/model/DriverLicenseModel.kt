/*
 * Carries a driver license's text fields, photo bytes and expiry flag across Android Parcel
 * boundaries. writeToParcel and CREATOR.createFromParcel are a pair that reads the fifteen values
 * back by position alone, so both must list the fields in the same order and with the same types,
 * or every later field is shifted.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

data class DriverLicenseModel(
    var name: String? = null,
    var qrCode: String? = null,
    var activatedDate: String? = null,
    var licenseNumber: String = "",
    var dateOfBirth: String = "",
    var expiryDate: String = "",
    var serialNumber: String? = null,
    var issueDate: String = "",
    var drivingPrivileges: String? = null,
    var licenseClass: String = "",
    var issueNumber: String = "",
    var gender: String = "",
    var photo: ByteArray? = null,
    var aptitudeDate: String = "",
    var isExpired: Boolean = false
) : Parcelable {
    /**
     * Parcels hold no field names, so this sequence is the format itself; any field added here
     * must be read at the same position in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(qrCode)
        parcel.writeString(activatedDate)
        parcel.writeString(licenseNumber)
        parcel.writeString(dateOfBirth)
        parcel.writeString(expiryDate)
        parcel.writeString(serialNumber)
        parcel.writeString(issueDate)
        parcel.writeString(drivingPrivileges)
        parcel.writeString(licenseClass)
        parcel.writeString(issueNumber)
        parcel.writeString(gender)
        // A null photo is written as a length of -1, which createByteArray turns back into null
        // rather than an empty array.
        parcel.writeByteArray(photo)
        parcel.writeString(aptitudeDate)
        // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isExpired) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DriverLicenseModel> {
        override fun createFromParcel(parcel: Parcel): DriverLicenseModel {
            // The !! reads match the non-nullable properties; they hold as long as the parcel came
            // from writeToParcel with the same field order.
            return DriverLicenseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createByteArray(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DriverLicenseModel?> {
            return arrayOfNulls(size)
        }
    }
}
