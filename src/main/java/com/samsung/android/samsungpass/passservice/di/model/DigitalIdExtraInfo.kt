/*
 * Packs the single long kicaCertSerialMin into a Parcel and rebuilds it from one, so the value can
 * cross process or Intent boundaries.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DigitalIdExtraInfo(val kicaCertSerialMin: Long) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(kicaCertSerialMin)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DigitalIdExtraInfo> {
            // Reads the one long that writeToParcel wrote, so any new field must keep the same
            // write and read order.
            override fun createFromParcel(source: Parcel): DigitalIdExtraInfo = DigitalIdExtraInfo(source.readLong())

            override fun newArray(size: Int): Array<DigitalIdExtraInfo?> = arrayOfNulls(size)
        }
    }
}
