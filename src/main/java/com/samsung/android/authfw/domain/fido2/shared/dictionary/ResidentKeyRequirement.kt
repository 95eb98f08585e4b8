/*
 * Lists the three resident key requirement strings (required, preferred and discouraged) as nested
 * Parcelable singletons. A map from string to object, built lazily by reflection, backs contains
 * and valueOf. For example, valueOf("preferred") returns Preferred, while valueOf("Preferred")
 * returns null because the lookup is case-sensitive.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable
import kotlinx.parcelize.Parcelize

abstract class ResidentKeyRequirement private constructor(override val value: String) :
    Parcelable, SealedObjectable<String> {

    @Parcelize
    object Required : ResidentKeyRequirement("required")

    @Parcelize
    object Preferred : ResidentKeyRequirement("preferred")

    @Parcelize
    object Discouraged : ResidentKeyRequirement("discouraged")

    companion object {
        @JvmStatic
        fun contains(value: String?) = values.containsKey(value)

        @JvmStatic
        fun valueOf(value: String?) =
            values[value] as? ResidentKeyRequirement

        // Maps the value of every nested object to its INSTANCE, found by reflection
        private val values: Map<String, SealedObjectable<*>> by lazy {
            ResidentKeyRequirement::class.java.declaredClasses
                .filter { it.simpleName != "Companion" }
                .map { it.getField("INSTANCE") }
                .map {
                    // get(null) reads the static field; if two objects shared a value, toMap would
                    // keep the later one.
                    val sealedObject = it.get(null) as SealedObjectable<*>
                    (sealedObject.value as String) to sealedObject
                }
                .toMap()
        }
    }

}
