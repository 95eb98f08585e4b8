/*
 * Defines the three user verification requirement levels as singleton objects, each with a fixed
 * string value and Parcel support. A parcel write stores one int, and the matching CREATOR reads
 * that int back before returning the same singleton. On first use, the companion builds a map from
 * string value to object by reflecting over the nested classes, and contains and valueOf answer
 * from that map.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable

sealed class UserVerificationRequirement :
        Parcelable,
        SealedObjectable<String> {
        /**
         * Each object's literal becomes a map key, so two objects sharing a value would leave only
         * the later one after toMap.
         */
        abstract override val value: String

        object Required : UserVerificationRequirement() {
                @JvmField
                val CREATOR: Parcelable.Creator<Required> = object : Parcelable.Creator<Required> {
                        override fun createFromParcel(parcel: Parcel): Required {
                                parcel.readInt()
                                return Required
                        }

                        override fun newArray(size: Int): Array<Required?> {
                                return arrayOfNulls(size)
                        }
                }
                override val value: String = "required"
                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeInt(1)
                }
        }

        object Preferred : UserVerificationRequirement() {
                @JvmField
                val CREATOR: Parcelable.Creator<Preferred> = object : Parcelable.Creator<Preferred> {
                        override fun createFromParcel(parcel: Parcel): Preferred {
                                parcel.readInt()
                                return Preferred
                        }

                        override fun newArray(size: Int): Array<Preferred?> {
                                return arrayOfNulls(size)
                        }
                }

                override val value: String = "preferred"
                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeInt(1)
                }
        }

        object Discouraged : UserVerificationRequirement() {
                @JvmField
                val CREATOR: Parcelable.Creator<Discouraged> =
                    object : Parcelable.Creator<Discouraged> {
                            override fun createFromParcel(parcel: Parcel): Discouraged {
                                    parcel.readInt()
                                    return Discouraged
                            }

                            override fun newArray(size: Int): Array<Discouraged?> {
                                    return arrayOfNulls(size)
                            }
                    }

                override val value: String = "discouraged"
                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeInt(1)
                }
        }

        companion object {
                // Maps each nested object's value to its INSTANCE, found by reflection
                private val values: Map<String, SealedObjectable<*>> by lazy {
                        // declaredClasses yields the three objects plus Companion. Companion is
                        // dropped because it has no static INSTANCE field, and getField would
                        // throw NoSuchFieldException for it. Reading INSTANCE with a null receiver
                        // works because the field is static.
                        UserVerificationRequirement::class.java.declaredClasses
                            .filter { it.simpleName != "Companion" }
                            .map { it.getField("INSTANCE") }
                            .map { (it[null] as SealedObjectable<*>).let { it.value as String to it } }
                            .toMap()
                }

                @JvmStatic
                operator fun contains(value: String?): Boolean {
                        return values.containsKey(value)
                }

                @JvmStatic
                fun valueOf(value: String?): UserVerificationRequirement? {
                        return values[value] as? UserVerificationRequirement
                }
        }
}
