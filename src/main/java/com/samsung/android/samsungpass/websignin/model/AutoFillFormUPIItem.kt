/*
 * Wraps a single nullable UPI address so it can be compared and passed as a Parcelable. The
 * no-argument constructor takes the value from SPassPref, and CREATOR rebuilds the item from the
 * one string written to the parcel.
 */
package com.samsung.android.samsungpass.websignin.model

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.samsungpass.common.framework.SPassPref

data class AutoFillFormUPIItem(private var upi: String?) : Parcelable {

    /**
     * Reads the stored preference at construction, so instances made at different times can hold
     * different values.
     */
    constructor() : this(SPassPref.getString("key_41_string__upi_address"))

    fun getUPI(): String {
        return if (upi != null) upi!! else ""
    }

    override fun hashCode(): Int {
        // Null maps to 0, which agrees with equals treating two null addresses as equal.
        return if (upi == null) 0 else upi.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoFillFormUPIItem) return false
        val autoFillFormUPIItem = other
        return upi == autoFillFormUPIItem.upi
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(upi)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoFillFormUPIItem> = object : Parcelable.Creator<AutoFillFormUPIItem> {
            override fun createFromParcel(parcel: Parcel): AutoFillFormUPIItem {
                return AutoFillFormUPIItem(parcel.readString())
            }

            override fun newArray(size: Int): Array<AutoFillFormUPIItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
