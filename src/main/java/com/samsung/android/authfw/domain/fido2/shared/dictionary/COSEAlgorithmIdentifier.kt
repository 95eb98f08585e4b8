/*
 * Defines the fixed set of algorithm identifiers as parcelable singleton objects, each carrying a
 * Long value. The companion builds a lazy map from value to object by reflection the first time
 * contains or valueOf is called, so a new identifier only needs a new nested object.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcelable

import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable

import kotlinx.parcelize.Parcelize

/**
 * The algorithm identifiers used for WebAuthentication.
 */
sealed class COSEAlgorithmIdentifier(override val value: Long) : Parcelable, SealedObjectable<Long> {
    /**
     * Es256 carries the value -7, which valueOf(-7L) returns.
     */
    @Parcelize
    object Es256 : COSEAlgorithmIdentifier(-7)

    @Parcelize
    object Rs256 : COSEAlgorithmIdentifier(-257)

    companion object {
        // Maps each nested object's value to its INSTANCE, found by reflection.
        private val values by lazy {
            // Companion is filtered out because it has no INSTANCE field, and getField would throw
            // for it.
            COSEAlgorithmIdentifier::class.java.declaredClasses
                .filter { it.simpleName != "Companion" }
                .map { it.getField("INSTANCE") }
                .map { (it.get(null) as SealedObjectable<*>).let { objectable ->
                    (objectable.value as Long) to objectable
                } }
                .toMap()
        }

        /**
         * Returns false for null or for any value without a nested object.
         */
        @JvmStatic
        fun contains(value: Long?) = values.containsKey(value)

        /**
         * Returns null for null or unknown values, for example valueOf(0L).
         */
        @JvmStatic
        fun valueOf(value: Long?) = values[value] as? COSEAlgorithmIdentifier
    }
}
