/*
 * Base response holding resultCode and resultMessage, which subclasses extend with their own
 * fields. It writes itself to an Android Parcel and reads back from one through CREATOR. It
 * renders itself as JSON through Gson.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
@SuppressLint("ParcelCreator")
open class SPassDefaultResponse(
    val resultCode: String,
    val resultMessage: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Uses a new Gson instance on each call, and Gson reads the runtime class, so a subclass's own
     * fields also appear in the output.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }

    /**
     * Writes the two strings in a fixed order, and createFromParcel must read them back in that
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultMessage)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SPassDefaultResponse> {
            // Always rebuilds a plain SPassDefaultResponse, never a subclass. A null string read
            // from the parcel throws at the !! operator.
            override fun createFromParcel(parcel: Parcel) = SPassDefaultResponse(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<SPassDefaultResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
