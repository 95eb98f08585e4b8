/*
 * Defines a closed set of authenticator attachment kinds, each a singleton object holding its
 * string value, and looks one up from a string by reflecting over the nested classes. The
 * companion builds the string-to-object map once, on first use. A parcel carries only a
 * placeholder int for each kind. Reading consumes that int and returns the same singleton, so
 * identity comparisons keep working after a round trip.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable

sealed class AuthenticatorAttachment(override val value:String) : Parcelable, SealedObjectable<String> {

    companion object {
        // Maps the value of every nested object (all but Companion) to its INSTANCE.
        private val values: Map<String, SealedObjectable<*>> by lazy {
            // Each nested class other than Companion must be a Kotlin object with a static
            // INSTANCE field, or getField throws on first access. If two objects share a value,
            // toMap keeps the last one.
            AuthenticatorAttachment::class.java.declaredClasses
                    .filter { it.simpleName != "Companion" }
                    .map { it.getField("INSTANCE") }
                    .map { it.get(null) as SealedObjectable<*> }
                    .map { (it.value as String) to it }
                    .toMap()
        }
        @JvmStatic
        operator fun contains(value: String?) = values.containsKey(value)
        @JvmStatic
        fun valueOf(value: String?) = values[value] as? AuthenticatorAttachment
    }
    object Platform : AuthenticatorAttachment("platform") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Platform> {
            // The int written by writeToParcel must still be read to keep the parcel position
            // aligned, but its value is ignored.
            override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { Platform }
            override fun newArray(size: Int) = arrayOfNulls<Platform>(size)
        }
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) { parcel.writeInt(1) }
    }
    object CrossPlatform : AuthenticatorAttachment("cross-platform") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CrossPlatform> {
            override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { CrossPlatform }
            override fun newArray(size: Int) = arrayOfNulls<CrossPlatform>(size)
        }
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) { parcel.writeInt(1) }
    }
}
