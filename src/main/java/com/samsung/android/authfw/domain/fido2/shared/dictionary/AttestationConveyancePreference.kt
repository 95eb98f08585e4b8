/*
 * Models the four attestation conveyance preference strings as singleton objects, each holding its
 * string in value and able to pass through a Parcel. A string-to-object table is built by
 * reflection on first use, and contains and valueOf answer from it. Parceling writes one int
 * marker, and reading consumes it and returns the existing singleton.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectUtil
import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable

sealed class AttestationConveyancePreference(override val value: String) :
    Parcelable,
    SealedObjectable<String> {
    companion object {
        /**
         * Lazy, so the reflective scan of nested classes runs once, on the first call to contains
         * or valueOf.
         */
        private val values by lazy {
            SealedObjectUtil.extractFields(AttestationConveyancePreference::class.java)
        }

        /**
         * Keys are each object's value, so "direct" gives true but "Direct" or null gives false;
         * valueOf below returns null in those cases.
         */
        @JvmStatic
        operator fun contains(value: String?) = values.keys.contains(value)

        /**
         * "null-safe" valueOf suppressing NoSuchElementException
         */
        @JvmStatic
        fun valueOf(value: String?) = values[value] as? AttestationConveyancePreference
    }

    object None : AttestationConveyancePreference("none"), Parcelable {
        @JvmField
        public val CREATOR: Parcelable.Creator<None> = object : Parcelable.Creator<None> {
            override fun createFromParcel(source: Parcel): None {
                // This read must match the single int written by writeToParcel, or later reads
                // from the same parcel would be shifted.
                source.readInt()
                return None
            }

            override fun newArray(size: Int): Array<None?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The string value is not written, because the CREATOR that reads this already knows
            // which singleton it returns.
            dest.writeInt(1)
        }
    }

    /**
     * Same one-int parcel format as None.
     */
    object Indirect : AttestationConveyancePreference("indirect"), Parcelable {
        @JvmField
        public val CREATOR: Parcelable.Creator<Indirect> = object : Parcelable.Creator<Indirect> {
            override fun createFromParcel(source: Parcel): Indirect {
                source.readInt()
                return Indirect
            }

            override fun newArray(size: Int): Array<Indirect?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    object Direct : AttestationConveyancePreference("direct"), Parcelable {
        @JvmField
        public val CREATOR: Parcelable.Creator<Direct> = object : Parcelable.Creator<Direct> {
            override fun createFromParcel(source: Parcel): Direct {
                source.readInt()
                return Direct
            }

            override fun newArray(size: Int): Array<Direct?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Same one-int parcel format as None.
     */
    object Enterprise : AttestationConveyancePreference("enterprise"), Parcelable {
        @JvmField
        public val CREATOR: Parcelable.Creator<Enterprise> =
            object : Parcelable.Creator<Enterprise> {
                override fun createFromParcel(source: Parcel): Enterprise {
                    source.readInt()
                    return Enterprise
                }

                override fun newArray(size: Int): Array<Enterprise?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
