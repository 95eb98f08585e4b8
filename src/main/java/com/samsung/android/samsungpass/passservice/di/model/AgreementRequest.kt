/*
 * Wraps a list of SetAgreement items so it can be sent as a Parcelable. The list is written as a
 * count followed by each item in order, and it is read back using that same count.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AgreementRequest(val agreements: List<SetAgreement>) :
    DefaultDiResponse(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val list = agreements
        // The size is written first so createFromParcel knows how many items to read. An empty
        // list writes only 0 and reads back as an empty list.
        writeInt(list.size)
        list.forEach {
            it.writeToParcel(dest, flags)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgreementRequest> = object : Parcelable.Creator<AgreementRequest> {
            override fun createFromParcel(parcel: Parcel): AgreementRequest {
                val count = parcel.readInt()
                val list = ArrayList<SetAgreement>(count)

                for (i in 0 until count) {
                    list.add(SetAgreement.CREATOR.createFromParcel(parcel))
                }
                return AgreementRequest(list)
            }

            override fun newArray(size: Int): Array<AgreementRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
