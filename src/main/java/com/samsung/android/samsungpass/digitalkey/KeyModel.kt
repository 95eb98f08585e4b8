/*
 * Moves one key record, with its six text fields, its display order and an optional background and
 * logo, through an Android Parcel. writeToParcel and CREATOR must use the same field order. Each
 * nested object is preceded by an int flag: 0 means absent and 1 means present.
 */
package com.samsung.android.samsungpass.digitalkey

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.Keep2
@Keep
@Keep2
data class KeyModel(
    var keyId: String,
    var type: String,
    var brand: String,
    var title: String,
    var memo: String,
    var status: String,
    var order: Int,
    var background: OemBackground? = null,
    var logo: OemIcon? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keyId)
        dest.writeString(type)
        dest.writeString(brand)
        dest.writeString(title)
        dest.writeString(memo)
        dest.writeString(status)
        dest.writeInt(order)
        // The flag comes before the nested fields so that the reader knows whether OemBackground's
        // strings follow. Without the flag, every later read would be shifted.
        if (background == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            background?.writeToParcel(dest, flags)
        }
        if (logo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logo?.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<KeyModel> {
            override fun createFromParcel(source: Parcel): KeyModel {
                // Reads happen in the order writeToParcel wrote. Each of the six strings throws
                // through !! if it was written as null. Any flag other than 0 makes the reader
                // build the nested object.
                return KeyModel(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    if (source.readInt() == 0) null else OemBackground.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else OemIcon.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<KeyModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
