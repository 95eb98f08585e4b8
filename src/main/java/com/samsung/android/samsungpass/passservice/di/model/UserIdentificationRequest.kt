/*
 * Carries a request of sixteen string fields across Android process or component boundaries as a
 * Parcelable. writeToParcel writes every field in declaration order, and Creator.createFromParcel
 * reads them back purely by position in that same order. Adding, removing or reordering a field
 * therefore needs matching changes in the constructor, writeToParcel and createFromParcel.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
data class UserIdentificationRequest(
    var drivNumber: String = "",//license number
    var drivClass: String = "",
    var userName: String = "",
    var issueDate: String = "",
    var expiryDate: String = "",
    var issueCode: String = "",
    var userAddr: String? = null,
    var drvCond: String? = null,
    var dutyTestDate: String? = null,
    var issueAgency: String? = null,
    var drvLceTycd: String? = null,
    var productTycd: String = "Samsung",
    var deviceOsTycd: String = "A",
    var userPhNum: String = "",
    var userBirthDay: String = "1999-12-31",
    var userSexCd: String = "M"
) : Parcelable {
    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where the Parcelable machinery looks
         * for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserIdentificationRequest> = Creator()
    }

    class Creator : Parcelable.Creator<UserIdentificationRequest> {
        override fun createFromParcel(parcel: Parcel): UserIdentificationRequest {
            // The seventh to eleventh reads match the nullable properties and accept null. Every
            // other read uses !!, so a null in those positions throws NullPointerException.
            return UserIdentificationRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserIdentificationRequest?> {
            // Parcelable arrays start filled with nulls, so the element type is nullable.
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(drivNumber)
        parcel.writeString(drivClass)
        parcel.writeString(userName)
        parcel.writeString(issueDate)
        parcel.writeString(expiryDate)
        parcel.writeString(issueCode)
        parcel.writeString(userAddr)
        parcel.writeString(drvCond)
        parcel.writeString(dutyTestDate)
        parcel.writeString(issueAgency)
        parcel.writeString(drvLceTycd)
        parcel.writeString(productTycd)
        parcel.writeString(deviceOsTycd)
        parcel.writeString(userPhNum)
        parcel.writeString(userBirthDay)
        parcel.writeString(userSexCd)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }
}
