/*
 * Holds origin and small values, each with an optional night variant. All four move through a
 * Parcel as strings, read back in the same order they were written.
 */
package com.samsung.android.samsungpass.digitalkey

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.Keep2
@Keep
@Keep2
data class OemIcon(
    val origin: String,
    val originNight: String?,
    val small: String,
    val smallNight: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(origin)
        dest.writeString(originNight)
        dest.writeString(small)
        dest.writeString(smallNight)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<OemIcon> {
            // The order is origin, originNight, small, smallNight, the same as writeToParcel. The
            // night variants may come back null. The other two throw through !! if a null was
            // written.
            override fun createFromParcel(source: Parcel): OemIcon {
                return OemIcon(
                    source.readString()!!,
                    source.readString(),
                    source.readString()!!,
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<OemIcon?> {
                return arrayOfNulls(size)
            }
        }
    }
}
