/*
 * Carries a list of Agreement records as a Parcelable. writeToParcel writes the item count and
 * then each Agreement's own fields, and CREATOR rebuilds the list by reading that many Agreements
 * in turn.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AgreementResponse(
    val agreements: ArrayList<Agreement>
) : DefaultDiResponse(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val list = agreements
        writeInt(list.size)
        list.forEach {
            it.writeToParcel(dest, flags)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgreementResponse> = object : Parcelable.Creator<AgreementResponse> {
            override fun createFromParcel(parcel: Parcel): AgreementResponse {
                // With a count of 2, the loop calls Agreement.CREATOR twice. Each call reads one
                // int for the flag, two longs and five strings.
                val count = parcel.readInt()
                val list = ArrayList<Agreement>(count)

                for (i in 0 until count) {
                    list.add(Agreement.CREATOR.createFromParcel(parcel))
                }
                return AgreementResponse(list)
            }

            override fun newArray(size: Int): Array<AgreementResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
