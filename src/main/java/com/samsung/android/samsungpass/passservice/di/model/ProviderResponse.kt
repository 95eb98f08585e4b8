/*
 * Describes a provider with four required strings, an optional spassAppId and two optional string
 * maps, and moves it across processes as a Parcel. createFromParcel must consume exactly the
 * sequence writeToParcel emits: five strings, then serviceProviders, then termsType.
 */
package com.samsung.android.samsungpass.passservice.di.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ProviderResponse(
    var providerId: String = "",
    var partnerId: String = "",
    var countryCode: String = "",
    var type: String = "",
    var spassAppId: String? = null,
    var serviceProviders: HashMap<String, String>? = null,
    val termsType: HashMap<String, String>? = null
) : DefaultDiResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(providerId)
        parcel.writeString(partnerId)
        parcel.writeString(countryCode)
        parcel.writeString(type)
        parcel.writeString(spassAppId)
        // Each map is written as a presence flag, then its size and key/value pairs.
        serviceProviders.let { map ->
            if (map == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // For a two-entry map this writes 1, then 2, then key, value, key, value.
                parcel.writeInt(map.size)
                map.forEach {
                    parcel.writeString(it.key)
                    parcel.writeString(it.value)
                }
            }
        }
        // termsType follows serviceProviders in the same layout, matching the order of the two run
        // blocks below.
        termsType.let { map ->
            if (map == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(map.size)
                map.forEach {
                    parcel.writeString(it.key)
                    parcel.writeString(it.value)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ProviderResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ProviderResponse {
            // Constructor arguments are evaluated left to right, which keeps these reads in the
            // written order.
            return ProviderResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                run {
                    // A leading 0 means the map was null and nothing else was written for it, so
                    // no size is read.
                    if (parcel.readInt() == 0)
                        null
                    else {
                        val mapSize: Int = parcel.readInt()
                        // The map is presized to the read count; a size of 0 gives an empty map,
                        // not null.
                        val hashMap = HashMap<String?, String?>(mapSize)
                        for (i in 0 until mapSize) {
                            // The key is read before the value, matching the write order; a
                            // repeated key keeps only its last value.
                            hashMap[parcel.readString()] = parcel.readString()
                        }
                        hashMap as HashMap<String, String>
                    }
                },
                run {
                    if (parcel.readInt() == 0)
                        null
                    else {
                        val mapSize: Int = parcel.readInt()
                        val hashMap = HashMap<String?, String?>(mapSize)
                        for (i in 0 until mapSize) {
                            hashMap[parcel.readString()] = parcel.readString()
                        }
                        hashMap as HashMap<String, String>
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ProviderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
