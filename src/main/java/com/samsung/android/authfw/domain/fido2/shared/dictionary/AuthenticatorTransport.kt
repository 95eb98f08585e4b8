/*
 * Lists the transport kinds as singleton objects, each holding its string value, and lets callers
 * test or look up a string against them. Every object writes one placeholder int to a parcel, and
 * its CREATOR reads that int and returns the same singleton, so no state is carried. The companion
 * builds its string-to-object map lazily by reflection over the nested classes. A new transport
 * therefore reaches contains and valueOf without editing a list, provided it is a Kotlin object.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable

import annotations.Keep2

sealed class AuthenticatorTransport(override val value: String) : Parcelable, SealedObjectable<String> {
    @Keep2
    object Ble : AuthenticatorTransport("ble") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This int carries no data. The CREATOR reads it back only to keep the parcel position
            // in step.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Ble> {
            // apply discards the placeholder int and returns the shared Ble object, so identity
            // survives parceling.
            override fun createFromParcel(parcel: Parcel) = Ble.apply { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<Ble>(size)
        }
    }

    @Keep2
    object Hybrid : AuthenticatorTransport("hybrid") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Hybrid> {
            override fun createFromParcel(parcel: Parcel) = Hybrid.apply { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<Hybrid>(size)
        }
    }

    @Keep2
    object Internal : AuthenticatorTransport("internal") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Internal> {
            override fun createFromParcel(parcel: Parcel) = Internal.apply { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<Internal>(size)
        }
    }

    @Keep2
    object Nfc : AuthenticatorTransport("nfc") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Nfc> {
            override fun createFromParcel(parcel: Parcel) = Nfc.apply { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<Nfc>(size)
        }
    }

    @Keep2
    object SmartCard : AuthenticatorTransport("smart-card") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SmartCard> {
            override fun createFromParcel(parcel: Parcel) = SmartCard.apply { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<SmartCard>(size)
        }
    }

    @Keep2
    object Usb : AuthenticatorTransport("usb") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Usb> {
            override fun createFromParcel(parcel: Parcel) = Usb.apply { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<Usb>(size)
        }
    }

    companion object {
        // Maps the value of every nested object to its INSTANCE, found by reflection.
        private val values: Map<String, SealedObjectable<*>> by lazy {
            // The companion class is a declared class too, but it has no INSTANCE field, so it is
            // dropped by name.
            AuthenticatorTransport::class.java.declaredClasses
                .filter { it.simpleName != "Companion" }
                .map { it.getField("INSTANCE") }
                .map {
                    // INSTANCE is static, so get(null) returns the singleton, keyed by its value.
                    // For example, "smart-card" maps to SmartCard.
                    val instance = it.get(null) as SealedObjectable<*>
                    (instance.value as String) to instance
                }
                .toMap()
        }

        /**
         * Lets callers write value in AuthenticatorTransport. A null or unknown string gives
         * false.
         */
        @JvmStatic
        operator fun contains(value: String?) = value in values

        @JvmStatic
        fun valueOf(value: String?) = values[value] as? AuthenticatorTransport
    }
}
