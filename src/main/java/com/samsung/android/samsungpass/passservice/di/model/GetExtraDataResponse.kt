/*
 * Parcels a list of ExtraData as a count followed by each element's own fields, and Creator
 * rebuilds the list by reading that many elements through ExtraData.CREATOR.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GetExtraDataResponse(
    val extraDataList: List<ExtraData>,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells the reader how many elements to read; an empty list writes just 0,
        // and reading it back yields an empty list.
        parcel.writeInt(extraDataList.size)
        extraDataList.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GetExtraDataResponse> {
        override fun createFromParcel(parcel: Parcel): GetExtraDataResponse {
            val size = parcel.readInt()
            val extraDataList = ArrayList<ExtraData>(size)
            repeat(size) { extraDataList.add(ExtraData.CREATOR.createFromParcel(parcel)) }

            return GetExtraDataResponse(
                extraDataList = extraDataList,
            )
        }

        override fun newArray(size: Int): Array<GetExtraDataResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetExtraDataResponse> = Creator()
    }
}
