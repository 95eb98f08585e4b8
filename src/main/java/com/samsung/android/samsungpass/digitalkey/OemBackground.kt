/*
 * Holds a background value and an optional night value. Both move through a Parcel as two strings,
 * read back in the same order they were written.
 */
package com.samsung.android.samsungpass.digitalkey

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.Keep2
@Keep
@Keep2
data class OemBackground(
    val background: String,
    val backgroundNight: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(background)
        dest.writeString(backgroundNight)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<OemBackground> {
            // backgroundNight stays nullable on both sides. background is asserted with !!, so the
            // read throws if a null was written for it.
            override fun createFromParcel(source: Parcel): OemBackground {
                return OemBackground(
                    source.readString()!!,
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<OemBackground?> {
                return arrayOfNulls(size)
            }
        }
    }
}
