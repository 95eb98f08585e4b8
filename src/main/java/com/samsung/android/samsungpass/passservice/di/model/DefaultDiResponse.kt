/*
 * Base response with an optional numeric result code and message, both null by default, which the
 * other responses here extend. The class is open so subclasses can override writeToParcel.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
open class DefaultDiResponse(var rcode: Number? = null, var rmsg: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // rcode is written with writeSerializable because it may be any Number subtype. A null
        // code stays null, and readSerializable's result is cast back to Number?.
        dest.writeSerializable(rcode)
        dest.writeString(rmsg)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultDiResponse> = object : Parcelable.Creator<DefaultDiResponse> {
            override fun createFromParcel(parcel: Parcel): DefaultDiResponse {
                return DefaultDiResponse(parcel.readSerializable() as Number?, parcel.readString())
            }

            override fun newArray(size: Int): Array<DefaultDiResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
