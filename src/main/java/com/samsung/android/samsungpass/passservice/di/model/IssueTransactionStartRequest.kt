/*
 * Parcelable request that starts an issue transaction. The scalar fields are written first.
 * certAgreement follows as a count and then that many key/int pairs. createFromParcel reads
 * everything back in the same order and rebuilds the map, so the two methods must change together.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.LinkedHashMap

@Keep
data class IssueTransactionStartRequest(
    val sessionKeyEnc: String,
    val userPhNumEnc: String,
    val userNameEnc: String? = null,
    val kicaToken: String,
    val spassDvcId: Long,
    val certAgreement: Map<String, Boolean>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionKeyEnc)
        parcel.writeString(userPhNumEnc)
        parcel.writeString(userNameEnc)
        parcel.writeString(kicaToken)
        // spassDvcId uses writeLong, so the reader must use readLong. Any other read width would
        // misalign every field after it.
        parcel.writeLong(spassDvcId)
        // The entry count goes first so the reader knows how many pairs follow. For an empty map
        // only 0 is written, and an empty map comes back.
        parcel.writeInt(certAgreement.size)
        certAgreement.entries.forEach {
            parcel.writeString(it.key)
            parcel.writeInt(if (it.value) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<IssueTransactionStartRequest> {
        override fun createFromParcel(parcel: Parcel): IssueTransactionStartRequest {
            val sessionKeyEnc = parcel.readString()!!
            val userPhNumEnc = parcel.readString()!!
            val userNameEnc = parcel.readString()
            val kicaToken = parcel.readString()!!
            val spassDvcId = parcel.readLong()
            val size = parcel.readInt()
            // LinkedHashMap keeps entries in the order they were read, so {"a"=true,"b"=false}
            // comes back iterating a then b. It is presized to the count.
            val map: MutableMap<String, Boolean> = LinkedHashMap(size)
            repeat(size) {
                val key = parcel.readString()!!
                // Any nonzero int decodes as true, matching the 1/0 written for each value.
                val value = parcel.readInt() != 0
                map[key] = value
            }
            return IssueTransactionStartRequest(
                sessionKeyEnc,
                userPhNumEnc,
                userNameEnc,
                kicaToken,
                spassDvcId,
                map
            )
        }

        override fun newArray(size: Int): Array<IssueTransactionStartRequest?> {
            return arrayOfNulls(size)
        }
    }
}
